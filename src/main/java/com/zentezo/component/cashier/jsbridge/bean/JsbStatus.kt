package com.zentezo.component.cashier.jsbridge.bean

/**
 * Result status a bridge call reports to the page; [value] is what goes into the JSON.
 */
enum class JsbStatus(val value: String) {
    SUCCESS("success"),
    FAILED("failed"),
    NO_PERMISSION("noPermission")
}
