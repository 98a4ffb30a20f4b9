/*
 * Builds Android Dialog objects for two-button alerts, single-button confirms, list and
 * multiselect pickers, a notification prompt, an update prompt and a loading spinner, all through
 * static methods with no shared state. Most builders inflate a layout with the view ids
 * dialog_title, dialog_message, dialog_ok and dialog_cancel, fill or hide those views from the
 * given strings, attach click handlers that run the caller's Runnable or listener and usually
 * dismiss, then centre and size the window with setDialogLayout. Many public methods only supply
 * defaults and delegate down a chain to a create method. Every method that returns a Dialog
 * returns it unshown, whatever its name, so the caller must call show(); only showConfirmDialog
 * displays its dialog itself. Every click handler ends by reporting the click to the Sensors Data
 * tracker.
 */
package com.dorvinia.squeak.base.base.views.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.ZYPressEffectLayout;

/**
 * A final holder of static builders; it declares no fields, so each call works only on the Dialog
 * it creates and nothing carries over between calls.
 */
public final class CommonDialog {
    /**
     * Delegates through showDialogWithButtons with isCancelAble true, so the back key and an
     * outside tap can close it too; rightTitle labels dialog_ok and leftTitle labels
     * dialog_cancel.
     */
    public static final Dialog showTwoButtonDialog(Context con, String title, String messages,
                                                   String leftTitle, final Runnable lCallback,
                                                   String rightTitle, final Runnable rCallback) {
        return showDialogWithButtons(con, title, messages, leftTitle, lCallback, rightTitle, rCallback, true);
    }

    /**
     * Core two-button builder that several show and create wrappers reach. The right button is
     * dialog_ok and the left is dialog_cancel; each runs its callback and then dismisses, and
     * dismissCallback is hooked to dismissal so it follows any close. Either button callback may
     * be null, in which case that button only closes the dialog.
     */
    public static final Dialog createDialogWithButtons(Context con, String title, String messages,
                                                        String leftTitle, final Runnable lCallback,
                                                        String rightTitle, final Runnable rCallback,
                                                        final Runnable dismissCallback, boolean isCancelAble) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);

        // An empty title hides dialog_title instead of leaving it blank, and the message view
        // below is handled the same way, so neither leaves an empty text view in the layout.
        if (!TextUtils.isNullOrEmpty(title)) {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(messages)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(messages);
        }
        // An empty rightTitle leaves the label the layout gives dialog_ok. That view may be a
        // ZYPressEffectLayout whose first child is the label TextView, or the TextView itself; the
        // instanceof test picks the path, and any other view type would fail the cast.
        if (!TextUtils.isNullOrEmpty(rightTitle)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if (btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout) dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView) parent.getChildAt(0);
                child.setText(rightTitle);
            } else {
                ((TextView) btnView).setText(rightTitle);
            }
        }
        // The callback runs before dismiss(), so it still sees the dialog on screen; the dismiss
        // then fires the listener set below, making the order rCallback, then dismissCallback.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (rCallback != null) {
                    rCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only the text is set for the left button, and unlike dialog_ok it is cast straight to
        // TextView, so dialog_cancel must be a TextView in this layout.
        if (!TextUtils.isNullOrEmpty(leftTitle)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(leftTitle);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lCallback != null) {
                    lCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both flags follow isCancelAble: with false neither the back key nor a tap outside closes
        // the dialog, leaving the two buttons as the only way out.
        dialog.setCanceledOnTouchOutside(isCancelAble);
        dialog.setCancelable(isCancelAble);
        // A dismiss listener fires on every close, whether from a button, back, an outside tap or
        // a direct dismiss() by the caller, so dismissCallback runs after the button callback when
        // a button closed the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
            }
        });
        // Window sizing comes last, after the content view is set, so the centred width from the
        // dimen applies to the inflated layout.
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * The update dialog of UpdateVersionUtil: the version line and the release notes (info) as its
     * message, a cancel and an update button; a forced update can't be closed by back or an outside tap.
     */
    public static final Dialog createUpdateVertionDialog(Context con, String title, String message, String info,
                                                         String cancelTitle, final Runnable cancelCallback,
                                                         String okTitle, final Runnable okCallback, boolean isForceUpdate) {
        // With message "Version 2.0" and info "Bug fixes" the combined text is "Version 2.0\nBug
        // fixes"; an empty info leaves message as is. Passing !isForceUpdate makes a forced update
        // ignore back and outside taps, but each button still runs its callback and then
        // dismisses, as createDialogWithButtons does for every button.
        String messages = TextUtils.isEmpty(info) ? message : message + "\n" + info;
        return createDialogWithButtons(con, title, messages, cancelTitle, cancelCallback, okTitle, okCallback, null, !isForceUpdate);
    }

    /**
     * Same as createDialogWithButtons with no dismiss callback.
     */
    public static final Dialog showDialogWithButtons(Context con, String title, String messages,
                                                      String leftTitle, final Runnable lCallback,
                                                      String rightTitle, final Runnable rCallback,
                                                      boolean isCancelAble) {
        return createDialogWithButtons(con, title, messages, leftTitle, lCallback, rightTitle, rCallback, null, isCancelAble);
    }

    /**
     * Only reorders arguments: dismissCallback comes last here but sits before isCancelAble in
     * createDialogWithButtons.
     */
    public static final Dialog showDialogWithButtonsAndCancel(final Context con, final String title, final String messages,
                                                      final String leftTitle, final Runnable lCallback,
                                                      final String rightTitle, final Runnable rCallback,
                                                      final boolean isCancelAble, final Runnable dismissCallback) {
        return createDialogWithButtons(con, title, messages, leftTitle, lCallback, rightTitle, rCallback, dismissCallback, isCancelAble);
    }

    /**
     * Differs from createDialogWithButtons in three ways: an empty title is not hidden, the dialog
     * is always cancelable, and dismissCallback is tied to cancellation rather than dismissal, so
     * it runs on back or an outside tap but not after a button tap.
     */
    public static final Dialog createTwoButtonDialog(Context con, String title, String messages,
                                                     String leftTitle, final Runnable lCallback,
                                                     String rightTitle, final Runnable rCallback,
                                                     final Runnable dismissCallback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);

        // An empty title leaves dialog_title with whatever visibility and text the layout
        // declares.
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(messages)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(messages);
        }
        if (!TextUtils.isNullOrEmpty(rightTitle)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView) parent.getChildAt(0);
                child.setText(rightTitle);
            } else {
                ((TextView) btnView).setText(rightTitle);
            }
        }
        // rCallback first, then dismiss(); since dismiss() does not fire the cancel listener set
        // below, dismissCallback is skipped on this path.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (rCallback != null) {
                    rCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!TextUtils.isNullOrEmpty(leftTitle)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(leftTitle);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lCallback != null) {
                    lCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Always cancelable whatever the caller wants; setCanceledOnTouchOutside is not called, so
        // whether an outside tap closes it comes from the BaseCommonDialog theme.
        dialog.setCancelable(true);
        // The parameter named dialog shadows the outer final Dialog, so the dismiss() here acts on
        // the interface passed to the listener, which is the dialog being cancelled;
        // dismissCallback runs before that call.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
                if(dialog!=null) {
                    dialog.dismiss();
                }

            }
        });
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * Passes a null button text and null callback, so dialog_ok keeps its layout label and tapping
     * it only closes the dialog.
     */
    public static final Dialog showMessageDialog(Context con, String title, String messages) {
        return createConfirmDialog(con, title, messages, null, null);
    }

    /**
     * Start of a chain: showOkDialogCancelable, then showOkDialogWithDismiss, then createOkDialog,
     * ending with no dismiss callback, cancelable true and dismissOnOk true.
     */
    public static final Dialog showOkDialog(Context con, String title, String message,
                                            String buttonString, final Runnable callback) {
        return showOkDialogCancelable(con, title, message, buttonString, callback, true);
    }

    /**
     * 创建一个确认对话框，支持设置确认步骤，支持设置是否支持点击空白处消失
     */
    public static final Dialog showOkDialogWithDismiss(Context context, String title, String message,
                                                       String buttonString, final Runnable callback,
                                                       final Runnable dismissCallback, boolean needCancelStep){
        // dismissCallback is passed on as the dismiss callback given to createOkDialog, and
        // needCancelStep becomes the cancelable flag while dismissOnOk is always
        // true.
        return createOkDialog(context, title, message, buttonString, callback, dismissCallback, needCancelStep, true);
    }

    /**
     * Single-button builder on the confirm layout. Unlike the other single-button builders it can
     * keep the dialog up after the tap when dismissOnOk is false, and it reports every close
     * through onDismissCallback.
     */
    public static final Dialog createOkDialog(Context context, String title, String message,
                                                    String buttonString, final Runnable callback,
                                                    final Runnable onDismissCallback, boolean isCancelAble, boolean dismissOnOk) {
        final Dialog dialog = new Dialog(context, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_confirm);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        // Only a non-empty buttonString replaces the layout's label; the same
        // ZYPressEffectLayout-or-TextView check as in the two-button builders finds the label
        // view.
        if (!TextUtils.isEmpty(buttonString)) {
            View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(buttonString);
            } else {
                TextView button = (TextView) btnView;
                button.setText(buttonString);
            }
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {

            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                // With dismissOnOk false the tap only runs callback and the dialog stays on
                // screen; closing it is then up to the callback or whoever holds the returned
                // Dialog. The callback runs first either way.
                if (dismissOnOk && dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only setCancelable is applied; unlike createDialogWithButtons there is no separate
        // setCanceledOnTouchOutside call here.
        dialog.setCancelable(isCancelAble);
        // Runs on any dismissal, including the one after an ok tap when dismissOnOk is true and a
        // later close by the caller when it is false.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissCallback != null) {
                    onDismissCallback.run();
                }
            }
        });
        setDialogLayout(dialog);
        return dialog;
    }


    /**
     * Delegates with no dismiss callback; isCancelAble arrives in showOkDialogWithDismiss as
     * needCancelStep.
     */
    public static final Dialog showOkDialogCancelable(Context con, String title, String message,
                                                      String buttonString, final Runnable callback, boolean isCancelAble) {
        return showOkDialogWithDismiss(con, title, message, buttonString, callback, null, isCancelAble);
    }

    /**
     * One-button confirm dialog whose button text may come from either title argument; callback
     * runs first on the tap, then the dialog closes.
     */
    public static final Dialog createConfirmDialogWithButtonText(Context con, String title, String message,
                                                                 String leftTitle, String rightTitle,
                                                                 final Runnable callback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_confirm);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        // leftTitle and rightTitle both write to dialog_ok, the only button wired up here; when
        // both are non-empty the later rightTitle wins, so left "Later" and right "OK" shows "OK".
        if (!TextUtils.isEmpty(leftTitle)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(leftTitle);
            } else {
                ((TextView) btnView).setText(leftTitle);
            }
            
            dialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(rightTitle);
            } else {
                ((TextView) btnView).setText(rightTitle);
            }
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs on every path after the label steps, so the returned dialog is always cancelable;
        // the setCancelable(false) applied when leftTitle is non-empty does not survive this call.
        dialog.setCancelable(true);
        setDialogLayout(dialog);
        return dialog;
    }


    /**
     * Single-button confirm builder that showMessageDialog reaches; callback runs on the tap and
     * the dialog then closes, and title and message views are hidden when empty.
     */
    public static final Dialog createConfirmDialog(Context con, String title, String message,
                                                    String buttonString, final Runnable callback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_confirm);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isEmpty(buttonString)) {
			final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(buttonString);
            } else {
                ((TextView) btnView).setText(buttonString);
            }
			
            dialog.setCancelable(false);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // As in createConfirmDialogWithButtonText, this final call overrides the
        // setCancelable(false) from the buttonString branch, so the dialog is always cancelable
        // when returned.
        dialog.setCancelable(true);
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * Builds and shows a two-button dialog as an overlay window and returns nothing, so the caller
     * has no handle to dismiss it and only the buttons can close it. Button labels stay as the
     * layout gives them, since no button text is passed in.
     */
    public static void showConfirmDialog(Context con, String title, String message,
                                         final Runnable callback, final Runnable cancelCallback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);
        // Never cancelable: back and outside taps are ignored.
        dialog.setCancelable(false);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        // Here dismiss() comes before the callback, the reverse of most other builders, so the
        // callback runs after the dialog has begun closing; a null callback leaves the tap as a
        // plain close.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The overlay window type (TYPE_APPLICATION_OVERLAY from Android O, TYPE_SYSTEM_ALERT before)
        // lets the dialog appear over other apps but needs the overlay
        // permission; without it show() fails with a window manager exception.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Sizing happens after setType and before show(), so the overlay dialog appears centred at
        // the dimen width.
        setDialogLayout(dialog);
        dialog.show();
    }

    /**
     * Passes a null button text, so dialog_ok keeps its layout label; callback runs on the ok tap.
     */
    public static final Dialog showSimpleDialog(Context con, String title, String message,
                                                Runnable callback) {
        return createSimpleDialog(con, title, message, null, callback);
    }

    /**
     * Two-button builder whose buttons never dismiss: each passes the dialog and an empty string
     * to its listener, which must close the dialog itself. A null listener leaves its button doing
     * nothing beyond the click report.
     */
    public static final Dialog createCommonDialogWithListeners(Context context, String title, String message, String cancelBtnText,
                                                               final OnCommonDialogClickListener cancelCallback, String okBtnText,
                                                               final OnCommonDialogClickListener okCallback, boolean isCancelAble) {
        final Dialog dialog = new Dialog(context, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }

        if (!TextUtils.isNullOrEmpty(okBtnText)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(okBtnText);
            } else {
                ((TextView) btnView).setText(okBtnText);
            }
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.onClick(dialog, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!TextUtils.isNullOrEmpty(cancelBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancelBtnText);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.onClick(dialog, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // No cancel or dismiss listener is set, so a close by back or an outside tap reaches
        // neither listener.
        dialog.setCancelable(isCancelAble);
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * Two-button dialog where only dialog_ok runs a callback and the cancel button just closes it.
     * Cancelability is not set, so it keeps the Dialog default of cancelable.
     */
    public static final Dialog createSimpleDialog(Context con, String title, String message,
                                                  String okBtnText, final Runnable okCallback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isEmpty(okBtnText)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(okBtnText);
            } else {
                ((TextView) btnView).setText(okBtnText);
            }
        }
        // okCallback first, then dismiss(); there is no dismiss listener, so nothing runs on other
        // closes.
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setDialogLayout(dialog);
        return dialog;
    }

    public static final Dialog showCountdownDialog(final Context con, String title, String message, final Runnable okCallback, boolean isCancelable) {
        return createCountdownDialog(con, title, message, okCallback, null, isCancelable);
    }

    /**
     * Single-button dialog on the countdown layout; okCallback runs on the tap before the dialog
     * closes, and onDismisscallback runs on any close.
     */
    public static final Dialog createCountdownDialog(final Context con, String title, String message, final Runnable okCallback, final Runnable onDismisscallback, boolean isCancelable) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_countdown);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        // message is written into the dialog_ok label, not a message view; nothing here sets any
        // other body text of this layout.
        if (!TextUtils.isEmpty(message)) {
            final View btnView = dialog.findViewById(R.id.dialog_ok);
            if(btnView instanceof ZYPressEffectLayout) {
                ZYPressEffectLayout parent = (ZYPressEffectLayout)dialog.findViewById(R.id.dialog_ok);
                TextView child = (TextView)parent.getChildAt(0);
                child.setText(message);
            } else {
                ((TextView) btnView).setText(message);
            }
			
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both back and outside taps follow isCancelable.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismisscallback != null) {
                    onDismisscallback.run();
                }
            }
        });
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * getDimension returns the dimen in pixels as a float and the cast truncates: a 280dp dimen at
     * density 2.75 is 770.0, so the width is 770. The height is left as the attributes already
     * hold it, and gravity centres the window. Only builders that call this get the fixed width;
     * the notification, update-version, list, multiselect and progress builders keep their layout
     * and style sizes.
     */
    private static void setDialogLayout(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) dialog.getContext().getResources().getDimension(R.dimen.dialog_layout_width);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same as setDialogLayout but takes a width already in pixels from the caller instead of
     * reading a dimen.
     */
    private static void setDialogWidth(Dialog dialog, int width) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts dp to pixels; adding 0.5 before the int cast rounds positive results to the nearest
     * pixel: 15dp at density 1.5 is 22.5 + 0.5 = 23.0, so 23, where plain truncation would give
     * 22.
     */
    private static int dpToPx(Context context, float val) {
        return (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Non-cancelable prompt closed only by its two controls: tvOpenNotification runs okCallback
     * and iftCancel runs cancelCallback, each before dismissing. Note the argument roles: title
     * fills tvContent and msg becomes the button label.
     */
    public static final Dialog showNotificationDialog(final Context con, final Runnable okCallback, final Runnable cancelCallback, String title, String msg) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_open_notification);
        dialog.setCancelable(false);
        final TextView btnOpen = (TextView) dialog.findViewById(R.id.tvOpenNotification);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(title);
        btnOpen.setText(msg);
        // Nine keyframes spread evenly over the animated fraction, eight equal steps of an 800ms
        // cycle before the interpolator bends the timing: the button shrinks from 106% to 94%,
        // settles at 100% and holds there for most of the cycle, then grows back to 106%. Starting
        // and ending on 1.06 lets each repeat join the last without a jump.
        final ObjectAnimator animX =
                ObjectAnimator.ofFloat(btnOpen, "scaleX", 1.06f, 0.94f, 1f, 1f, 1f, 1f, 1f, 1f, 1.06f);
        final ObjectAnimator animY =
                ObjectAnimator.ofFloat(btnOpen, "scaleY", 1.06f, 0.94f, 1f, 1f, 1f, 1f, 1f, 1f, 1.06f);
        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animY.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setDuration(800);
        animY.setDuration(800);
        // Both axes repeat without end and start together in the set before the dialog is even
        // shown, so the pulse is already running when show() is called.
        animX.setRepeatCount(ValueAnimator.INFINITE);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        final AnimatorSet group = new AnimatorSet();
        group.playTogether(animX, animY);
        group.start();
        CobraListeners.setClickListener(btnOpen, new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CobraListeners.setClickListener(dialog.findViewById(R.id.iftCancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Returned unshown and without setDialogLayout, so its width comes from the layout and the
        // BaseCommonDialog style.
        return dialog;
    }

    /**
     * Update prompt on its own layout. A forced update hides the close icon and keeps the dialog
     * up after the update tap, so only okCallback runs; otherwise the update tap runs okCallback
     * and closes, and the close icon runs cancelCallback and closes.
     */
    public static final Dialog showUpdateVersionDialog(final Context con, String title, String msg, final Runnable cancelCallback, String msgBtn, final Runnable okCallback, boolean isForceUpdate) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_update_version);
        ((TextView) dialog.findViewById(R.id.dialog_message_title)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) dialog.findViewById(R.id.btn_update)).setText(msgBtn);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (!TextUtils.isNullOrEmpty(msg)) {
            ((TextView) dialog.findViewById(R.id.dialog_message_title)).setText(msg);
        }
        // isForceUpdate decides both this visibility and, in the update handler, whether a tap
        // dismisses; the two must stay in step so a forced dialog never shows a close control.
        dialog.findViewById(R.id.iv_dialog_dismiss).setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        CobraListeners.setClickListener(dialog.findViewById(R.id.btn_update), view -> {
            if (okCallback != null) {
                okCallback.run();
            }
            if (!isForceUpdate) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        CobraListeners.setClickListener(dialog.findViewById(R.id.iv_dialog_dismiss), view -> {
            if (cancelCallback != null) {
                cancelCallback.run();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        return dialog;

    }

    /**
     * Both buttons close the dialog through a DialogWrapper built from the activity and the
     * dialog, not dialog.dismiss(). cancelCallback is attached to dialog_ok and runs after that
     * close; dialog_cancel runs no callback.
     */
    public static final Dialog createActivityDialog(final BaseActivity con, String title, String message, final Runnable cancelCallback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A new DialogWrapper is made per tap and is not kept.
                DialogWrapper dialogWrapper = new DialogWrapper(con, dialog);
                dialogWrapper.dismiss();
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogWrapper dialogWrapper = new DialogWrapper(con, dialog);
                dialogWrapper.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * One-button variant of createActivityDialog on the confirm layout: dialog_ok closes through
     * DialogWrapper and then runs cancelCallback.
     */
    public static final Dialog createActivityConfirmDialog(final BaseActivity con, String title, String message, final Runnable cancelCallback) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_confirm);

        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogWrapper dialogWrapper = new DialogWrapper(con, dialog);
                dialogWrapper.dismiss();
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * Two-button dialog that hands the tapped dialog_ok view to onClick before closing;
     * dialog_cancel only closes.
     */
    public static final Dialog createClickableDialog(final Context con, String title, String message, final View.OnClickListener onClick) {
        final Dialog dialog = new Dialog(con, R.style.BaseCommonDialog);
        dialog.setContentView(R.layout.dialog_base_common);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_ok), new View.OnClickListener() {

            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CobraListeners.setClickListener(dialog.findViewById(R.id.dialog_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setDialogLayout(dialog);
        return dialog;
    }

    /**
     * Listener for createCommonDialogWithListeners; the builders here always pass an empty string
     * as button, so the Dialog argument is the useful one.
     */
    public interface OnCommonDialogClickListener {
        void onClick(Dialog dialog, String button);
    }

    // List dialogs

    public static final Dialog showSingleChoiceDialog(Context con, String title, String[] items,
                                                      int checkIndex, DialogInterface.OnClickListener listener) {
        // Keeps checkIndex and adds no cancel listener; the list still gets the footer cancel row
        // further down the chain.
        return showSingleChoiceDialogWithCancel(con, title, items, checkIndex, listener, null);
    }

    public static final Dialog showSingleChoiceDialogWithCancel(
            Context con,
            String title,
            String[] items,
            int checkIndex,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        // No message line; show_cancel is fixed to true in showListDialogWithMessage.
        return showListDialogWithMessage(con, title, null, items, checkIndex, listener, cancelListener);
    }

    public static final Dialog showListDialog(Context con, String title, String[] items,
                                              DialogInterface.OnClickListener listener) {
        // checkIndex -1 fails the checkIndex >= 0 test in createListDialog, so no row shows a
        // tick.
        return showSingleChoiceDialogWithCancel(con, title, items, -1, listener, null);
    }

    public static final Dialog showListDialogFromResource(Context con, String title, int resId,
                                                          DialogInterface.OnClickListener listener) {
        // resId must name a string array resource; its items become the list rows in order.
        Resources res = con.getResources();
        return showListDialog(con, title, res.getStringArray(resId), listener);
    }

    public static final Dialog showMultiselectDialog(Context con, String title, String[] items,
                                                     int[] checked, OnMultiselectClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // Turns index positions into a per-item mask: with 4 items and checked {0, 2} the mask is
        // [true, false, true, false]. A repeated index just sets the same slot again; a negative
        // index or one at or past items.length throws ArrayIndexOutOfBoundsException.
        boolean[] realChecked = new boolean[items.length];
        for (int i : checked) {
            realChecked[i] = true;
        }
        return createMultiselectDialog(con, title, items, realChecked, listener, cancelListener);
    }


    public static final Dialog showListDialogWithMessage(
            Context con,
            String title,
            String message,
            String[] items,
            int checkIndex,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        // Always shows the footer cancel row.
        return createListDialog(con, title, message, items, true, checkIndex, listener, cancelListener);
    }

    /**
     * Single-choice list dialog. Tapping a row closes it and reports the row index; the optional
     * footer row, back or an outside tap close it and report to cancelListener instead. checkIndex
     * marks one row with a tick, and a negative value marks none.
     */
    public static final Dialog createListDialog(
            Context con,
            final String title,
            String message,
            final String[] items,
            boolean show_cancel,
            final int checkIndex,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnCancelListener cancelListener) {

        final Dialog dialog;
        // With a title the message line can show too; without one the no-title style is used, the
        // title and its divider are hidden and message is not applied.
        if (!TextUtils.isNullOrEmpty(title)) {
            dialog = new Dialog(con, R.style.BaseCommonDialog);
            dialog.setContentView(R.layout.dialog_base_common_list);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            if (TextUtils.isEmpty(message)) {
                dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            }
        } else {
            dialog = new Dialog(con, R.style.CommonDialogNoTitle);
            // requestWindowFeature must come before setContentView; requesting a window feature
            // after content is added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_base_common_list);
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.common_dialog_title_line).setVisibility(View.GONE);
        }
        ListView lv = (ListView) dialog.findViewById(R.id.dialog_list);
        lv.setFooterDividersEnabled(false);
        // The footer goes in before setAdapter, an order older ListView versions require; it takes
        // the position right after the last item, items.length.
        if (show_cancel) {
            View v =
                    LayoutInflater.from(con)
                            .inflate(
                                    R.layout.dialog_base_list_footer_view, null);
            lv.addFooterView(v, null, true);
            CobraListeners.setClickListener(v, new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Calls dismiss() rather than cancel(), so the dialog's own cancel listener
                    // does not fire and cancelListener runs once, called directly here.
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        lv.setAdapter(
                new ArrayAdapter<String>(con, R.layout.item_base_common_list_dialog, R.id.common_list_dialog_item, items) {
                    public View getView(int arg0, View arg1, ViewGroup arg2) {
                        View view = arg1;
                        if (view == null) {
                            view =
                                    LayoutInflater.from(con)
                                            .inflate(
                                                    R.layout.item_base_common_list_dialog,
                                                    arg2,
                                                    false);
                            // Padding is applied only when a row is freshly inflated; recycled
                            // rows already carry it.
                            view.setPaddingRelative(con.getResources().getDimensionPixelOffset(R.dimen.dialog_layout_left),
                                    0,
                                    con.getResources().getDimensionPixelOffset(R.dimen.dialog_layout_right),
                                    0);
                        }
                        ((TextView) view.findViewById(R.id.common_list_dialog_item)).setText(getItem(arg0));
                        // The tick is shown only at checkIndex; other rows use INVISIBLE rather
                        // than GONE so the tick keeps its space on every row.
                        if (checkIndex >= 0 && arg0 == checkIndex) {
                            view.findViewById(R.id.common_list_dialog_item_checkbox).setVisibility(
                                    View.VISIBLE);
                        } else {
                            view.findViewById(R.id.common_list_dialog_item_checkbox).setVisibility(
                                    View.INVISIBLE);
                        }
                        return view;
                    }
                });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Closes before calling the listener; the range check drops positions outside the
                // items, such as the footer at items.length, so listener only ever gets a valid
                // index.
                dialog.dismiss();
                if (listener != null && arg2 >= 0 && arg2 < items.length) {
                    listener.onClick(dialog, arg2);
                }

                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });

        // Covers back and outside-tap closes; the footer path above never triggers it.
        dialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });

        // Returned unshown and without setDialogLayout, so list dialogs take their width from the
        // layout and style.
        return dialog;
    }

    public interface OnMultiselectClickListener {
        void onClick(Dialog dialog, int[] checked);
    }

    /**
     * Multiselect dialog: row taps toggle a checked flag and redraw, the footer's ok closes and
     * reports the selected indices, and its cancel, back or an outside tap close and report to
     * cancelListener.
     */
    public static final Dialog createMultiselectDialog(
            Context con,
            final String title,
            final String[] items,
            final boolean[] checked,
            final OnMultiselectClickListener listener,
            final DialogInterface.OnCancelListener cancelListener) {
        // A shorter checked array is copied into one sized to items, so 3 items and [true] give
        // [true, false, false] and the caller's array stays untouched; otherwise the caller's own
        // array is used and row taps change it in place.
        final boolean[] realChecked;
        if (checked.length < items.length) {
            realChecked = new boolean[items.length];
            System.arraycopy(checked, 0, realChecked, 0, checked.length);
        } else {
            realChecked = checked;
        }
        final Dialog dialog;
        if (!TextUtils.isNullOrEmpty(title)) {
            dialog = new Dialog(con, R.style.BaseCommonDialog);
            dialog.setContentView(R.layout.dialog_base_common_multiselect_list);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            dialog = new Dialog(con, R.style.CommonDialogNoTitle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_base_common_multiselect_list);
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.common_dialog_title_line).setVisibility(View.GONE);
        }
        ListView lv = (ListView) dialog.findViewById(R.id.dialog_list);
        lv.setFooterDividersEnabled(false);

        // The footer holding the ok and cancel buttons is always added, and before the adapter is
        // set.
        View v =
                LayoutInflater.from(con)
                        .inflate(
                                R.layout.dialog_base_multiseleter_list_footer_view,
                                null);
        lv.addFooterView(v, null, true);

        final BaseAdapter adapter =
                new ArrayAdapter<String>(
                        con, R.layout.item_base_common_list_dialog, R.id.common_list_dialog_item, items) {

                    @Override
                    public View getView(int arg0, View arg1, ViewGroup arg2) {
                        View view = arg1;
                        if (view == null) {
                            view =
                                    LayoutInflater.from(con)
                                            .inflate(
                                                    R.layout.item_base_common_list_dialog,
                                                    arg2,
                                                    false);
                            view.setPaddingRelative(con.getResources().getDimensionPixelOffset(R.dimen.dialog_layout_left),
                                    0,
                                    con.getResources().getDimensionPixelOffset(R.dimen.dialog_layout_right),
                                    0);
                        }
                        ((TextView) view.findViewById(R.id.common_list_dialog_item)).setText(getItem(arg0));
                        TextView checkBox = (TextView) view.findViewById(R.id.common_list_dialog_item_checkbox);
                        // arg0 is an item position below items.length and realChecked has at least
                        // that many slots, so the lookup stays in range; the marker is a glyph
                        // string plus a colour, swapped per state.
                        if (realChecked[arg0]) {
                            checkBox.setText(R.string.ic_s_finish);
                            checkBox.setTextColor(con.getResources().getColor(R.color.color_fe5353));
                        } else {
                            checkBox.setText(R.string.ic_unselected_check_box);
                            checkBox.setTextColor(con.getResources().getColor(R.color.color_66625b));
                        }
                        return view;
                    }
                };
        lv.setAdapter(adapter);
        CobraListeners.setClickListener(v.findViewById(R.id.dialog_cancel), new View.OnClickListener() {

            @SensorsDataInstrumented
            public void onClick(View v) {
                // dismiss() rather than cancel(), so cancelListener is called once, directly, and
                // not again through the dialog's cancel listener.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CobraListeners.setClickListener(v.findViewById(R.id.dialog_ok), new View.OnClickListener() {

            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes first, then counts the set flags to size the array and collects their
                // indices in ascending order: flags [true, false, true] give {0, 2}. If the
                // caller's array was longer than items, set entries past the items are reported
                // too.
                dialog.dismiss();
                if (listener != null) {
                    int count = 0;
                    for (boolean c : realChecked) {
                        if (c) {
                            count++;
                        }
                    }

                    int[] check = new int[count];
                    int pos = 0;
                    for (int i = 0; i < realChecked.length; ++i) {
                        if (realChecked[i]) {
                            check[pos++] = i;
                        }
                    }
                    listener.onClick(dialog, check);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // The bounds test skips the footer position, so only item rows toggle;
                        // notifyDataSetChanged redraws the markers with the new state.
                        if (arg2 >= 0 && arg2 < realChecked.length) {
                            realChecked[arg2] = !realChecked[arg2];
                            adapter.notifyDataSetChanged();
                        }

                        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
                    }
                });

        dialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });

        return dialog;
    }

    /**
     * Loading dialog with no buttons; the progress layout fills the window, and it closes by back
     * or an outside tap only when isCancelable is true, otherwise only when the caller dismisses
     * it.
     */
    public static final Dialog createProgressDialog(Context con, int theme, boolean isCancelable, final Runnable cancelCallback) {
        int style = theme;
        // A theme of zero or below selects the default ProgressDialog style.
        if (style <= 0) {
            style = R.style.ProgressDialog;
        }
        Dialog dialog = new Dialog(con, style);
        LayoutInflater inflater = LayoutInflater.from(con);
        View loadingView = inflater.inflate(R.layout.dialog_base_progress_loading_view, null);
        // addContentView is used without setContentView, and MATCH_PARENT lets the loading view
        // fill the dialog window.
        dialog.addContentView(
                loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        // The cancel listener is set only for a non-null callback and the else branch clears it
        // explicitly; cancelCallback runs on cancellation only, not on a dismiss() by the caller.
        if (cancelCallback != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    cancelCallback.run();
                }
            });
        } else {
            dialog.setOnCancelListener(null);
        }
        return dialog;
    }


}
