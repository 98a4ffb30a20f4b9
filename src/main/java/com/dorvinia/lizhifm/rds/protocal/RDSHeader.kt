package com.dorvinia.lizhifm.rds.protocal

import com.dorvinia.lizhifm.rds.util.gson
import com.zentezo.component.basetool.util.DigestUtils

/**
 * The header of every event file and real-time post: which app, version, channel and device the
 * events come from, and the init time and sign that pair them. RDSAgent.init fills the one
 * instance; toString() is its JSON (the RDSInfo request header), serialize() that JSON as hex text
 * for the _head file.
 */
class RDSHeader private constructor() : RDSData {

    var deviceId: String? = null
    var packageName: String? = null
    var appKey: String? = null
    var versionCode: String? = null
    var channelId: String? = null
    var appId: String? = null
    var network: String? = null
    var initTime: Long = 0L
    var version: String? = null
    var sign: String? = null
    var rdsToken: String? = null

    override fun type(): Int = 0

    override fun serialize(): String? = try {
        DigestUtils.toHex(toString().toByteArray(Charsets.UTF_8))
    } catch (e: Exception) {
        null
    }

    override fun toString(): String = gson.toJson(this)

    companion object {
        private val header = RDSHeader()

        @JvmStatic
        fun getInstance(): RDSHeader = header

        @get:JvmName("instance")
        val instance: RDSHeader
            get() = header

        @JvmStatic
        fun init(
            deviceId: String?,
            packageName: String?,
            appKey: String?,
            versionCode: String?,
            channelId: String?,
            appId: String?,
            network: String?,
            initTime: Long,
            version: String?,
            sign: String?,
            rdsToken: String?
        ) {
            header.deviceId = deviceId
            header.packageName = packageName
            header.appKey = appKey
            header.versionCode = versionCode
            header.channelId = channelId
            header.appId = appId
            header.network = network
            header.initTime = initTime
            header.version = version
            header.sign = sign
            header.rdsToken = rdsToken
        }
    }
}
