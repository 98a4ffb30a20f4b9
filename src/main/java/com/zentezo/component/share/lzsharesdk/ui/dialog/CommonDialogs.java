/*
 * Builds centered, fixed-width dialogs from one shared layout holding a title, a message, an ok
 * button and a cancel button. createOkDialog, createDismissibleDialog and createConfigurableDialog
 * each construct a dialog and wire its buttons. The other public methods only forward to these
 * with preset arguments, and showTwoButtonDialog is the only one that also shows the result. Every
 * button click runs its optional action first and then dismisses the dialog. The
 * createConfigurableDialog chain, which also serves createCancelableDialog, createTwoButtonDialog
 * and showTwoButtonDialog, returns null for a null context.
 */
package com.zentezo.component.share.lzsharesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.lzsharesdk.R;
import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Common Dialogs.
 */
public class CommonDialogs {
    /**
     * 创建只带确认回调的简单弹窗。
     */
    public static Dialog createSimpleDialog(Context context, String title,
                                            String message, Runnable okAction) {
        BlockTracer2.enter(12344);
        // A null okText keeps the ok button text that the layout defines.
        Dialog dialog = createOkDialog(context, title, message, null, okAction);
        BlockTracer2.exit(12344);
        return dialog;
    }

    /**
     * 创建只带确认回调的弹窗，可设置确认按钮文字。
     */
    public static Dialog createOkDialog(final Context context, String title,
                                        String message, String okText, final Runnable okAction) {
        BlockTracer2.enter(12357);
        final Dialog dialog = new Dialog(context, R.style.lz_share_commonDialog);
        dialog.setContentView(R.layout.lz_share_common_dialog);
        // An empty title leaves the layout's own title view visible, whereas
        // createConfigurableDialog hides it.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
        }
        // An empty or null message hides the message view with GONE, so it takes no space in the
        // dialog.
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            TextView text = (TextView) dialog.findViewById(R.id.dialog_ok);
            text.setText(okText);
        }
        // okAction runs before dismiss, so it still sees the dialog showing; a null action just
        // dismisses.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), view -> {
            BlockTracer2.enter(12379);
            if (okAction != null) {
                okAction.run();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            BlockTracer2.exit(12379);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The cancel button here runs no action, and its text is never changed from the layout's
        // text.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), view -> {
            BlockTracer2.enter(12375);
            if (dialog != null) {
                dialog.dismiss();
            }
            BlockTracer2.exit(12375);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Layout is applied last, after all views are filled in, and the dialog is returned
        // without being shown.
        applyDialogLayout(dialog);
        BlockTracer2.exit(12357);
        return dialog;
    }

    /**
     * 创建两个按钮、可取消的弹窗。
     */
    public static Dialog createTwoButtonDialog(Context context, String
            title, String message,
                                               String cancelText, Runnable cancelAction,
                                               String okText, Runnable okAction) {
        BlockTracer2.enter(12346);
        Dialog dialog = createCancelableDialog(context, title, message, cancelText,
                cancelAction, okText, okAction, true);
        BlockTracer2.exit(12346);
        return dialog;
    }

    /**
     * 创建两个按钮的弹窗，弹窗被取消时执行 onDismiss。
     *
     * @see Dialog
     */
    public static Dialog createDismissibleDialog(Context context, String
            title, String message,
                                                 String cancelText, Runnable cancelAction,
                                                 String okText, Runnable okAction, Runnable onDismiss) {
        BlockTracer2.enter(12361);
        // Builds the same layout as createOkDialog, and adds cancel text, a cancel action and a
        // cancel listener.
        final Dialog dialog = new Dialog(context, R.style.lz_share_commonDialog);
        dialog.setContentView(R.layout.lz_share_common_dialog);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            TextView okTextView = (TextView) dialog.findViewById(R.id.dialog_ok);
            okTextView.setText(okText);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), view -> {
            BlockTracer2.enter(12372);
            if (okAction != null) {
                okAction.run();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            BlockTracer2.exit(12372);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A null or empty cancelText keeps the layout's cancel button text.
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancelTextView = (TextView) dialog.findViewById(R.id.dialog_cancel);
            cancelTextView.setText(cancelText);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), view -> {
            BlockTracer2.enter(12368);
            if (cancelAction != null) {
                cancelAction.run();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            BlockTracer2.exit(12368);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Cancel listeners fire only when the dialog is cancelled, for example by back press, not
        // when the buttons call dismiss, so onDismiss runs only on such a cancel.
        dialog.setCancelable(true);
        dialog.setOnCancelListener((final DialogInterface di) -> {
            BlockTracer2.enter(12366);
            if (onDismiss != null) {
                onDismiss.run();
            }
            if (di != null) {
                di.dismiss();
            }
            BlockTracer2.exit(12366);
        });
        applyDialogLayout(dialog);
        BlockTracer2.exit(12361);
        return dialog;
    }

    /**
     * 创建两个按钮的弹窗，可设置是否可取消，关闭时执行 onDismiss；context 为空时返回 null。
     *
     * @see Dialog
     */
    public static Dialog createConfigurableDialog(Context context, String
            title, String message, String cancelText,
                                                  Runnable cancelAction, String okText,
                                                  Runnable okAction, Runnable onDismiss, boolean cancelable) {
        BlockTracer2.enter(12353);
        // A null context logs an error and returns null before any dialog is built, so callers of
        // every method that forwards here must check the result.
        if (context == null) {
            ShareLogger.error("content is null");
            BlockTracer2.exit(12353);
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.lz_share_commonDialog);
        dialog.setContentView(R.layout.lz_share_common_dialog);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
        } else {
            // Unlike the other builders, an empty title hides the title view entirely.
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            TextView okTextView = (TextView) dialog.findViewById(R.id.dialog_ok);
            okTextView.setText(okText);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), view -> {
            BlockTracer2.enter(12393);
            if (okAction != null) {
                okAction.run();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            BlockTracer2.exit(12393);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancelTextView = (TextView) dialog.findViewById(R.id.dialog_cancel);
            cancelTextView.setText(cancelText);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel),
                view -> {
                    BlockTracer2.enter(12389);
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    BlockTracer2.exit(12389);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

        // With cancelable false, back press no longer closes the dialog and only the two buttons
        // do.
        dialog.setCancelable(cancelable);

        // A dismiss listener runs on every close, whether by the ok button, the cancel button, a
        // cancel or a direct dismiss, so onDismiss runs once per close after any button action.
        dialog.setOnDismissListener((final DialogInterface di) -> {
            BlockTracer2.enter(12382);
            if (onDismiss != null) {
                onDismiss.run();
            }
            BlockTracer2.exit(12382);
        });
        applyDialogLayout(dialog);
        BlockTracer2.exit(12353);
        return dialog;
    }

    /**
     * 创建两个按钮的弹窗，可设置是否可取消。
     *
     * @see Dialog
     */
    public static Dialog createCancelableDialog(Context context,
                                                String title, String message, String cancelText,
                                                Runnable cancelAction, String okText,
                                                Runnable okAction, boolean cancelable) {
        BlockTracer2.enter(12350);
        Dialog dialog = createConfigurableDialog(context, title,
                message, cancelText, cancelAction, okText,
                okAction, null, cancelable);
        BlockTracer2.exit(12350);
        return dialog;
    }

    /**
     * Centers the window and sets its width from a dimension resource; getDimension returns pixels
     * as a float that the cast truncates, so 280.5 becomes 280.
     */
    private static void applyDialogLayout(Dialog dialog) {
        BlockTracer2.enter(12363);
        //设置Dialog的宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //重力位置
        window.setGravity(Gravity.CENTER);
        //宽度
        params.width = (int) dialog.getContext().getResources().getDimension(R.dimen.share_dialog_layout_width);
        window.setAttributes(params);
        BlockTracer2.exit(12363);
    }

    /**
     * 显示两个按钮可取消的简单弹窗。
     */
    public static Dialog showTwoButtonDialog(Context context, String
            title, String message,
                                             String cancelText, Runnable cancelAction,
                                             String okText, Runnable okAction) {
        BlockTracer2.enter(12343);
        Dialog dialog = createTwoButtonDialog(context, title,
                message, cancelText, cancelAction, okText,
                okAction);
        // Covers the null that createConfigurableDialog returns for a null context, in which case
        // nothing is shown and null is returned.
        if (dialog != null) {
            dialog.show();
        }
        BlockTracer2.exit(12343);
        return dialog;
    }
}
