/*
 * Callback that reports success, or failure as a code and message.
 */
package com.quasafen.cos.xml.listener;

/**
 * 上传结果监听接口
 */

public interface UploadSuccessListener {
    void onSuccess();
    void onFailed(int code, String msg);
}
