package com.dorvinia.squeak.zy_wallet.cashier.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.common.base.js.BaseJSFragment
import com.dorvinia.squeak.common.base.js.LZWebView
import com.dorvinia.squeak.zy_wallet.R

/**
 * The VIP channel's pay page: the cashier web page at the given url, shown with the JS bridge of
 * BaseJSFragment. The guild and channel travel as arguments for the page's bridge calls.
 */
class VipChannelPayFragment : BaseJSFragment() {

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_GUILD_ID = "KEY_GUILD_ID"
        const val KEY_CHANNEL_TYPE = "KEY_CHANNEL_TYPE"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"

        @JvmStatic
        fun newInstance(url: String, guildId: String?, channelType: String?, channelId: String?): VipChannelPayFragment {
            val fragment = VipChannelPayFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_GUILD_ID, guildId)
                putString(KEY_CHANNEL_TYPE, channelType)
                putString(KEY_CHANNEL_ID, channelId)
            }
            return fragment
        }
    }

    private var webView: LZWebView? = null
    private var loadingView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wallet_vip_pay_fragment, container, false)
        webView = view.findViewById(R.id.wv_vip_channel_pay)
        loadingView = view.findViewById(R.id.pb_vip_channel_pay_loading)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_URL)
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        } else {
            hideLoading()
        }
    }

    override fun getWebView(): LZWebView? = webView

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }
}
