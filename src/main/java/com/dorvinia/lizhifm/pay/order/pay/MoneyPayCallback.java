/*
 * Pair of callbacks reporting whether a money payment succeeded or failed.
 */
package com.dorvinia.lizhifm.pay.order.pay;

public interface MoneyPayCallback {
    void moneyPaySuc();

    void moneyPayFail();
}
