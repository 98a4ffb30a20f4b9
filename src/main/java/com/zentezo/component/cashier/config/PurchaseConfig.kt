package com.zentezo.component.cashier.config

/**
 * Config of one purchase dialog (CashierManager.startPurchasePage).
 */
class PurchaseConfig : BaseConfig() {

    companion object {
        fun build(initBlock: PurchaseConfig.() -> Unit): PurchaseConfig = PurchaseConfig().apply(initBlock)
    }
}
