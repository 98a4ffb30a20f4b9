/*
 * Static checks, callable from Java through JvmStatic, for startup code. They report whether this
 * is the main process (decided by ProcessUtils with the application context), whether it is the
 * push process, and whether a user session is stored.
 */
package com.dorvinia.squeak.startup.process

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.ProcessUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import kotlin.jvm.JvmStatic

object ProcessStateChecker {

    @JvmStatic
    fun isMainProcess(): Boolean {
        val context: Context = ApplicationContext.getContext()
        val run: Boolean = ProcessUtils.isMainProcess(context)

        return run
    }

    /**
     * 判断当前是否为推送进程
     */
    @JvmStatic
    fun isPushProcess(): Boolean {
        val appProcessName = ProcessUtils.getCurProcessName()
        // Matches only the exact name "<package>:push". For example, with package p, "p:push"
        // matches but "p" and "p:other" do not.
        return appProcessName == "${ApplicationContext.getPackageName()}:push"
    }

    /**
     * Whether a user session is stored (the user is logged in).
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        return ZySessionDbHelper.getSession().hasSession()
    }
}
