/*
 * Shows an in-app notification card at the top of the current foreground activity and routes the
 * user when they tap accept. The single function fetches the top activity from the host module
 * service, moves onto that activity's UI thread, adds a new InnerNotificationView to the content
 * root with a top slide transition, fills it from the StatusNotification and records an exposure.
 * The accept click removes the card, then either opens a club room from the status data or hands
 * status text and data to the router, and records a second exposure.
 */
package com.dorvinia.squeak.im.notification.inner

import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil.ChannelService
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil.HostService
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.StatusNotification
import com.dorvinia.squeak.im.notification.trackIMClick
import com.dorvinia.squeak.im.notification.trackItemExposure
import com.dorvinia.squeak.im.notification.view.adapter.displayAvatar
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * A simple InnerNotification Shower with top slide style
 */
fun show(notification: StatusNotification) {
    val hostService: IHostModuleService = HostService.module
    // When there is no top activity, nothing is shown and the notification is dropped.
    hostService.getTopActivity()?.let { activity ->
        activity.runOnUiThread {
            // in app notification
            val innerNotificationView = InnerNotificationView(activity)
            // The card is added to this activity's content root, so it belongs to that activity's
            // view tree only.
            val contentView: ViewGroup = activity.findViewById(android.R.id.content)
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Side margins of 16dp and a top margin of 52dp are converted to pixels and
                // truncated by toInt.
                marginStart = 16f.dpToPx().toInt()
                marginEnd = 16f.dpToPx().toInt()
                topMargin = 52f.dpToPx().toInt()
            }
            // The delayed transition is started before addView so the addition animates as a slide
            // in from the top.
            TransitionManager.beginDelayedTransition(contentView, Slide(Gravity.TOP))
            contentView.addView(innerNotificationView, lp)

            // IM SA
            trackItemExposure(0, false, notification)

            innerNotificationView.findViewById<TextView>(R.id.name).text = notification.name
            innerNotificationView.findViewById<TextView>(R.id.content).text = notification.content
            innerNotificationView.findViewById<ImageView>(R.id.avatar)
                    .displayAvatar(notification.avatar)
            val acceptButton = innerNotificationView.findViewById<View>(R.id.btn_accept)
            acceptButton.setOnClickListener { view ->
                runCatching {
                    // Any exception from the transition or removal is swallowed, so the routing
                    // below still runs.
                    TransitionManager.beginDelayedTransition(contentView, Slide(Gravity.TOP))
                    contentView.removeView(innerNotificationView)
                }

                // In-App predefined
                JSONObject().apply {
                    put("status", 2)
                    put("hasRead", true)
                }

                // Only the exact text "live/clubRoom" takes the club room path; a null status
                // falls to the router with null text and data.
                when (notification.status?.text) {
                    "live/clubRoom" -> notification.status?.data?.run {
                        // A missing or non-numeric id becomes 0, e.g. "abc" gives 0L.
                        val partyId = if (has("partyId")) optString("partyId").toLongOrNull() ?: 0L else 0L
                        val clubId = if (has("clubId")) optString("clubId").toLongOrNull() ?: 0L else 0L
                        val inviteUserId = if (has("inviteUserId")) optString("inviteUserId").toLongOrNull() ?: 0L else 0L
                        val app = if (has("liveCode")) optString("liveCode") else ""
                        val clubName = if (has("clubName")) optString("clubName") else ""
                        // The shareKey value is what gets passed to openClubRoom as the dialog
                        // argument, empty when absent.
                        val dialog = if (has("shareKey")) optString("shareKey") else ""
                        if (has("reportJson")) {
                            // reportJson holds a nested JSON object stored as a string, so it is
                            // parsed again here.
                            val reportJson = JSONObject(optString("reportJson"))
                            if (reportJson.has("content_source")) {
                                val contentSource = reportJson.optString("content_source")
                                ChannelService.module.setEnterPartySource(contentSource, 0)
                            }
                        }
                        Navigator.openClubRoom(activity, partyId, dialog)
                        // The click event is tracked only on the club room path.
                        trackIMClick(
                            view,
                            "点击消息处理",
                            action = "accept"
                        )
                    }
                    else -> RouterManager.getInstance().navigate(WeakReference(activity), notification.status?.text, notification.status?.data)
                }
                // This exposure is recorded after either routing branch, marked true to
                // distinguish it from the one at display time.
                trackItemExposure(0, true, notification)
            }
        }
    }
}
