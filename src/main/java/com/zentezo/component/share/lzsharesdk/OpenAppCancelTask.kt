/*
 * Cancel action for the openAppUI dialog; it only logs an error line.
 */
package com.zentezo.component.share.lzsharesdk

import com.zentezo.component.share.lzsharebase.utils.ShareLogger

object OpenAppCancelTask : Runnable {
    override fun run() {
        ShareLogger.error("openApp cancel")
    }
}
