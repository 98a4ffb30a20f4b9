// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served; this class is
// com.zxy.tiny.core.h in the obfuscated jar), written from its caller ImageUtils: the longest side (px) a batch
// compression scales images down to.
package com.zxy.tiny.core;

public class CompressLimit {
    public static int maxSideLength = 1280;
}
