package com.zentezo.component.share.sharesdk.android.inject

import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.sharesdk.android.AndroidPlatform

/**
 * Registers the system (Android) share platform: ShareProxyProvider finds this class by name (ShareInjectFinder)
 * and calls inject with the platform's config JSON from the share.env component.
 */
class AndroidShareInject {
    fun inject(configJson: String?) {
        ShareProxyProvider.addProxy(AndroidPlatform(configJson, 6))
    }
}
