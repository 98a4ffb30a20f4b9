/*
 * Startup task that initialises the wallet service obtained through ServiceLocator, passing the
 * app context, a wallet app id, the device id from MobileUtils and the channel id from Const.
 */
package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.squeak.common.base.route.ServiceLocator
import taskmanger.lizhifm.yibasan.com.alpha.Task

class ZYWalletInitTask : Task(TAG) {
    companion object {
        const val TAG = "ZYWalletInitTask"
    }

    override fun run() {
        ServiceLocator.WalletService.walletService.init(
            ApplicationContext.getContext(),
            "YOUR_WALLET_APP_ID",
            MobileUtils.getDeviceId(),
            Const.channelID
        )
    }
}
