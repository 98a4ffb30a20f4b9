package com.zentezo.component.paylauncher.constants

/**
 * The payment channels, by the channel string the pay methods are registered under.
 */
enum class PayChannel(val channel: String) {
    WECHAT("wechat"),
    ALIPAY("alipay"),
}
