package com.dorvinia.lizhi.sdk.riskctrl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** The risk pages' two-button dialog. */
public class DialogHelper {

    /**
     * A dialog with the title (none when null), the message, a cancel and an ok button, each
     * running its action (may be null) when pressed; onDismiss is told when it closes.
     */
    public static Dialog createCommonDialog(Activity activity, String title, String message,
                                            String cancelText, final Runnable cancelAction,
                                            String okText, final Runnable okAction,
                                            DialogInterface.OnDismissListener onDismiss, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (dialog, which) -> {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                })
                .setPositiveButton(okText, (dialog, which) -> {
                    if (okAction != null) {
                        okAction.run();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        return dialog;
    }
}
