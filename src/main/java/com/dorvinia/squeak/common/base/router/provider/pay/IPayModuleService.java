/*
 * Declares an IBaseService contract to show payment with product details and a PayCallback, start
 * or stop replenishing, and report the payment way.
 */
package com.dorvinia.squeak.common.base.router.provider.pay;

import android.app.Activity;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.PayCallback;

public interface IPayModuleService extends IBaseService {

    void showPay(Activity activity, String recommend, String huaweiProductId, String value, PayCallback payCallback);

    void replenish(Activity activity);

    void stopReplenish();

    int getPaymentWay();

}
