// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served),
// written from its caller ImageUtils: told the compressed file of one image.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
