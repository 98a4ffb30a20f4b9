package com.dorvinia.squeak.app.startup.task

import com.zentezo.component.cloudconfig.CloudConfig
import com.dorvinia.lizhi.identify.DeviceIdManager
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ChannelUtil
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Registered under the name "InitQuasaFenTask", not TAG, so dependencies naming this task must use
 * that string.
 */
class CloudConfigTask : Task("InitQuasaFenTask") {
    companion object {
        const val TAG = "CloudConfigTask"
    }

    override fun run() {
        // Takes its device id from DeviceIdManager, unlike ZYWalletInitTask, which uses
        // MobileUtils.
        CloudConfig.init(
            ApplicationContext.getApplication(),
            "YOUR_CLOUD_CONFIG_APP_ID",
            DeviceIdManager.getDeviceId(),
            ChannelUtil.getChannelId()
        )
    }
}
