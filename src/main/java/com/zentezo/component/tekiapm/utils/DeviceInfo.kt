/*
 * Gathers device and process facts for APM reporting. getDeviceInfo bundles root state, ROM build
 * string, the current process's /proc status text, brand and the APM start time into a map. The
 * root and enable checks run once and keep their result in file-level caches, which the set/get
 * functions read or reset. Memory figures come from /proc/meminfo and storage sizes from StatFs,
 * and isForeground combines the app-state watcher with the process's own importance.
 */
@file:JvmName("DeviceInfoKt")

package com.zentezo.component.tekiapm.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Null means not yet computed; isRooted fills it with its first result, including false after an
 * exception.
 */
private var rootedCache: Boolean? = null

private const val UNKNOWN_VALUE = "未知"

/**
 * A fresh map is built on each call; the first call may start an ls process through isRooted, and
 * an error reading the status file propagates to the caller.
 */
fun getDeviceInfo(): Map<String, Any> {
    val s = hashMapOf<String, Any>()
    s["root"] = isRooted()
    s["rom"] = getRomVersion()
    s["sence_data"] = getProcessStatus()
    s["brand"] = Build.BRAND
    s["start_t"] = TekiApm.Companion.getInstance().getStartTime()
    return s

}

/**
 * Null means not yet read; isTekiApmEnabled stores its first result here.
 */
private var enabledCache: Boolean? = null

/**
 * 检查 TekiApm 是否启用
 * 读取资源配置 enableTekiApm，结果会被缓存
 */
fun isTekiApmEnabled(context: Context): Boolean {
    enabledCache?.let {
        return it
    }
    // getIdentifier gives 0 when the integer resource is absent, and getInteger then throws, so a
    // missing config reaches the catch and enables APM; any value other than 1 disables it.
    return try {
        val resId = context.resources.getIdentifier(
            "enableTekiApm",
            "integer",
            context.packageName
        )
        val enabled = context.resources.getInteger(resId)
        val result = enabled == 1
        enabledCache = result
        if (!result) {
            ApmLogger.warn("TekiApm", "配置 apm 不启动，返回")
        }
        result
    } catch (e: Exception) {
        enabledCache = true
        true // 读取失败则默认启用
    }
}


/**
 * Joins the command's stdout lines with no separator; if starting or reading fails, whatever text
 * was gathered so far, often empty, is returned.
 */
private fun runCommand(commands: Array<String>): String {
    var resLine = ""
    val builder = ProcessBuilder(*commands)
    try {
        val process = builder.start()
        val inputStream = process.inputStream
        val bufferedReader = BufferedReader(
            InputStreamReader(inputStream)
        )

        var line: String?
        while (bufferedReader.readLine().also { line = it } != null) {
            resLine += line
        }
        inputStream.close()
        process.destroy()
        return resLine
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resLine
}

/**
 * Passing null clears the cache so the next isTekiApmEnabled call rereads the resource.
 */
fun setEnabledCache(value: Boolean?) {
    enabledCache = value
}

/**
 * Passing null makes the next isRooted call scan the su paths again.
 */
fun setRootedCache(value: Boolean?) {
    rootedCache = value
}

fun getEnabledCache(): Boolean? {
    return enabledCache
}

fun getRootedCache(): Boolean? {
    return rootedCache
}

/**
 * 获取ROM版本
 */
fun getRomVersion(): String {
    return android.os.Build.DISPLAY
}

/**
 * 通过 su 文件的属主检测系统是否被Root
 */
fun isRooted(): Boolean {
    rootedCache?.let {
        return it
    }
    // 检测su命令是否存在
    val paths = arrayOf(
        "/system/xbin/",
        "/system/bin/",
        "/system/sbin/",
        "/sbin/",
        "/vendor/bin/",
        "/su/bin/"
    )

    try {
        // The first su that exists, in list order, decides the result; later paths are not
        // checked.
        for (path in paths) {
            val file = File("${path}su")
            if (file.exists()) {
                val suPath = "${path}su"
                val listing = runCommand(arrayOf("ls", "-l", suPath))
                Log.d("RootCheck", "isRooted=$listing")
                // indexOf equals lastIndexOf when "root" is absent (both -1) or appears once, so
                // the device counts as rooted only when the listing names root at least twice,
                // e.g. "-rwsr-xr-x root root ... su" with root as owner and group.
                val isTest = TextUtils.isEmpty(listing) || listing.indexOf("root") == listing.lastIndexOf("root")
                rootedCache = !isTest
                return !isTest
            }
        }
        rootedCache = false
    } catch (e: Exception) {
        e.printStackTrace()
        rootedCache = false
    }

    return false
}

/**
 * 获取设备总内存大小（MB）
 * @return 总内存（MB）
 */
fun getTotalMemoryMb(): Long {
    var reader: FileReader? = null
    var bufferedReader: BufferedReader? = null

    // Returns MB on success and -2 on an IOException; only the first line is read, so MemTotal
    // must be listed first.
    return try {
        // 读取 /proc/meminfo
        reader = FileReader("/proc/meminfo")
        bufferedReader = BufferedReader(reader, 8192)

        // 读取第一行 MemTotal
        val line = bufferedReader.readLine()

        // 解析格式：MemTotal:  3454464 kB
        val parts = line.split(Regex(":\\s+"), 2)

        if (parts.isNotEmpty()) {
            // With limit 2, "MemTotal:  3454464 kB" splits into "MemTotal" and "3454464 kB";
            // lowercasing and removing "kb" leaves "3454464", and 3454464 / 1024 gives 3373 MB
            // after integer truncation.
            val valueStr = parts[1].lowercase()
                .replace("kb", "")
                .trim()
            val memoryKb = valueStr.toLong()

            // 转换为 MB
            memoryKb / 1024
        } else {
            0 // 解析失败返回 0
        }
    } catch (e: IOException) {
        // 读取错误返回 -2
        -2
    } finally {
        // 确保资源释放
        runCatching { bufferedReader?.close() }
        runCatching { reader?.close() }
    }
}

/**
 * Returns the whole status text of the current process, read fresh on each call.
 */
fun getProcessStatus(): String {
    // /proc/<pid>/status 包含当前进程的状态信息
    val file = File("/proc/${android.os.Process.myPid()}/status")
    return file.readText()
}

/**
 * 获取内存总大小。
 */
fun getMemTotal(): String? {
    // Returns the raw rest of the MemTotal line with units, e.g. "3454464 kB", or null if the line
    // is missing or reading fails.
    try {
        return readMemInfo("MemTotal")
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

/**
 * 获取内存剩余大小
 */
fun getMemAvailable(): String? {
    try {
        return readMemInfo("MemAvailable")
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

/**
 * 读取系统内存配置
 */
@Throws(IOException::class)
fun readMemInfo(field: String): String? {
    // The field is used as regex text, and matches() must cover the whole line, so the line has to
    // start with that field name.
    val pattern: Pattern =
        Pattern.compile(field + "\\s*:\\s*(.*)")
    BufferedReader(FileReader("/proc/meminfo")).use { br ->
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            val m: Matcher = pattern.matcher(line)
            if (m.matches()) {
                // Returns the first matching line; later lines are not read.
                return m.group(1)
            }
        }
        return null
    }
}


/**
 * 读取系统内存配置多行字符
 */
fun readMemInfoLines(): MutableList<String> {
    // Lines are kept in file order; after an IOException the lines read before the failure are
    // still returned.
    val lines: MutableList<String> = ArrayList()
    try {
        val br: BufferedReader = BufferedReader(
            FileReader("/proc/meminfo")
        )
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            lines.add(line!!)
        }
        br.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return lines
}

/**
 * 判断当前（调度）进程是否在前台
 */
fun isForeground(): Boolean {
    // A null watcher state counts as background.
    val appForeground = AppStateWatcher.isAppForeground ?: false
    if (appForeground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val myProcessInfo: ActivityManager.RunningAppProcessInfo =
                ActivityManager.RunningAppProcessInfo()
            try {
                // Fills myProcessInfo with this process's importance; a failure here is treated as
                // background.
                ActivityManager.getMyMemoryState(myProcessInfo)
            } catch (e: Exception) {

                // Ignore
                return false
            }
            if (myProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            } else {
                // Any importance other than IMPORTANCE_FOREGROUND is reported with its reason code
                // before false is returned.
                val des = "由于${myProcessInfo.importanceReasonCode}导致当前进程不在前台"
                ApmReporter.reportError("utils","isForeground",des, myProcessInfo.importanceReasonCode)
                return false
            }
        } else {
            // Below API 23 the watcher's answer is used alone.
            return appForeground
        }
    }
    return appForeground
}


/**
 * 获取本地data的存储大小
 */
fun getDataStorageSize(): Long {
    val dataDirectory = Environment.getDataDirectory()
    val statFs = StatFs(dataDirectory.path)
    val blockCount: Long
    val blockSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        statFs.blockSizeLong
    } else {
        statFs.blockSize.toLong()
    }
    blockCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        statFs.blockCountLong
    } else {
        statFs.blockCount.toLong()
    }
    val dataStorageTotalSize = blockSize * blockCount
    // Converts bytes to MB and truncates; e.g. a 4096-byte block size and 13,107,200 blocks give
    // 53,687,091,200 bytes, which is 51,200 MB.
    val total = dataStorageTotalSize / 1024.0 / 1024.0
    return total.toLong()
}

/**
 * 获取本地外部存储器大小
 */
fun getExternalStorageSize(): Long {
    val externalStorageDirectory = Environment.getExternalStorageDirectory()
    val statFs = StatFs(externalStorageDirectory.path)
    // 获取单个数据块的大小(Byte)
    val blockCount: Long
    val blockSize =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.blockSizeLong
        } else {
            statFs.blockSize.toLong()
        }
    // 获取所有数据块数
    blockCount =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.blockCountLong
        } else {
            statFs.blockCount.toLong()
        }
    // Unlike getDataStorageSize, this total is in bytes, not MB.
    return blockSize * blockCount
}
