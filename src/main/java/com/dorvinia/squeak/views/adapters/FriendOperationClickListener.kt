/*
 * Handles a tap on a friend row's operation button in the home sidebar social list, choosing the
 * action from the friend's online status. For a friend in a room, it records the entry source with
 * a 1-based position, opens that club room through Navigator using a room name taken from the
 * keyword, and sends two analytics reports. For an idle or offline friend, it records the source,
 * posts a LongPreference carrying the friend's user id on the default EventBus, and reports an
 * invite click. A null status, or one outside these three, does nothing.
 */
package com.dorvinia.squeak.views.adapters

import android.app.Activity
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.base.badge.reportElementClick
import com.dorvinia.squeak.common.base.bean.EnterRoomExtraInfo
import com.dorvinia.squeak.common.base.bean.user.UserOnlineStatus
import com.dorvinia.squeak.common.base.event2.LongPreference
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.models.bean.ContactItem
import org.greenrobot.eventbus.EventBus

/**
 * The adapter builds one listener per bound friend row; position is the zero-based child index,
 * and every report here uses position + 1.
 */
internal class FriendOperationClickListener(
    private val item: ContactItem,
    private val position: Int,
    private val holder: SlideMenuExpandableListViewAdapter.ChildFriendHolder
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Status is compared with enum ordinals, so the integer in onlineState must follow
        // UserOnlineStatus declaration order.
        when (item.friendInfo?.onlineState?.status) {
            UserOnlineStatus.ONLINE_INROOM.ordinal -> { // 派对状态
                val partyId = item.friendInfo?.onlineState?.partyId
                val keyword = item.friendInfo?.onlineState?.keywordName
                // Both values are needed; if either is null, the whole in-room branch is skipped,
                // including the entry source and both analytics calls.
                if (partyId != null && keyword != null) {
                    ServiceLocator.channelModuleService.setEnterPartySource("home_sidebar", position + 1)
                    // The keyword without its leading "#" is the room's name, known before the
                    // room's own data arrives.
                    val roomName = if (keyword.startsWith("#") && keyword.length > 1) {
                        // For example "#music" becomes "music", while a lone "#" fails the length
                        // check and stays "#".
                        keyword.substring(1, keyword.length)
                    } else {
                        keyword
                    }
                    (v.context as? Activity)?.let {
                        Navigator.openClubRoom(it, partyId, "", EnterRoomExtraInfo(roomName))
                    }
                    // click 埋点
                    holder.operationBtn!!.reportElementClick(
                        //elementName
                        "点击朋友操作",
                        //elementPage
                        "社交列表(首页侧栏)",
                        //elementModule
                        "home_social",
                        //elementType
                        "party",
                        //elementValue
                        partyId,
                        elementOperate = "follow"
                    )
                    // The content-click report needs simpleUser to be present and is sent only
                    // when the friend's name is non-null.
                    item.friendInfo!!.simpleUser!!.name?.let {
                        EventReporter.reportContentClick(
                            "首页-匹配",
                            it,
                            "home_sidebar",
                            "party",
                            partyId.toString(),
                            (position + 1).toString(),
                            contentType = "follow"
                        )
                    }
                }
            }
            // Idle and offline friends share the invite action.
            UserOnlineStatus.ONLINE_IDLE.ordinal, UserOnlineStatus.OFFLINE.ordinal -> { // 在线 || 离线
                ServiceLocator.channelModuleService.setEnterPartySource("home_sidebar", position + 1)
                ServiceLocator.channelModuleService.setEnterPartySource("home_sidebar", position + 1)
                // The user id is wrapped in a LongPreference, so subscribers for that event type
                // receive the friend's id.
                EventBus.getDefault()
                    .post(item.friendInfo?.simpleUser?.userId?.let { LongPreference(it) })

                holder.operationBtn!!.reportElementClick(
                    //elementName
                    "点击朋友操作",
                    //elementPage
                    "社交列表(首页侧栏)",
                    //elementModule
                    "home_social",
                    //elementType
                    "party",
                    elementOperate = "invite"
                )
            }
        }
    }
}
