/*
 * Runs an Alipay payment through the SDK's PayTask on a new thread and reports the outcome to an
 * OnPayListener. pay stores the listener in a static field. The worker calls PayTask.pay and sends
 * the result string to a static Handler as message SDK_PAY_FLAG. The handler wraps the string in
 * PayResult and, through ApplicationUtils.mMainHandler, calls onPaySuccess or onPayFail. Because
 * the listener is static, a second pay call made before the first finishes replaces it, and both
 * results go to the newer listener.
 */
package com.dorvinia.lizhifm.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dorvinia.lizhifm.pay.OnPayListener;
import com.dorvinia.lizhifm.pay.R;
import com.dorvinia.lizhifm.pay.utils.ShowUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class AlipayHelper {
    private static final String TAG = AlipayHelper.class.getName();

    /**
     * The handler acts only on this what code and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 8;
    private static OnPayListener onPayResultListener;

    /**
     * Built with the no-argument constructor during class initialization, so it binds to the
     * Looper of the thread that first loads AlipayHelper. Messages sent from the worker thread are
     * handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        if (onPayResultListener != null) {
                            final PayResult payResult = new PayResult((String) msg.obj);
                            if (payResult != null) {
                                // The listener is called from a Runnable posted to
                                // ApplicationUtils.mMainHandler, not directly inside
                                // handleMessage.
                                ApplicationUtils.mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        /**
                                         *对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                                         */
                                        if (payResult.isSuccess()) {
                                            onPayResultListener.onPaySuccess();
                                        } else {
                                            onPayResultListener.onPayFail();
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

    };

    /**
     * 调用支付宝（默认获取orderParam）
     */
    public void pay(final Activity activity, OnPayListener listener) {
        // The order string comes from ConstantKeys.AliPay.ORDER_PARAM, so
        // ConstantKeys.AliPay.parseFromJson must have run first. Otherwise payInfo is null, the
        // worker skips PayTask.pay, and no callback arrives.
        pay(activity, listener, PayUrlGenerator.generatePayUrl());
    }

    /**
     * pay
     */
    public void pay(final Activity activity, OnPayListener listener, final String payInfo) {

        // The toast and the listener assignment run on the caller's thread before the worker
        // starts, so activity must not be null here.
        ShowUtils.toastMsg(activity, activity.getString(R.string.toast_pay_alipay));

        onPayResultListener = listener;

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // PayTask.pay returns only when the payment flow ends. Its result string is
                    // handed to the handler instead of being given to the listener from this
                    // worker thread. With a null or empty payInfo, nothing is sent and the
                    // listener is never called.
                    PayTask aliPay = new PayTask(activity);
                    if (!TextUtils.isNullOrEmpty(payInfo)) {
                        String result = aliPay.pay(payInfo, false);
                        Ln.i(TAG, "pay result :%s", result);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        };
        // 必须异步调用
        new Thread(payRunnable).start();
    }
}
