/*
 * Callback through which a received prompt and its response code reach their handler.
 */
package com.dorvinia.lizhifm;

import android.content.Context;

import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

/**
 * 收到prompt消息是以回调的形式回调出去交给相关对象处理
 */
public interface OnPromptCallback {

    void onPrompt(int respCode, ZYBasicModelPtlbuf.prompt prompt, Context context);

}
