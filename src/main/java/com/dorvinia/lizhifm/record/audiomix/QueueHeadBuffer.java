/*
 * Holds one chunk handed out by read: validateLength of its 2048 slots are valid.
 */
package com.dorvinia.lizhifm.record.audiomix;

/**
 * 此类用于临时缓存编码的数据流
 */
public class QueueHeadBuffer {

    public short[]   encodeData     = new short[2048];
    public int       validateLength = 0;                  // 当前此array存在多少有效数据
}
