/*
 * Keeps, for each app process, a current CDN host and a list of measured host speeds, in a general
 * set and a second set held in the P-named fields and files, both in memory and in small text
 * files under the app's files directory. The write methods update memory first and then rewrite
 * the file. The read methods answer from memory and fall back to the file, which also refills the
 * speed list. getSpeedMap turns the stored general speed lines into a map that getSpeedCdn ranks,
 * and replaceHost puts the chosen host into a URL.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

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
    private static String mProcessName;
    private static String mCdnProfileParent;
    private static String mCdnProfileName;
    private static String mPCdnProfileName;
    private static String mValidCdn;
    private static String mPValidCdn;
    /**
     * Public lists that writeCdn, writePCdn and file reads clear and refill in place; getSpeedMap
     * expects each entry to be host + SPEED_CDNS_SEPARATOR + speed.
     */
    public static List<String> mSpeedCdns;
    public static List<String> mPSpeedCdns;

    public static final String SPEED_CDNS_SEPARATOR = "---->";

    static{
        // Each of the three known processes gets its own file names, so they never write the same
        // file; any other process leaves the names null, and its writes and file reads return
        // early.
        mCdnProfileParent = ApplicationContext.getContext().getFilesDir() + "/cdn_cfg";
        mProcessName = ApplicationContext.getCurProcessName();
        Ln.d("CdnProfileUtils mProcessName = %s", mProcessName);
        mSpeedCdns = new ArrayList<>();
        mPSpeedCdns = new ArrayList<>();

        String host = ApplicationContext.getPackageName();
        if (host.equals(mProcessName)) {
            mCdnProfileName = "cdn_host_main.cfg";
            mPCdnProfileName = "pic_cdn_host_main.cfg";
        } else if ((host + ":push").equals(mProcessName)) {
            mCdnProfileName = "cdn_host_push.cfg";
            mPCdnProfileName = "pic_cdn_host_push.cfg";
        } else if ((host + ":player").equals(mProcessName)) {
            mCdnProfileName = "cdn_host_player.cfg";
            mPCdnProfileName = "pic_cdn_host_player.cfg";
        }
    }

    /**
     * Rewrites the file from scratch, with the CDN on line one and one speed entry on each later
     * line. If the parent folder is missing and cannot be created, nothing is written; exceptions
     * are only logged, so callers cannot tell a failed write from a good one.
     */
    private static synchronized void writeCdnToFile(File fileName, String currentValidCdn, List<String> speedCdns) {
        PrintWriter os = null;
        try {
            if(!fileName.getParentFile().exists()){
                if(!fileName.getParentFile().mkdirs()){
                    return;
                }
            }
            os = new PrintWriter(fileName);
            os.println(currentValidCdn);
            if (speedCdns != null && speedCdns.size() > 0) {
                for (String cdns : speedCdns) {
                    os.println(cdns);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally{
            if(os != null){
                os.close();
            }
        }
    }

    /**
     * Does nothing when this process has no profile name or the CDN is null or empty. The cache is
     * updated before the file, so readCdn returns the new value even if the file write fails.
     */
    public static synchronized void writeCdn(String currentValidCdn, List<String> speedCdns) {
        if(TextUtils.isEmpty(mCdnProfileName) || TextUtils.isEmpty(currentValidCdn)){
            return;
        }
        mValidCdn = currentValidCdn;
        mSpeedCdns.clear();
        if (speedCdns != null && speedCdns.size() > 0) {
            mSpeedCdns.addAll(speedCdns);
        }
        File file = new File(mCdnProfileParent, mCdnProfileName);
        writeCdnToFile(file, currentValidCdn, speedCdns);
    }

    public static synchronized void writePCdn(String currentValidCdn, List<String> speedCdns) {
        if(TextUtils.isEmpty(mPCdnProfileName) || TextUtils.isEmpty(currentValidCdn)){
            return;
        }
        mPValidCdn = currentValidCdn;
        mPSpeedCdns.clear();
        if (speedCdns != null && speedCdns.size() > 0) {
            mPSpeedCdns.addAll(speedCdns);
        }
        File file = new File(mCdnProfileParent, mPCdnProfileName);
        writeCdnToFile(file, currentValidCdn, speedCdns);
    }

    /**
     * Line one becomes the result and the remaining lines replace the contents of speedCdns. A
     * missing file returns null and leaves the list as it was; an empty file returns null and
     * clears it; a read error is logged and returns what was read so far.
     */
    private static synchronized String readCdnFromFile(File fileName, List<String> speedCdns) {
        String currentValidCdn = null;
        BufferedReader is = null;
        try {
            if (fileName.exists()) {
                is = new BufferedReader(new FileReader(fileName));
                currentValidCdn = is.readLine();
                speedCdns.clear();
                String line;
                while((line=is.readLine()) != null){
                    speedCdns.add(line);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return currentValidCdn;
    }

    /**
     * The value read from the file is returned but not stored in mValidCdn, so until writeCdn runs
     * each call reads the file again and refills mSpeedCdns.
     */
    public static synchronized String readCdn() {
        if(!TextUtils.isEmpty(mValidCdn)){
            return mValidCdn;
        }
        if(TextUtils.isEmpty(mCdnProfileName)){
            return null;
        }
        File file = new File(mCdnProfileParent, mCdnProfileName);
        return readCdnFromFile(file, mSpeedCdns);
    }

    /**
     * Same lookup as readCdn, using the P-named cache, file and speed list.
     */
    public static synchronized String readPCdn() {
        if(!TextUtils.isEmpty(mPValidCdn)){
            return mPValidCdn;
        }
        if(TextUtils.isEmpty(mPCdnProfileName)){
            return null;
        }
        File file = new File(mCdnProfileParent, mPCdnProfileName);
        return readCdnFromFile(file, mPSpeedCdns);
    }

    public static String replaceHost(String url, String newPrefixHost) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        if (newPrefixHost != null && !newPrefixHost.startsWith("http://")) {
            newPrefixHost = "http://" + newPrefixHost;
        }
        if (newPrefixHost != null && !newPrefixHost.endsWith("/")) {
            newPrefixHost = newPrefixHost + "/";
        }
        URI uri = URI.create(url);
        StringBuilder regex = new StringBuilder();
        regex.append("http://").append(uri.getHost());
        if(uri.getPort() > 0){
            regex.append(":").append(uri.getPort());
        }
        regex.append("/");
        return url.replaceFirst(regex.toString(), newPrefixHost);
    }

    public static boolean isIpMatchedCdn(String cdn){
        return cdn != null && cdn.matches("http://(\\d{1,3}\\.){3}(\\d{1,3})(:\\d{1,5})?/");
    }

    /**
     * Removes the ignored entries from the caller's map itself, then ranks the rest. An empty map
     * gives an empty string; if there is no named host and no IP host wins, the result is null.
     */
    public static String getSpeedCdn(Map<String,Float> speedMap, float MIN_CDN_SPEED, List<String> ignoreCdns){
        String speedCdn = "";
        Ln.d("CdnProfileUtils getSpeedCdn speedMap = %s", speedMap);
        Ln.d("CdnProfileUtils getSpeedCdn ignoreCdns = %s", ignoreCdns);
        if(ignoreCdns != null && ignoreCdns.size() > 0){
            for(String cdn : ignoreCdns){
                speedMap.remove(cdn);
            }
        }
        Ln.d("CdnProfileUtils getSpeedCdn remove ignoreCdns speedMap = %s", speedMap);
        if(speedMap.size() > 0){
            speedCdn = null;
            List<String> ips = new ArrayList<>();
            for(String s : speedMap.keySet()){
                if(isIpMatchedCdn(s)){
                    Ln.d("CdnProfileUtils getSpeedCdn key match ip key = %s", s);
                    ips.add(s);
                }else{
                    // The first named host seeds the pick, and only a strictly higher speed
                    // replaces it, so ties go to whichever key the map yields first.
                    if(speedCdn == null){
                        speedCdn = s;
                    }else{
                        float keyValue = speedMap.get(s);
                        float speedValue = speedMap.get(speedCdn);
                        Ln.d("CdnProfileUtils getSpeedCdn keySpeed = [%s = %s], cdnSpeed = [%s = %s]", s, keyValue, speedCdn, speedValue);
                        if(keyValue > speedValue){
                            speedCdn = s;
                        }
                    }
                }
            }
            float speedCdnValue = 0f;
            if(!TextUtils.isEmpty(speedCdn)){
                speedCdnValue = speedMap.get(speedCdn);
            }
            // Example: a=50, b=80 and IP c=120 with MIN_CDN_SPEED 100 pick b, then c, because 80 <
            // 100 and 120 > 80; with MIN_CDN_SPEED 60, b stays. With no named host the speed
            // counts as 0.
            if(speedCdnValue < MIN_CDN_SPEED && ips.size() > 0){
                for (String s : ips) {
                    float speedCdnSpeed = 0;
                    // The current pick is read again on each pass, so an IP that wins raises the
                    // bar for the next one, and the fastest IP is chosen.
                    if(!TextUtils.isEmpty(speedCdn)){
                        speedCdnSpeed = speedMap.get(speedCdn);
                    }
                    float speedIpSpeed = speedMap.get(s);
                    if(speedIpSpeed > speedCdnSpeed){
                        speedCdn = s;
                    }
                }
            }
            Ln.d("CdnProfileUtils getSpeedCdn speedCdn = %s, speed = %s", speedCdn, speedMap.get(speedCdn));
        }
        return speedCdn;
    }

    public static Map<String, Float> getSpeedMap(){
        Map<String, Float> speed = new HashMap<>();
        if (mSpeedCdns != null && mSpeedCdns.size() > 0) {
            for (String cdnSpeeds : mSpeedCdns) {
                String[] tmpCdnSpeeds = cdnSpeeds.split(CdnProfileUtils.SPEED_CDNS_SEPARATOR);
                speed.put(tmpCdnSpeeds[0], Float.valueOf(tmpCdnSpeeds[1]));
            }
        }
        Ln.d("CdnProfileUtils getSpeedMap map = %s", speed);
        return speed;
    }
}
