/*
 * Single entry point that routes a payment request to the helper for the chosen channel.
 * getInstance lazily creates one shared PayAgent, and each helper is likewise created on first use
 * and cached in a static field, so all callers share the same helper objects. onPay checks the
 * activity and the calling thread, then switches on the pay type. WEIFUTONG is routed to the same
 * WechatPayHelper as WECHATPAY. Order data is not passed in here; AlipayHelper, for example, takes
 * its order string from ConstantKeys through PayUrlGenerator.
 */
package com.dorvinia.lizhifm.pay;

import android.app.Activity;
import android.os.Looper;

import com.dorvinia.lizhifm.pay.alipay.AlipayHelper;
import com.dorvinia.lizhifm.pay.qqwpay.QWalletPayHelper;
import com.dorvinia.lizhifm.pay.wxpay.WechatPayHelper;

public class PayAgent {

    /**
     * 目前只支持
     * 微信, 支付宝, 微付通(基于微信支付实现), QWallet (QQ钱包)
     */
    public static final int PAY_TYPE_NONE = 0;
    /**
     * The pay type values are distinct powers of two, so getSupportPayments can OR them into one
     * mask. LIZHIPAY (8) is defined but appears neither in that mask nor in isPaymentSupport.
     */
    public static final int PAY_TYPE_WECHATPAY = 2;
    public static final int PAY_TYPE_ALIPAY = 4;
    public static final int PAY_TYPE_LIZHIPAY = 8;
    public static final int PAY_TYPE_WEIFUTONG = 16;
    public static final int PAY_TYPE_QWALLETPAY = 64;

    private static final String TAG = PayAgent.class.getName();

    private static PayAgent instance;

    private PayAgent() {}

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PayAgent getInstance() {
        if (instance == null) {
            synchronized (PayAgent.class) {
                if (instance == null) {
                    instance = new PayAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the cached helpers are shared by every PayAgent reference and live for the rest
     * of the process.
     */
    private static AlipayHelper mAlipayHelper;
    private static WechatPayHelper mWechatpayHelper;
    private static QWalletPayHelper mQWalletPayHelper;

    public AlipayHelper getAlipayHelper() {
        if (mAlipayHelper == null) {
            mAlipayHelper = new AlipayHelper();
        }
        return mAlipayHelper;
    }

    public WechatPayHelper getWechatpayHelper() {
        if (mWechatpayHelper == null) {
            mWechatpayHelper = new WechatPayHelper();
        }
        return mWechatpayHelper;
    }

    public QWalletPayHelper getQWalletPayHelper() {
        if (mQWalletPayHelper == null) {
            mQWalletPayHelper = new QWalletPayHelper();
        }
        return mQWalletPayHelper;
    }

    /**
     * 微付通的支付和微信一个接口
     */
    public WechatPayHelper getWeifutongPay() {
        return getWechatpayHelper();
    }

    /**
     * True only for the single values 4, 2, 16 and 64. For example, 8 (LIZHIPAY) gives false, and
     * so does a combined mask such as 6.
     */
    public static boolean isPaymentSupport(int payment) {
        return payment == PAY_TYPE_ALIPAY || payment == PAY_TYPE_WECHATPAY || payment == PAY_TYPE_WEIFUTONG || payment == PAY_TYPE_QWALLETPAY;
    }

    /**
     * Returns 4 | 2 | 64 | 16 = 86 (binary 1010110), the mask of the channels onPay can route.
     */
    public static int getSupportPayments() {
        return PAY_TYPE_ALIPAY | PAY_TYPE_WECHATPAY | PAY_TYPE_QWALLETPAY | PAY_TYPE_WEIFUTONG;
    }

    /**
     * Requires a non-null activity and the main thread, and throws IllegalArgumentException before
     * touching any helper if either is missing. payType must be one single value; anything else,
     * including the mask 86 from getSupportPayments, falls to default and throws.
     */
    public void onPay(int payType, final Activity activity, final OnPayListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null!");
        }

        // Compares this thread's Looper with the main Looper. A background thread that has no
        // Looper gets null here and is rejected as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException(Thread.currentThread().getName()
                    + "'. onPay methods must be called on the UI thread.");
        }

        switch (payType) {
            case PAY_TYPE_ALIPAY:
                getAlipayHelper().pay(activity, listener);
                break;
            case PAY_TYPE_WECHATPAY:
                getWechatpayHelper().pay(activity, listener);
                break;
            case PAY_TYPE_WEIFUTONG:
                getWeifutongPay().pay(activity, listener);
                break;
            case PAY_TYPE_QWALLETPAY:
                getQWalletPayHelper().pay(activity, listener);
                break;
            default:
                throw new IllegalArgumentException("payType is ALIPAY or WXPAY");
        }
    }
}
