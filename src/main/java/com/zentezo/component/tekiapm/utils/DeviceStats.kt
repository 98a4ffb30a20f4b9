package com.zentezo.component.tekiapm.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock

/**
 * The device's load at the moment of an APM report: this process's CPU use (percent of one core
 * averaged since it started), the free memory and the free space of the data partition, in MB.
 */
object DeviceStats {

    @JvmStatic
    fun getCpuRate(): Float {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return 0f
        val elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        if (elapsed <= 0) return 0f
        return Process.getElapsedCpuTime() * 100f / elapsed
    }

    /** Free memory in MB: the system's available memory with a context, else this VM's. */
    @JvmStatic
    @JvmOverloads
    fun getMemRemain(context: Context? = null): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (am != null) {
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            return info.availMem / (1024 * 1024)
        }
        val runtime = Runtime.getRuntime()
        return (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024)
    }

    /** Free space of the data partition (the app's files folder with a context) in MB. */
    @JvmStatic
    @JvmOverloads
    fun getDiskSpace(context: Context? = null): Long {
        return try {
            val dir = context?.filesDir ?: Environment.getDataDirectory()
            StatFs(dir.path).availableBytes / (1024 * 1024)
        } catch (e: Exception) {
            -1L
        }
    }
}
