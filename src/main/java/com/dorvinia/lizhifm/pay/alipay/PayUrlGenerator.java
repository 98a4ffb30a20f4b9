/*
 * Returns the order string last parsed into ConstantKeys.AliPay.ORDER_PARAM, or null if none has
 * been parsed.
 */
package com.dorvinia.lizhifm.pay.alipay;

import com.dorvinia.lizhifm.pay.ConstantKeys;

/**
 * Provide your pay url
 */
public class PayUrlGenerator {

    public static String generatePayUrl() {
        return ConstantKeys.AliPay.ORDER_PARAM;
    }
}
