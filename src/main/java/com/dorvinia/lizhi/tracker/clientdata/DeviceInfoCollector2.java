package com.dorvinia.lizhi.tracker.clientdata;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.tracker.clientdata.u.ShellUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.permission.LzPermission;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoCollector2 {
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    private static final byte[] HEX_CHARS = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};

    @SuppressLint({"MissingPermission"})
    private void putBluetoothInfo(JSONObject json) {
        BlockTracer2.enter(3738);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null) {
                json.put("has_bt", 1);
                json.put("j_bt_name", adapter.getName());
                if (LzPermission.hasPermissions(ApplicationContext.getContext(), "android.permission.BLUETOOTH")) {
                    json.put("j_bt_addr", adapter.getAddress());
                } else {
                    json.put("j_bt_addr", "");
                }
            } else {
                json.put("has_bt", 0);
                json.put("j_bt_name", "");
                json.put("j_bt_addr", "");
            }
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(3738);
    }

    private String formatMacAddress(byte[] address) {
        BlockTracer2.enter(3745);
        if (address == null || address.length != 6) {
            BlockTracer2.exit(3745);
            return "";
        }
        byte[] chars = new byte[17];
        int out = 0;
        for (int i = 0; i <= 5; i++) {
            byte value = address[i];
            chars[out] = HEX_CHARS[(value & 240) >> 4];
            chars[out + 1] = HEX_CHARS[value & 15];
            if (i != 5) {
                chars[out + 2] = 58;
                out += 3;
            }
        }
        String result = new String(chars);
        BlockTracer2.exit(3745);
        return result;
    }

    private int isAdbEnabled() {
        BlockTracer2.enter(3737);
        int enabled = Settings.Secure.getInt(ApplicationContext.getContext().getContentResolver(), "adb_enabled", 0) > 0 ? 1 : 0;
        BlockTracer2.exit(3737);
        return enabled;
    }

    // First char: front camera present, second char: back camera present ('Y' or 'N').
    private String getCameraFacing() {
        BlockTracer2.enter(3748);
        int count = Camera.getNumberOfCameras();
        char[] facing = new char[]{78, 78};
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == 0) {
                    facing[1] = 89;
                } else if (info.facing == 1) {
                    facing[0] = 89;
                }
            }
        }
        String result = String.valueOf(facing);
        BlockTracer2.exit(3748);
        return result;
    }

    private String getMacAddress() {
        BlockTracer2.enter(3744);
        try {
            String address = formatMacAddress(getWifiHardwareAddress());
            if (!TextUtils.isEmpty(address) && !address.equals(DEFAULT_MAC_ADDRESS)) {
                BlockTracer2.exit(3744);
                return address;
            }
            BlockTracer2.exit(3744);
            return "";
        } catch (Exception ignored) {
            BlockTracer2.exit(3744);
            return "";
        }
    }

    private byte[] getWifiHardwareAddress() {
        BlockTracer2.enter(3747);
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                BlockTracer2.exit(3747);
                return null;
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface network = interfaces.nextElement();
                if (network.getName().equals("wlan0")) {
                    byte[] address = network.getHardwareAddress();
                    BlockTracer2.exit(3747);
                    return address;
                }
            }
        } catch (Exception e) {
            Logz.e(e);
        }
        BlockTracer2.exit(3747);
        return null;
    }

    private void putNoPermissionDefaults(JSONObject json) {
        BlockTracer2.enter(3742);
        try {
            json.put("imei", "NOPERMISSION");
            json.put("iccid", "NOPERMISSION");
            json.put("imsi", "NOPERMISSION");
            json.put("net_operator_name", "NOPERMISSION");
            json.put("sim_country_iso", "NOPERMISSION");
            json.put("device_software", "NOPERMISSION");
            json.put("net_country", "NOPERMISSION");
            json.put("net_operator", "NOPERMISSION");
            json.put("net_type", "NOPERMISSION");
            json.put("phone_type", "NOPERMISSION");
            json.put("sim_tat", "NOPERMISSION");
            json.put("sim_operator", "NOPERMISSION");
            json.put("sim_perator_name", "NOPERMISSION");
            json.put("meid", "NOPERMISSION");
            json.put("tel", "NOPERMISSION");
        } catch (JSONException e) {
            Logz.d(e);
        }
        BlockTracer2.exit(3742);
    }

    @SuppressLint({"MissingPermission"})
    private void putTelephonyInfo(JSONObject json) {
        BlockTracer2.enter(3740);
        try {
            if (LzPermission.hasPermissions(ApplicationContext.getContext(), "android.permission.READ_PHONE_STATE")) {
                TelephonyManager manager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                json.put("imei", manager.getDeviceId());
                json.put("iccid", manager.getSimSerialNumber());
                json.put("imsi", manager.getSubscriberId());
                json.put("net_operator_name", manager.getNetworkOperatorName());
                json.put("sim_country_iso", manager.getSimCountryIso());
                json.put("device_software", manager.getDeviceSoftwareVersion());
                json.put("net_country", manager.getNetworkCountryIso());
                json.put("net_operator", manager.getNetworkOperator());
                json.put("net_type", describeNetworkType(manager.getNetworkType()));
                json.put("phone_type", describePhoneType(manager.getPhoneType()));
                json.put("sim_tat", describeSimState(manager.getSimState()));
                json.put("sim_operator", manager.getSimOperator());
                json.put("sim_perator_name", manager.getSimOperatorName());
                if (Build.VERSION.SDK_INT >= 26) {
                    json.put("meid", manager.getMeid());
                } else {
                    json.put("meid", "null");
                }
                json.put("tel", "null");
            } else {
                putNoPermissionDefaults(json);
            }
        } catch (Exception ignored) {
            putNoPermissionDefaults(json);
        }
        BlockTracer2.exit(3740);
    }

    JSONObject collectDeviceInfo() {
        BlockTracer2.enter(3735);
        SafeJsonObject json = new SafeJsonObject();
        try {
            json.put("nvram", new File("/data/nvram").exists() ? 1 : 0);
            json.put("adb_enabled", isAdbEnabled());
            putBluetoothInfo(json);
            json.put("c_bt_addr", ShellUtils.getProp("ro.bt.bdaddr.path"));
            json.put("wifi", ShellUtils.getProp("wifi.interface"));
            json.put("mac_addr", getMacAddress());
            json.put("nethost_name", ShellUtils.getProp("net.hostname"));
            putTelephonyInfo(json);
            json.put("camera", getCameraFacing());
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(3735);
        return json;
    }

    private String describeNetworkType(int type) {
        switch (type) {
            case 0:
                return "网络类型未知";
            case 1:
                return "GPRS网络";
            case 2:
                return "EDGE网络";
            case 3:
                return "UMTS网络";
            case 4:
                return "CDMA网络,IS95A 或 IS95B";
            case 5:
                return "EVDO网络, revision 0";
            case 6:
                return "EVDO网络, revision A";
            case 7:
                return "1xRTT网络";
            case 8:
                return "HSDPA网络";
            case 9:
                return "HSUPA网络";
            case 10:
                return "HSPA网络";
            case 11:
                return "iDen网络";
            case 12:
                return "EVDO revision B";
            case 13:
                return "LTE网络";
            case 14:
                return "eHRPD网络";
            case 15:
                return "HSPA+网络";
            case 16:
                return "GSM网络";
            case 17:
                return "TD_SCDMA网络";
            case 18:
                return "IWLAN网络";
            default:
                return "null";
        }
    }

    private String describePhoneType(int type) {
        if (type == 0) {
            return "无信号";
        }
        if (type == 1) {
            return "GSM";
        }
        if (type == 2) {
            return "CDMA";
        }
        if (type == 3) {
            return "SIP";
        }
        return "null";
    }

    private String describeSimState(int state) {
        switch (state) {
            case 0:
                return "未知状态";
            case 1:
                return "没插卡";
            case 2:
                return "锁定状态，需要用户的PIN码解锁";
            case 3:
                return "锁定状态，需要用户的PUK码解锁";
            case 4:
                return "锁定状态，需要网络的PIN码解锁";
            case 5:
                return "就绪状态";
            default:
                return "null";
        }
    }
}
