// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served),
// written from its caller ImageUtils: told the compressed files of a batch, in the order of the sources.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
