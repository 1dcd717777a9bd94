package top.zibin.luban;

import java.io.File;

/**
 * Replacement for Luban's OnCompressListener, written from this project's calls.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
