/*
 * Produces one device id per process, computed once when the singleton instance is created and
 * only returned after that. The constructor first takes an id already shared between processes.
 * Failing that, it looks for an older id in the app session, in Android system settings and in a
 * file on external storage, and only then creates a new one from IMEI, MAC, Android id or a random
 * UUID. Before storing, it re-reads the shared preferences so that an id saved by another process
 * in the meantime wins. A chosen id is written to the shared preferences, system settings and the
 * external file, but not to the app session.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Environment;
import android.provider.Settings;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.sp.ProcessSharedPreferences;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

class DeviceIdManger {

    private final String deviceId;
    /**
     * The whole lookup and any saving run when the class is first initialised, not on each
     * getDeviceId call.
     */
    static final DeviceIdManger instance = new DeviceIdManger();

    String getDeviceId() {
        return deviceId;
    }

    private DeviceIdManger() {
        String deviceId = getDeviceId4ContentProvider();
        Logz.d("DeviceIdManger getDeviceId4ContentProvider:" + deviceId);
        if (checkIllegal(deviceId)) {
            // getExistentDeviceId returns the external-storage value without checking it, so it is
            // validated again here.
            deviceId = getExistentDeviceId();
            Logz.d("DeviceIdManger getExistentDeviceId:" + deviceId);
            if (checkIllegal(deviceId)) {
                deviceId = createNewDeviceId();
                Logz.d("DeviceIdManger createNewDeviceId:" + deviceId);
            }

            // A second read covers the case where another process stored its own id while this one
            // was searching; adopting that id keeps all processes on the same value.
            String deviceId1 = getDeviceId4ContentProvider();
            if (checkIllegal(deviceId1)) {
                Logz.d("DeviceIdManger saveDeviceId:" + deviceId);
                save2ContentProvider(deviceId);
                saveToSystem(deviceId);
                saveToSdcard(deviceId);
            } else {
                deviceId = deviceId1;
                Logz.d("DeviceIdManger deviceId has save :" + deviceId);
            }
        }
        this.deviceId = deviceId;
    }

    /**
     * 从进程共享的配置中获取已保存的设备id
     * @return deviceid
     */
    private String getDeviceId4ContentProvider() {
        String deviceid = null;
        try {
            ProcessSharedPreferences preferences = new ProcessSharedPreferences(ApplicationContext.getContext(), "lizhifm_deviceid");
            // Null when the key is missing or any Throwable is raised, and checkIllegal treats
            // null as illegal.
            deviceid = preferences.getString("deviceid",null);
        } catch (Throwable e) {
            Ln.e(e);
        }
        return deviceid;
    }

    /**
     * 保存设备ID，用于进程之间共享
     */
    private void save2ContentProvider(String deviceId) {
        try {
            ProcessSharedPreferences preferences = new ProcessSharedPreferences(ApplicationContext.getContext(), "lizhifm_deviceid");
            preferences.edit().putString("deviceid",deviceId).commit();
        } catch (Throwable e) {
            Ln.e(e);
        }
    }

    private String getExistentDeviceId() {
        // Sources are tried in this order: app session, system settings, external file. The first
        // legal id wins, and the file's value is returned whatever it holds, possibly null.
        String deviceId = getFromApp();
        Logz.d("DeviceIdManger getExistentDeviceId getFromApp:" + deviceId);
        if (checkValidity(deviceId)) {
            return deviceId;
        }
        deviceId = getFromSystem();
        Logz.d("DeviceIdManger getExistentDeviceId getFromSystem:" + deviceId);
        if (checkValidity(deviceId)) {
            return deviceId;
        }
        deviceId = getFromSdcard();
        Logz.d("DeviceIdManger getExistentDeviceId getFromSdcard:" + deviceId);
        return deviceId;
    }

    // 依次尝试 imei、mac、androidId，都不可用时生成 UUID
    private String createNewDeviceId() {
        String deviceId = Util.getImei(ApplicationContext.getContext());
        Ln.d("createNewDeviceId type = imei deviceId=%s", deviceId);
        if (!checkValidity(deviceId)) {
            // Colons are stripped, so a MAC of 02:00:00:00:00:00 becomes 020000000000, which
            // checkIllegal rejects, and the Android id is tried next.
            deviceId = Util.getMac(ApplicationContext.getContext()).replaceAll(":", "");
            Ln.d("createNewDeviceId type = mac deviceId=%s", deviceId);
            if (!checkValidity(deviceId)) {
                deviceId = Util.getAndroidId(ApplicationContext.getContext());
                Ln.d("createNewDeviceId type = androidId deviceId=%s", deviceId);
                if (!checkValidity(deviceId)) {
                    // The UUID prefix plus the 36-character random string gives a 40-character id.
                    deviceId = "UUID" + UUID.randomUUID().toString();
                    Ln.d("createNewDeviceId type = uuid deviceId=%s", deviceId);
                }
            }
        }
        return deviceId;
    }

    private boolean checkValidity(String deviceId) {
        return !checkIllegal(deviceId);
    }

    private boolean checkIllegal(String deviceId) {
        try {
            // Case is ignored, so unknown also counts as illegal. The empty check runs first, so
            // checkSame never receives an empty string.
            return TextUtils.isEmpty(deviceId)
                    || deviceId.equalsIgnoreCase("UNKNOWN")
                    || deviceId.equalsIgnoreCase("EXCEPTION")
                    || deviceId.equalsIgnoreCase("NOPERMISSION")
                    || deviceId.equalsIgnoreCase("000000000000000")
                    || deviceId.equalsIgnoreCase("020000000000")
                    || checkSame(deviceId);
        } catch (Exception e) {
            Ln.e(e);
            // If any check throws, the id is treated as legal.
            return false;
        }
    }

    /**
     * 如果是00:00:00:00:00:00:00这种 认为是非法数据
     */
    private boolean checkSame(String deviceId) {
        // For 00:00:00, first is '0' and every non-separator char equals it, so the result is
        // true; for a1, the loop stops at '1' with false. An id made only of the separators : . -
        // _ leaves the result false, and an id that starts with a separator compares against that
        // separator, so it is never judged all-same.
        char[] chars = deviceId.toLowerCase().toCharArray();
        char first = chars[0];
        boolean result = false;
        for (char c : chars) {
            if (c != ':' && c != '.' && c != '-' && c != '_') {
                if (first == c) {
                    result = true;
                } else {
                    result = false;
                }
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }


    private String getFromApp() {
        String deviceId = null;
        try {
            // Session slot 24 holds the id. A non-String value makes the cast throw, and null is
            // returned.
            deviceId = (String) LzSession.getDevicesSession().getValue(24);
        } catch (Exception e) {
            Ln.e(e);
        }
        return deviceId;
    }

    private void saveToSystem(String deviceId) {
        try {
            // Writing system settings can be refused at runtime; the exception is logged and the
            // external file is still written afterwards.
            Settings.System.putString(ApplicationContext.getContext().getContentResolver(), "lizhifm_device_id", deviceId);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private String getFromSystem() {
        String deviceId = null;
        try {
            deviceId = Settings.System.getString(ApplicationContext.getContext().getContentResolver(), "lizhifm_device_id");
        } catch (Exception e) {
            Ln.e(e);
        }
        return deviceId;
    }

    private void saveToSdcard(String deviceId) {
        // Hidden file .lz183 at the root of external storage; getFromSdcard reads the same path.
        File file = new File(Environment.getExternalStorageDirectory(), ".lz183");
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter truncates the file, so it holds only the latest id.
            fileWriter = new FileWriter(file);
            fileWriter.write(deviceId);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e1) {
                Ln.e(e1);
            }
        }
    }

    private String getFromSdcard() {
        String deviceId = null;
        File file = new File(Environment.getExternalStorageDirectory(), ".lz183");
        if (file.exists()) {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(file);
                char[] ch = new char[256];
                // Reads at most 256 chars in one call. For an empty file read returns -1, the
                // String constructor then throws, and null is returned.
                int length = fileReader.read(ch);
                fileReader.close();
                deviceId = new String(ch, 0, length);
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return deviceId;
    }
}
