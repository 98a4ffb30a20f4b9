/*
 * Routes a tapped link to one of three places. Invite-style links go to a network call whose
 * response may show a prompt and run an in-app action. Hosts found in the config's outside URL
 * list open externally, and anything else opens in the in-app web view.
 */
package com.dorvinia.squeak.common.base.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.js.WebViewActivity
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapper as launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.executeAction
import com.dorvinia.squeak.common.base.utils.kt.extention.openExternalUrl
import fm.zhiya.guild.protocol.request.RequestParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseParseSpecialUrl
import fm.zhiya.guild.protocol.service.ZyNetTextChannelServiceClient
import kotlinx.coroutines.GlobalScope
import java.net.URL

object LinkHighlightHelper {

    /**
     * The lazy delegate calls getDistributeConfig once, on first use, and every later parseLink
     * call reuses that same value, null included.
     */
    private val configLazy = lazy {
        AppPreferences.getDistributeConfig()
    }

    fun parseLink(context: Context?, url: String) {
        if (url.contains(ShareUrls.inviteBaseUrl)) {
            // special links are parsed by the service into a prompt and an in-app action
            launchCommonNetWrapper<ResponseParseSpecialUrl>(if (context is FragmentActivity) context.lifecycleScope else GlobalScope,
                { ZyNetTextChannelServiceClient().parseSpecialUrl(RequestParseSpecialUrl(url), it) },
                { responseWrapper ->
                    responseWrapper?.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    // The prompt above is shown whatever the code is, but the action runs only for
                    // a non-null response with code 0 that carries an action.
                    if (responseWrapper != null && responseWrapper.code == 0) {
                        responseWrapper.data?.action?.let { action ->
                            executeAction(action, context)
                        }
                    }
                })
        } else {
            // hosts listed in the config's outside urls are opened externally
            configLazy.value?.let { config ->
                val host = URL(url).host
                config.outsideUrls?.forEach { outsideUrl ->
                    if (outsideUrl.contains(host)) {
                        context?.openExternalUrl(url)
                        // This is a non-local return from the inline forEach, so it leaves
                        // parseLink and the web view below is not opened as well.
                        return
                    }
                }
            }
            // This is reached when the config is null, has no list, or has no matching entry.
            context?.startActivity(
                WebViewActivity.intentFor(context, url, "")
            )
        }
    }

}
