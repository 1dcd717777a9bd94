package top.zibin.luban;

/**
 * Replacement for Luban's CompressionPredicate, written from this project's calls: false leaves
 * the image at path as it is.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
