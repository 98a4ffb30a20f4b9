/*
 * Shows one server prompt and carries out its action, picking the form from the prompt's type: 1
 * gives a one-button dialog, 2 a two-button dialog, 3 only the action, and anything else a toast
 * followed by the action. The dialogs are given KnowItClickTask or ConfirmClickTask, which call
 * back into handleAction with this task's fields, so every path that acts ends in handleAction.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.activity.ActivityTaskManager;
import com.dorvinia.squeak.base.base.utils.ToastUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.manager.router.RouterManager;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

class PromptDisplayTask implements Runnable {
    final ZYBasicModelPtlbuf.prompt prompt;
    final Context displayContext;
    final Runnable runnable;
    final String title;
    final PromptUtil promptUtil;

    PromptDisplayTask(PromptUtil promptUtil, ZYBasicModelPtlbuf.prompt prompt, Context displayContext, Runnable runnable, String title) {
        this.promptUtil = promptUtil;
        this.prompt = prompt;
        this.displayContext = displayContext;
        this.runnable = runnable;
        this.title = title;
    }

    /**
     * The runnable runs first, so it fires even when the action is empty or is not valid JSON.
     * When PromptUtil.isSilentPrompt finds type 8 in the action JSON, the resumed activity is
     * finished unless its simple class name is ZYAppNavHomeActivity, and routing still goes ahead
     * afterwards.
     */
    final void handleAction(Context context, String action, String msg, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }

        try {
            if (promptUtil.isSilentPrompt(action)) {
                Activity activity = ActivityTaskManager.getInstance().getResumedActivity();
                if (activity != null && !"ZYAppNavHomeActivity".equals(activity.getClass().getSimpleName())) {
                    activity.finish();
                }
            }
            JSONObject jsonObject = new JSONObject(action);
            // Routing happens only when the JSON has an "action" key, whose string value goes to
            // RouterManager.openPush; any other keys are ignored here.
            if (jsonObject.has("action")) {

                String actionStr = jsonObject.getString("action");
                RouterManager.getInstance().openPush(context, actionStr);
            }
        } catch (JSONException e) {
            Ln.e(e);
        }
    }

    /**
     * A BaseActivity host gets the dialog wrapped in DialogWrapper before showing; any other
     * activity shows it directly.
     */
    private void showDialog(Activity activity, Dialog dialog) {
        if (activity instanceof BaseActivity) {
            DialogWrapper dialogWrapper = new DialogWrapper((BaseActivity) activity, dialog);
            dialogWrapper.show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void run() {
        switch (prompt.getType()) {
            // 单按钮弹窗
            case 1: {
                // A non-Activity context, such as the application context from PromptUtil's
                // app-context methods, is swapped for the resumed activity; if none is resumed,
                // nothing is shown and neither the runnable nor the action runs.
                Context context = displayContext;
                if (!(context instanceof Activity)) {
                    context = ActivityTaskManager.getInstance().getResumedActivity();
                }

                if (context instanceof Activity) {
                    // The dialog gets KnowItClickTask instead of the action running here, so the
                    // runnable and action wait until the dialog invokes it; the label is read from
                    // displayContext, not the resolved activity.
                    Dialog dialog = CommonDialog.showOkDialogCancelable(context
                            , (TextUtils.isEmpty(title) ? "" : title)
                            , (TextUtils.isEmpty(prompt.getMsg()) ? "" : prompt.getMsg())
                            , displayContext.getString(R.string.know_it), new KnowItClickTask(this), false);
                    showDialog((Activity) context, dialog);
                }
                break;
            }
            // 确认弹窗
            case 2: {
                Context context = displayContext;
                if (!(context instanceof Activity)) {
                    context = ActivityTaskManager.getInstance().getResumedActivity();
                }

                if (context instanceof Activity) {
                    // The cancel label is paired with a null runnable and only the confirm label
                    // with ConfirmClickTask, so in this case handleAction is reached only through
                    // ConfirmClickTask.
                    Dialog dialog = CommonDialog.showTwoButtonDialog(context
                            , (TextUtils.isEmpty(title) ? "" : title)
                            , (TextUtils.isEmpty(prompt.getMsg()) ? "" : prompt.getMsg())
                            , displayContext.getString(R.string.dialog_cancel), null
                            , displayContext.getString(R.string.dialog_sure), new ConfirmClickTask(this));
                    showDialog((Activity) context, dialog);
                }
                break;
            }
            // 仅执行行为
            case 3: {
                handleAction(displayContext, prompt.getAction(), prompt.getMsg(), runnable);
                break;
            }
            default:
                // Every type outside 1 to 3, including 0, toasts a non-empty message and then runs
                // the action at once.
                if (!TextUtils.isEmpty(prompt.getMsg())) {
                    ToastUtils.showShortToast(displayContext, prompt.getMsg());
                }
                handleAction(displayContext, prompt.getAction(), prompt.getMsg(), runnable);
                break;
        }
    }
}
