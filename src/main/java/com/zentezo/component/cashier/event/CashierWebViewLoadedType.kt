package com.zentezo.component.cashier.event

/**
 * Which cashier page a reported web view load belongs to.
 */
object CashierWebViewLoadedType {
    const val TYPE_PAY = 1
    const val TYPE_PURCHASE = 2
}
