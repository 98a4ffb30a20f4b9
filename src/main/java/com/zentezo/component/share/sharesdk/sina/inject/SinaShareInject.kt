package com.zentezo.component.share.sharesdk.sina.inject

import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.sharesdk.sina.SinaPlatform

/**
 * Registers the Weibo share platform: ShareProxyProvider finds this class by name (ShareInjectFinder)
 * and calls inject with the platform's config JSON from the share.env component.
 */
class SinaShareInject {
    fun inject(configJson: String?) {
        ShareProxyProvider.addProxy(SinaPlatform(configJson))
    }
}
