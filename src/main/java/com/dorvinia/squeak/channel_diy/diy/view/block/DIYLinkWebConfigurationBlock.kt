/*
 * Sets up the web page screen for a DIY link channel from the activity's configuration bits:
 * screen orientation, the fullscreen window flag, the header text, and the top bar's visibility,
 * margin and background. It also wires the close and more buttons. The init block runs binding
 * before the two setup methods, because both find views through containerView. The more button
 * opens a dialog whose callback can reload the page's web view. Two EventBus handlers close the
 * activity on matching guild or channel events, and onDestroy unregisters the block.
 */
package com.dorvinia.squeak.channel_diy.diy.view.block

import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_diy.R
import com.dorvinia.squeak.channel_diy.flags.BitFlags
import com.dorvinia.squeak.channel_diy.diy.view.activity.DIYLinkWebActivity
import com.dorvinia.squeak.channel_diy.diy.view.dialog.DIYLinkWebMoreDialog
import com.dorvinia.squeak.channel_diy.diy.view.dialog.OnDIYLinkBaseControlClick
import com.dorvinia.squeak.common.base.event.GuildEvent as GuildStateEvent
import com.dorvinia.squeak.common.base.event.guild.GuildAlertEvent as GuildChannelDeleteChangeEvent
import com.dorvinia.squeak.common.base.js.LZWebView
import com.dorvinia.squeak.common.base.utils.kt.extention.bindLayoutContainer
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.utils.kt.extention.getDrawable
import com.dorvinia.squeak.common.base.utils.kt.extention.setVisible
import com.dorvinia.squeak.common.base.view.ViewWrapper
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 配置网页样式
 */
class DIYLinkWebConfigurationBlock(private val activity: DIYLinkWebActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {

    init {
        // Binding must run first so that the view lookups in initConfiguration and initTitle
        // resolve against containerView.
        this.bindLayoutContainer(this)
        initConfiguration()
        initTitle()
    }

    private fun initConfiguration() {
        // Two bits of activity.configuration choose the layout: the first picks landscape or
        // portrait, and the negated second gives hasPadding.
        val isFullScreen = BitFlags.INSTANCE.hasFirstFlag(activity.configuration)
        val hasPadding = !BitFlags.INSTANCE.lacksSecondFlag(activity.configuration)
        if (isFullScreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // hasPadding affects the window only in landscape: true adds FLAG_FULLSCREEN and false
            // clears it, while portrait always clears it.
            if (hasPadding) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        containerView!!.findViewById<TextView>(R.id.header).text = activity.channelName
        val webTopLayout = containerView.findViewById<LinearLayout>(R.id.web_top_layout)
        // The web top bar shows only when hasPadding is false. With hasPadding the diy top layout
        // gets a 26dp top margin and the a25 background; otherwise it gets 6dp and the plain
        // background.
        webTopLayout.setVisible(!hasPadding)
        val diyTopLayout = containerView.findViewById<FrameLayout>(R.id.diy_top_layout)
        if (hasPadding) {
            ViewWrapper(diyTopLayout).setConstraintMarginTop(26f.dp.toInt())
            diyTopLayout.background = getDrawable(R.drawable.diy_top_more_a25_bg)
        } else {
            ViewWrapper(diyTopLayout).setConstraintMarginTop(6f.dp.toInt())
            diyTopLayout.background = getDrawable(R.drawable.diy_top_more_bg)
        }
    }

    private fun initTitle() {
        containerView!!.findViewById<IconFontTextView>(R.id.diy_web_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.finish()
            }
        })
        containerView!!.findViewById<IconFontTextView>(R.id.diy_web_more).setOnClickListener(MoreButtonClickListener(this))
    }

    /**
     * Holds the block so the dialog callback can reach the block's activity and its web view. A
     * new dialog is created on every click.
     */
    private class MoreButtonClickListener(private val block: DIYLinkWebConfigurationBlock) : View.OnClickListener {
        override fun onClick(v: View?) {
            val dialog = DIYLinkWebMoreDialog.create()
            dialog.setOnControlClickListener(object : OnDIYLinkBaseControlClick {
                override fun onIdentityClick(op: Int, data: String) {
                    // Only op 0 is handled: it reloads the page web view found on the activity and
                    // dismisses the dialog. Any other op, and the data string, is ignored.
                    when (op) {
                        0 -> {
                            block.activity.findViewById<LZWebView>(R.id.webview_content).reload()
                            dialog.dismiss()
                        }
                    }
                }
            })
            dialog.show(block.activity)
        }
    }

    override fun onDestroy() {
        // The isRegistered check means teardown unregisters only a block that is currently
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGuildChannelDeleteChange(event: GuildChannelDeleteChangeEvent) {
        // Both the guild id and the channel id must match, so a deletion in another channel of the
        // same guild leaves this page open.
        if (activity.guildId == event.guildId && activity.channelId == event.channelId) {
            activity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGuildState(event: GuildStateEvent) {
        if (activity.guildId == event.guildId) {
            // A null value, or any state other than 6, leaves the page open.
            if (event.value != null) {
                val state: Int = event.value!!
                if (state == 6) {
                    activity.finish()
                }
            }
        }
    }
}
