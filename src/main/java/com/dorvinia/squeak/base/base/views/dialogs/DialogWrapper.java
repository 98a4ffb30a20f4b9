/*
 * Pairs a Dialog with its host Activity so that showing and dismissing first check that the
 * activity is still alive. The static factories build a dialog through CommonDialog, wrap it, and
 * show it at once. show registers the dialog with a BaseActivity host before displaying it, and
 * dismiss unregisters it before closing it. Both do nothing when the activity is null, finishing,
 * or destroyed on API 17 and above.
 */
package com.dorvinia.squeak.base.base.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

/**
 * DialogWrapper
 */
public class DialogWrapper {
    private Dialog dialog;
    private Activity activity;

    /**
     * 包装一个Dialog
     */
    public DialogWrapper(Activity dialogActivity, Dialog dialog) {
        this.dialog = dialog;
        this.activity = dialogActivity;
    }

    /**
     * Delegates with a null confirm text and a null action, which leaves the button defaults to
     * CommonDialog.
     */
    public static DialogWrapper showDialog(BaseActivity activity, String title, String msg) {
        BlockTracer2.enter(43189);
        DialogWrapper dialogWrapper = showConfirmDialog(activity, title, msg, null, null);
        BlockTracer2.exit(43189);
        return dialogWrapper;
    }

    public static DialogWrapper showConfirmDialog(BaseActivity activity, String title, String msg, String confirmText, Runnable confirmAction) {
        BlockTracer2.enter(43181);
        Dialog dialog = CommonDialog.createConfirmDialog(activity, title, msg, confirmText, confirmAction);
        DialogWrapper dialogWrapper = new DialogWrapper(activity, dialog);
        dialogWrapper.show();
        BlockTracer2.exit(43181);
        return dialogWrapper;
    }

    public static DialogWrapper showTwoButtonDialog(BaseActivity activity, String title, String msg, String confirmText, String cancelText, Runnable action) {
        BlockTracer2.enter(43184);
        Dialog dialog = CommonDialog.createConfirmDialogWithButtonText(activity, title, msg, confirmText, cancelText, action);
        DialogWrapper dialogWrapper = new DialogWrapper(activity, dialog);
        dialogWrapper.show();
        BlockTracer2.exit(43184);
        return dialogWrapper;
    }

    /**
     * Cancelability is applied before show(), so it is already in effect when the dialog first
     * appears.
     */
    public static DialogWrapper showCancelableDialog(BaseActivity activity, String title, String msg, String confirmText, String cancelText, boolean cancelable, Runnable action) {
        BlockTracer2.enter(43187);
        Dialog dialog = CommonDialog.createConfirmDialogWithButtonText(activity, title, msg, confirmText, cancelText, action);
        DialogWrapper dialogWrapper = new DialogWrapper(activity, dialog);
        dialogWrapper.setCancelable(cancelable);
        dialogWrapper.show();
        BlockTracer2.exit(43187);
        return dialogWrapper;
    }

    public void dismiss() {
        BlockTracer2.enter(43179);
        if (activity != null && !activity.isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= 17 && (activity.isDestroyed())) {
                BlockTracer2.exit(43179);
                return;
            }
            // The host BaseActivity stops tracking the dialog even if the dialog is no longer
            // showing.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).removeDialog(dialog);
            }
            // Calls dismiss only on a dialog that is still showing, so repeated calls are
            // harmless.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        BlockTracer2.exit(43179);
    }

    /*
    * 获取dialog对象，有前提：当前是没有dismiss的，这时dialog对象才有意义
    * */
    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        BlockTracer2.enter(43180);
        // Returns false when no dialog was wrapped.
        boolean showing = dialog != null && dialog.isShowing();
        BlockTracer2.exit(43180);
        return showing;
    }

    public void setCancelable(boolean cancelable) {
        BlockTracer2.enter(43190);
        // Dereferences dialog without a null check, so the wrapper must hold a non-null dialog.
        dialog.setCancelable(cancelable);
        BlockTracer2.exit(43190);
    }

    public void show() {
        BlockTracer2.enter(43178);
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= 17 && (activity.isDestroyed())) {
                BlockTracer2.exit(43178);
                return;
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).addDialog(dialog);
            }
            // The activity state is checked again after addDialog, right before the window is
            // shown.
            if (dialog != null && !activity.isFinishing() && !(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                dialog.show();
            }
        }
        BlockTracer2.exit(43178);
    }
}
