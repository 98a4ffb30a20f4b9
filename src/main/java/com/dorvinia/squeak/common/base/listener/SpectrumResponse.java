/*
 * Callback interface that delivers spectrum data as a float array with an int length.
 */
package com.dorvinia.squeak.common.base.listener;

/**
 * 频谱数据回调
 */
public interface SpectrumResponse {
    void onPlayerSpectrumCallback(float[] b, int len);
}
