package com.zentezo.component.cashier.config

/**
 * A config for either cashier page (PayConfig for the full page, PurchaseConfig for the dialog).
 */
typealias BaseCommonConfig = BaseConfig
