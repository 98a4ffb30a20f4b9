/*
 * Home screen that supplies its pager, top tips bar and mini room bar to the RoomMiniActivity
 * base. On creation it closes at once when StateHolder reports -1; otherwise it inflates the
 * layout, registers guild permissions, clears auto-login state, builds the tab and intent blocks,
 * and then asks the data delegate to load. Later intents go to the intent block. A back press is
 * offered first to an optional registered handler. Teardown releases the live resource and the
 * guild permissions.
 */
package com.dorvinia.squeak.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.activity.state.StateHolder
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.base.base.views.widget.RoomMiniBarView
import com.dorvinia.squeak.base.base.views.widget.TopTipsBarView
import com.dorvinia.squeak.base.managers.heartbeat.PageActivityTracker
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.common.base.manager.guild.AudioMuteManager
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.route.ServiceLocator.ChannelServiceHolder
import com.dorvinia.squeak.common.base.views.activities.RoomMiniActivity
import com.dorvinia.squeak.guild.event.GuildPingEvent
import com.dorvinia.squeak.startup.ExitAppHelper
import com.dorvinia.squeak.views.block.AppHomeIntentBlock
import com.dorvinia.squeak.views.block.AppHomeTabBlock
import com.dorvinia.squeak.views.block.ZYAppNavHomeDataDelegate
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.app_zy_nav_home_activity.*
import org.greenrobot.eventbus.EventBus

// APP主页
@PageActivityTracker(ignore = true)
@RouteNode(path = "/ZYAppNavHomeActivity")
class ZYAppNavHomeActivity : RoomMiniActivity() {

    private lateinit var appHomeTabBlock: AppHomeTabBlock
    private lateinit var appHomeIntentBlock: AppHomeIntentBlock
    private lateinit var zyAppNavHomeDataDelegate: ZYAppNavHomeDataDelegate
    /**
     * Holds one handler; a later registration replaces the earlier one. Returning true marks the
     * press as handled and skips ExitAppHelper.
     */
    private var onBackPressEvent: (() -> Boolean)? = null

    private fun initData() {
        zyAppNavHomeDataDelegate.loadData()
    }

    private fun initBlock() {
        // The blocks take root_view, so this must run after setContentView. initData runs
        // afterwards because it uses the delegate created here.
        appHomeTabBlock = AppHomeTabBlock(this, root_view)
        appHomeIntentBlock = AppHomeIntentBlock(this, root_view)
        zyAppNavHomeDataDelegate = ZYAppNavHomeDataDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态无效时不进入主页，直接关闭
        if (StateHolder.getState() == -1) {
            // On this early return none of the lateinit blocks are assigned, so getCurrentTab,
            // changeHomeTab or onNewIntent would throw UninitializedPropertyAccessException if
            // reached.
            finish()
            return
        }
        setContentView(R.layout.app_zy_nav_home_activity)
        // 这里注册客户端权限全局控制
        GuildPermissionManager.register()
        AutoLoginManager.clear()
        // 初始化块Block
        initBlock()
        // 初始化数据
        initData()
    }

    override fun getContentView(): View? {
        return vp_home
    }

    override fun getTopTipsBar(): TopTipsBarView {
        return top_tips_bar_view
    }

    override fun getRoomMiniBar(): RoomMiniBarView {
        return audio_mini_bar
    }

    override fun topTipsClose() {
        // 顶部提示条关闭时通知公会模块
        GuildPingEvent.post()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        // 为0时退回使用ClubRoomMiniManager的频道id
        val resourceId = if (RoomState.startTime == 0L) {
            ClubRoomMiniManager.channelId
        } else {
            // A non-zero startTime is passed as the resource id itself, for example 1234 is
            // released as 1234.
            RoomState.startTime
        }
        ChannelServiceHolder.channelModuleService.releaseLive(resourceId)
        //清除公会权限
        GuildPermissionManager.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on the first start.
        AudioMuteManager.unmuteAudio()
        ServiceLocator.userModuleService.onResumeActivityDialog(this)
    }

    override fun onStop() {
        super.onStop()
        ServiceLocator.userModuleService.onStopActivityDialog(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        appHomeIntentBlock.processIntent(intent)
    }

    override fun onBackPressed() {
        onBackPressEvent?.let {
            // If the handler returns false, the code falls through to ExitAppHelper, the same as
            // when no handler is registered.
            val consume = it.invoke()
            if (consume) return
        }
        ExitAppHelper.onBackPressed(this@ZYAppNavHomeActivity)
    }

    fun registerOnBackPressEvent(onBackPressEvent: () -> Boolean) {
        this.onBackPressEvent = onBackPressEvent
    }

    fun getCurrentTab(): Int = appHomeTabBlock.currentTab

    fun changeHomeTab(current: Int) {
        // Any tab other than 0 resets tab_container's vertical offset so the bar is fully shown.
        // changeHomeTab(2) resets it, while changeHomeTab(0) keeps the current offset.
        if (current != 0) {
            tab_container.translationY = 0f
        }
        appHomeTabBlock.selectPage(current)
    }
}
