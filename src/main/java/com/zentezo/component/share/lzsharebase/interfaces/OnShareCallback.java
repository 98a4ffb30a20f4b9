package com.zentezo.component.share.lzsharebase.interfaces;

/**
 * Outcome of one share, by platform type.
 */
public interface OnShareCallback {
    void onShareSucceeded(int platform, String message);

    void onShareFailed(int platform, String message);

    void onShareCanceled(int platform, String message);
}
