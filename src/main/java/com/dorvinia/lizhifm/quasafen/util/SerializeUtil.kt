/*
 * Stores Java-serialized objects as uppercase hex text in MMKV-backed preferences and reads them
 * back. Each save method writes an object through ObjectOutputStream, hex-encodes the bytes with
 * bytesToHexString and puts the text under a key. Each read method fetches that text, decodes it
 * with stringToBytes and rebuilds the object with ObjectInputStream. The proxy variants share one
 * store opened under CACHEPROXY, while saveObject and readObject open the caller's named store on
 * every call.
 */
package com.dorvinia.lizhifm.quasafen.util

import android.content.Context
import android.text.TextUtils

import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil

import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

object SerializeUtil {

    const val CACHEPROXY = "cache_proxy"
    const val CACHEENVIRONMENT = "cache_environment_"
    const val KEY = "cache_key"
    const val CACHE_ENVIRONMENT_KEY = "cache_environment_key"

    /**
     * Opened once, when the object is first accessed, so ApplicationUtils.context must already be
     * usable by then; readProxyObject, saveProxyObject and clear all go through this store.
     */
    val mmkv = MmkvSharedPreferences.getSharedPreferences(ApplicationUtils.context, CACHEPROXY, Context.MODE_PRIVATE)

    /**
     * Returns null instead of throwing when writing fails, for example when the object graph holds
     * a class that is not Serializable.
     */
    fun serialize(obj: Any?): ByteArray? {
        return try {
            val baos = ByteArrayOutputStream()
            val os = ObjectOutputStream(baos)
            os.writeObject(obj)
            baos.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any failure, including a null or truncated array or an unknown class, yields null, so a
     * stored null and a failed read look the same to callers.
     */
    fun unserialize(bytes: ByteArray?): Any? {
        return try {
            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            ois.readObject()
        } catch (e: Exception) {
            null
        }
    }

    fun saveObject(context: Context, name: String, key: String, obj: Any?) {
        try {
            var mmkv = MmkvSharedPreferences.getSharedPreferences(context, name, Context.MODE_PRIVATE)
            val baos = ByteArrayOutputStream()
            val os = ObjectOutputStream(baos)
            os.writeObject(obj)
            val value: String? = bytesToHexString(baos.toByteArray())
            mmkv.putString(key, value)
            // Only the log text depends on the key; the stored value is written the same way
            // either way.
            if (key == CACHE_ENVIRONMENT_KEY) {
                NetUtil.info(NetUtil.logger, "EVENT_NET  save environment data success")
            } else {
                NetUtil.info(NetUtil.logger, "EVENT_NET  save object success")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun readObject(context: Context, name: String, key: String): Any? {
        try {
            var mmkv = MmkvSharedPreferences.getSharedPreferences(context, name, Context.MODE_PRIVATE)
            // The empty default makes a missing key skip decoding and fall through to return null.
            var personBase64: String? = mmkv.getString(key, "")
            if (!TextUtils.isEmpty(personBase64)) {
                // Turns the hex text written by saveObject back into the serialized bytes.
                val base64Bytes: ByteArray? = stringToBytes(personBase64!!)
                val bais = ByteArrayInputStream(base64Bytes!!)
                val ois = ObjectInputStream(bais)
                return ois.readObject()
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun readProxyObject(key: String): Any? {
        try {
            // A missing key and an empty string are handled alike: both log and return null.
            val value: String? = mmkv.getString(key, null)
            var result: Any? = null
            if (TextUtils.isEmpty(value)) {
                NetUtil.info(NetUtil.logger, "EVENT_NET  proxy string is null")
            } else {
                NetUtil.info(NetUtil.logger, "EVENT_NET  proxy string is not null")
                val base64Bytes = stringToBytes(value!!)
                val bais = ByteArrayInputStream(base64Bytes!!)
                val ois = ObjectInputStream(bais)
                result = ois.readObject()
            }
            return result
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun clear() {
        try {
            val currentTime: Long = NetUtil.now()
            NetUtil.info(NetUtil.logger, "EVENT_NET  start time is $currentTime")
            // Only the entry under KEY in the shared proxy store is touched; other keys written by
            // saveProxyObject stay.
            mmkv.putString(KEY, null)
            NetUtil.info(NetUtil.logger, "EVENT_NET  cost  time is " + (NetUtil.now() - currentTime))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun clearNeedKill() {
        try {
            clear()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun saveProxyObject(key: String, obj: Any?) {
        try {
            val baos = ByteArrayOutputStream()
            val os = ObjectOutputStream(baos)
            os.writeObject(obj)
            val value: String? = bytesToHexString(baos.toByteArray())
            mmkv.putString(key, value)
            NetUtil.info(NetUtil.logger, "EVENT_NET  save proxy cache object success,key is $key")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun bytesToHexString(bArray: ByteArray?): String? {
        if (bArray == null) {
            return null
        }
        if (bArray.size == 0) {
            return ""
        }
        // The initial capacity is one char per byte, but the result needs two per byte, so the
        // buffer grows as it fills.
        val sb = StringBuffer(bArray.size)
        for (b in bArray) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes 255 and "ff", and 10
            // becomes "a", which the padding below turns into "0A".
            var sTemp: String? = Integer.toHexString(0xFF and b.toInt())
            if (sTemp!!.length < 2) {
                sb.append(0)
            }
            sTemp = sTemp.toUpperCase()
            sb.append(sTemp)
        }
        return sb.toString()
    }

    // Decodes a hex string (surrounding blanks ignored); null for odd length or non-hex characters.
    fun stringToBytes(data: String): ByteArray? {
        var data = data
        val hexString = "0123456789ABCDEF"
        // Uppercasing lets lowercase input such as "0a" decode, and trim drops spaces and control
        // characters at both ends.
        data = data.toUpperCase().trim { it <= ' ' }
        if (data.length % 2 != 0) {
            return null
        }
        val length = data.length / 2
        val hexChars = data.toCharArray()
        val d = ByteArray(length)
        var i = 0
        while (i < length) {
            var pos = i * 2
            if (hexString.indexOf(hexChars[pos]) < 0 || hexString.indexOf(hexChars[pos + 1]) < 0) {
                return null
            }
            // Each pair gives the high digit times 16 plus the low digit, so "7F" is 7*16+15 = 127
            // and "FF" is 255, which toByte wraps to -1.
            d[i] = (hexString.indexOf(hexChars[pos]) * 16 + hexString.indexOf(hexChars[pos + 1])).toByte()
            i++
        }
        return d
    }
}
