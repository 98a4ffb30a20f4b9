/*
 * The code opens a payment app link with an ACTION_VIEW intent when the link starts with a prefix
 * from one of three LaunchScheme instances. It returns an Int code: 0 on success, 1 when no prefix
 * matches, and 2 when startActivity throws. PayLauncher.launchLink creates a new instance for each
 * call.
 */
package com.zentezo.component.paylauncher.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zentezo.component.paylauncher.launch.scheme.AlipayLaunchScheme
import com.zentezo.component.paylauncher.launch.scheme.LaunchScheme
import com.zentezo.component.paylauncher.launch.scheme.UpwrpLaunchScheme
import com.zentezo.component.paylauncher.launch.scheme.WeixinLaunchScheme
import com.zentezo.component.paylauncher.util.PayLauncherLogger

class SchemeLauncher {
    companion object Factory {
        private const val TAG = "Launcher"
        const val RESULT_SUCCESS = 0
        const val RESULT_NO_SCHEME = 1
        const val RESULT_FAILED = 2
    }

    /**
     * Schemes are checked in list order, and the prefixes inside each scheme in their own order.
     * The first match decides the result, so a failed start does not fall through to later
     * prefixes.
     */
    private val schemes: List<LaunchScheme> = listOf(
        AlipayLaunchScheme(),
        UpwrpLaunchScheme(),
        WeixinLaunchScheme()
    )

    // Opens the link with the first scheme whose prefix matches it
    fun launch(context: Context, link: String): Int {
        schemes.forEach { scheme ->
            scheme.scheme.forEach {
                if (link.startsWith(it)) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(link)
                    // A non-Activity context, such as the application context, needs
                    // FLAG_ACTIVITY_NEW_TASK to start an activity.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // This returns from launch itself, leaving both inline forEach loops at once.
                    return try {
                        context.startActivity(intent)
                        RESULT_SUCCESS
                    } catch (e: Exception) {
                        PayLauncherLogger.warn(TAG, "failed to start activity", e)
                        RESULT_FAILED
                    }
                }
            }
        }
        return RESULT_NO_SCHEME
    }
}
