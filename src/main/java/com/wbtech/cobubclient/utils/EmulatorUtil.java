package com.wbtech.cobubclient.utils;

import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 模拟器检测
 *
 */
public class EmulatorUtil {

    /**
     * 获取是否是模拟器
     *
     * @return true 模拟器，false 手机
     */
    public boolean isEmulator() {
        // The checks short-circuit, so the first hit skips the later, costlier ones (file reads,
        // telephony queries). Reordering changes which checks run but not the result.
        return (checkPipes()
                || CheckQEmuDriverFile()
                || CheckEmulatorFiles()
                || CheckPhoneNumber()
                || CheckDeviceIDS()
                || CheckEmulatorBuild()
                || CheckOperatorNameAndroid());
    }

    /**
     * Turns each check into one digit for the fingerprint built by detect().
     */
    private static int bool2int(boolean b) {
        return (b ? 1 : 0);
    }

    /**
     * 逐项检测是否是模拟器，每项命中记 1，否则记 0
     *
     * @return 各检测项结果依次拼接成的字符串
     */
    public static String detect() {
        // Every check runs here, with no short-circuit, and the position of each digit is fixed by
        // the argument order. For example "0000010" means only CheckEmulatorBuild hit. Reordering
        // or adding checks changes how any stored string must be read. The locale is pinned so the
        // digits are always ASCII.
        return String.format(Locale.CHINA, "%d%d%d%d%d%d%d",
                bool2int(checkPipes()),
                bool2int(CheckQEmuDriverFile()),
                bool2int(CheckEmulatorFiles()),
                bool2int(CheckPhoneNumber()),
                bool2int(CheckDeviceIDS()),
                bool2int(CheckEmulatorBuild()),
                bool2int(CheckOperatorNameAndroid()));

    }

    /**
     * 检测管道文件
     *
     * @return 模拟器返回 true，否则返回 false
     */
    private static boolean checkPipes() {
        // Both paths are only tested for existence, never opened.
        String[] known_qemu_pipes = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};

        // An exception such as a denied access counts as "not found" instead of stopping the
        // check.
        try {
            for (String pipes : known_qemu_pipes) {
                File qemu_socket = new File(pipes);

                if (qemu_socket.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 利用qemud 监测设备信息
     *
     * @return true 模拟器，false 手机
     */
    private static boolean CheckQEmuDriverFile() {
        // Reads the tty driver list and looks for the listed driver name as a plain substring.
        File driver_file = new File("/proc/tty/drivers");
        String[] known_qemu_drivers = new String[]{"goldfish"};

        if (driver_file.exists() && driver_file.canRead()) {
            InputStream inStream = null;
            try {
                inStream = new FileInputStream(driver_file);
                // 读数据
                // The reported length is not used, since proc files report zero; the file is read
                // until its end.
                byte[] data = IOUtils.toByteArray(inStream);
                // Decoded with the platform default charset; the searched names are ASCII either
                // way.
                String driver_data = new String(data);

                for (String known_qemu_driver : known_qemu_drivers) {
                    if (driver_data.indexOf(known_qemu_driver) != -1) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Read failures are treated as "real device".
                return false;
            } finally {
                // Runs on every path, including the early return true inside the loop.
                Utils.close(inStream);
            }
        }
        return false;
    }

    /**
     * 利用QEMU设备文件 判断
     *
     * @return true 模拟器，false 手机
     */
    private static boolean CheckEmulatorFiles() {
        String[] known_files = new String[]{
                "/sys/qemu_trace",
                "/system/bin/qemu-props"};

        try {
            for (String file_name : known_files) {
                File qemu_file = new File(file_name);

                if (qemu_file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 检测特殊号码
     *
     * @return 返回 true 表示识别为模拟器，否则识别为手机
     */
    private static boolean CheckPhoneNumber() {
        // Numbers are compared with the whole string, not as a prefix, so formatting such as a
        // leading "+" gives no match.
        String[] known_numbers = new String[]{
                "15555215554",
                "15555215556",
                "15555215558",
                "15555215560",
                "15555215562",
                "15555215564",
                "15555215566",
                "15555215568",
                "15555215570",
                "15555215572",
                "15555215574",
                "15555215576",
                "15555215578",
                "15555215580",
                "15555215582",
                "15555215584"};

        try {
            // May be null or throw, for example without permission. A null never matches in
            // equalsIgnoreCase, and an exception yields false.
            String phonenumber = Telephony.getInstance().getPhoneNumber();

            for (String number : known_numbers) {
                if (number.equalsIgnoreCase(phonenumber)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 检测特殊imei码
     *
     * @return 返回 true 表示识别为模拟器，否则识别为手机
     */
    private static boolean CheckDeviceIDS() {
        // Matches only an IMEI made entirely of zeros; a null or missing IMEI does not count as a
        // hit.
        String[] known_device_ids = {"000000000000000"};

        try {
            String device_ids = Telephony.getInstance().getImei();

            for (String know_deviceid : known_device_ids) {
                if (know_deviceid.equalsIgnoreCase(device_ids)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 根据电话运营来识别是否为设备
     *
     * @return 返回 true 表示识别为模拟器，否则识别为手机
     */
    private static boolean CheckOperatorNameAndroid() {
        try {
            // A null operator name throws at toLowerCase, which is caught and logged, and the
            // check returns false.
            String szOperatorName = Telephony.getInstance().getNetworkOperator();

            // The match is case-insensitive but must be exact, so "Android" also matches.
            if (szOperatorName.toLowerCase().equals("android")) {
                return true;
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return false;
    }

    /**
     * 根据参数情况来识别是否为设备
     *
     * @return 返回 true 表示识别为模拟器，否则识别为手机
     */
    private static boolean CheckEmulatorBuild() {
        String BOARD = android.os.Build.BOARD;
        String BOOTLOADER = android.os.Build.BOOTLOADER;
        String BRAND = android.os.Build.BRAND;
        String DEVICE = android.os.Build.DEVICE;
        String HARDWARE = android.os.Build.HARDWARE;
        String MODEL = android.os.Build.MODEL;
        String PRODUCT = android.os.Build.PRODUCT;

        // A single matching field is enough. equals is called on the literal, so null Build fields
        // are harmless.
        return "unknown".equals(BOARD)
                || "unknown".equals(BOOTLOADER)
                || "generic".equals(BRAND)
                || "generic".equals(DEVICE)
                || "sdk".equals(MODEL)
                || "sdk".equals(PRODUCT)
                || "goldfish".equals(HARDWARE);
    }
}
