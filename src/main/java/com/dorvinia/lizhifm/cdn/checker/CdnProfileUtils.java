/*
 * Keeps this process's CDN test results in memory and in a small text file under the app's files
 * directory, and picks a CDN from them. The process name checked at class load selects the audio
 * and picture file names. The write methods replace the in-memory list and rewrite the file: its
 * first line is the valid CDN, and each later line is a "url---->speed" entry. The read methods
 * return the cached valid CDN, or reload the list from the file. getSpeedMap parses those entries
 * and getSpeedCdn chooses among them, preferring host-based URLs over IP-based ones.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.dorvinia.lizhifm.cdn.CDNChecker;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdnProfileUtils {
    public static final String SPEED_CDNS_SEPARATOR = "---->";
    private static String mCdnProfileName;
    private static String mCdnProfileParent = ApplicationContext.getContext().getFilesDir() + "/cdn_cfg";
    private static String mProcessName = ApplicationContext.getCurProcessName();
    public static List<String> mSpeedCdns = new ArrayList();
    /**
     * Set to the current time on each audio write; stays -1 until the first write in this process.
     */
    public static long sCdnVersion = -1;
    private static String mPCdnProfileName;
    public static List<String> mPSpeedCdns = new ArrayList();
    private static String mValidCdn;
    private static String mPValidCdn;

    static {
        Ln.d("CdnProfileUtils mProcessName = %s", mProcessName);
        // Only the main, ":push" and ":player" processes get file names; any other process leaves
        // both null, so reads return null and writes do nothing.
        String packageName = ApplicationContext.getPackageName();
        if (packageName.equals(mProcessName)) {
            mCdnProfileName = "cdn_host_main.cfg";
            mPCdnProfileName = "pic_cdn_host_main.cfg";
        } else if ((packageName + ":push").equals(mProcessName)) {
            mCdnProfileName = "cdn_host_push.cfg";
            mPCdnProfileName = "pic_cdn_host_push.cfg";
        } else if ((packageName + ":player").equals(mProcessName)) {
            mCdnProfileName = "cdn_host_player.cfg";
            mPCdnProfileName = "pic_cdn_host_player.cfg";
        }
    }

    /**
     * Counts only keys that are bare IP URLs as defined by isIpMatchedCdn; host-name keys are
     * ignored.
     */
    public static int getCdnListCount(HashMap<String, Float> speedMap) {
        int count = 0;
        for (String key : speedMap.keySet()) {
            if (isIpMatchedCdn(key)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The returned list holds only URLs in the order CDNChecker gives, or is empty when it returns
     * nothing.
     */
    public static List<String> getSortedSpeedCdnList() {
        List<String> srcCdns = new ArrayList<>();
        // readCdn reloads the file only when no valid CDN is cached, so the list can still be
        // empty after this call.
        if (mSpeedCdns.isEmpty()) {
            readCdn();
        }
        Map<String, Float> map = getSpeedMap();
        List<CDNChecker.CdnInfo> cdnInfos = CDNChecker.getSortedSpeedCdnList(map, new ArrayList(map.keySet()));
        if (cdnInfos != null && !cdnInfos.isEmpty()) {
            for (CDNChecker.CdnInfo info : cdnInfos) {
                srcCdns.add(info.url);
            }
        }
        return srcCdns;
    }

    public static String getSpeedCdn(Map<String, Float> speedMap, float targetSpeed, List<String> ignoreCdns) {
        Ln.d("CdnProfileUtils getSpeedCdn speedMap = %s", speedMap);
        Ln.d("CdnProfileUtils getSpeedCdn ignoreCdns = %s", ignoreCdns);
        if (ignoreCdns != null && ignoreCdns.size() > 0) {
            for (String cdn : ignoreCdns) {
                speedMap.remove(cdn);
            }
        }
        Ln.d("CdnProfileUtils getSpeedCdn remove ignoreCdns speedMap = %s", speedMap);
        if (speedMap.size() > 0) {
            String speedCdn = null;
            List<String> ipCdns = new ArrayList<>();
            for (String key : speedMap.keySet()) {
                if (isIpMatchedCdn(key)) {
                    Ln.d("CdnProfileUtils getSpeedCdn key match ip key = %s", key);
                    ipCdns.add(key);
                } else {
                    if (speedCdn != null) {
                        float keySpeed = speedMap.get(key).floatValue();
                        float cdnSpeed = speedMap.get(speedCdn).floatValue();
                        Ln.d("CdnProfileUtils getSpeedCdn keySpeed = [%s = %s], cdnSpeed = [%s = %s]", key, keySpeed, speedCdn, cdnSpeed);
                        // Only a strictly higher speed replaces the current pick, so among equal
                        // speeds the key met first in the map's iteration order wins.
                        if (!(keySpeed > cdnSpeed)) {
                            continue;
                        }
                    }
                    speedCdn = key;
                }
            }
            // Fall back to an IP-based CDN when the best host-based one is slower than the target speed
            float speed = TextUtils.isEmpty(speedCdn) ? 0.0f : speedMap.get(speedCdn).floatValue();
            if (speed < targetSpeed && ipCdns.size() > 0) {
                for (String ipCdn : ipCdns) {
                    // Recomputed on each pass, so the loop ends holding the fastest IP that beats
                    // the original pick.
                    float bestSpeed = TextUtils.isEmpty(speedCdn) ? 0.0f : speedMap.get(speedCdn).floatValue();
                    if (speedMap.get(ipCdn).floatValue() > bestSpeed) {
                        speedCdn = ipCdn;
                    }
                }
            }
            Ln.d("CdnProfileUtils getSpeedCdn speedCdn = %s, speed = %s", speedCdn, speedMap.get(speedCdn));
            return speedCdn;
        }
        return "";
    }

    /**
     * An entry without the separator gets speed 0, and a later duplicate URL overwrites an earlier
     * one; a non-numeric speed makes Float.valueOf throw.
     */
    public static Map<String, Float> getSpeedMap() {
        Map<String, Float> map = new HashMap<>();
        if (mSpeedCdns != null && mSpeedCdns.size() > 0) {
            for (String cdnStr : mSpeedCdns) {
                String[] strArr = cdnStr.split(SPEED_CDNS_SEPARATOR);
                String speed = strArr.length == 2 ? strArr[1] : "0";
                map.put(strArr[0], Float.valueOf(speed));
            }
        }
        Ln.d("CdnProfileUtils getSpeedMap map = %s", map);
        return map;
    }

    public static boolean isIpMatchedCdn(String keyCdn) {
        return keyCdn != null && keyCdn.matches("http://(\\d{1,3}\\.){3}(\\d{1,3})(:\\d{1,5})?/");
    }

    /**
     * Reading the file also refills mSpeedCdns as a side effect of readCdnFromFile.
     */
    public static synchronized String readCdn() {
        if (!TextUtils.isEmpty(mValidCdn)) {
            return mValidCdn;
        }
        if (TextUtils.isEmpty(mCdnProfileName)) {
            return null;
        }
        return readCdnFromFile(new File(mCdnProfileParent, mCdnProfileName), mSpeedCdns);
    }

    /**
     * A missing file leaves speedCdns untouched and returns null; an exception after clear()
     * leaves the list partly filled.
     */
    private static synchronized String readCdnFromFile(File cdnProfile, List<String> speedCdns) {
        String cdnStr = null;
        BufferedReader br = null;
        try {
            if (cdnProfile.exists()) {
                br = new BufferedReader(new FileReader(cdnProfile));
                cdnStr = br.readLine();
                speedCdns.clear();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    speedCdns.add(line);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return cdnStr;
    }

    public static synchronized String readPCdn() {
        if (!TextUtils.isEmpty(mPValidCdn)) {
            return mPValidCdn;
        }
        if (TextUtils.isEmpty(mPCdnProfileName)) {
            return null;
        }
        return readCdnFromFile(new File(mCdnProfileParent, mPCdnProfileName), mPSpeedCdns);
    }

    public static String replaceHost(String url, String host) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        if (!host.startsWith("http")) {
            host = "http://" + host;
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        URI uri = URI.create(url);
        return url.replaceFirst(uri.getScheme() + "://" + uri.getHost() + ((uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/"), host);
    }

    /**
     * Memory is updated before the file, and AudioCdnBuilder is rebuilt only when the new list is
     * non-empty.
     */
    public static synchronized void writeCdn(String validCdn, List<String> speedCdns) {
        if (!TextUtils.isEmpty(mCdnProfileName) && !TextUtils.isEmpty(validCdn)) {
            mValidCdn = validCdn;
            mSpeedCdns.clear();
            sCdnVersion = System.currentTimeMillis();
            if (speedCdns != null && speedCdns.size() > 0) {
                mSpeedCdns.addAll(speedCdns);
                AudioCdnBuilder.genHostAndIpList();
            }
            Logz.i("同步测速结果，当前版本号 %s", sCdnVersion);
            writeCdnToFile(new File(mCdnProfileParent, mCdnProfileName), validCdn, speedCdns);
        }
    }

    private static synchronized void writeCdnToFile(File cdnProfile, String validCdn, List<String> speedCdns) {
        PrintWriter pw = null;
        try {
            // If the directory cannot be created, nothing is written and no error is logged.
            if (!cdnProfile.getParentFile().exists() && !cdnProfile.getParentFile().mkdirs()) {
                return;
            }
            // Opening the PrintWriter truncates any previous content.
            pw = new PrintWriter(cdnProfile);
            pw.println(validCdn);
            if (speedCdns != null && speedCdns.size() > 0) {
                for (String cdn : speedCdns) {
                    pw.println(cdn);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * The picture variant stamps no version and triggers no host-list rebuild.
     */
    public static synchronized void writePCdn(String validCdn, List<String> speedCdns) {
        if (!TextUtils.isEmpty(mPCdnProfileName) && !TextUtils.isEmpty(validCdn)) {
            mPValidCdn = validCdn;
            mPSpeedCdns.clear();
            if (speedCdns != null && speedCdns.size() > 0) {
                mPSpeedCdns.addAll(speedCdns);
            }
            writeCdnToFile(new File(mCdnProfileParent, mPCdnProfileName), validCdn, speedCdns);
        }
    }

    /**
     * Like writeCdn, but builds the memory and file entries from CdnInfo through CDNChecker; logs
     * an error when the file name or validCdn is empty.
     */
    public static synchronized void writeSortedCdn(String validCdn, List<CDNChecker.CdnInfo> speedCdns) {
        if (!TextUtils.isEmpty(mCdnProfileName) && !TextUtils.isEmpty(validCdn)) {
            mValidCdn = validCdn;
            mSpeedCdns.clear();
            sCdnVersion = System.currentTimeMillis();
            if (speedCdns != null && speedCdns.size() > 0) {
                for (CDNChecker.CdnInfo info : speedCdns) {
                    mSpeedCdns.add(CDNChecker.getSpeedCdnString(info));
                }
                AudioCdnBuilder.genHostAndIpList();
            }
            Logz.i("写入测速结果，当前版本号 %s", sCdnVersion);
            writeCdnToFile(new File(mCdnProfileParent, mCdnProfileName), validCdn, CDNChecker.joinSpeedCdnList(speedCdns));
            return;
        }
        Logz.e((Object) "writeSortedCdn null");
    }
}
