package com.zentezo.component.cashier.delegate.bean

/**
 * The "cashier" cloud config (read with Gson).
 */
data class CashierCloudConfig(
    val url: String? = null,
    val purchaseUrl: String? = null,
    val jsContent: String? = null,
    val disableOffline: Boolean? = null,
)
