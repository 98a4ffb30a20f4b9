/*
 * Keeps one app-wide room state (channel, guild, whether mini mode is on) and drives a mini bar on
 * each registered screen to match it. enterMiniMode and reset set or clear the state. Each screen
 * then calls onConfigStateChanged, which posts a show or hide task to that screen's bar view after
 * 250 ms. Name updates are pushed straight to every registered bar. A screen is registered the
 * first time its bar is shown, and is dropped by removeConfig or when reset finds its activity
 * finishing.
 */
package com.dorvinia.squeak.base.base.utils

import android.text.TextUtils
import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.models.RoomMiniConfig
import com.dorvinia.squeak.base.base.views.widget.RoomMiniBarView

object ClubRoomMiniManager {
    private val LOG_TAG = "ClubRoomMiniManager"
    /**
     * 78 dp in pixels. It is both the upward offset a bar starts from and the value passed to the
     * show and hide animators.
     */
    val BAR_HEIGHT = ViewUtils2.dpToPx(78f)

    /**
     * Each config shown at least once and not yet removed. Every name change is written to each of
     * their bar views.
     */
    private val activeConfigs = ArrayList<RoomMiniConfig>()

    /**
     * The show tasks read active, channelName and guildName when they run, not when they are
     * posted.
     */
    var active: Boolean = false
    var channelId: Long = 0
    var channelName: String = ""
    var guildId: String = ""
    var guildName: String = ""
    var minimized: Boolean = false

    fun onConfigStateChanged(config: RoomMiniConfig) {
        try {
            // lastMintState is the state this config last applied. For example, false with active
            // true schedules a show, and true with active true does nothing.
            if (config.lastMintState == active) {
                return
            }

            if (active) {
                scheduleShow(config)
            } else {
                scheduleHide(config)
            }
        } catch (e: Exception) {
            Logz.tag(LOG_TAG).e(e)
        }
    }

    fun removeConfig(conf: RoomMiniConfig) {
        if (activeConfigs.contains(conf)) {
            activeConfigs.remove(conf)
        }
    }

    fun onChannelUpdated(channelName: String, guildId: String, channelId: String) {
        // The stored id is compared as text, so a stored 42 matches "42".
        if (this.guildId == guildId && this.channelId.toString() == channelId) {
            applyChannelName(channelName)
        }
    }

    fun onGuildUpdated(guildName: String, guildId: String) {
        if (this.guildId == guildId) {
            applyGuildName(guildName)
        }
    }

    fun enterMiniMode(channelId: Long, channelName: String, guildId: String, guildName: String, minimized: Boolean) {
        active = true
        this.channelId = channelId
        this.channelName = channelName
        this.guildName = guildName
        this.guildId = guildId
        this.minimized = minimized
    }

    fun reset() {
        active = false
        channelId = 0
        channelName = ""
        guildId = ""
        guildName = ""
        minimized = false
        removeFinishedConfigs()
    }

    private fun removeFinishedConfigs() {
        if (activeConfigs.isEmpty()) {
            return
        }

        val iterator = activeConfigs.iterator()
        while (iterator.hasNext()) {
            val configSub = iterator.next()
            // A hide is posted for every config. Only configs whose activity is finishing are
            // dropped, and the rest stay registered for the next show.
            ClubRoomMiniManager.scheduleHide(configSub)
            if (configSub.activity.isFinishing) {
                iterator.remove()
            }
        }
    }

    fun applyChannelName(channelName: String?) {
        // Null and empty both become "", so passing null when the stored name is "" changes
        // nothing.
        val newChannelName = if (TextUtils.isEmpty(channelName)) {
            ""
        } else {
            channelName
        }

        if (this.channelName == newChannelName) {
            return
        }

        if (newChannelName != null) {
            this.channelName = newChannelName
            if (activeConfigs.isEmpty()) {
                return
            }

            val iterator = activeConfigs.iterator()
            while (iterator.hasNext()) {
                val configSub = iterator.next()
                val miniView = configSub.miniView
                miniView.setRoomInfo(this.channelName, guildName)
            }
        }
    }

    fun applyGuildName(guildName: String?) {
        val newGuildName = if (TextUtils.isEmpty(guildName)) {
            ""
        } else {
            guildName
        }
        if (this.guildName == newGuildName) {
            return
        }
        if (newGuildName != null) {
            this.guildName = newGuildName
            if (activeConfigs.isEmpty()) {
                return
            }

            val iterator = activeConfigs.iterator()
            while (iterator.hasNext()) {
                val configSub = iterator.next()
                val miniView = configSub.miniView
                if (miniView != null) {
                    miniView.setRoomInfo(channelName, this.guildName)
                }
            }
        }
    }

    private fun scheduleShow(config: RoomMiniConfig) {
        if (!activeConfigs.contains(config)) {
            activeConfigs.add(config)
        }

        val miniView = config.miniView
        // The bar starts gone and shifted up by one bar height, and the show runs 250 ms later.
        miniView.visibility = View.GONE
        miniView.translationY = -BAR_HEIGHT.toFloat()
        miniView.postDelayed(MiniShowTask(miniView, config), 250L)
    }

    private fun scheduleHide(config: RoomMiniConfig) {
        val miniView = config.miniView
        miniView.postDelayed(MiniHideTask(config), 250L)
    }

    private class MiniShowTask(private val miniView: RoomMiniBarView, private val config: RoomMiniConfig) : Runnable {

        override fun run() {
            // Because active is read here, a reset within the 250 ms stores false.
            config.lastMintState = active
            if (!config.isBarShowing) {
                config.isBarShowing = true
                config.showAnimator(BAR_HEIGHT)
                miniView.setRoomInfo(channelName, guildName)
            }
        }
    }

    private class MiniHideTask(private val config: RoomMiniConfig) : Runnable {

        override fun run() {
            config.lastMintState = false
            if (config.isBarShowing) {
                config.isBarShowing = false
                config.hideAnimator(BAR_HEIGHT)
            }
        }
    }
}
