package com.zentezo.component.share.sharesdk.android.inject

import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.sharesdk.android.AndroidPlatform

/**
 * Registers the WhatsApp (through the system share) share platform: ShareProxyProvider finds this class by name (ShareInjectFinder)
 * and calls inject with the platform's config JSON from the share.env component.
 */
class WhatsAppShareInject {
    fun inject(configJson: String?) {
        ShareProxyProvider.addProxy(AndroidPlatform(configJson, 7))
    }
}
