// Replacement for Luban's CompressionPredicate (top.zibin.luban), not the real library.
package top.zibin.luban;

public interface CompressionPredicate {
    /**
     * @return false to pass the file on without compressing it
     */
    boolean apply(String path);
}
