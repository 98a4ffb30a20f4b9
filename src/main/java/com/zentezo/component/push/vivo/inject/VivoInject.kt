package com.zentezo.component.push.vivo.inject

import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.vivo.VivoPushProxy

/**
 * Registers the vivo push channel: PushProxyProvider.loadProxy finds this class by name and calls
 * inject with the channel's env extras (null when loaded without a push.env component).
 */
class VivoInject {
    fun inject(envConfig: HashMap<String, Any>?) {
        PushProxyProvider.addProxy(VivoPushProxy(envConfig))
    }
}
