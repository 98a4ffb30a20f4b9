package com.zentezo.component.cashier.config

/**
 * Config of one full-page cashier start (CashierManager.startPayPage).
 */
class PayConfig : BaseConfig() {

    companion object {
        fun build(initBlock: PayConfig.() -> Unit): PayConfig = PayConfig().apply(initBlock)
    }
}
