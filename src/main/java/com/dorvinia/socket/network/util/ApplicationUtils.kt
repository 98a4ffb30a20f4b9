/*
 * Gets the process's Application object by reflection on hidden framework classes. It tries
 * AppGlobals.getInitialApplication first and falls back to ActivityThread.currentApplication if
 * that throws.
 */
package com.dorvinia.socket.network.util

import android.app.Application

fun getApplication(): Application = try {
    val activityThread = Class.forName("android.app.AppGlobals")
    val currentApplication = activityThread.getDeclaredMethod("getInitialApplication")
    currentApplication.isAccessible = true
    val ret = currentApplication.invoke(null)
    NetUtil.info(NetUtil.getLogger(),"getInitialApplication方法获取")
    // A null result fails this cast, so it also sends control to the fallback; failures in the
    // fallback reach the caller.
    ret as Application
} catch (e: Exception) {
    val activityThread = Class.forName("android.app.ActivityThread")
    val currentApplication = activityThread.getDeclaredMethod("currentApplication")
    currentApplication.isAccessible = true
    NetUtil.info(NetUtil.getLogger(),"currentApplication方法获取")
    val ret = currentApplication.invoke(null) as Application
    ret
}
