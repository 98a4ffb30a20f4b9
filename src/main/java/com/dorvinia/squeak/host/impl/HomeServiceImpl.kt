/*
 * Handles home-level requests: a notification action is stored as the current tag, and then either
 * the app is relaunched through the entry activity or the action goes to the push manager for the
 * running home screen. Back-press handlers are forwarded only to the home activity, and the
 * launcher icon can be rendered into a bitmap.
 */
package com.dorvinia.squeak.host.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.base.activity.state.StateHolder
import com.dorvinia.squeak.common.base.router.provider.host.IHomeService
import com.dorvinia.squeak.im.notification.NotificationState
import com.dorvinia.squeak.sdk.push.ZYPushManager
import com.dorvinia.squeak.views.activities.EntryPointActivity
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity

class HomeServiceImpl : IHomeService {

    override fun handleAction(action: String, context: Context) {
        NotificationState.instance.currentTag = action

        val activities = ActivityTaskManager.getInstance().getActivitiesByClass(ZYAppNavHomeActivity::class.java)
        val activityState = StateHolder.getState()
        // A state of -1 finishes the first home activity found and empties the local list, so the
        // check below takes the relaunch branch.
        if (activityState == -1) {
            if (activities != null && !activities.isEmpty()) {
                activities[0].finish()
            }
            activities?.clear()
        }
        // With no live home activity, or after the -1 reset, the entry activity is started;
        // otherwise the running home screen handles the action.
        if (activities == null || activities.isEmpty()) {
            context.startActivity(EntryPointActivity.getLauchIntent(context))
        } else {
            ZYPushManager.handleNotifyAction(context)
        }
    }

    override fun registerOnBackPressEvent(activity: FragmentActivity, onBackPressEvent: () -> Boolean) {
        // Other activity types are ignored, so the handler is not registered for them.
        if (activity !is ZYAppNavHomeActivity) {
            return
        }
        activity.registerOnBackPressEvent(onBackPressEvent)
    }

    override fun getLauncherBitmap(context: Context): Bitmap? {
        var bitmap: Bitmap? = null
        val drawable = context.getDrawable(getLauncherResId())
        // Returns null when the resource yields no drawable; otherwise the drawable is drawn at
        // its intrinsic size into an ARGB_8888 bitmap.
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    override fun getLauncherResId(): Int {
        return R.mipmap.zy_launcher
    }

}
