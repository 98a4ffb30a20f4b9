package com.dorvinia.lizhi.identify

import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.permission.LzPermission
import com.dorvinia.lizhifm.permission.runtime.Permission
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Util
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor
import com.dorvinia.lizhifm.sdk.platformtools.sp.ProcessSharedPreferences
import com.dorvinia.lizhifm.sdk.platformtools.utils.HexUtils
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID

/**
 * Keeps one device id per install, cached in process prefs and mirrored to system settings and a
 * file on external storage, so it can outlive a reinstall.
 */
object DeviceIdManager {
    const val TAG = "DeviceIdManger"

    private val deviceId: String?

    /** The device id: read (prefs, then the saved copies) or made once a process. */
    @JvmStatic
    fun getDeviceId(): String? = deviceId

    init {
        // Prefs are read first, and a non-empty value there is used as-is without the isInvalid
        // check the other sources get.
        var temp = readFromPrefs()
        Logz.tag(TAG).i("getDeviceId4ContentProvider temp = $temp")
        if (TextUtils.isEmpty(temp)) {
            // Runs only when prefs are empty. A recovered or newly made id is written back to
            // prefs, so later starts skip this path.
            temp = readSavedDeviceId()
            Logz.tag(TAG).i("get4Sdcard temp = $temp")
            if (isInvalid(temp)) {
                // The "N_" prefix marks an id created on this device rather than recovered. Only
                // these are written to system settings.
                temp = "N_${generateDeviceId()}"
                Logz.tag(TAG).i("createNewDeviceId $temp")
                saveToSettings(temp)
            }
            saveToPrefs(temp)
        }
        // The file is refreshed on every start, off the main thread. It is written only if it
        // holds no usable id yet.
        saveAsync(temp)
        deviceId = temp
    }

    /**
     * True when every character other than the separators ':', '.', '-', '_' equals the first one
     * and there is at least one such character.
     */
    private fun isRepeatedChars(deviceId: String): Boolean {
        // Throws on an empty string because chars[0] does not exist. isInvalid catches that and
        // treats the id as invalid.
        val chars = deviceId.toLowerCase().toCharArray()
        val first = chars[0]
        var same = false
        for (c in chars) {
            if (c != ':' && c != '.' && c != '-' && c != '_') {
                same = first == c
                if (!same) return false
            }
        }
        // Stays false when every character is a separator, for example "--", so such an id is not
        // counted as repeated.
        return same
    }

    private fun isValidSerial(model: String, serial: String): Boolean {
        // A serial equal to the model, ignoring case, is rejected, as is one shorter than five
        // characters.
        return isUsable(serial) && serial.length >= 5 && !serial.equals(model, true)
    }

    /**
     * Null, empty, any listed placeholder, a repeated-character id, or any thrown exception all
     * count as invalid.
     */
    private fun isInvalid(id: String?): Boolean {
        return try {
            TextUtils.isEmpty(id)
                    || id!!.equals("UNKNOWN", true)
                    || id.equals("EXCEPTION", true)
                    || id.equals("NOPERMISSION", true)
                    || id.equals("000000000000000", true)
                    || id.equals("020000000000", true)
                    || id.equals("0123456789ABCDEF", true)
                    || id.equals("9774d56d682e549c", true)
                    || isRepeatedChars(id)
        } catch (t: Throwable) {
            Logz.i(t.message)
            true
        }
    }

    private fun isUsable(id: String?): Boolean {
        return isInvalid(id).not()
    }

    private fun generateDeviceId(): String {
        var model = Util.getModel()
        val serial = Util.getSerial()
        // Uses model plus serial only when the model has no Chinese characters. Spaces are removed
        // from the model, so "Pixel 5" with serial "ABC123" gives "Pixel5ABC123".
        if (model != null && !HexUtils.isContainChinese(model)) {
            if (isValidSerial(model, serial)) {
                Logz.i("createNewDeviceId model = $model ,serial = $serial")
                model = model.replace(" ", "")
                return model + serial
            }
        }
        val androidId = Util.getAndroidId(ApplicationContext.getContext())
        // If the model and serial are not usable, the android id is used when it is longer than
        // ten characters. Otherwise a random UUID is the last fallback.
        if (isUsable(androidId) && androidId.length > 10) {
            Logz.tag(TAG).i("createNewDeviceId android id = $androidId")
            return androidId
        }
        val s = "UUID" + UUID.randomUUID().toString()
        Logz.tag(TAG).i("createNewDeviceId uuid = $s")
        return s
    }

    private fun readFromSession(): String? {
        return try {
            LzSession.getDevicesSession().getValue(24) as? String
        } catch (t: Throwable) {
            null
        }
    }

    private fun readFromFile(): String? {
        val target = File(Environment.getExternalStorageDirectory(), ".lz183")
        if (!target.exists()) return null
        return try {
            FileReader(target).use {
                val cbuf = CharArray(256)
                // Reads at most 256 characters in one call. An empty file makes read return -1,
                // the String constructor throws, and the result becomes "".
                val len = it.read(cbuf)
                String(cbuf, 0, len)
            }
        } catch (e: Throwable) {
            ""
        }
    }

    private fun readFromSettings(): String? {
        var temp: String? = null
        try {
            val resolver = ApplicationContext.getContext().contentResolver
            temp = Settings.System.getString(resolver, "lizhifm_device_id")
        } catch (t: Throwable) {
            Logz.tag(TAG).i(t.message)
        }
        return temp
    }

    private fun readFromPrefs(): String? {
        var temp: String? = null
        try {
            temp = ProcessSharedPreferences(ApplicationContext.getContext(), "lizhifm_deviceid").getString("deviceid", null)
        } catch (t: Throwable) {
            Logz.tag(TAG).i("getDeviceId4ContentProvider ${t.message}")
        }
        return temp
    }

    private fun saveToPrefs(id: String?) {
        try {
            ProcessSharedPreferences(ApplicationContext.getContext(), "lizhifm_deviceid").edit().putString("deviceid", id).commit()
            Logz.tag(TAG).i("save2ContentProvider id:%s", id)
        } catch (t: Throwable) {
            Logz.tag(TAG).i("save2ContentProvider ${t.message}")
        }
    }

    private fun saveToSettings(id: String?) {
        try {
            val resolver = ApplicationContext.getContext().contentResolver
            Settings.System.putString(resolver, "lizhifm_device_id", id)
        } catch (t: Throwable) {
            Logz.tag(TAG).i(t.message)
        }
    }

    private fun saveAsync(id: String?) {
        ThreadExecutor.IO.execute(SdcardSaveTask(id))
    }

    private fun writeToFile(id: String) {
        val target = File(Environment.getExternalStorageDirectory(), ".lz183")
        try {
            if (!target.exists()) {
                target.createNewFile()
            }
            FileWriter(target).use {
                it.write(id)
                it.flush()
            }
            Logz.tag(TAG).i("write2File")
        } catch (t: Throwable) {
            Logz.tag(TAG).i(t.message)
        }
    }

    /**
     * Sources are tried in order: session, settings, then file. The file value is returned
     * unchecked, so the caller must validate it.
     */
    private fun readSavedDeviceId(): String? {
        var temp = readFromSession()
        if (isUsable(temp)) return temp

        temp = readFromSettings()
        if (isUsable(temp)) return temp

        temp = readFromFile()
        return temp
    }

    internal class SdcardSaveTask(private val id: String?) : Runnable {
        override fun run() {
            if (id == null) return
            // Without storage permission nothing is written, and the task does not retry.
            if (LzPermission.hasPermissions(ApplicationContext.getContext(), *Permission.Group.STORAGE)) {
                val temp = readFromFile()
                if (isInvalid(temp)) {
                    writeToFile(id)
                    Logz.tag(TAG).i("has permission,saveToSdcard id:%s", id)
                }
            }
        }
    }
}
