/*
 * Shows a channel's custom-link web page inside a JS-enabled web view activity, with the URL and
 * the channel context passed in as intent extras. launch packs the values into the intent, and
 * onCreate reads them back into the public fields before it builds the two blocks over the root
 * view. Load hooks from the base class switch between the web view and the error layout. Share
 * results go back to the page as a JS event.
 */
package com.dorvinia.squeak.channel_diy.diy.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.channel_diy.R
import com.dorvinia.squeak.channel_diy.diy.view.block.DIYLinkWebConfigurationBlock
import com.dorvinia.squeak.channel_diy.diy.view.block.DIYLinkWebViewBlock
import com.dorvinia.squeak.common.base.js.JSWebViewActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.setVisible as setViewVisible
import com.dorvinia.squeak.common.base.utils.kt.extention.showView
import kotlinx.android.synthetic.main.activity_diy_link.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 频道自定义链接网页
 */
class DIYLinkWebActivity : JSWebViewActivity() {

    /**
     * Filled from the intent in onCreate, where a missing extra gives 0 and a missing string gives
     * an empty string.
     */
    var configuration = 0
    var channelName: String = ""
    var channelId: String = ""
    var guildId: String = ""
    private lateinit var configurationBlock: DIYLinkWebConfigurationBlock
    private lateinit var webViewBlock: DIYLinkWebViewBlock

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.channel_activity_enter_anim, R.anim.channel_activity_no_anim)
        setContentView(R.layout.activity_diy_link)
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
        intent?.apply {
            configuration = getIntExtra(configurationKey, 0)
            channelName = getStringExtra(channelNameKey)?: ""
            channelId = getStringExtra(channelIdKey)?: ""
            guildId = getStringExtra(guildIdKey)?: ""
        }
        // The blocks are built after the fields are filled from the extras.
        initBlock()
    }

    private fun initBlock() {
        configurationBlock = DIYLinkWebConfigurationBlock(this, findViewById(R.id.root_view))
        webViewBlock = DIYLinkWebViewBlock(this, findViewById(R.id.root_view))
    }

    override fun onPageFinishedHook() {
        // After a failed load the web view stays hidden, so the error layout shown by
        // doReceivedError remains visible.
        if (!loadError) {
            webview_content.showView()
        }
    }

    override fun onPageStartedHook() {
        // Hides any earlier error layout when a new load starts; the web view is shown again only
        // by onPageFinishedHook.
        cl_load_error.setViewVisible(false)
    }

    override fun onLoadErrorHook() {
        doReceivedError()
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish and pairs with the enter animation set
        // in onCreate.
        overridePendingTransition(R.anim.channel_activity_no_anim, R.anim.channel_activity_exit_anim)
    }

    override fun shareImage(image: String?, text: String?, platform: Int): Boolean {
        return super.shareImage(image, text, platform)
    }

    override fun loadFail() {
        super.loadFail()
        doReceivedError()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 展示加载错误
     */
    private fun doReceivedError() {
        // Called both from onLoadErrorHook and from loadFail.
        cl_load_error.showView()
        webview_content.setViewVisible(false)
    }

    override fun triggerShareFinishJs(statusCode: Int) {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("statusCode", statusCode)
            // For statusCode 0 the page gets a "shareFinish" event with {"statusCode":0}; the safe
            // call skips this when the web view is null.
            webview_content?.triggerJsEvent("shareFinish", jsonObj.toString())
        } catch (e: JSONException) {
            Logz.e(e)
        }
    }

    companion object {
        private const val configurationKey = "KEY_CONFIGURATION"
        private const val channelNameKey = "KEY_CHANNEL_NAME"
        private const val channelIdKey = "KEY_CHANNEL_ID"
        private const val guildIdKey = "KEY_GUILD_ID"

        fun launch(context: Context, webUrl: String, configuration: Int, channelName: String, channelId: String, guildId: String) {
            val intent = Intent(context, DIYLinkWebActivity::class.java)
            // The URL goes under the plain "url" key, not a companion constant, and this class
            // never reads it back itself.
            intent.putExtra("url", webUrl)
            intent.putExtra(configurationKey, configuration)
            intent.putExtra(channelNameKey, channelName)
            intent.putExtra(channelIdKey, channelId)
            intent.putExtra(guildIdKey, guildId)
            context.startActivity(intent)
        }
    }
}
