/*
 * Shows the channel member permission selection screen, opened through its route path. Its title
 * bar reacts only to the left button, which closes the screen. onCreate inflates the layout,
 * attaches the title listener and then moves the title bar below the status bar. All other title
 * bar events go to a proxy whose handler does nothing.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.guild.R
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.guild_setting_channel_authority_select_activity.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 频道成员权限设置选择页面
 */
@RouteNode(path = "/ChannelAuthoritySelectActivity")
class ChannelAuthoritySelectActivity : BaseActivity() {
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must run before the two calls below, since both reach tb_head through this inflated
        // layout.
        setContentView(R.layout.guild_setting_channel_authority_select_activity)
        initListener()
        fitStatusBar()
    }

    private fun initListener() {
        tb_head.setOnTitleBarListener(ChannelAuthorityTitleListener(this))
    }

    /**
     * 适配状态栏
     */
    private fun fitStatusBar() {
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        tb_head.apply {
            val layoutParams = tb_head.layoutParams as ConstraintLayout.LayoutParams
            // Adds the status bar height to the margin already set, so 8 px plus a 72 px status
            // bar gives 80 px; running this a second time would add the height again.
            layoutParams.topMargin += StatusBarUtil.getStatusBarHeight(this@ChannelAuthoritySelectActivity)
            // Setting the changed params back on the view makes it apply the new margin.
            this.layoutParams = layoutParams
        }
    }

    class ChannelAuthorityTitleListener(private val activity: ChannelAuthoritySelectActivity) : IOnTitleBarListener {
        /**
         * A dynamic proxy of the listener interface: each call on it goes to NoOpHandler.
         */
        private val delegate = Proxy.newProxyInstance(IOnTitleBarListener::class.java.classLoader, arrayOf(IOnTitleBarListener::class.java), NoOpHandler) as IOnTitleBarListener

        /**
         * 点击了左侧按钮
         */
        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        /**
         * 点击了右侧按钮
         */
        override fun onRightClick(v: View?) {
            delegate.onRightClick(v)
        }

        /**
         * 点击了第二个右侧按钮
         */
        override fun onSecRightClick(v: View?) {
            delegate.onSecRightClick(v)
        }

        /**
         * 点击了标题
         */
        override fun onTitleClick(v: View?) {
            delegate.onTitleClick(v)
        }

        object NoOpHandler : InvocationHandler {
            /**
             * Returns without acting, whatever method or arguments reach it.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
                // do nothing
            }
        }
    }
}
