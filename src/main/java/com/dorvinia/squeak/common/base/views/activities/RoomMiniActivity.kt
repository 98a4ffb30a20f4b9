/*
 * An abstract activity that takes its content view, room mini bar and top tips bar from subclass
 * getters. Once the layout is set, it can push the content below the status bar and sends
 * open-club requests from the mini bar to ChannelService. Both config factories return callbacks
 * that set the content view's top padding in proportion to the bar's current height. When a bar
 * hides, they call the roomMiniClose or topTipsClose hook.
 */
package com.dorvinia.squeak.common.base.views.activities

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.models.RoomMiniConfig
import com.dorvinia.squeak.base.base.models.TopTipsConfig
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.utils.TopTipsManager
import com.dorvinia.squeak.base.base.views.widget.OnOpenClubListener
import com.dorvinia.squeak.base.base.views.widget.RoomMiniBarView
import com.dorvinia.squeak.base.base.views.widget.TopTipsBarView
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil

/**
 * <p>
 * 房间组件最小Activity
 * </p>
 *
 */
abstract class RoomMiniActivity : NetWorkStateBaseActivity() {

    /**
     * The subclass getters are only called after super.setContentView, once the layout is in
     * place.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (needFitStatusBar()) {
            fitStatusBar()
        }
        getRoomMiniBar().setOpenClubListener(object : OnOpenClubListener{
            override fun openClub(channelId: Long, guildId: String, guildName: String, autoOpen: Boolean) {
                ModuleServiceUtil.ChannelService.module.openClubRoom(this@RoomMiniActivity, channelId, guildId, guildName, autoOpen, null)
            }
        })
    }

    /**
     * This adds the status bar height to the existing top margin, so each call adds it again. A
     * null content view skips the step. Layout params that are not ConstraintLayout.LayoutParams
     * make the cast throw.
     */
    private fun fitStatusBar(){
        getContentView()?.let {
            val layoutParams = getContentView()?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin += StatusBarUtil.getStatusBarHeight(this)
            it.layoutParams = layoutParams
        }
    }

    /**
     * 是否需要适配状态栏高度
     */
    protected open fun needFitStatusBar() = false

    /**
     * 主布局
     */
    protected abstract fun getContentView(): View?

    /**
     * 房间组件
     */
    protected abstract fun getRoomMiniBar(): RoomMiniBarView

    /**
     * 获取顶部提示
     */
    protected abstract fun getTopTipsBar(): TopTipsBarView

    override fun generateRoomMiniConfig() : RoomMiniConfig {
        return RoomMiniConfig(this, getRoomMiniBar(), { isShow, finish, barHeight ->
            Logz.d("房间最小化" + ", isShow = $isShow and barHeight = $barHeight")
            if (isShow) {
                // Padding grows linearly with the bar height. For example, with BAR_HEIGHT 100 and
                // a status bar of 24, a bar at 50 gives (100-24)*50/100 = 38, and a full bar gives
                // 76. Multiplying before dividing keeps the integer result accurate.
                getContentView()?.setPadding(0, (ClubRoomMiniManager.BAR_HEIGHT - StatusBarUtil.getStatusBarHeight(this)) * barHeight / ClubRoomMiniManager.BAR_HEIGHT, 0, 0)
            }
            else{
                // Hiding resets all four sides to 0. It calls roomMiniClose on every hide
                // callback, whatever the value of finish.
                getContentView()?.setPadding(0, 0, 0, 0)
                roomMiniClose()
            }
        })
    }

    override fun generateTopTipsConfig() : TopTipsConfig {
        return TopTipsConfig(this, getTopTipsBar(), { isShow, finish, barHeight ->
            Logz.d("网络连接状态" + ", isShow = $isShow and barHeight = $barHeight")
            if (isShow) {
                // The update is skipped once the padding already equals the full offset.
                if (getContentView()?.paddingTop != (TopTipsManager.barHeight - StatusBarUtil.getStatusBarHeight(this))) {
                    getContentView()?.setPadding(0, (TopTipsManager.barHeight - StatusBarUtil.getStatusBarHeight(this)) * barHeight / TopTipsManager.barHeight, 0, 0)
                }
            }else{
                // While the room mini bar is active, the padding is left alone, so the tips bar's
                // hide does not overwrite the mini bar's padding.
                if (!ClubRoomMiniManager.active) {
                    getContentView()?.setPadding(0, (TopTipsManager.barHeight - StatusBarUtil.getStatusBarHeight(this)) * barHeight / TopTipsManager.barHeight, 0, 0)
                }
                // Unlike roomMiniClose, this hook only fires when the callback reports finish.
                if (finish) {
                    topTipsClose()
                }
            }
        })
    }

    /**
     * Empty hooks that subclasses can override to react when the bars close.
     */
    protected open fun topTipsClose(){
    }

    protected open fun roomMiniClose(){
    }

}
