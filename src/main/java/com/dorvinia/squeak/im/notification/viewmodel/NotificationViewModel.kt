/*
 * Handles clicks on notification list items: it records tracking events, then opens a club room or
 * a router target from each item's payload, and signals the page through LiveData. handleAction
 * and acceptInvitation share one flow: trackMessageClick first, then navigation, then a post to
 * closeLiveData. ignoreInvitation and acceptInvitation first write a new status into the message's
 * extra JSON and post the adapter position to refresh that row. Observers of the LiveData fields
 * react to these signals.
 */
package com.dorvinia.squeak.im.notification.viewmodel

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import com.dorvinia.squeak.im.notification.trackIMClick
import com.dorvinia.squeak.im.notification.trackItemExposure
import org.json.JSONObject
import java.lang.ref.WeakReference

@Deprecated("废弃  可删除")
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val pageCount = 20
    val notificationLiveData: MutableLiveData<List<NotificationItem>> by lazy { MutableLiveData() }
    val errorMsgLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    val closeLiveData: MutableLiveData<Unit> by lazy { MutableLiveData() }
    /**
     * Carries the adapter position of the row whose status changed, so the observer can refresh
     * just that item.
     */
    val itemUpdateLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    private var latestMessageId = -1L
    private var retry = 0
    @Volatile
    private var hasShowHeader = false

    fun requestNotifications() {

    }

    /**
     * Picks tracking events by notification type, then by action type. Type 10 with action 1 logs
     * exposure and an "accept" click, while action 2 logs only a click. Types 30 and 31 always log
     * exposure. Type 30 with action 1 or 2 also logs a club click, and its clubId is empty when
     * the receiver or its data is null.
     */
    private fun trackMessageClick(notificationType: Int, actionType: Int, position: Int, data: NotificationItem, clickView: View) {
        when (notificationType) {
            10 -> {
                when (actionType) {
                    1 -> {
                        trackItemExposure(position, true, data)
                        trackIMClick(clickView, "点击消息处理", businessType = "accept")
                    }
                    2 -> {
                        trackIMClick(clickView, "点击房间名称")
                    }
                }
            }
            in arrayOf(30, 31) -> {
                trackItemExposure(position, true, data)
                //点击club
                if (notificationType == 30 && actionType in arrayOf(2, 1)) {
                    trackIMClick(clickView, "点击club", properties = hashMapOf<String, String>()
                            .apply {
                                this["page_business_type"] = "club"
                                this["page_business_id"] = data.receiver?.data?.optString("clubId") ?: ""
                            })
                }
            }
        }

        // This runs apart from the branches above. For example, type 31 with action 0 logs
        // exposure and then an avatar click with "club", and type 10 with action 0 logs only the
        // avatar click with "user".
        if (actionType == 0) {
            trackIMClick(clickView, "点击头像", businessType = if (notificationType in 30..39)
                "club"
            else "user")
        }
    }

    /**
     * A null action does nothing at all: no tracking, no navigation and no close signal.
     */
    fun handleAction(activity: Activity?, action: NotificationPayload?, actionType: Int, notificationType: Int, position: Int, data: NotificationItem, clickView: View) {
        if (action != null) {
            trackMessageClick(notificationType, actionType, position, data, clickView)
            if (action.text == "live/clubRoom") {
                action.data?.run {
                    // A missing key, or an empty or non-numeric value, falls back to 0.
                    val partyId = if (has("partyId")) optString("partyId").toLongOrNull() ?: 0L else 0L
                    val shareKey = if (has("shareKey")) optString("shareKey") else ""
                    if (has("reportJson")) {
                        // The value of reportJson is nested JSON text, and text that is not valid
                        // JSON makes this constructor throw JSONException.
                        val report = JSONObject(optString("reportJson"))
                        if (report.has("content_source")) {
                            val reportJson = report.optString("content_source")
                            // The source is given a 1-based position, so adapter position 0 is
                            // sent as 1.
                            ServiceLocator.channelModuleService.setEnterPartySource(reportJson, position + 1)
                        }
                    }
                    //跳转到 club 房间
                    Navigator.openClubRoom(activity, partyId, shareKey)
                }
            } else {
                // Every other target goes through the router, which gets the activity as a weak
                // reference, and that activity may be null.
                RouterManager.getInstance().navigate(WeakReference(activity), action.text, action.data)
            }
            // This is posted on both paths, even when a club-room action has null data and so
            // opens nothing.
            closeLiveData.postValue(Unit)
        }
    }

    /**
     * 忽略
     */
    fun ignoreInvitation(msgId: Long, oldExtra: String?, adapterPosition: Int, data: NotificationItem, ignoreButton: TextView) {
        // A null extra starts as an empty object, and any earlier status is overwritten with 1.
        // Accepting writes 2 instead.
        val extra = JSONObject(oldExtra ?: "{}")
        extra.put("status", 1)
        saveLocalMsgStatus(msgId, extra)
        // postValue allows a call from any thread, and the observer gets the position on the main
        // thread.
        itemUpdateLiveData.postValue(adapterPosition) //点击之后更新UI
        trackIMClick(ignoreButton, "点击消息处理", businessType = "slur")
    }

    /**
     * 同意
     */
    fun acceptInvitation(activity: Activity?, msgId: Long, oldExtra: String?, action: NotificationPayload?, adapterPosition: Int, data: NotificationItem, it: View) {
        val extra = JSONObject(oldExtra ?: "{}")
        extra.put("status", 2)
        saveLocalMsgStatus(msgId, extra)
        itemUpdateLiveData.postValue(adapterPosition) //点击之后更新UI
        // The action type is fixed at 1, so a type-10 item logs an "accept" click here.
        trackMessageClick(data.type, 1, adapterPosition, data, it)
        if (action != null) {
            if (action.text == "live/clubRoom") {
                action.data?.run {
                    val partyId = if (has("partyId")) optString("partyId").toLongOrNull() ?: 0L else 0L
                    val shareKey = if (has("shareKey")) optString("shareKey") else ""
                    if (has("reportJson")) {
                        val report = JSONObject(optString("reportJson"))
                        if (report.has("content_source")) {
                            val reportJson = report.optString("content_source")
                            ServiceLocator.channelModuleService.setEnterPartySource(reportJson, adapterPosition + 1)
                        }
                    }
                    //跳转到 club 房间
                    Navigator.openClubRoom(activity, partyId, shareKey)
                }
            } else {
                RouterManager.getInstance().navigate(WeakReference(activity), action.text, action.data)
                // Exposure is logged here only for router targets. Club-room items get theirs from
                // trackMessageClick.
                trackItemExposure(adapterPosition, true, data)
            }
            closeLiveData.postValue(Unit)
        }
    }

    private fun saveLocalMsgStatus(msgId: Long, extra: JSONObject) {
    }
}
