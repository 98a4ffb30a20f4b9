/*
 * Entry point for server prompts: every public show method funnels into dispatchPrompt, which
 * drops a prompt that is null, has no type or has no context, and otherwise posts a
 * PromptDisplayTask to ApplicationUtils.mMainHandler so display happens later on that handler. The
 * app-context variants pass the application context, which PromptDisplayTask swaps for the resumed
 * activity when it needs a dialog. One lazily created instance is shared, and PromptDisplayTask
 * calls back into its isSilentPrompt.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import fm.zhiya.protocol.common.Prompt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的前台提示信息操作
 */
public class PromptUtil {

    private static volatile PromptUtil instance;

    private PromptUtil() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static PromptUtil getInstance() {
        if (instance == null) {
            synchronized (PromptUtil.class) {
                if (instance == null) {
                    instance = new PromptUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Values 1 to 3 match the literal cases in PromptDisplayTask.run, which switches on the
     * prompt's own type; TYPE_SILENT_ACTION is instead compared with the "type" found inside the
     * action JSON.
     */
    private interface Type {
        int TYPE_TOAST = 0;
        int TYPE_DIALOG = 1;
        int TYPE_CONFIRM_DIALOG = 2;
        int TYPE_ACTION = 3;
        int TYPE_SILENT_ACTION = 8;
    }

    /**
     * 根据错误码弹窗提示
     *
     * @param errorCode   错误码，目前未使用
     * @param promptModel 后端解析的PromptModel
     */
    public void showPromptForCode(int errorCode, ZYBasicModelPtlbuf.prompt promptModel, Context context) {
        showPrompt(promptModel, context);
    }

    /**
     * 错误码弹窗提示，参见 {@link #showPromptForCode(int, ZYBasicModelPtlbuf.prompt, Context)}
     */
    public void showPromptWithAppContext(ZYBasicModelPtlbuf.prompt promptModel) {
        showPrompt(promptModel, ApplicationContext.getContext());
    }

    /** The name 20 callers use for showing a server prompt with the application context. */
    public void parsePrompt(ZYBasicModelPtlbuf.prompt promptModel) {
        showPromptWithAppContext(promptModel);
    }

    public void showPrompt(ZYBasicModelPtlbuf.prompt promptModel, Context context) {
        dispatchPrompt(null, promptModel, context, null);
    }

    public void showPromptThen(ZYBasicModelPtlbuf.prompt promptModel, Context context, Runnable runnable) {
        dispatchPrompt(null, promptModel, context, runnable);
    }

    public void showPromptWithAppContextThen(ZYBasicModelPtlbuf.prompt promptModel, Runnable runnable) {
        showPromptWithActionAndAppContext(null, promptModel, runnable);
    }


    /**
     * Copies a legacy Prompt into the protobuf builder: action is set only when non-null, msg and
     * type are copied as they are, and a null prompt does nothing.
     */
    public void showLegacyPrompt(Prompt prompt) {
        if (prompt != null) {
            ZYBasicModelPtlbuf.prompt.Builder promptBuilder = ZYBasicModelPtlbuf.prompt.newBuilder();
            if (prompt.action != null) {
                promptBuilder.setAction(prompt.action);
            }
            promptBuilder.setMsg(prompt.msg);
            promptBuilder.setType(prompt.type);
            showPromptWithAppContext(promptBuilder.build());
        }
    }

    /**
     * 显示服务器返回的提示信息
     */
    public void dispatchPrompt(String title, ZYBasicModelPtlbuf.prompt promptModel, Context context, Runnable runnable) {
        postPrompt(title, promptModel, context, runnable);
    }

    private void postPrompt(String title, ZYBasicModelPtlbuf.prompt promptModel, Context context, Runnable runnable) {
        if (promptModel != null && promptModel.hasType() && context != null) {
            ApplicationUtils.mMainHandler.post(new PromptDisplayTask(this, promptModel, (context), runnable, title));
        }
    }

    /**
     * 判断action中的type是否为需要关闭当前页面的类型
     */
    final boolean isSilentPrompt(String action) {
        // Example: {"type":8} gives true, while {"type":3} or a missing type key gives false, and
        // text that is not JSON prints a stack trace and gives false.
        boolean silent = false;
        try {
            JSONObject jsonObject = new JSONObject(action);
            if (jsonObject.has("type")) {
                int type = jsonObject.optInt("type", 0);
                if (type == Type.TYPE_SILENT_ACTION) {
                    silent = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return silent;
    }

    /**
     * 使用ApplicationContext显示提示信息
     */
    public void showPromptWithActionAndAppContext(String title, ZYBasicModelPtlbuf.prompt promptModel, Runnable runnable) {
        dispatchPrompt(title, promptModel, ApplicationContext.getContext(), runnable);
    }

}
