/*
 * Hosts one room screen. It takes a room id, guild id, guild name and no-speaker flag from the
 * launch extras or from saved state, puts a new ClubRoomFragment in its container, and passes back
 * presses, activity results and pack-up requests on to that fragment. parseIntent and
 * onSaveInstanceState write those four fields, and setUpFragment, the retry listener and
 * onNewIntent read them. When a new intent names a different room, the current fragment is removed
 * and a new one appears only after ClubRoomEnterManager.disposeEntryRoom calls back. The screen
 * stays on between onResume and onPause, and custom animations play on open and on finish.
 */
package com.dorvinia.squeak.channel_room.room.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.managers.heartbeat.PageActivityTracker
import com.dorvinia.squeak.base.managers.heartbeat.PageTrackerManager
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.room.helper.ClubRoomSensorDataHelper
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.ClubRoomEnterManager
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.channel_activtity_new_room.*
import java.lang.ref.WeakReference

/**
 * Route path, page title and tracking annotations. At runtime, parseIntent also adds the room and
 * guild ids to the page tracker.
 */
@SensorsDataAutoTrackAppViewScreenUrl(url = "live/clubRoom")
@SensorsDataIgnoreTrackAppViewScreen
@PageTitle(pageType = "party", title = "房间页")
@PageActivityTracker(pageBussinessType = "party")
@RouteNode(path = "/ClubRoomActivity")
class ClubRoomActivity : BaseActivity() {

    /**
     * Stays 0 until parseIntent or the saved bundle sets it. onNewIntent compares against it to
     * tell whether a different room was requested.
     */
    private var roomId = 0L
    private var noSpeaker = false
    private var guildId = ""
    private var guildName = ""
    /**
     * The only reference to the fragment this activity built. It is null before setUpFragment and
     * after removeOldFragment, so each forwarded call is a safe call that does nothing while it is
     * null.
     */
    private var clubRoomFragment: ClubRoomFragment? = null

    companion object {

        const val CHANNEL_DELETED = "channel_deleted"
        const val CHANNEL_NAME = "channel_name"

        /**
         * onActivityResult matches this against resultCode, not requestCode.
         */
        const val RETURN_CODE = 100

        /**
         * The caller is held weakly, so if it has already been collected, nothing starts. These
         * extra keys must match the ones parseIntent reads.
         */
        fun start(weakActivity: WeakReference<Activity>, roomId: Long, guildId: String, guildName: String, noSpeaker: Boolean) {
            weakActivity.get()?.let { activity ->
                val intent = Intent(activity, ClubRoomActivity::class.java).apply {
                    putExtra("CLUB_ROOM_ID", roomId)
                    putExtra("GUILD_ID", guildId)
                    putExtra("GUILD_NAME", guildName)
                    putExtra("NO_SPEAKER", noSpeaker)
                }
                activity.startActivity(intent)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit animation replaces the default close transition.
        overridePendingTransition(R.anim.channel_activity_no_anim, R.anim.channel_activity_exit_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the enter animation applies to this launch.
        overridePendingTransition(R.anim.channel_activity_enter_anim, R.anim.channel_activity_no_anim)
        super.onCreate(savedInstanceState)
        // After recreation the values come from the bundle written in onSaveInstanceState instead
        // of the intent. The replace in setUpFragment later swaps out whatever fragment is already
        // in the container.
        if (null != savedInstanceState) {
            roomId = savedInstanceState.getLong("CLUB_ROOM_ID", 0)
            guildId = savedInstanceState.getString("GUILD_ID", "")
            guildName = savedInstanceState.getString("GUILD_NAME", "")
            noSpeaker = savedInstanceState.getBoolean("NO_SPEAKER", false)
            RoomState.myUserId = ZySessionDbHelper.getSession().sessionUid
            removeOldFragment()
        } else {
            parseIntent(intent)
        }
        // The layout must exist before initListener and setUpFragment, which use zy_room_loading,
        // cl_root and fragment_container.
        setContentView(R.layout.channel_activtity_new_room)
        initListener()
        setUpFragment(noSpeaker)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved values come from roomId, guildId, guildName and noSpeaker, so onCreate
        // restores the same room after recreation.
        outState.putLong("CLUB_ROOM_ID", roomId)
        outState.putString("GUILD_ID", guildId)
        outState.putString("GUILD_NAME", guildName)
        outState.putBoolean("NO_SPEAKER", noSpeaker)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftKeyboard()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Read only to compare with the current room. For example, a current id of 12 and a new id
        // of 12 means nothing is rebuilt and no entry is started.
        val roomId = intent?.getLongExtra("CLUB_ROOM_ID", 0)
        val guildId = intent?.getStringExtra("GUILD_ID") ?: ""
        val guildName = intent?.getStringExtra("GUILD_NAME") ?: ""
        Logz.tag("onNewIntent").i("roomId - $roomId")
        if (this.roomId != roomId) {
            removeOldFragment()
            parseIntent(intent)
            // The fragment is rebuilt only from this callback, so nothing shows in the container
            // until room entry completes. noSpeaker comes from the parsed intent.
            ClubRoomEnterManager.disposeEntryRoom(roomId ?: 0, guildId, guildName, true) {
                setUpFragment(noSpeaker)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logz.d("保持常亮")
        try {
            // Keeps the display awake while the room is in the foreground. Any failure is only
            // logged.
            window.apply { addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
        } catch (e: Exception) {
            Logz.d(e)
        }
    }

    override fun onPause() {
        super.onPause()
        Logz.d("关闭常亮")
        try {
            // Drops the keep-awake flag as soon as the page leaves the foreground.
            window.apply { clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
        } catch (e: Exception) {
            Logz.d(e)
        }
    }

    private fun initListener() {
        zy_room_loading.setOnRetryClickListener {
            // Retry uses the current fields, noSpeaker included, to rebuild the fragment.
            ClubRoomEnterManager.disposeEntryRoom(roomId, guildId, guildName) {
                setUpFragment(noSpeaker)
            }
        }
    }

    private fun removeOldFragment() {
        clubRoomFragment?.let {
            supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
        }
        clubRoomFragment = null
    }

    private fun exitRoom() {
        //关闭toa
        ClubRoomSensorDataHelper.postLeaveParty("1")
        ClubRoomMiniManager.reset()
        finish()
    }

    private fun parseIntent(intent: Intent?) {
        intent?.let {
            roomId = it.getLongExtra("CLUB_ROOM_ID", 0)
            guildId = it.getStringExtra("GUILD_ID") ?: ""
            guildName = it.getStringExtra("GUILD_NAME") ?: ""
            noSpeaker = it.getBooleanExtra("NO_SPEAKER", false)
            val mySession = ZySessionDbHelper.getSession()
            RoomState.myUserId = mySession.sessionUid
            // Keyed by this activity's hashCode so the properties attach to this page instance.
            PageTrackerManager.registerDynamicProperties(hashCode(), "page_business_id", roomId.toString())
            PageTrackerManager.registerDynamicProperties(hashCode(), "guild_id", guildId)
        }
    }

    /**
     * 400ms 后清除 cl_root 的背景资源
     */
    fun hideBackground() {
        cl_root.postDelayed({
            // Resource id 0 clears the background. The safe call skips this if the view is gone
            // when the delay ends.
            cl_root?.setBackgroundResource(0)
        }, 400)
    }

    private fun setUpFragment(noSpeaker: Boolean = false) {
        zy_room_loading.hideLoading()
        // A dark backdrop behind the fading-in fragment. hideBackground can clear it later.
        cl_root?.setBackgroundResource(R.color.color_1f1d15)
        // Builds a new fragment on every call. replace removes any fragment already in
        // fragment_container.
        clubRoomFragment = ClubRoomFragment.newInstance(noSpeaker)
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.common_fragment_alpha_in, R.anim.common_fragment_alpha_out)
                .replace(R.id.fragment_container, clubRoomFragment!!)
                .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // While the loading view is visible there is no room content, so back closes the activity
        // normally. Otherwise the fragment handles back, and the activity stays open unless the
        // fragment finishes it.
        if (zy_room_loading.isShown) {
            super.onBackPressed()
        } else {
            clubRoomFragment?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request that returns 100 is handled here. For example, extras with channel_deleted
        // true call onChannelDeleted with RoomState.startTime. Otherwise the name is updated, and
        // a missing name becomes "".
        when (resultCode) {
            RETURN_CODE -> {
                val channelName = data?.extras?.getString(CHANNEL_NAME) ?: ""
                val channelDelete = data?.extras?.getBoolean(CHANNEL_DELETED) ?: false
                if (channelDelete) {
                    clubRoomFragment?.onChannelDeleted(RoomState.startTime)
                } else {
                    clubRoomFragment?.updateChannelName(channelName)
                }
            }
        }
    }

    /**
     * 请求收起房间
     */
    fun operateRoomPackUp() {
        clubRoomFragment?.packUpRoom()
    }

    fun showExitConfirmDialog() {
        CommonDialog2.Builder(this)
                .setTitle(ResUtil.getString(R.string.channel_room_exit_title))
                .setConfirmButton(ResUtil.getString(R.string.channel_room_exit_confirm_text)) {
                    // Confirm leaves the room through exitRoom. Cancel only closes the dialog.
                    exitRoom()
                }
                .setCancelButton(ResUtil.getString(R.string.channel_room_exit_cancel_text))
                .create()
                .show()
    }
}
