/*
 * Native AAC encoder binding: init returns a handle that encode and flush take, and destroy frees
 * it.
 */
package com.dorvinia.lizhifm.record.recordutilities;

public class  JNIAACEncode {

    //encode类似于socket的数据结构，需要在用完后在destroy一下
    public native long init(int bitrate, int channelcnt, int samplerate, int[] samplerateIndex);

    public native void destroy(long handle);

    //需要调用者在初始化init函数中将该handle传入此函数
    public native byte[] encode(long handle ,short[]samples,int cnt);

    //用于冲刷出剩余的数据
    public native byte[] flush(long handle);

}
