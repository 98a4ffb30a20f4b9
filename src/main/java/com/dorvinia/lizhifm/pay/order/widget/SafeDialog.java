/*
 * Pairs a Dialog with the Activity that owns it, so that show() and dismiss() do nothing once that
 * Activity is null or finishing. showAlertDialog builds an alert through CommonDialog.alertDialog,
 * wraps it and shows it through the guard, then runs VdsAgent tracking checks. showDialogSafely is
 * a one-shot form of the same guard. setProgressMessage updates the text of dialogs built by
 * CommonDialog.progressDialog.
 */
package com.dorvinia.lizhifm.pay.order.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.lizhifm.pay.R;

//安全的处理dialog生命周期对应的activity
//因为activity可能会销毁(就不能关闭一个dialog,抛出异常)
public class SafeDialog {
    private Dialog mDialog;
    private Activity mActivity;
    
    public SafeDialog(Activity activity, Dialog dialog) {
        mDialog = dialog;
        mActivity = activity;
    }
    
    public void show() {
        if (mActivity == null || mActivity.isFinishing() || mDialog == null)
            return;

        if (mDialog != null) {
            mDialog.show();
            // After the dialog is shown, it is reported to VdsAgent only if isRightClass matches
            // the android/app/Dialog show()V signature.
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(mDialog);
            }
        }
    }
    
    public void dismiss() {
        // Dismissal is skipped when the Activity is finishing, with the same guard as show().
        if (mActivity == null || mActivity.isFinishing() || mDialog == null)
            return;

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    
    public void setProgressMessage(String msg) {
        if(mDialog != null){
            // Only dialogs whose layout has progress_text are changed. Alert and confirm dialogs
            // return null here and are left as they are.
            View view = mDialog.findViewById(R.id.progress_text);
            if (view != null && view instanceof TextView)
                ((TextView)view).setText(msg);
        }
    }
    
    public void setCancelable(boolean cancelable) {
        // Unlike the other methods, there is no guard here, so mDialog must be non-null.
        mDialog.setCancelable(cancelable);
    }
    
    /**
     * 显示提示框
     */
    public static SafeDialog showAlertDialog(Activity activity, String title, String message){
        Dialog dialog = CommonDialog.alertDialog(activity, title, message);
        SafeDialog safeDialog = new SafeDialog(activity, dialog);
        // Shows the dialog only if the Activity is still alive.
        safeDialog.show();
        // GrowingIO tracking hooks for the show() call
        boolean tracked = false;
        // The tracked flag lets at most one of the four hooks run, tried in the order Dialog,
        // Toast, TimePickerDialog, PopupMenu.
        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/pay/order/widget/SafeDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) safeDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/pay/order/widget/SafeDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) safeDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/pay/order/widget/SafeDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) safeDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/pay/order/widget/SafeDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) safeDialog);
        }

        return safeDialog;
    }

    public boolean isShowing(){
        // Reports false when no dialog was wrapped.
        return mDialog != null ? mDialog.isShowing() : false;
    }
    
    public Dialog getDialog(){
        return mDialog;
    }
    /**
     * Shows the dialog unless the activity is gone or finishing (the same guard as show()).
     */
    public static void showDialogSafely(Activity activity, Dialog dialog) {
        // The wrapper is discarded, so to dismiss the dialog later the caller must keep its own
        // Dialog reference.
        new SafeDialog(activity, dialog).show();
    }
}
