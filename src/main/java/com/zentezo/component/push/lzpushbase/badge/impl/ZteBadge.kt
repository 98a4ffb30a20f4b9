/*
 * Sets the launcher icon badge count on devices whose manufacturer or brand contains "zte". It
 * does this by calling a launcher content provider method with the count and the app's launcher
 * activity name. Each return path in both methods calls BlockTracer2.exit with the id given to
 * enter, so any new early return needs the same pairing.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.Locale

class ZteBadge : IBadge {
    override fun isSupport(context: Context?): Boolean {
        BlockTracer2.enter(26137)
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand = SystemUtil.getBrand().lowercase(Locale.getDefault())
        // Both strings are lowercased before the test, so the match ignores case; for example a
        // brand of "ZTE" becomes "zte" and passes.
        if ((manufacturer.contains("zte") || brand.contains("zte")) && Build.VERSION.SDK_INT >= 11) {
            BlockTracer2.exit(26137)
            return true
        }
        BlockTracer2.exit(26137)
        return false
    }

    override fun setBadgeNum(context: Context?, notify: Notification?, badgeNum: Int): Boolean {
        BlockTracer2.enter(26138)
        try {
            if (context == null) {
                BlockTracer2.exit(26138)
                return false
            }
            LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")
            val extra = Bundle()
            extra.putInt("app_badge_count", badgeNum)
            extra.putString(
                "app_badge_component_name",
                SystemUtil.getLauncherActivityName(context)
            )
            if (Build.VERSION.SDK_INT >= 11) {
                context.contentResolver.call(
                    Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"),
                    "setAppUnreadCount",
                    null,
                    extra
                )
            }
            // Success is reported once the provider call returns without throwing. The Bundle it
            // returns is not inspected, so a launcher that ignores the call still yields true.
            BlockTracer2.exit(26138)
            return true
        } catch (exception: Exception) {
            // Exceptions from building the Bundle or from the provider call are logged as errors
            // and end in false.
            LzPushLog.errorThrowableTagged(TAG, exception)
        }
        BlockTracer2.exit(26138)
        return false
    }

    companion object {
        const val TAG = "ZTEBadge"
    }
}
