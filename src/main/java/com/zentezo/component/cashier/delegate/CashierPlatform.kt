package com.zentezo.component.cashier.delegate

/**
 * The payment apps the cashier hands over to.
 */
enum class CashierPlatform {
    WEIXIN,
    ALIPAY,
}
