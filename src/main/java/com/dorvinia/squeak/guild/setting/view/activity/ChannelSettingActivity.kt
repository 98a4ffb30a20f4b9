/*
 * Hosts the settings screen for one guild channel, with the ids read from the GUILD_ID and
 * CHANNEL_ID extras. onCreate reads the extras before initView, because the settings block gets
 * both ids when it is built. Back press and the title bar's left button both close the screen with
 * result code 100, the block's current channel name and a deleted flag. When a screen started from
 * here returns code 99 with FINISH true, this screen passes the same code and flag to its own
 * caller and closes.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.applyViewStyle
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.view.block.ChannelInfoSettingBlock
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@Route(path = "/ChannelSettingActivity")
class ChannelSettingActivity : BaseActivity() {

    /**
     * Set only in initView, so finishWithExtra throws UninitializedPropertyAccessException if it
     * runs before onCreate has reached that point.
     */
    private lateinit var channelInfoSettingBlock: ChannelInfoSettingBlock

    /**
     * Stays empty when the launching intent has no GUILD_ID extra; the same holds for channelId
     * and CHANNEL_ID.
     */
    private var guildId: String = ""
    private var channelId: String = ""

    companion object {
        const val RETURN_CODE = 100
        const val CHANNEL_NAME = "channel_name"
        const val CHANNEL_DELETED = "channel_deleted"
    }

    /**
     * Callers must check for code 100 rather than RESULT_OK, and read the deleted flag to tell a
     * deletion apart from a rename.
     */
    fun finishWithExtra(deleted: Boolean = false) {
        val intent = Intent().apply {
            putExtra(CHANNEL_NAME, channelInfoSettingBlock.getChannelName())
            putExtra(CHANNEL_DELETED, deleted)
        }
        setResult(RETURN_CODE, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guild_setting_channel_setting_activity)
        intent.run {
            guildId = getStringExtra("GUILD_ID") ?: ""
            channelId = getStringExtra("CHANNEL_ID") ?: ""
        }
        fitTitleBarToStatusBar()
        initView()
        initListener()
    }

    private fun fitTitleBarToStatusBar() {
        val toolbar = findViewById<TitleBar>(R.id.tb_head)
        // The cast needs the title bar's parent to be a LinearLayout, or it throws
        // ClassCastException.
        val llp = toolbar.layoutParams as LinearLayout.LayoutParams
        // Adds to the margin from the layout rather than replacing it; for example, 8 px plus a 24
        // px status bar gives 32 px.
        llp.topMargin += StatusBarUtil.getStatusBarHeight(this)
        toolbar.layoutParams = llp
    }

    private fun initView() {
        val deleteTextView = findViewById<TextView>(R.id.tv_channel_delete)
        deleteTextView.applyViewStyle()
        val layout = findViewById<ConstraintLayout>(R.id.root_layout)
        channelInfoSettingBlock = ChannelInfoSettingBlock(this, layout, guildId, channelId, 1)
    }

    private fun initListener() {
        val titleBar = findViewById<TitleBar>(R.id.tb_head)
        titleBar.setOnTitleBarListener(TitleBarListener(this))
    }

    override fun onBackPressed() {
        finishWithExtra(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any other result code is ignored, and so is 99 without a true FINISH extra.
            99 -> {
                val finish = data?.extras?.getBoolean("FINISH") ?: false
                if (finish) {
                    val intent = Intent().apply {
                        putExtra("FINISH", true)
                    }
                    setResult(99, intent)
                    finish()
                }
            }
        }
    }


    /**
     * Handles only the left click; the right, second right and title clicks go to the proxy and do
     * nothing.
     */
    class TitleBarListener(private val activity: ChannelSettingActivity) : IOnTitleBarListener {

        // Callbacks not handled here go to a proxy that does nothing
        private val iOnTitleBarListener = Proxy.newProxyInstance(IOnTitleBarListener::class.java.classLoader,
                arrayOf(IOnTitleBarListener::class.java), NoOpProxyHandler.instance) as IOnTitleBarListener

        override fun onLeftClick(view: View?) {
            activity.finishWithExtra(false)
        }

        override fun onRightClick(view: View?) {
            iOnTitleBarListener.onRightClick(view)
        }

        override fun onSecRightClick(view: View?) {
            iOnTitleBarListener.onSecRightClick(view)
        }

        override fun onTitleClick(view: View?) {
            iOnTitleBarListener.onTitleClick(view)
        }

        private class NoOpProxyHandler : InvocationHandler {
            companion object {
                @JvmStatic
                val instance = NoOpProxyHandler()
            }
            /**
             * Returns Unit for every call and ignores the method and its arguments.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
                return Unit
            }
        }
    }

}
