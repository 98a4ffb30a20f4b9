package com.zentezo.component.push.meizu.inject

import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.meizu.MeiZuPushProxy

/**
 * Registers the meizu push channel: PushProxyProvider.loadProxy finds this class by name and calls
 * inject with the channel's env extras (null when loaded without a push.env component).
 */
class MeizuInject {
    fun inject(envConfig: HashMap<String, Any>?) {
        PushProxyProvider.addProxy(MeiZuPushProxy(envConfig))
    }
}
