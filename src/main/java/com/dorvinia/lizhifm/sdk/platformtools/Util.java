/*
 * Static helpers that collect device, system, app and network facts, mostly as strings for
 * reporting. Hardware values come from Linux /proc and /sys files, sometimes read through a
 * spawned cat process, while telephony, Wi-Fi, connectivity and activity data come from Android
 * system services. Several lookups first pass through checkPermission and return the NOPERMISSION,
 * UNKNOWN or EXCEPTION sentinels or negative numbers instead of throwing, although some paths can
 * still throw. The only shared state is the static storage receiver, which registerStorage
 * attaches to the application context.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class Util {

    /**
     * Sentinel results that callers compare against. UNKNOWN means a service or value was absent,
     * EXCEPTION means a lookup threw and NOPERMISSION means checkPermission failed; each getter
     * picks among them in its own order.
     */
    public final static String UNKNOWN       = "UNKNOWN";
    public final static String EXCEPTION     = "EXCEPTION";
    public final static String NOPERMISSION  = "NOPERMISSION";
    public final static String DEFAULT_MAC = "020000000000";

    public final static String DEFAULT_SERIAL = "0123456789ABCDEF";
    public final static String DEFAULT_ZERO = "000000000000000";

    /**
     * Receiver that registerStorage registers for the three media actions it tests; it holds no
     * state, and one static instance is shared by every registration.
     */
    private static final BroadcastReceiver sdcardListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {

            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {

            } else if (Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {

            }
        }
    };

    /**
     * Unboxes with 0 standing in for null, so a null and a stored zero look the same to the
     * caller.
     */
    public static int intValue(Integer i) {
        return i == null ? 0 : i.intValue();
    }

    /**
     * A length cannot be negative, so this is true only for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length <= 0;
    }

    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Returns -1 for null and for any text Long.parseLong rejects, such as "12a" or "". A real
     * input of "-1" therefore cannot be told apart from a failure.
     */
    public static long parseLong(String str) {
        if (str != null) {
            try {
                return Long.parseLong(str);
            } catch (Exception e) {

            }
        }
        return -1L;
    }

    /**
     * Milliseconds since boot from a monotonic clock that keeps counting through deep sleep and
     * ignores wall-clock changes, so it suits measuring intervals.
     */
    public static long curTimeFromBoot() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Expects a start value taken from curTimeFromBoot; passing a wall-clock millisecond value
     * would give a meaningless difference.
     */
    public static long intervalByBoot(long endOrStart) {
        return SystemClock.elapsedRealtime() - endOrStart;
    }

    public static long curTime() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division truncates, so 1699999999999 ms becomes 1699999999 s.
     */
    public static long curTimeInSecond() {
        return System.currentTimeMillis() / 1000;
    }
    /**
     * Expects a value in seconds, as returned by curTimeInSecond; a millisecond argument would
     * make the result a large negative number.
     */
    public static long intervalBySysInSecond(long endOrStart) {
        return System.currentTimeMillis() / 1000 - endOrStart;
    }

    /**
     * True only when the primary external storage is mounted and its root directory exists and is
     * writable; any exception is treated as not writable.
     */
    public static boolean canWriteExternal() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (file.exists() && file.canWrite()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
            return false;
        }
        return false;
    }

    /**
     * The byte count for free space is block size times available blocks, held as a long. For
     * example 4096 × 1000 = 4096000, so size 4096000 is rejected because the test is strictly
     * less-than. The result is false whenever canWriteExternal is false.
     */
    public static boolean checkCanSaveSdcard(long size) {
        boolean ret = false;
        if (canWriteExternal()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSize = stat.getBlockSize();
            ret = (size < blockSize * stat.getAvailableBlocks());
        }
        return ret;
    }

    /**
     * A null context is reported as not granted. PermissionChecker can also report a denial
     * through app-ops, and only the exact PERMISSION_GRANTED result counts as true.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("NewApi")
    public static long getRamSize() {
        BufferedReader cpuReader = null;
        FileReader cpuFile = null;
        try {
            // Reads only the first line of /proc/meminfo, which is the total-memory line, and
            // converts its kB figure to MB.
            cpuFile = new FileReader("/proc/meminfo");
            cpuReader = new BufferedReader(cpuFile, 8192);
            String load = cpuReader.readLine();
            String[] memInfoArr = load.split(":\\s+", 2);
            long result = 0;
            if (memInfoArr.length > 0) {


                // Takes the text after the first colon plus spaces, lowercases it, strips "kb" and
                // trims. Example: "MemTotal:   3882168 kB" gives "3882168", and 3882168 / 1024 =
                // 3791 MB after integer division.
                result = Long.parseLong(memInfoArr[1].toLowerCase().replace("kb", "").trim()) / 1024;

			}
            return result;
		} catch (IOException ex) {
			Ln.e(ex);
			// -2 marks a read failure, separate from the 0 that result starts with.
			return -2;
		} finally {

            try {
                if (cpuReader != null) {
                    cpuReader.close();
                }

                if (cpuFile != null) {
                    cpuFile.close();
                }
            } catch (IOException e) {

            }

        }
    }

    public static long getRomSize() {
        try {
            // Measures the partition that holds Environment.getDataDirectory and reports its total
            // size, not its free space.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            // blockSize is a long, so the product is computed in long arithmetic before two
            // divisions by 1024 give MB; for example 4096 × 2000000 bytes gives 7812 MB.
            return (statFs.getBlockCount() * blockSize) / 1024 / 1024;
        } catch (Exception e) {
            Ln.e(e);
        }
        return -2;
    }

    public static String getCpu() {
        BufferedReader cpuReader = null;
        FileReader cpuFile = null;
        try {
            cpuFile = new FileReader("/proc/cpuinfo");
            cpuReader = new BufferedReader(cpuFile);
            // Returns the value part of the first line of /proc/cpuinfo, the text after the first
            // colon and its spaces. Any failure, including an empty file or a line without a
            // colon, is caught and turns into EXCEPTION.
            return cpuReader.readLine().split(":\\s+", 2)[1];
        } catch (Exception e) {
            return Util.EXCEPTION;
        } finally {
            try {
                if (cpuReader != null) {
                    cpuReader.close();
                }
                if (cpuFile != null) {
                    cpuFile.close();
                }
            } catch (Exception e) {

            }
        }
    }

    public static String getCurCpuFreq() {
        String result = "N/A";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // Current frequency of cpu0 only; other cores are not read.
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
        } catch (FileNotFoundException e) {
            Ln.e(e, "getCurCpuFreq----exception--");
        } catch (IOException e) {
            Ln.e(e, "getCurCpuFreq----exception--");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The suffix is always appended, so a failed read yields "N/A KHZ".
        return result + " KHZ";
    }

    /**
     * Gets cpu0's minimum frequency by running cat in a child process and reading its standard
     * output, rather than opening the file directly.
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;

        try {
            String[] args = {
                    "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
            };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // Each chunk turns the whole 24-byte buffer into text, including unused zero bytes
            // after a short read. The final trim drops those zeros and the trailing newline,
            // because trim removes every character at or below a space.
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // On IOException any partial text is replaced, so the caller sees "N/A KHZ".
            result = "N/A";
        }
        return result.trim() + " KHZ";
    }

    /**
     * Same steps as getMinCpuFreq, but for cpu0's maximum frequency file.
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;

        try {
            String[] args = {
                    "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
            };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim() + " KHZ";
    }

    /**
     * Fills three slots in the order total, free and inactive, each keeping its unit, for example
     * "3882168 kB". A slot stays null if its line is missing or the file cannot be read.
     */
    public static String[] getMemory() {

        String[] result = new String[3];
        String path = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.contains("MemTotal:")) {
                    // The substring offsets equal the label lengths: "MemTotal:" and "Inactive:"
                    // are 9 characters and "MemFree:" is 8. Lines such as "Inactive(anon):" do not
                    // contain "Inactive:" and are not matched.
                    result[0] = line.substring(9).trim();
                } else if (line.contains("MemFree:")) {
                    result[1] = line.substring(8).trim();
                } else if (line.contains("Inactive:")) {
                    result[2] = line.substring(9).trim();
                }
            }
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Builds four Y/N/X flags in a fixed order: two camera flags from reflection over
     * android.hardware.Camera, then whether an accelerometer and a gyroscope exist. For example,
     * one back-facing camera plus both sensors gives "NYYY".
     */
    public static String getSensor(Context context) {
        StringBuilder sd = new StringBuilder();
        String camera_autofocus = "X";
        String camera_front = "X";
        String sensor_orientation = "X";
        String sensor_gravity = "X";

        Ln.d("getSensor start");
        // Below API level 10 no flags are computed and the result is the empty string.
        if (Integer.parseInt(Build.VERSION.SDK) < 10) {
            Ln.d("getSensor End");
            return sd.toString();
        }

        int cameraNumber = 0;
        Class<?> c = null;
        try {
            // The camera API is reached by reflection, and a failure here leaves cameraNumber at
            // 0. That makes the first two flags "N", the same as a device with no cameras.
            c = Class.forName("android.hardware.Camera");
            Method method = c.getMethod("getNumberOfCameras");
            cameraNumber = (Integer) method.invoke(c);
        } catch (Exception ignored) {

        }

        // With at least one camera, each camera index is checked, and both flags stay "X" until a
        // facing value matches.
        if (cameraNumber != 0) {
            Class<?> cameraInfoClass = null;
            Object cameraInfoObj = null;
            try {
                cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
                cameraInfoObj = cameraInfoClass.newInstance();
            } catch (Exception ignored) {

            }

            Method getCameraInfoMethod = null;
            try {
                Method[] methods = c.getMethods();
                for (int i = 0; i < methods.length; i++) {

                    if (methods[i].getName().equals("getCameraInfo")) {
                        getCameraInfoMethod = methods[i];
                        break;
                    }
                }
            } catch (Exception ignored) {

            }

            Field facingField = null;
            Field facingBack = null;
            Field facingFront = null;

            try {
                facingField = cameraInfoClass.getField("facing");
                facingBack = cameraInfoClass.getField("CAMERA_FACING_BACK");
                facingFront = cameraInfoClass.getField("CAMERA_FACING_FRONT");

            } catch (Exception ignored) {

            }

            // getCameraInfo is static, so passing the Class as receiver is ignored. The one reused
            // info object is overwritten on each call, and its facing is then compared with the
            // two static facing constants read through the same object.
            if (getCameraInfoMethod != null) {
                for (int i = 0; i < cameraNumber; i++) {
                    Object[] parameters = new Object[2];
                    parameters[0] = i;
                    parameters[1] = cameraInfoObj;

                    try {
                        getCameraInfoMethod.invoke(c, parameters);
                        int facing = facingField.getInt(cameraInfoObj);

                        int back = facingBack.getInt(cameraInfoObj);
                        int front = facingFront.getInt(cameraInfoObj);

                        // A back-facing camera sets the second flag to "Y", and with exactly one
                        // camera the first flag becomes "N". A front-facing camera sets the first
                        // flag to "Y", and with one camera the second becomes "N". With two or
                        // more cameras, a flag with no matching camera stays "X".
                        if (facing == back) {
                            camera_front = "Y";
                            if (cameraNumber == 1) {
                                camera_autofocus = "N";
                            }

                        } else if (facing == front) {
                            camera_autofocus = "Y";
                            if (cameraNumber == 1) {
                                camera_front = "N";
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }


        } else {
            // A count of 0, whether real or caused by a reflection failure, marks both camera
            // flags as absent.
            camera_autofocus = "N";
            camera_front = "N";
        }

        // Unlike isHaveGravity, this asks for specific sensor types, so a flag is "Y" only when a
        // default accelerometer or gyroscope exists.
        SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensor_gravity = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null ? "N" : "Y";
        sensor_orientation = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null ? "N" : "Y";

        return sd.append(camera_autofocus)
                .append(camera_front)
                .append(sensor_gravity)
                .append(sensor_orientation)
                .toString();
    }

    // Estimated bytes on the wire: payload plus per-segment overhead plus a fixed extra
    public static int tcpSendPacketRawLen(int len) {
        final int MTU = 1462;
        // Ceiling division that counts at least one segment. For len 0 it gives (−1)/1462 + 1 = 1,
        // because Java division truncates toward zero; len 1462 gives 1, len 1463 gives 2, and len
        // 3000 gives 3, so the result is 3000 + 3×52 + 40 = 3196.
        int splitCount = (len - 1) / MTU + 1;
        return len + (splitCount * 52 + 40);
    }

    /**
     * Same formula and constants as tcpSendPacketRawLen.
     */
    public static int tcpReceivePacketRawLen(int len) {
        final int MTU = 1462;
        int splitCount = (len - 1) / MTU + 1;
        return len + (splitCount * 52 + 40);
    }

    /**
     * Same segment count as the TCP helpers, with a larger fixed addend. For example, len 3000
     * gives 3000 + 156 + 224 = 3380.
     */
    public static int httpSendPacketRawLen(int len) {
        final int MTU = 1462;
        int splitCount = (len - 1) / MTU + 1;
        return len + (splitCount * 52 + 224);
    }

    /**
     * Differs from httpSendPacketRawLen only in the fixed addend. For example, len 3000 gives 3000
     * + 156 + 208 = 3364.
     */
    public static int httpReceivePacketRawLen(int len) {
        final int MTU = 1462;
        int splitCount = (len - 1) / MTU + 1;
        return len + (splitCount * 52 + 208);
    }

    public static String getTime() {
        return getTime(System.currentTimeMillis());
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads. Output uses the default time zone and a 24-hour clock, for example "2020-01-02
     * 13:04:05".
     */
    public static String getTime(long miliSeconds) {
        Date date = new Date(miliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Returns four slots: the first and third space-separated tokens of /proc/version, the SDK
     * level string and the release string.
     */
    @NonNull
    public static String[] getVersion() {
        String version = "";
        try {
            Process localProcess = Runtime.getRuntime().exec("cat /proc/version");
            InputStream localInputStream = localProcess.getInputStream();
            InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
            BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader, 8192);
            String line;
            // Lines are joined with no separator, so a multi-line output would merge the last word
            // of one line with the first word of the next.
            while ((line = localBufferedReader.readLine()) != null) {
                version += line;
            }
        } catch (IOException localIOException) {
        }
        String[] arrayOfString = new String[4];
        if (version.length() > 0) {
            String[] localArray = version.split(" ");
            // For "Linux version 4.14.117 ..." slot 0 becomes "Linux" and slot 1 becomes
            // "4.14.117". With fewer than three tokens, or if the command fails, both slots stay
            // null while slots 2 and 3 are still filled.
            if (localArray != null && localArray.length >= 3) {
                arrayOfString[0] = localArray[0];
                arrayOfString[1] = localArray[2];
            }
        }
        arrayOfString[2] = Build.VERSION.SDK;
        arrayOfString[3] = Build.VERSION.RELEASE;
        return arrayOfString;
    }

    public static String getCountry() {
        String country = EXCEPTION;
        try {
            // Country code of the default locale, which may be an empty string when the locale has
            // no country.
            country = Locale.getDefault().getCountry();
        } catch (Exception localException) {
        }
        return country;
    }

    public static String getLanguage() {
        String language = EXCEPTION;
        try {

            language = Locale.getDefault().getLanguage();
        } catch (Exception localException) {
        }
        return language;
    }

    /**
     * UNKNOWN when no telephony service exists and EXCEPTION if the query throws; otherwise the
     * operator string is returned as-is, even if it is empty.
     */
    public static String getSimOperator(Context context) {
        String simOperator = UNKNOWN;
        TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (localTelephonyManager != null) {
            simOperator = EXCEPTION;
            try {
                simOperator = localTelephonyManager.getSimOperator();
            } catch (Exception localException1) {
            }
        }
        return simOperator;
    }

    public static String getSerial() {
        String serial = EXCEPTION;
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {

        }
        // The serial is logged on every call.
        Logz.i("getSerial:%s", serial);
        return serial;
    }

    public static String getModel() {
        String model = EXCEPTION;
        try {
            model = Build.MODEL;
        } catch (Exception e) {

        }
        Logz.i("getModel:%s", model);
        return model;
    }

    public static String getRelease() {
        String release = EXCEPTION;
        try {
            release = Build.VERSION.RELEASE;
        } catch (Exception e) {

        }
        return release;
    }

    /**
     * The result is checked in order: NOPERMISSION without READ_PHONE_STATE (including a null
     * context), UNKNOWN for a missing service or null subscriber id, and EXCEPTION if a call
     * throws before an id is assigned.
     */
    public static String getImsi(Context context) {
        String imsi =EXCEPTION;
        try {

            if (!checkPermission(context,permission.READ_PHONE_STATE)) {
                return NOPERMISSION;
            }

            TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (localTelephonyManager != null) {
                imsi = localTelephonyManager.getSubscriberId();
            } else {
                imsi = Util.UNKNOWN;
            }
            if (imsi == null) {
                imsi = UNKNOWN;
            }
        } catch (Exception localException) {
        }
        return imsi;
    }

    /**
     * Follows the same order as getImsi, except that the null check runs after the try. A null
     * device id therefore becomes UNKNOWN even on the permission-granted path, and the final value
     * is logged.
     */
    public static String getImei(Context context) {
        String imei = EXCEPTION;
        try {

            if (!checkPermission(context,permission.READ_PHONE_STATE)) {
                imei = NOPERMISSION;
            } else {
                TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (localTelephonyManager != null) {
                    imei = localTelephonyManager.getDeviceId();
                } else {
                    imei = UNKNOWN;
                }
            }
        } catch (Exception localException) {
        }

        if (imei == null) {
            imei = UNKNOWN;
        }
        Logz.i("getImei:%s",imei);
        return imei;
    }

    /**
     * -1 means no telephony service and -2 means the query threw; otherwise the platform
     * phone-type constant is returned.
     */
    public static int getPhoneType(Context context) {
        int i = -1;
        TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (localTelephonyManager != null) {
            i = -2;
            try {
                i = localTelephonyManager.getPhoneType();
            } catch (Exception localException) {
            }
        }
        return i;
    }

    /**
     * The startsWith test is case-sensitive. Manufacturer "maker" with model "maker Phone 5" gives
     * "Maker Phone 5", while model "P5" gives "Maker P5".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes, and the rest keeps its case. null or "" returns "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a width of 1080 at 480 dpi gives 540 / 480 = 1.125, so the output is
        // "1080x1920- densityDpi: 480- rate: 1.125".
        float rate = (0.5f * dm.widthPixels) / dm.densityDpi;
        return dm.widthPixels + "x" + dm.heightPixels + "- densityDpi: " + dm.densityDpi + "- rate: " + rate;
    }

    public static String getBrand() {
        String brand = EXCEPTION;
        try {

            brand = android.os.Build.BRAND;

        } catch (Exception localException) {
        }
        Logz.i("getBrand:%s",brand);
        return brand;
    }

    /**
     * -2 if the package lookup throws; otherwise the manifest versionCode.
     */
    public static int getAppVersion(Context context) {
        int i = -2;
        try {
            PackageInfo pkBackage = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            i = pkBackage.versionCode;
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * EXCEPTION only if the lookup throws; a package with no versionName returns null.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = EXCEPTION;
        try {
            PackageInfo pkBackage = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = pkBackage.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Reads the "UMS_APPKEY" string from the application's manifest meta-data. A missing key, a
     * missing meta-data bundle (the NullPointerException is caught) or any lookup failure all
     * yield "".
     */
    public static String getAppKey(Context context) {
        String appKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                appKey = appInfo.metaData.getString("UMS_APPKEY");
                if (appKey != null) {
                    return appKey;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * True when the platform returns a default Bluetooth adapter; the adapter may still be
     * switched off.
     */
    public static boolean isHaveBT() {
        return (BluetoothAdapter.getDefaultAdapter() != null);
    }

    /**
     * Checks only that a location service object is returned, not which providers exist or are
     * enabled.
     */
    public static boolean isHaveGPS(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE) != null);
    }

    /**
     * Checks only that a SensorManager exists, not for any particular sensor.
     */
    public static boolean isHaveGravity(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (null == sm) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv6 or
     * link-local. Returns null when only loopback addresses exist or a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * NOPERMISSION without ACCESS_NETWORK_STATE. With no active network, or one that is neither
     * Wi-Fi nor mobile, the result stays UNKNOWN.
     */
    public static String getNetWorkType(Context context) {
        String networkType = UNKNOWN;
        if (!checkPermission(context, permission.ACCESS_NETWORK_STATE)) {
            return NOPERMISSION;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (conn != null) {
            netInfo = conn.getActiveNetworkInfo();
        }
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (telephonyManager == null) {
                    networkType = UNKNOWN;
                } else {
                    // Each platform network-type code maps to one label, and the constants are
                    // distinct, so at most one assignment fires. Codes not listed leave the result
                    // at UNKNOWN.
                    int i = telephonyManager.getNetworkType();
                    if (i == TelephonyManager.NETWORK_TYPE_CDMA) {
                        networkType = "CDMA";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_EDGE) {
                        networkType = "EDGE";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                        networkType = "EVDO_0";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                        networkType = "EVDO_A";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_GPRS) {
                        networkType = "GPRS";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_HSDPA) {
                        networkType = "HSDPA";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_HSPA) {
                        networkType = "HSPA";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_HSUPA) {
                        networkType = "HSUPA";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_UMTS) {
                        networkType = "UMTS";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        networkType = UNKNOWN;
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_1xRTT) {
                        networkType = "1xRTT";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_IDEN) {
                        networkType = "iDen";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                        networkType = "EVDO_B";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_LTE) {
                        networkType = "LTE";
                    }
                    if (i == TelephonyManager.NETWORK_TYPE_EHRPD) {
                        networkType = "eHRPD";
                    }
                    if (i == (byte) 15) {
                        networkType = "HSPA+";
                    }
                }
            }
        }
        return networkType;
    }

    /**
     * True only when the active network is both available and connected; a missing INTERNET
     * permission or connectivity service gives false.
     */
    public static boolean isNetworkAvailable(Context paramContext) {
        if (checkPermission(paramContext, permission.INTERNET)) {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = null;
            if (localConnectivityManager != null) {
                localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            }
            return (localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.isConnected());
        }

        return false;
    }

    /**
     * Unlike isNetworkAvailable, this requires availability and the type name "WIFI" but does not
     * require a connected state.
     */
    public static boolean isNetworkTypeWifi(Context paramContext) {
        if (checkPermission(paramContext, permission.INTERNET)) {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = null;
            if (localConnectivityManager != null) {
                localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            }
            return (localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getTypeName().equals("WIFI"));
        }

        return false;
    }
    /**
     * Scans every network, not only the active one, and returns true when any Wi-Fi entry is
     * connected.
     */
    public static boolean isWiFiActive(Context inContext) {
        if (!checkPermission(inContext, permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) inContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both a null and an empty id become UNKNOWN, and a thrown exception becomes EXCEPTION. The
     * final value is logged.
     */
    public static String getAndroidId(Context context) {
        String id;

        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (isEmpty(id)) {
                id = Util.UNKNOWN;
            }
        } catch (Exception e) {

            id =Util.EXCEPTION;
        }

        if (id == null) {
            id = Util.UNKNOWN;
        }

        Logz.i("getAndroidId:%s",id);
        return id;
    }

    /**
     * Tries the Wi-Fi connection info first and falls back to reading the eth0 address file. The
     * final value is logged.
     */
    public static String getMac(Context context) {
        String macAddress;
        if (!checkPermission(context, permission.ACCESS_WIFI_STATE)) {
            macAddress = NOPERMISSION;
        } else {
            macAddress = UNKNOWN;
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        macAddress = info.getMacAddress();
                    }
                }
            } catch (Exception e) {
            }
        }

        // The Wi-Fi value is returned when it is non-empty and not NOPERMISSION, so an UNKNOWN
        // from a missing Wi-Fi service is returned too. After the fallback the result is either
        // the file value or EXCEPTION, so NOPERMISSION never reaches the caller.
        if (macAddress != null && !macAddress.equals(NOPERMISSION) && macAddress.length() > 0) {
            return macAddress;
        }

        try {
            StringBuilder result = new StringBuilder(100);
            File cpuFile = new File("/sys/class/net/eth0/address");
            BufferedReader cpuReader = new BufferedReader(new FileReader(cpuFile));
            char[] cbuf = new char[1024];
            int readLen = 0;
            while (true) {
                readLen = cpuReader.read(cbuf);
                if (readLen <= 0) {
                    break;
                }
                result.append(String.valueOf(cbuf, 0, readLen));
            }

            cpuReader.close();

            // Keeps the first 17 characters, the length of a colon-separated address such as
            // "aa:bb:cc:dd:ee:ff", and uppercases them. A shorter file throws and the result
            // becomes EXCEPTION.
            String mac = result.substring(0, 17).toUpperCase();

            macAddress = mac.toString();
        } catch (Exception e) {
            Ln.e(e);
            macAddress = EXCEPTION;
        }

        if (macAddress == null) {
            macAddress = UNKNOWN;
        }

        Logz.i("getMac:%s",macAddress);
        return macAddress;
    }

    @SuppressLint("NewApi")
    public static boolean isProcessRunning(Context mContext, String prcoessName) {
        try {
            // a name starting with ":" is a sub-process of this package
            if (prcoessName.startsWith(":")) {
                prcoessName = mContext.getPackageName() + prcoessName;
            }
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                if (appProcess != null && appProcess.processName != null && appProcess.processName.equals(prcoessName)) {
                    Ln.d("process %s is running", prcoessName);
                    return true;
                }
            }
            Ln.d("process %s is not running", prcoessName);
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Finds this process's own entry in the running-process list. The result is true only when its
     * importance equals IMPORTANCE_BACKGROUND exactly; every other importance, and a missing
     * entry, gives false.
     */
    public static boolean isBackground(Context context) {

        int currentPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess != null) {
                if (appProcess.pid == currentPid) {
                    Ln.e("appProcess.importance is %d", appProcess.importance);
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                        return true;
                    }

                    return false;
                }
            }
        }

        return false;

    }




    /**
     * An Activity context yields its class name relative to the package. Any other context falls
     * back to the top activity of the most recent task, and "" is returned when the context is
     * null or getComponent finds nothing.
     */
    public static String getActivityName(Context context) {
        if (context == null) {
            return "";
        }

        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            return activity.getLocalClassName();
        }
        ComponentName component = getComponent(context);
        if (component != null) {
            return component.getShortClassName();
        } else {
            Ln.e("lost permission android.permission.GET_TASKS");
        }
        return "";
    }

    /**
     * Returns the top activity of the most recent task. Returns null without GET_TASKS or when the
     * task list is null or empty.
     */
    public static ComponentName getComponent(Context context) {
        if (checkPermission(context, permission.GET_TASKS)) {
            ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0 ) {
                return runningTaskInfo.get(0).topActivity;
            }
        }
        return null;
    }
    /**
     * Each call registers sdcardListener again on the context returned by
     * ApplicationContext.getContext().
     */
    public static void registerStorage() {
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentfilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media mount broadcasts carry a file: URI, and a filter that names a data scheme matches
        // only intents with that scheme, so this line makes the three actions reach the receiver.
        intentfilter.addDataScheme("file");
        ApplicationContext.getContext().registerReceiver(Util.sdcardListener, intentfilter);
    }
}
