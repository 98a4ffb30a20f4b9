/*
 * Backs the payment screen's UI side. It keeps at most one progress dialog in mProgressDialog,
 * reusing it while it is showing and dropping it on dismiss. Confirm and alert dialogs are built
 * through CommonDialog or SafeDialog and handed back to the caller. buyResponseCode turns a buy
 * result code into a toast, a public-key refresh or MoneyPay's paying dialog.
 */
package com.dorvinia.lizhifm.pay.order.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dorvinia.lizhifm.pay.R;
import com.dorvinia.lizhifm.pay.order.widget.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.lizhifm.pay.utils.HttpsUtil;
import com.dorvinia.lizhifm.pay.utils.ShowUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import org.json.JSONObject;

public class PayActivityWrapperImpl implements PayActivityWrapper {

    /**
     * Null whenever no progress dialog is tracked. Only showProgressDialog sets it and only
     * dismissProgressDialog clears it.
     */
    SafeDialog mProgressDialog;
    private Activity mActivity;
    private MoneyPay mMoneyPay;


    public PayActivityWrapperImpl(Activity activity,MoneyPay moneyPay) {
        mActivity = activity;
        mMoneyPay = moneyPay;
    }

    @Override
    public void release() {
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable, final Runnable cancelRunnable) {

        // A dialog that is already visible is updated in place, so repeated calls never stack a
        // second progress dialog on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setProgressMessage(msg);
            Dialog dialog = mProgressDialog.getDialog();
            dialog.setCancelable(cancelable);
            if (cancelRunnable != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelRunnable.run();
                    }
                });
            } else {
                // Removing the old listener stops a cancel runnable from an earlier call from
                // firing after this call passed none.
                dialog.setOnCancelListener(null);
            }
        } else {
            // This branch runs when no dialog exists or the tracked one is no longer showing. The
            // reference is replaced, and the hidden dialog is not dismissed here.
            mProgressDialog = new SafeDialog(mActivity, CommonDialog.progressDialog(mActivity, R.style.CommonDialog, msg, cancelable, cancelRunnable));
            mProgressDialog.show();
        }
    }


    @Override
    public SafeDialog showPosiNaviDialog(String title, String msg,String cancelTitle, final String okTitle, final Runnable runnable) {
        // This dialog is not tracked in mProgressDialog, so the caller must keep the returned
        // SafeDialog to dismiss it.
        SafeDialog safeDialog = new SafeDialog(mActivity, CommonDialog.dialog(mActivity, title, msg, cancelTitle, null, okTitle, runnable));
        safeDialog.show();
        return safeDialog;

    }

    @Override
    public SafeDialog showAlertDialog(String title, String msg) {
        return SafeDialog.showAlertDialog(mActivity, title, msg);
    }

    @Override
    public void dismissProgressDialog() {
        // A second call finds the field null and does nothing, so callers may dismiss more than
        // once.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onPayCallBack(int payResult ,JSONObject callBack) {

    }

    @Override
    public void buyResponseCode(int payment, int rcode, String errMsg) {
        // rcode is the server's result for a buy request. Codes 1–5 and 8 show a fixed string, 6
        // also refreshes the key, 7 opens MoneyPay's dialog, and 9 shows the server text. Zero and
        // any other code fall to default and show nothing.
        switch (rcode) {
            case 1:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.product_not_exist));
                break;

            case 2:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.product_not_enough));
                break;

            case 3:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.product_receiver_not_exist));
                break;

            case 4:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.pay_money_not_enough));
                break;

            case 5:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.pay_platform_error));
                break;

            case 6:
                // the server could not use our public key; fetch it again
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.public_key_error));
                HttpsUtil.requestPublicKey(null);
                break;
            case 7:
                // Code 7 is the only case that shows a dialog through MoneyPay instead of a toast.
                mMoneyPay.showOrderPayingDialog();
                break;

            case 8:
                ShowUtils.toastMsg(mActivity, mActivity.getResources().getString(R.string.order_status_paying));
                break;

            case 9:
                // The server text wins when present. For example, errMsg "" or null falls back to
                // the pay_error string.
                ShowUtils.toastMsg(mActivity, TextUtils.isNullOrEmpty(errMsg) ? mActivity.getResources().getString(R.string.pay_error) : errMsg);
                break;
            default:
                break;
        }
    }

}
