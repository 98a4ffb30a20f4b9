/*
 * Shows a full-screen page for buying access to a paid channel. The page slides up from the bottom
 * and hosts VipChannelPayFragment under a header with the channel name and a back button. Callers
 * open it through start, which packs five string extras. onCreate registers on the event bus,
 * inflates the layout, wires the back icon and then reads those extras to build the fragment. Back
 * press, the back icon and BuyVipSuccessAtIntroEvent all end in finish, and onDestroy posts a
 * ChannelToggleEvent with the stored channel id before unregistering.
 */
package com.dorvinia.squeak.zy_wallet.cashier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.event.BuyVipSuccessAtIntroEvent
import com.dorvinia.squeak.common.base.event.ChannelToggleEvent
import com.dorvinia.squeak.common.base.utils.kt.extention.registerEventBus
import com.dorvinia.squeak.common.base.utils.kt.extention.unregisterEventBus
import com.dorvinia.squeak.zy_wallet.R
import com.dorvinia.squeak.zy_wallet.cashier.ui.fragment.VipChannelPayFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipChannelPayActivity: BaseActivity() {

    companion object {
        private const val URL_EXTRA_KEY = "KEY_URL"
        private const val CHANNEL_NAME_EXTRA_KEY = "KEY_CHANNEL_NAME"
        private const val GUILD_ID_EXTRA_KEY = "KEY_GUILD_ID"
        private const val CHANNEL_TYPE_EXTRA_KEY = "KEY_CHANNEL_TYPE"
        private const val CHANNEL_ID_EXTRA_KEY = "KEY_CHANNEL_ID"


        /**
         * All five arguments are non-null here, but initData reads them back as nullable strings,
         * and only url gets an empty-string fallback there.
         */
        fun start(context: Context, url: String, channelName: String, guildId: String, channelType: String, channelId: String){
            val intent = Intent(context, VipChannelPayActivity::class.java)
            intent.putExtra(URL_EXTRA_KEY, url)
            intent.putExtra(CHANNEL_NAME_EXTRA_KEY, channelName)
            intent.putExtra(GUILD_ID_EXTRA_KEY, guildId)
            intent.putExtra(CHANNEL_TYPE_EXTRA_KEY, channelType)
            intent.putExtra(CHANNEL_ID_EXTRA_KEY, channelId)
            context.startActivity(intent)
        }
    }
    /**
     * Kept as a field, unlike the other extras, because onDestroy needs it; initData may overwrite
     * it with null if the extra is absent.
     */
    private var channelId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the enter animation to slide in from the bottom, with no animation for the screen
        // underneath.
        overridePendingTransition(R.anim.in_from_bottom, 0)
        super.onCreate(savedInstanceState)
        registerEventBus(this)
        setContentView(R.layout.wallet_vip_pay_activity)
        fitStatusBar()
        initListener()
        initData()
    }

    private fun initData() {
        val url = intent.getStringExtra(URL_EXTRA_KEY)
        val channelName = intent.getStringExtra(CHANNEL_NAME_EXTRA_KEY)
        val guildId = intent.getStringExtra(GUILD_ID_EXTRA_KEY)
        val channelType = intent.getStringExtra(CHANNEL_TYPE_EXTRA_KEY)
        channelId = intent.getStringExtra(CHANNEL_ID_EXTRA_KEY)
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of not restoring it.
        supportFragmentManager.beginTransaction().replace(R.id.fl_vip_channel_container,
            VipChannelPayFragment.newInstance(url?: "", guildId, channelType, channelId)).commitAllowingStateLoss()
        val tvTitle = findViewById<TextView>(R.id.tv_head_vip_channel_name)
        tvTitle.text = channelName
    }

    private fun initListener() {
        findViewById<IconFontTextView>(R.id.iftv_head_back).setOnClickListener {
            finish()
        }
    }

    // Pushes the header below the status bar.
    private fun fitStatusBar() {
        val clRoot = findViewById<ConstraintLayout>(R.id.cl_vip_channel_pay_head)
        val rootLayoutParams = clRoot.layoutParams as ConstraintLayout.LayoutParams
        rootLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
        clRoot.layoutParams = rootLayoutParams
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-out-toward-the-top animation applies to this exit.
        overridePendingTransition(0, R.anim.out_from_top)
    }

    /**
     * Sends back presses through finish so the same exit animation plays.
     */
    override fun onBackPressed() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyVipSuccessAtIntroEvent(event: BuyVipSuccessAtIntroEvent) {
        finish()
    }

    override fun onDestroy() {
        // A null channelId is posted as an empty string.
        ChannelToggleEvent.post(ChannelToggleEvent(true, channelId ?: ""))
        super.onDestroy()
        unregisterEventBus(this)
    }
}
