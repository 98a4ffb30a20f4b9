/*
 * MoneyPay notifies this first when a payment succeeds or fails.
 */
package com.dorvinia.lizhifm.pay.order.pay;

public interface OnMoneyPayListener {
    void onMoneyPaySuccess();

    void onMoneyPayFail();
}
