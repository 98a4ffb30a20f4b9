/*
 * Gathers device facts such as file writability, file MD5 digests, memory figures from
 * /proc/meminfo, storage sizes, IP address, network type, root status and the presence of cameras
 * and sensors, as strings or numbers. getMemAvailable and getMemTotal both delegate to
 * getFieldFromMeminfo, and isRooted runs a shell listing through exec. The only mutable state is
 * cachedNetworkType, written by getNetworkType and by the watcher callback it registers.
 * RDSAgent.context must be set before getNetworkType can return a real value. Most functions catch
 * their failures and return null, an empty string, false or a sentinel instead of throwing.
 */
package com.dorvinia.lizhifm.rds.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.zentezo.component.basetool.common.NetStateWatcher
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils
import com.zentezo.component.basetool.util.DigestUtils
import com.dorvinia.lizhifm.rds.RDSAgent
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.SocketException
import java.security.MessageDigest
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern

private const val UNKNOWN_NET_TYPE: String = "未知"

private const val UNKNOWN_OS_VERSION: String = "未知"

/**
 * Shared between getNetworkType and its watcher callback, and holding the unknown label means
 * nothing has been cached yet.
 */
private var cachedNetworkType: String = UNKNOWN_NET_TYPE

fun checkWritePermission(filePath: String?): Boolean {
    // Null, empty and whitespace-only paths are reported as not writable without touching the file
    // system.
    if (filePath.isNullOrBlank()) {
        return false
    }
    try {
        val canWrite = File(filePath).canWrite()
        if (!canWrite) {
            e("路径没有读写权限 $filePath")
        }
        return canWrite
    } catch (e: Exception) {
        return false
    }
}

fun decodeHex(src: String): ByteArray? {
    return try {
        // Each output byte takes two characters, so an odd-length input silently drops its last
        // character, for example "abc" gives one byte.
        val len = src.length / 2
        val result = ByteArray(len)
        for (i in 0 until len) {
            val highDigit = src.substring(2 * i, 2 * i + 1)
            val lowDigit = src.substring(2 * i + 1, 2 * i + 2)
            // Integer.decode gives 0 to 255 and toByte wraps values above 127, so "ff" decodes to
            // 255 and is stored as -1. A non-hex pair throws, and the catch below turns that into
            // null.
            result[i] = Integer.decode("0x$highDigit$lowDigit").toByte()
        }
        result
    } catch (e: Exception) {
        e(e)
        return null
    }
}

private fun exec(command: Array<String>): String {
    var output = ""
    try {
        val p = ProcessBuilder(*command).start()
        val input = BufferedReader(InputStreamReader(p.inputStream))
        var line: String?
        while (input.readLine().also { line = it } != null) {
            // Lines are joined with no separator, so callers see one run-on string.
            output += line
        }
        p.inputStream.close()
        p.destroy()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return output
}

/**
 * 生成一个文件的md5
 */
fun fileToMD5(filePath: String): String? {
    return try {
        FileInputStream(filePath).use { inputStream ->
            val buffer = ByteArray(1024)
            val digest = MessageDigest.getInstance("MD5")
            var numRead = 0
            // The loop ends only when read returns -1 at end of file, and zero-length reads add
            // nothing to the digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer)
                if (numRead > 0) digest.update(buffer, 0, numRead)
            }
            val md5Bytes = digest.digest()
            DigestUtils.toHex(md5Bytes)
        }
    } catch (e: Exception) {
        null
    }
}

@Throws(IOException::class)
fun getFieldFromMeminfo(field: String): String? {
    BufferedReader(FileReader("/proc/meminfo")).use { meminfo ->
        val pattern = Pattern.compile("$field\\s*:\\s*(.*)")
        var line: String? = null
        while (meminfo.readLine().also { line = it } != null) {
            val matcher: Matcher = pattern.matcher(line)
            if (matcher.matches()) return matcher.group(1)
        }
    }
    return null
}

fun getLocalIpV4Address(): String? {
    try {
        for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (addr in Collections.list(intf.inetAddresses)) {
                // Interfaces and their addresses are walked in enumeration order, and the first
                // address that is neither loopback nor link-local is returned.
                if (!addr.isLoopbackAddress && !addr.isLinkLocalAddress) {
                    return addr.hostAddress
                }
            }
        }
    } catch (ex: SocketException) {
        Log.e("localip", ex.toString())
    }
    return null
}

fun getMemAvailable(): String? {
    return try {
        // Returns the value text with its unit, or null when the file can't be read or the field
        // is absent.
        getFieldFromMeminfo("MemAvailable")
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

fun getMemInfo(): MutableList<String> {
    val list: MutableList<String> = ArrayList()
    try {
        val buf = BufferedReader(FileReader("/proc/meminfo"))
        var content: String? = null
        while (buf.readLine().also { content = it } != null) {
            // Lines are kept raw and in file order, and a read error returns whatever was
            // collected before it.
            list.add(content!!)
        }
        buf.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return list
}

fun getMemTotal(): String? {
    return try {
        getFieldFromMeminfo("MemTotal")
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

@SuppressLint("WrongConstant")
fun getNetworkState(context: Context): String {
    val netWorkState: String
    val manager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = manager.activeNetworkInfo
    // With no active or available network the result is an empty string, and no lookup by type is
    // made.
    if (activeNetwork == null || !activeNetwork.isAvailable) {
        netWorkState = ""
    } else {
        var networkInfo: NetworkInfo? = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        //判断wifi是否连接状態
        if (networkInfo != null) {
            if (null != networkInfo.state) {
                // A connected or connecting Wi-Fi network takes priority, so the cellular type is
                // never consulted in that case.
                if (networkInfo.state == NetworkInfo.State.CONNECTED || networkInfo.state == NetworkInfo.State.CONNECTING) {
                    netWorkState = "wifi"
                    return netWorkState
                }
            }
        }
        val manager1: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Telephony codes are grouped into "4g", "3g" and "2g", and every other code, unknown
        // included, gives an empty string.
        when (manager1.networkType) {
            TelephonyManager.NETWORK_TYPE_LTE -> netWorkState = "4g"
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, 11, TelephonyManager.NETWORK_TYPE_1xRTT -> netWorkState =
                "2g"
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS -> netWorkState =
                "3g"
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> netWorkState = ""
            else -> netWorkState = ""
        }
    }
    return netWorkState
}

fun getNetworkType(): String {
    val context =  RDSAgent.context

    if(context == null){
        d("未执行初始化方法，无法获取网络类型")
        return UNKNOWN_NET_TYPE
    }
    // The first call that finds the cache at the unknown label fills it and registers a watcher.
    // Later network changes then refresh the cache through that watcher, not through this
    // function.
    if (cachedNetworkType == UNKNOWN_NET_TYPE) {
        d("unknown net type")
        cachedNetworkType = ConnectivityUtils.getNetworkType(context)
        NetStateWatcher.addNetStateWatcher {
            cachedNetworkType = ConnectivityUtils.getNetworkType(context)
        }
    }
    return cachedNetworkType
}

fun getOSVersion(): String{
    return try {
        android.os.Build.VERSION.RELEASE
    } catch (e: Exception) {
        e(e)
        UNKNOWN_OS_VERSION
    }
}

fun getRamSize(): Long {
    return try {
        BufferedReader(FileReader("/proc/meminfo"), 8192).use { reader ->
            val load = reader.readLine().split(":\\s+".toRegex(), limit = 2)
            if (load.isNotEmpty()) {
                // The kilobyte figure is turned into megabytes by integer division, so "3906048
                // kB" gives 3906048 / 1024 = 3814. An IOException returns -2.
                load[1].toLowerCase().replace("kb", "").trim().toLong() / 1024
            } else 0
        }
    } catch (ex: IOException) {
        -2
    }

}

fun getRomTotalSize(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)

    // 获取block的SIZE
    val blockSize: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        stat.blockSizeLong
    } else {
        stat.blockSize.toLong()
    }

    // 获取BLOCK数量
    val totalBlocks: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        stat.blockCountLong
    } else {
        stat.blockCount.toLong()
    }

    // 计算ROM总内存
    return (blockSize * totalBlocks / 1024.0 / 1024.0).toLong()
}

/**
 * 获取SD卡总大小
 */
fun getSDTotalSize(): Long {
    val path = Environment.getExternalStorageDirectory()
    val stat = StatFs(path.path)

    // 获取block的SIZE
    val blockSize: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        stat.blockSizeLong
    } else {
        stat.blockSize.toLong()
    }

    // 获取BLOCK数量
    val totalBlocks: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        stat.blockCountLong
    } else {
        stat.blockCount.toLong()
    }
    // Unlike getRomTotalSize, this returns bytes, not megabytes.
    return blockSize * totalBlocks
}

fun isRooted(): Boolean {
    val places: Array<String?> =
            arrayOf("/system/xbin/", "/system/bin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/")
    var path: String
    try {
        for (place in places) {
            path = place + "su"
            // Only the first location in the list where su exists decides the result, and later
            // locations are not checked.
            if (File(path).exists()) {
                val listing: String = exec(arrayOf("ls", "-l", path))
                run { Log.d("cyb", "isRooted=$listing") }
                // Returns true when "root" appears at least twice in the listing, as in a line
                // like "-rwsr-xr-x root root ... su". A single match or an empty listing gives
                // false.
                return !TextUtils.isEmpty(listing) && listing.indexOf("root") != listing.lastIndexOf("root")
            }
        }
        return false
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

@SuppressLint("WrongConstant")
fun sensorStateList(context: Context): String {
    // Starts with two 'X' slots, and each camera index that gets info turns its slot to 'Y'. With
    // one camera, an accelerometer and no gyroscope, the result is "YXYN".
    val list = ArrayList("XX".toList())
    try {
        val numberOfCameras = Camera.getNumberOfCameras()
        val cameraInfo = Camera.CameraInfo()
        for (i in 0 until numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (i < numberOfCameras) {
                list[i] = 'Y'
            }
        }
    } catch (e: Exception) {

    }
    val mLightManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    //<<<<<<<<<<<<<<<<<<<<<<<<<<检查加速度感应器是否存在
    if (mLightManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
        list.add('Y')
    } else {
        list.add('N')
    }
    // <<<<<<<<<<<<<<<<<<<<<<<<<<<< 检测陀螺仪是否存在
    if (mLightManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
        list.add('Y')
    } else {
        list.add('N')
    }
    return list.joinToString("")
}
