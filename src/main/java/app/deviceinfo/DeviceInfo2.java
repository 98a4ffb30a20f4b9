/*
 * Collects device attributes into one JSON object through collect(), which calls each private
 * helper in a fixed order and stores each result under a fixed key. putBluetooth and putTelephony
 * write several keys straight into the object passed to them, getMacAddress chains
 * getWlanHardwareAddress into formatMac, and the three name methods turn telephony codes into
 * labels. Every method that calls BlockTracer2.enter calls exit with the same number on each
 * return path, including early returns and catch branches.
 */
package app.deviceinfo;

import com.dorvinia.lizhi.tracker.clientdata.SafeJsonObject;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.cobub.Cobub;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    /**
     * Lookup table indexed by a nibble value from 0 to 15; formatMac emits hexDigits[n] for each
     * nibble, so the table must keep exactly 16 entries.
     */
    private static final byte[] hexDigits =
            {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44,
                    0x45, 0x46};

    /**
     * getMacAddress compares the formatted address with this value and treats a match as no
     * address.
     */
    private static final String emptyMac = "02:00:00:00:00:00";

    /**
     * Writes has_bt, j_bt_name and j_bt_addr; with no default adapter it writes 0 and two empty
     * strings. An exception from an adapter call or a put is only logged, so has_bt can be 1 while
     * the name and address keys are missing.
     */
    @SuppressLint("MissingPermission")
    private void putBluetooth(JSONObject root) {
        BlockTracer2.enter(51929);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        try {
            if (bluetooth != null) {
                root.put("has_bt", 1);
                root.put("j_bt_name", bluetooth.getName());
                root.put("j_bt_addr", bluetooth.getAddress());
            } else {
                root.put("has_bt", 0);
                root.put("j_bt_name", "");
                root.put("j_bt_addr", "");
            }
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(51929);
    }


    /**
     * Renders a 6-byte address as 17 bytes: two table entries per byte plus a colon after each of
     * the first five, 6*2+5=17. Null or any other length gives an empty string.
     */
    private String formatMac(byte[] mac) {
        BlockTracer2.enter(51932);
        if (mac == null || mac.length != 6) {
            BlockTracer2.exit(51932);
            return "";
        }
        byte[] b = new byte[17];
        int j = 0;
        for (int i = 0; i <= 5; i++) {
            // Masking before the shift keeps the index in 0..15 even for negative bytes; for
            // mac[i] = (byte)0xA7 the high index is 10 and the low index is 7.
            b[j] = hexDigits[(mac[i] & 0xf0) >> 4];
            b[j + 1] = hexDigits[mac[i] & 0x0f];
            // The last byte gets no colon and j is not advanced, so its two digits land at
            // positions 15 and 16, the end of b.
            if (i != 5) {
                b[j + 2] = ':';
                j += 3;
            }
        }
        String formattedMac = new String(b);
        BlockTracer2.exit(51932);
        return formattedMac;
    }

    /**
     * Reads the ADB_ENABLED setting with a default of 0 when it is absent, and maps any positive
     * value to 1 and anything else to 0.
     */
    private int adbEnabled() {
        BlockTracer2.enter(51928);
        boolean enabled = Settings.Secure.getInt(ApplicationContext.getContext()
                .getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        BlockTracer2.exit(51928);
        return enabled ? 1 : 0;
    }

    // First char: front camera present, second char: back camera present
    private String cameraFacing() {
        BlockTracer2.enter(51934);
        int localNumOfCameras = android.hardware.Camera.getNumberOfCameras();
        char[] haves = new char[]{'N', 'N'};
        // One CameraInfo is reused; getCameraInfo overwrites its facing field on each pass, and a
        // flag once set to 'Y' is never reset. One back and one front camera give "YY", a single
        // back camera gives "NY".
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        if (localNumOfCameras > 0) {
            for (int camIdx = 0; camIdx < localNumOfCameras; camIdx++) {
                android.hardware.Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
                    haves[1] = 'Y';
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    haves[0] = 'Y';
                }
            }
        }
        String cameraFlags = String.valueOf(haves);
        BlockTracer2.exit(51934);
        return cameraFlags;
    }

    /**
     * Returns an empty string when there is no wlan0 interface, its address is null or not 6 bytes
     * long, the result equals emptyMac, or anything throws.
     */
    private String getMacAddress() {
        BlockTracer2.enter(51931);
        try {
            String mac = formatMac(getWlanHardwareAddress());
            if (TextUtils.isEmpty(mac) || mac.equals(emptyMac)) {
                String noMac = "";
                BlockTracer2.exit(51931);
                return noMac;
            }
            BlockTracer2.exit(51931);
            return mac;
        } catch (Exception e) {
            String str = "";
            BlockTracer2.exit(51931);
            return str;
        }
    }


    /**
     * Returns the hardware address of the first interface named exactly "wlan0", which may itself
     * be null; returns null when the enumeration is null, no interface matches, or an exception is
     * logged.
     */
    private byte[] getWlanHardwareAddress() {
        BlockTracer2.enter(51933);
        try {
            Enumeration<NetworkInterface> networkInterfaces =
                    NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                BlockTracer2.exit(51933);
                return null;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface next = networkInterfaces.nextElement();
                if (!next.getName().equals("wlan0")) {
                    continue;
                }
                byte[] hardwareAddress = next.getHardwareAddress();
                BlockTracer2.exit(51933);
                return hardwareAddress;
            }
        } catch (Exception ex) {
            Logz.e(ex);
        }
        BlockTracer2.exit(51933);
        return null;
    }

    /**
     * Fills fifteen telephony keys. Any exception in the main block, such as from a null
     * TelephonyManager or a missing permission, moves to the catch branch, which overwrites all
     * fifteen keys with "NOPERMISSION", including those already holding real values.
     */
    @SuppressLint("MissingPermission")
    private void putTelephony(JSONObject root) {
        BlockTracer2.enter(51930);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext
                    ().getSystemService(Context.TELEPHONY_SERVICE);
            root.put("imei", telephonyManager.getDeviceId());
            root.put("iccid", telephonyManager.getSimSerialNumber());
            root.put("imsi", telephonyManager.getSubscriberId());
            root.put("net_operator_name", telephonyManager.getNetworkOperatorName());
            root.put("sim_country_iso", telephonyManager.getSimCountryIso());
            root.put("device_software", telephonyManager.getDeviceSoftwareVersion());
            root.put("net_country", telephonyManager.getNetworkCountryIso());
            root.put("net_operator", telephonyManager.getNetworkOperator());
            // These three codes pass through the name methods below, so a code those methods do
            // not list is stored as the string "null".
            root.put("net_type", this.networkTypeName(telephonyManager.getNetworkType()));
            root.put("phone_type", this.phoneTypeName(telephonyManager.getPhoneType()));
            root.put("sim_tat", this.simStateName(telephonyManager.getSimState()));
            root.put("sim_operator", telephonyManager.getSimOperator());
            root.put("sim_perator_name", telephonyManager.getSimOperatorName());
            // getMeid exists only from API level 26, so older releases store the string "null"
            // without calling it.
            if (Build.VERSION.SDK_INT < 26) {
                root.put("meid", "null");
            } else {
                String meid = telephonyManager.getMeid();
                root.put("meid", meid);
            }
            root.put("tel", "null");
        } catch (Exception e) {
            // If a put here throws, the keys after it keep whatever the main block wrote, or stay
            // absent.
            try {
                root.put("imei", "NOPERMISSION");
                root.put("iccid", "NOPERMISSION");
                root.put("imsi", "NOPERMISSION");
                root.put("net_operator_name", "NOPERMISSION");
                root.put("sim_country_iso", "NOPERMISSION");
                root.put("device_software", "NOPERMISSION");
                root.put("net_country", "NOPERMISSION");
                root.put("net_operator", "NOPERMISSION");
                root.put("net_type", "NOPERMISSION");
                root.put("phone_type", "NOPERMISSION");
                root.put("sim_tat", "NOPERMISSION");
                root.put("sim_operator", "NOPERMISSION");
                root.put("sim_perator_name", "NOPERMISSION");
                root.put("meid", "NOPERMISSION");
                root.put("tel", "NOPERMISSION");
            } catch (JSONException jsonException) {
                Logz.d(jsonException);
            }
        }
        BlockTracer2.exit(51930);
    }

    /**
     * putBluetooth, getMacAddress and putTelephony handle their own exceptions; if adbEnabled, a
     * property read or cameraFacing throws, the catch here logs it and every later key is left out
     * while earlier keys stay.
     */
    public JSONObject collect() {
        BlockTracer2.enter(51927);
        SafeJsonObject root = new SafeJsonObject();

        try {
            root.put("nvram", (new File("/data/nvram")).exists() ? 1 : 0);
            root.put("adb_enabled", this.adbEnabled());
            putBluetooth(root);
            root.put("c_bt_addr", Cobub.getProp("ro.bt.bdaddr.path"));
            root.put("wifi", Cobub.getProp("wifi.interface"));
            root.put("mac_addr", this.getMacAddress());
            root.put("nethost_name", Cobub.getProp("net.hostname"));
            // putTelephony, called next, puts "imei" again on both its normal and fallback paths.
            root.put("imei", Util.getImei(ApplicationContext.getContext()));
            putTelephony(root);
            root.put("camera", this.cameraFacing());
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(51927);
        return root;
    }

    /**
     * Maps a getNetworkType code to a Chinese-language label; the literal cases 16 to 18 sit
     * beside the named constants, and any unlisted code returns the four-letter string "null", not
     * a JSON null.
     */
    private String networkTypeName(int typeId) {
        switch (typeId) {
            case 16:
                return "GSM网络";
            case 17:
                return "TD_SCDMA网络";
            case 18:
                return "IWLAN网络";

            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA网络,IS95A 或 IS95B";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE网络";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD网络";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO网络, revision 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO网络, revision A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO revision B";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS网络";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA网络";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA网络";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+网络";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA网络";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDen网络";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE网络";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT网络";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS网络";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "网络类型未知";
            default:
                return "null";
        }
    }

    /**
     * Maps a getPhoneType code to a label, giving the string "null" for any other code.
     */
    private String phoneTypeName(int typeId) {
        switch (typeId) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_NONE:
                return "无信号";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "null";
        }
    }

    /**
     * Maps a getSimState code to a Chinese-language label; states outside the six listed give the
     * string "null".
     */
    private String simStateName(int stateId) {
        switch (stateId) {
            case TelephonyManager.SIM_STATE_READY:
                return "就绪状态";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "锁定状态，需要网络的PIN码解锁";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "锁定状态，需要用户的PIN码解锁";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "锁定状态，需要用户的PUK码解锁";
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return "未知状态";
            case TelephonyManager.SIM_STATE_ABSENT:
                return "没插卡";
            default:
                return "null";
        }
    }
}
