package com.zentezo.component.push.xiaomi.inject

import com.zentezo.component.push.lzpushbase.PushProxyProvider
import com.zentezo.component.push.xiaomi.XiaoMiPushProxy

/**
 * Registers the xiaomi push channel: PushProxyProvider.loadProxy finds this class by name and calls
 * inject with the channel's env extras (null when loaded without a push.env component).
 */
class XiaoMiInject {
    fun inject(envConfig: HashMap<String, Any>?) {
        PushProxyProvider.addProxy(XiaoMiPushProxy(envConfig))
    }
}
