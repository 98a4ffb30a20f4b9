/*
 * Wraps one private SharedPreferences file as a process-wide key-value store, picking the typed
 * getter or setter from the runtime type of the value or default passed in. The singleton is built
 * lazily, and init must get a non-null Context before getValue or setVaule do anything; until then
 * reads log and return the default, and writes log and are dropped. Values that are not Int,
 * Float, Boolean or String go through Java object serialization and are stored as a URL-encoded
 * string, which serialize and deSerialization convert back and forth.
 */
package com.zentezo.component.push.lzpushbase.db

import android.content.Context
import android.content.SharedPreferences
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder

class DBHelper private constructor() {

    companion object {
        private const val DB_NAME = "lizhi_push_key_db"
        /**
         * SYNCHRONIZED mode means concurrent first calls still build exactly one instance.
         */
        private val instance: Lazy<DBHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DBHelper() }

        @JvmStatic
        fun getInstance(): DBHelper {
            return instance.value
        }
    }

    /**
     * Stays null until init gets a non-null context; after that it is never replaced.
     */
    private var sharedPreferences: SharedPreferences? = null

    fun init(context: Context?) {
        context ?: return
        // The first successful init wins, and later contexts are ignored.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        }
    }

    fun <T> getValue(key: String?, defaule: T?): T? {
        if (key == null || sharedPreferences == null) {
            LzPushLog.error("key == null || sharedPreferences == null")
            return defaule
        }
        return try {
            // The default's type decides which getter runs. If a key was stored as Int and read
            // with a String default, the platform getter throws, and the catch below returns the
            // default.
            when (defaule) {
                // A null default returns null without reading the file, even when the key holds a
                // value.
                null -> null
                is Int -> {
                    sharedPreferences?.getInt(key, defaule) as T?
                }
                is Float -> {
                    sharedPreferences?.getFloat(key, defaule) as T?
                }

                is Boolean -> {
                    sharedPreferences?.getBoolean(key, defaule) as T?
                }
                is String -> {
                    sharedPreferences?.getString(key, defaule) as T?
                }
                else -> {
                    // A missing key returns the default; a present one is deserialized, and a
                    // failed deserialization yields null rather than the default.
                    val string = sharedPreferences?.getString(key, null) ?: return defaule
                    deSerialization<T>(string)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            defaule
        }
    }

    fun <T> setVaule(key: String?, value: T?) {
        if (key == null || sharedPreferences == null) {
            LzPushLog.error("key == null || sharedPreferences == null")
            return
        }
        // A null value writes nothing and does not remove the key, so any earlier value stays.
        if (value != null) {
            try {
                when (value) {
                    is Int -> {
                        sharedPreferences?.edit()?.putInt(key, value)?.apply()
                    }
                    is Boolean -> {
                        sharedPreferences?.edit()?.putBoolean(key, value)?.apply()
                    }
                    is Float -> {
                        sharedPreferences?.edit()?.putFloat(key, value)?.apply()
                    }
                    is String -> {
                        sharedPreferences?.edit()?.putString(key, value)?.apply()
                    }
                    else -> {
                        // If serialization fails, serialize returns an empty string, and that
                        // empty string is what gets stored.
                        val result = serialize(value)
                        sharedPreferences?.edit()?.putString(key, result)?.apply()
                    }
                }
            } catch (e: Exception) {
                LzPushLog.errorThrowable(e)
            }
        }
    }

    /**
     * 序列化对象
     */
    private fun <T> serialize(obj: T): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            // ISO-8859-1 maps each byte to one char from 0 to 255, so no byte is lost. URL
            // encoding then makes the text printable. For example, byte 0xAC becomes U+00AC, which
            // encodes to "%C2%AC".
            val serStr = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8")
            objectOutputStream.close()
            byteArrayOutputStream.close()
            return serStr
        } catch (e: IOException) {
            LzPushLog.errorThrowable(e)
        }
        return ""
    }

    /**
     * 反序列化对象
     */

    private fun <T> deSerialization(serialized: String): T? {
        try {
            val redStr = URLDecoder.decode(serialized, "UTF-8")
            // This reverses serialize exactly: decode the URL text, then map each char back to its
            // original byte.
            val byteArrayInputStream = ByteArrayInputStream(redStr.toByteArray(Charsets.ISO_8859_1))
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            val obj = objectInputStream.readObject()
            objectInputStream.close()
            byteArrayInputStream.close()
            return obj as T?
        } catch (e: Exception) {
            LzPushLog.errorThrowable(e)
        }
        return null
    }

}
