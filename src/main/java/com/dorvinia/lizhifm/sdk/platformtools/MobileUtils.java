/*
 * Reads device facts from Build fields, system properties, /proc/cpuinfo and the package manager,
 * and checks whether the running app's signing certificate belongs to one of the known
 * signature-and-package pairs. The signature checks hash each signer with Md5Util and pass the
 * hash to matchSign, which accepts a hash only together with the package name it is paired with.
 * isOriginal and getOriginalSignInfo keep their results in two separate static Boolean caches, so
 * a successful lookup is not repeated. getAvailableMemorySize combines a reflective heap-size read
 * with the process's private dirty memory, and getDnsServers reuses getValueFromSystemProp.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.identify.DeviceIdManager;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device, package and signing helpers. Each traced method brackets its body with a matching
 * BlockTracer2.enter/exit pair that uses the same id, and every return path closes it.
 */
public class MobileUtils {

    /**
     * Fallback returned by getPhoneModel when TextUtils.isNullOrEmpty rejects Build.MODEL.
     */
    public static final String DEFAULT_MODEL = "genericPhone";

    /**
     * Cached result of isOriginal, read and written without locking. It is null until the first
     * call, then preset to FALSE before the lookup, so a lookup that throws is cached as false and
     * is never retried.
     */
    private static Boolean IsOrignal;

    /**
     * Each signature constant is an MD5 hex string compared with Md5Util output in matchSign. A
     * match counts only when the app's package name equals the package constant paired with it.
     */
    public static final String LIZHI_PUBLIC_SIGN = "9ae28d0d672e7a7ea570d11508206313";

    public static final String LIZHI_AMAZON_SIGN = "271d184c94be49c78976f52c3f012afb";

    public static final String NUOMICI_PUBLIC_SIGN = "8e1ff28995f6e5f7090744bafb91e5e5";

    public static final String PPLIVE_PUBLIC_SIGN = "5fc8030a0e0fe05bfcf44731ad4da003";

    public static final String LIZHI_PACKAGE_NAME = "com.dorvinia.lizhifm";

    public static final String NUOMICI_PACKAGE_NAME = "com.zentezo.nuomici";

    public static final String PPLIVE_PACKAGE_NAME = "com.zentezo.pplive";

    /**
     * Cache for getOriginalSignInfo, separate from IsOrignal and not preset. It stays null when
     * the lookup throws, or on API 28 and later when no signer matches, so the lookup repeats on
     * the next call in those cases.
     */
    private static Boolean IsNewOrignal;

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        BlockTracer2.enter(11495);
        String modelString = Build.MODEL;
        if (TextUtils.isNullOrEmpty(modelString)) {
            BlockTracer2.exit(11495);
            return DEFAULT_MODEL;
        }
        BlockTracer2.exit(11495);
        return modelString;
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNo(Context context) {
        BlockTracer2.enter(11494);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNo = telephonyManager.getLine1Number();
        BlockTracer2.exit(11494);
        return phoneNo;
    }

    /**
     * 获取手机 Build 域
     *
     * @param name field名字
     */
    public static String getPhoneArgumentByName(String name) {
        BlockTracer2.enter(11496);
        String phoneInfo = "";
        try {
            // getField finds only public fields. A missing name, or a non-String field such as the
            // long Build.TIME, throws, and the catch returns the empty string. The Build instance
            // is ignored because the fields read here are static.
            phoneInfo = (String) Build.class.getField(name).get(new Build());
        } catch (Exception e) {
            Ln.e(e, "getPhoneArgumentByName----exception--", new Object[0]);
            BlockTracer2.exit(11496);
            return phoneInfo;
        }
        BlockTracer2.exit(11496);
        return phoneInfo;
    }

    /**
     * 获取版本名
     */
    public static String getVersionNameFromManifest(Context context) {
        BlockTracer2.enter(11497);
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Ln.e(ex);
        }
        BlockTracer2.exit(11497);
        return versionName;
    }

    /**
     * 获取内部的版本号
     */
    public static int getVersionCodeFromManifest(Context context) {
        BlockTracer2.enter(11498);
        int version = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(e);
        }
        BlockTracer2.exit(11498);
        return version;
    }

    /**
     * 获取设备商家(设备制造名)，取model名首位，如果不是以商家制造名开头，就把商家制造名加上
     */
    public static String getDeviceManufactureName() {
        BlockTracer2.enter(11507);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceName;
        // Avoids repeating the maker's name: manufacturer "Maker" with model "Maker X1" gives
        // "Maker X1", while model "X1" gives "Maker X1" by prefixing. The check is case-sensitive,
        // so model "maker X1" gives "Maker maker X1".
        if (model.startsWith(manufacturer)) {
            deviceName = model;
        } else {
            deviceName = manufacturer + " " + model;
        }
        BlockTracer2.exit(11507);
        return deviceName;
    }

    /**
     * Android系统版本
     */
    public static String getAndroidVersionNum() {
        // Build.VERSION.SDK is the API level as text, for example "29", not a release name.
        return Build.VERSION.SDK;
    }

    /**
     * 手机生产商
     */
    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneDeviceNum() {
        return Build.DEVICE;
    }

    public static String getDeviceId() {
        BlockTracer2.enter(11509);
        String id = DeviceIdManager.INSTANCE.getDeviceId();
        BlockTracer2.exit(11509);
        return id;
    }

    /**
     * 获取设备的cpu信息
     */
    public static Map<String, String> getCupInfo() {
        BlockTracer2.enter(11510);
        // Keys and values are trimmed and lower-cased. A repeated key, such as "processor" on a
        // multi-core device, is overwritten, so the map keeps the last value read for that key. An
        // unreadable file yields an empty or partial map.
        Map<String, String> cpuInfoMap = new HashMap<>(16);
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // A line like "processor\t: 0" gives key "processor" and value "0". A line with
                // nothing after the colon splits into one element and is skipped. A value that
                // itself contains ':' keeps only its text before that second colon.
                String[] data = line.split(":");
                if (data != null && data.length > 1) {
                    String key = data[0].trim().toLowerCase();
                    String value = data[1].trim().toLowerCase();
                    cpuInfoMap.put(key, value);
                }
            }
            br.close();
        } catch (IOException e) {
            Ln.e(e);
        }
        BlockTracer2.exit(11510);
        return cpuInfoMap;
    }

    /**
     * 判断是否有市场app
     */
    public static boolean hasMarketApp() {
        BlockTracer2.enter(11511);
        // True when some installed activity can open the store-details URI for this app's own
        // package, which is used here as the test for a market app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ApplicationContext.getPackageName()));
        ResolveInfo resolveInfo = ApplicationContext.getContext().getPackageManager().resolveActivity(intent, 0);
        boolean hasMarket = resolveInfo != null && resolveInfo.activityInfo != null;
        BlockTracer2.exit(11511);
        return hasMarket;
    }

    public static boolean isAppInstalled(String packageName) {
        BlockTracer2.enter(11512);
        PackageManager packageManager = ApplicationContext.getContext().getPackageManager();
        try {
            // The package manager throws NameNotFoundException for an unknown package, and that
            // exception is the normal false path.
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            boolean isInstalled = info != null;
            BlockTracer2.exit(11512);
            return isInstalled;
        } catch (PackageManager.NameNotFoundException e) {
            BlockTracer2.exit(11512);
            return false;
        }
    }

    public static int getMaxHeapSize() {
        BlockTracer2.enter(11513);
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // static SystemProperties.get(String), invoked through reflection
            Method method = c.getDeclaredMethod("get", new Class[]{String.class});
            // The result depends on the device's dalvik.vm.heapsize value. Any reflection or
            // parsing failure falls through to the catch and returns 0.
            Object sizeString = method.invoke(c, new Object[]{"dalvik.vm.heapsize"});

            String integerStringVal = (String) sizeString;
            // The property text is expected to end in "m". For example, "256m" gives 256 * 1024 *
            // 1024 = 268435456 bytes. If no 'm' is found, indexOf returns -1, substring throws,
            // and the method returns 0. The int result overflows once the number passes 2047.
            int endIndex = integerStringVal.indexOf("m");
            endIndex = Integer.parseInt(integerStringVal.substring(0, endIndex)) * 1024 * 1024;
            BlockTracer2.exit(11513);
            return endIndex;
        } catch (Exception e) {
            Ln.e(e);
            BlockTracer2.exit(11513);
            return 0;
        }
    }

    public static int getProcessDirtySize(int pid) {
        BlockTracer2.enter(11514);
        ActivityManager am = (ActivityManager) ApplicationContext.getContext().getSystemService(ApplicationContext.getContext().ACTIVITY_SERVICE);
        // getTotalPrivateDirty reports kilobytes, so the factor 1024 makes the result bytes,
        // matching getMaxHeapSize.
        Debug.MemoryInfo memoryInfo = am.getProcessMemoryInfo(new int[]{pid})[0];
        int dirty_size = 0;
        if (memoryInfo != null) {
            dirty_size = memoryInfo.getTotalPrivateDirty() * 1024;
        }
        BlockTracer2.exit(11514);
        return dirty_size;
    }

    public static int getAvailableMemorySize() {
        BlockTracer2.enter(11515);
        // Both operands are in bytes. For example, a 268435456-byte heap with 52428800 dirty bytes
        // gives 216006656. When getMaxHeapSize fails it returns 0, so the result becomes negative.
        int result = getMaxHeapSize() - getProcessDirtySize(android.os.Process.myPid());
        BlockTracer2.exit(11515);
        return result;
    }

    public static final String getValueFromSystemProp(String property) {
        BlockTracer2.enter(11516);
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getDeclaredMethod("get", new Class[]{String.class});
            // The receiver is ignored because SystemProperties.get is static. value stays null if
            // any reflective step throws.
            Object p = method.invoke(c, property);
            value = (String) p;
        } catch (Exception ex) {
            Ln.e(ex);
        }
        BlockTracer2.exit(11516);
        return value;
    }

    public static List<String> getDnsServers() {
        BlockTracer2.enter(11517);
        List<String> dnsServersList = new ArrayList<>();
        // Returns at most two entries, net.dns1 before net.dns2, and leaves out any value that
        // TextUtils.isEmpty rejects.
        String dnsServers = getValueFromSystemProp("net.dns1");
        if (!TextUtils.isEmpty(dnsServers)) {
            dnsServersList.add(dnsServers);
        }
        dnsServers = getValueFromSystemProp("net.dns2");
        if (!TextUtils.isEmpty(dnsServers)) {
            dnsServersList.add(dnsServers);
        }
        BlockTracer2.exit(11517);
        return dnsServersList;
    }

    public static boolean canCreateShort() {
        BlockTracer2.enter(11506);
        // Devices whose Build.DEVICE starts with "mx" or "MX" are refused before the home screen
        // is resolved.
        if ((Build.DEVICE.startsWith("mx") || Build.DEVICE.startsWith("MX"))) {
            BlockTracer2.exit(11506);
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves the launcher that would handle a HOME intent. No match means
        // the launcher is unknown, so the method answers false.
        final ResolveInfo res = ApplicationContext.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (res == null) {
            BlockTracer2.exit(11506);
            return false;
        } else {
            Ln.e("resolve home packagename: " + res.activityInfo.packageName + ", DEVICE: " + Build.DEVICE);
            String pkg = res.activityInfo.packageName;
            if (pkg == null) {
                BlockTracer2.exit(11506);
                return false;
            } else if (pkg.contains("miui")) { // 小米默认是MiuiHome 不创建短方式
                BlockTracer2.exit(11506);
                return false;
            } else {
                BlockTracer2.exit(11506);
                return true;
            }
        }
    }

    public static String getSign(Context context) {
        BlockTracer2.enter(11501);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signer is hashed. Any failure, including an empty signatures array,
            // is caught and returns null rather than a hash.
            String thisSignString = Md5Util.getBytesMD5String(signs[0].toByteArray());
            Ln.d("sign md5 is %s", thisSignString);
            BlockTracer2.exit(11501);
            return thisSignString;
        } catch (Exception e) {
            Ln.e(e);
            BlockTracer2.exit(11501);
            return null;
        }
    }

    /**
     * 判断是否原连签名和原连包名相匹配
     */
    public static boolean isOriginal(Context context) {
        BlockTracer2.enter(11503);
        // The lookup runs only on the first call. After it, each call returns the cached value for
        // the life of the process, whatever context is passed.
        if (null == IsOrignal) {
            IsOrignal = Boolean.FALSE;
            try {
                // API 28 and later read signers from signingInfo and accept the app if any one
                // non-null signer matches. Older releases hash only signatures[0].
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNING_CERTIFICATES);
                    Signature[] signs = packageInfo.signingInfo.getApkContentsSigners();
                    if (signs != null) {
                        for (Signature sign : signs) {
                            if (sign == null) {
                                continue;
                            }
                            String thisSignStirng = Md5Util.getBytesMD5String(sign.toByteArray());
                            Logz.tag("MobileUtils").i("sign md5 contain %s", thisSignStirng);
                            if (matchSign(context, thisSignStirng)) {
                                IsOrignal = Boolean.TRUE;
                            }
                        }
                    }
                } else {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
                    Signature[] signs = packageInfo.signatures;
                    String thisSignStirng = Md5Util.getBytesMD5String(signs[0].toByteArray());
                    // On older releases the single hash decides the cached value directly, either
                    // true or false.
                    IsOrignal = matchSign(context, thisSignStirng);
                    Logz.tag("MobileUtils").i("sign md5 is %s", thisSignStirng);
                }
            } catch (Exception e) {
                Logz.tag("MobileUtils").e(e);
            }
        }
        boolean booleanValue = IsOrignal.booleanValue();
        BlockTracer2.exit(11503);
        return booleanValue;
    }

    /**
     * 获取应用的签名
     */
    public static OriginalSignInfo getOriginalSignInfo(Context context) {
        BlockTracer2.enter(11504);
        OriginalSignInfo info = new OriginalSignInfo();
        // When the cache is already set, the lookup is skipped and the returned info has an empty
        // md5List and no exception, with only original filled from the cache.
        if (null == IsNewOrignal) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNING_CERTIFICATES);
                    Signature[] signs = packageInfo.signingInfo.getApkContentsSigners();
                    if (signs != null) {
                        for (Signature sign : signs) {
                            if (sign == null) {
                                continue;
                            }
                            String thisSignStirng = Md5Util.getBytesMD5String(sign.toByteArray());
                            Logz.tag("MobileUtils").i("sign md5 contain %s", thisSignStirng);
                            // Each hash is recorded, whether or not it matches, so callers can
                            // inspect every signer seen on this call.
                            info.md5List.add(thisSignStirng);
                            if (matchSign(context, thisSignStirng)) {
                                IsNewOrignal = Boolean.TRUE;
                            }
                        }
                    }
                } else {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
                    Signature[] signs = packageInfo.signatures;
                    String thisSignStirng = Md5Util.getBytesMD5String(signs[0].toByteArray());
                    info.md5List.add(thisSignStirng);
                    IsNewOrignal = matchSign(context, thisSignStirng);
                    Logz.tag("MobileUtils").i("sign md5 is %s", thisSignStirng);
                }
            } catch (Exception e) {
                Logz.tag("MobileUtils").e(e);
                // On failure the cache stays null, so info.original is null and
                // OriginalSignInfo.isOriginal reports false.
                info.exception = e;
            }
        }
        info.original = IsNewOrignal;
        BlockTracer2.exit(11504);
        return info;
    }

    private static boolean matchSign(Context context, String thisSignStirng) {
        BlockTracer2.enter(11505);
        String packageName = context.getPackageName();
        // && binds tighter than ||, so the expression is three alternatives. Either of the first
        // two signatures is accepted with the first package name, and each other signature only
        // with its own package.
        boolean matchSign = (LIZHI_PUBLIC_SIGN.equals(thisSignStirng) || LIZHI_AMAZON_SIGN.equals(thisSignStirng)) && LIZHI_PACKAGE_NAME.equals(packageName) ||
                (NUOMICI_PUBLIC_SIGN.equals(thisSignStirng) && NUOMICI_PACKAGE_NAME.equals(packageName)) ||
                (PPLIVE_PUBLIC_SIGN.equals(thisSignStirng) && PPLIVE_PACKAGE_NAME.equals(packageName));
        BlockTracer2.exit(11505);
        return matchSign;
    }

    public static String getAuthorityFromPermission(Context context, String permission) {
        BlockTracer2.enter(11500);
        if (TextUtils.isEmpty(permission)) {
            BlockTracer2.exit(11500);
            return null;
        }

        // Scans every installed package's providers in the order the package manager lists them,
        // and returns the authority of the first provider that matches.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        if (packInfos == null) {
            BlockTracer2.exit(11500);
            return null;
        }
        for (PackageInfo info : packInfos) {
            ProviderInfo[] providers = info.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    // The match is by suffix, so "x.READ" matches a provider permission
                    // "com.example.x.READ". Read permission is checked before write permission for
                    // each provider.
                    if (provider.readPermission != null
                            && provider.readPermission.endsWith(permission)) {
                        String authority = provider.authority;
                        BlockTracer2.exit(11500);
                        return authority;
                    }
                    if (provider.writePermission != null
                            && provider.writePermission.endsWith(permission)) {
                        String authority = provider.authority;
                        BlockTracer2.exit(11500);
                        return authority;
                    }
                }
            }
        }

        BlockTracer2.exit(11500);
        return null;
    }

    /**
     * Result holder filled by getOriginalSignInfo. Its fields are package-private and are set only
     * there.
     */
    public static class OriginalSignInfo {

        Exception exception;

        Boolean original;

        List<String> md5List = new ArrayList<>();

        public Exception getException() {
            return exception;
        }

        public List<String> getMd5() {
            return md5List;
        }

        public boolean isOriginal() {
            BlockTracer2.enter(11417);
            // original is null when no lookup has produced a value, and that case is reported as
            // false.
            boolean booleanValue = original != null && original;
            BlockTracer2.exit(11417);
            return booleanValue;
        }
    }
}
