package com.zentezo.component.share.sharesdk.qq.inject

import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.sharesdk.qq.QzonePlatform

/**
 * Registers the QZone share platform: ShareProxyProvider finds this class by name (ShareInjectFinder)
 * and calls inject with the platform's config JSON from the share.env component.
 */
class QZoneShareInject {
    fun inject(configJson: String?) {
        ShareProxyProvider.addProxy(QzonePlatform(configJson))
    }
}
