package com.zentezo.component.paylauncher.util

/**
 * Records each pre-order outcome (goods, channel, rCode, message) in the pay launcher's log.
 */
object PayRdsUtil {
    fun report(goodsId: Long, channel: String, rCode: Int, msg: String) {
        PayLauncherLogger.info("PayRds", "preOrder goodsId=$goodsId channel=$channel rCode=$rCode msg=$msg")
    }
}
