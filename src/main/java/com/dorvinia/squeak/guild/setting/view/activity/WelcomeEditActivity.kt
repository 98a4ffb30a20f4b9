/*
 * Sets up a screen whose caller passes a channel id and a boolean through an Intent built by
 * start(). onCreate inflates the layout, reads both extras into fields, wires the title bar and
 * the channel-area click, builds a WelcomeChannelBlock from the fields, then mirrors the boolean
 * on a switch and pushes the title bar below the status bar. The fields are shared state, so
 * parseIntent must run before initBlock and initData read them.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.block.WelcomeChannelBlock
import kotlinx.android.synthetic.main.guild_setting_welcome_edit_activity.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class WelcomeEditActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays null until initBlock runs, so a click arriving earlier is dropped by the safe call in
     * onClick.
     */
    private var welcomeChannelBlock: WelcomeChannelBlock? = null

    private var channelId: String = ""
    /**
     * Written by parseIntent; read by initBlock and initData.
     */
    private var isShowWelcomeWords = false

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        BlockTracer2.enter(72780)
        // Views are matched by equality against the layout's synthetic view, so any other view
        // falls through and does nothing.
        when (v) {
            cl_server_channel_area -> {
                welcomeChannelBlock?.showChannelListDialog()
            }
        }
        BlockTracer2.exit(72780)
        // Runs for every clicked view, matched or not, after the tracer exit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * The same constants write the extras in start and read them in parseIntent, so both sides
         * stay in step.
         */
        private const val welcomeWordsKey = "KEY_IS_SHOW_WELCOME_WORDS"
        private const val channelIdKey = "KEY_SERVER_CHANNEL_ID"

        /**
         * The false default matches the fallback used by getBooleanExtra in parseIntent.
         */
        fun start(context: Context, channelId: String, showWelcomeWords: Boolean = false) {
            BlockTracer2.enter(75177)
            val intent = Intent(context, WelcomeEditActivity::class.java)
            intent.putExtra(channelIdKey, channelId)
            intent.putExtra(welcomeWordsKey, showWelcomeWords)
            context.startActivity(intent)
            BlockTracer2.exit(75177)
        }
    }

    /**
     * Only a left click does anything, closing the activity; the other three callbacks are
     * forwarded to the no-op proxy.
     */
    class TitleBarListener(private val activity: WelcomeEditActivity) : IOnTitleBarListener {
        // Callbacks other than the left click go to a proxy that does nothing.
        private val listener: IOnTitleBarListener

        override fun onRightClick(v: View?) {
            BlockTracer2.enter(71775)
            listener.onRightClick(v)
            BlockTracer2.exit(71775)
        }

        override fun onSecRightClick(v: View?) {
            BlockTracer2.enter(71776)
            listener.onSecRightClick(v)
            BlockTracer2.exit(71776)
        }

        override fun onLeftClick(v: View?) {
            BlockTracer2.enter(71774)
            activity.finish()
            BlockTracer2.exit(71774)
        }

        override fun onTitleClick(v: View?) {
            BlockTracer2.enter(71777)
            listener.onTitleClick(v)
            BlockTracer2.exit(71777)
        }

        init {
            // The proxy implements only IOnTitleBarListener, so the cast always holds.
            listener = Proxy.newProxyInstance(
                IOnTitleBarListener::class.java.classLoader,
                arrayOf<Class<*>>(IOnTitleBarListener::class.java),
                NoOpInvocationHandler
            ) as IOnTitleBarListener
        }

        internal object NoOpInvocationHandler : InvocationHandler {
            /**
             * Each proxied call ends in an empty body that returns Unit, and the arguments are
             * ignored.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any = handleInvocation(proxy, method, args)
            fun handleInvocation(dynamicProxy: Any?, method: Method?, args: Array<out Any>?) {
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        BlockTracer2.enter(72774)
        super.onCreate(bundle)
        // The layout must be set before the listener, block and data steps touch its synthetic
        // views.
        setContentView(R.layout.guild_setting_welcome_edit_activity)
        parseIntent()
        initListener()
        initBlock()
        initData()
        fitStatusBar()
        BlockTracer2.exit(72774)
    }

    private fun initBlock() {
        BlockTracer2.enter(72775)
        // The block receives the parsed values plus welcome_root, so parsing must already be done.
        welcomeChannelBlock = WelcomeChannelBlock(isShowWelcomeWords, channelId, this, welcome_root)
        BlockTracer2.exit(72775)
    }

    private fun initListener() {
        BlockTracer2.enter(72778)
        tb_welcome_head.setOnTitleBarListener(TitleBarListener(this))
        CobraListeners.setOnClickListener(cl_server_channel_area, this)
        BlockTracer2.exit(72778)
    }

    private fun fitStatusBar() {
        BlockTracer2.enter(72779)
        // The params are reassigned so the changed margin takes effect; a 0 margin with a 24 px
        // status bar becomes 24, and a second call would add the height again.
        tb_welcome_head.layoutParams = (tb_welcome_head.layoutParams as ConstraintLayout.LayoutParams).also {
            it.topMargin += StatusBarUtil.getStatusBarHeight(this)
        }
        BlockTracer2.exit(72779)
    }

    private fun parseIntent() {
        BlockTracer2.enter(72777)
        // With no Intent both fields keep their defaults; a missing channel extra also falls back
        // to the empty string.
        intent?.apply {
            channelId = getStringExtra(channelIdKey) ?: ""
            isShowWelcomeWords = getBooleanExtra(welcomeWordsKey, false)
        }
        BlockTracer2.exit(72777)
    }

    private fun initData() {
        BlockTracer2.enter(72776)
        mDanmuSwitch.isSelected = isShowWelcomeWords
        // The spacer follows the switch, for example true gives VISIBLE and false gives GONE.
        switchSpace.visibility = if (mDanmuSwitch.isSelected) View.VISIBLE else View.GONE
        BlockTracer2.exit(72776)
    }
}
