/*
 * Drives a room's header bar inside a fragment. At construction it makes this block the throttled
 * click listener of the pack-up and settings icons in containerView and gives them touch feedback;
 * onClick then sends each click to the pack-up or settings action. These actions read the shared
 * RoomState for the room's start time, codes, texts and permissions instead of keeping their own
 * copies. The owner calls updateChannelName and updateSettingState to refresh the title and the
 * settings icon. containerView must be non-null before init runs, because every lookup forces it
 * with !!.
 */
package com.dorvinia.squeak.channel_room.room.block

import android.view.View
import android.widget.TextView
import cn.com.projectx.archDemo.base.BaseBlock
import com.zentezo.component.basetool.common.StringUtils2 as StringUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.view.ClubRoomFragment
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.getDrawable as getDrawableById
import com.dorvinia.squeak.common.base.utils.kt.extention.setThrottledClick
import com.dorvinia.squeak.common.base.view.setTouchFeedback
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

class RoomHeadBarBlock(
        private val fragment: BaseFragment,
        override val containerView: View?
) : BaseBlock(fragment), LayoutContainer, View.OnClickListener {

    /**
     * Runs during construction, so containerView must already hold the inflated header; a null one
     * throws here.
     */
    init {
        initListener()
    }

    private fun gotoChannelSetting() {
        BlockTracer2.start(65479)
        // The room start time doubles as the first id passed to the channel settings page.
        Navigator.openChannelSettingForResult(
                fragment.context,
                RoomState.startTime.toString(),
                RoomState.inviteText,
                100
        )
        BlockTracer2.end(65479)
    }

    /**
     * 添加头布局监听
     */
    private fun initListener() {
        BlockTracer2.start(65473)
        // Both icons get the same listener, key and interval, so onClick has to tell them apart by
        // comparing the clicked view.
        containerView!!.findViewById<IconFontTextView>(R.id.iftv_pack_up).setThrottledClick(this, hashCode(), 300L)
        containerView!!.findViewById<IconFontTextView>(R.id.iftv_setting).setThrottledClick(this, hashCode(), 300L)

        containerView!!.findViewById<IconFontTextView>(R.id.iftv_pack_up).setTouchFeedback()
        containerView!!.findViewById<IconFontTextView>(R.id.iftv_setting).setTouchFeedback()
        BlockTracer2.end(65473)
    }

    /**
     * 显示分享页面
     */
    private fun showShareBlock() {
        BlockTracer2.start(65474)
        val urlPrefix = ShareUrls.helper.getBaseUrl()
        // Uses the start time as partyId and the current user as shareUserId. For example, start
        // time 42 and user 7 give
        // <base>/party-share/index.html?partyId=42&shareUserId=7#/liveShare.
        val shareUrl = "$urlPrefix/party-share/index.html?partyId=${RoomState.startTime}&shareUserId=${RoomState.myUserId}#/liveShare"
        var message: String? = fragment.activity?.getString(R.string.channel_room_share_content_1)
        // The plain message is the default; a non-empty roomCode swaps in the variant that embeds
        // the code. Either message is null when the fragment has no activity.
        if (!StringUtils.isEmpty(RoomState.roomCode)) {
            message = fragment.activity?.getString(R.string.channel_room_share_content_2, RoomState.roomCode)
        }
        // The cast throws if the activity is null or is not a BaseActivity.
        ServiceLocator.ShareServiceHolder.shareModuleService.livePartyShare(fragment.activity as BaseActivity, message,
                shareUrl, RoomState.startTime, "", -1, -1)
        BlockTracer2.end(65474)
    }

    /**
     * 收起房间
     * @param finish 是否结束 Activity
     */
    fun operateRoomPackUp(finish: Boolean = true) {
        BlockTracer2.start(65475)
        // A host that is not a ClubRoomFragment yields null, so mini mode is entered with the flag
        // false.
        val clubFragment = fragment as? ClubRoomFragment
        ClubRoomMiniManager.enterMiniMode(
                RoomState.startTime,
                RoomState.roomCode,
                RoomState.inviteText,
                RoomState.shareText,
                clubFragment?.isMiniModeEnabled()
                        ?: false
        )
        // The float window is shown only when the fragment still has a context, and before the
        // activity is finished.
        fragment.context?.let { ServiceLocator.FloatWindowServiceHolder.floatWindowService.showFloatWindow(it) }
        if (finish) {
            fragment.activity?.finish()
        }
        BlockTracer2.end(65475)
    }

    /**
     * Sets the title text, then either attaches the VIP icon on the left with 8dp padding or
     * clears the compound drawables and padding. Because of this, switching from VIP back to
     * non-VIP removes the icon.
     */
    fun updateChannelName(channelName: String, isVip: Boolean) {
        BlockTracer2.start(65477)
        containerView!!.findViewById<TextView>(R.id.channel_name).text = channelName
        if (isVip) {
            val drawable = getDrawableById(R.drawable.common_channel_pay_vip_icon_big)!!
            // setCompoundDrawables needs bounds to draw anything, so the icon is first sized to
            // its own minimum width and height.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            containerView!!.findViewById<TextView>(R.id.channel_name).compoundDrawablePadding = 8f.dpToPx().toInt()
            containerView!!.findViewById<TextView>(R.id.channel_name).setCompoundDrawables(drawable, null, null, null)
        }else{
            containerView!!.findViewById<TextView>(R.id.channel_name).compoundDrawablePadding = 0
            containerView!!.findViewById<TextView>(R.id.channel_name).setCompoundDrawables(null, null, null, null)
        }
        BlockTracer2.end(65477)
    }

    fun updateSettingState() {
        BlockTracer2.start(65480)
        // The settings icon is visible only with MANAGE_CHANNEL permission. GONE, rather than
        // INVISIBLE, also frees its space in the bar.
        if (RoomState.hasPermission(GuildPermissionType.MANAGE_CHANNEL)) {
            containerView!!.findViewById<IconFontTextView>(R.id.iftv_setting).visibility = View.VISIBLE
        } else {
            containerView!!.findViewById<IconFontTextView>(R.id.iftv_setting).visibility = View.GONE
        }
        BlockTracer2.end(65480)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        BlockTracer2.start(65478)
        // Compares the clicked view with fresh lookups of each icon. Any other view falls through
        // with no action, but it is still reported to the analytics helper after the tracer ends.
        when (view) {
            containerView?.findViewById<IconFontTextView>(R.id.iftv_pack_up) -> {
                // Uses the default finish = true, so the activity closes once mini mode is
                // entered; the click is then tracked against the room start time.
                operateRoomPackUp()
                PartySensor.trackPartyElementClick(view!!, "点击收起", RoomState.startTime)
            }
            containerView?.findViewById<IconFontTextView>(R.id.iftv_setting) -> {
                gotoChannelSetting()
            }
        }
        BlockTracer2.end(65478)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDestroy() {
        BlockTracer2.start(65481)
        super.onDestroy()
        // The isRegistered check makes this a no-op when the block was never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        BlockTracer2.end(65481)
    }
}
