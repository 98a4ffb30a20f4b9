package com.dorvinia.squeak.zy_wallet.service;

import android.app.Activity;

import com.dorvinia.squeak.common.base.PayCallback;
import com.dorvinia.squeak.common.base.router.provider.pay.IPayModuleService;

/**
 * The wallet module's IPayModuleService (ServiceLocator.PayServiceHolder), which the web page's
 * in-app pay functions call. In-app billing (Google Play or Huawei IAP, chosen by getPaymentWay)
 * is not part of this build, so the way is none (-1), a purchase answers unpaid
 * (onPayFailed) and there are no open purchases to replenish.
 */
public class PayModuleServiceImpl implements IPayModuleService {

    public static final int PAYMENT_WAY_NONE = -1;

    @Override
    public void showPay(Activity activity, String recommend, String huaweiProductId, String value, PayCallback payCallback) {
        if (payCallback != null) {
            payCallback.onPayFailed();
        }
    }

    @Override
    public void replenish(Activity activity) {
        // no billing client, so no unfinished purchases to deliver
    }

    @Override
    public void stopReplenish() {
    }

    @Override
    public int getPaymentWay() {
        return PAYMENT_WAY_NONE;
    }
}
