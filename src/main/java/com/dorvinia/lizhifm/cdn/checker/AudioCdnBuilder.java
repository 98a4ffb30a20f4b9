/*
 * Keeps process-wide CDN base URL lists and uses them to rewrite an audio URL, one candidate per
 * index, so a caller can move on to the next CDN. genHostAndIpList fills the lists from the
 * speed-sorted list in CdnProfileUtils and must run first, since the lists start empty.
 * buildFinalUrl walks a fixed order: hosts, the URL's own base, IPs, then the https forms of the
 * same three groups. notifyCdnSuccess moves a host that worked to the front.
 */
package com.dorvinia.lizhifm.cdn.checker;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioCdnBuilder {
    public static final String KEY_URL = "url";
    public static final String KEY_VERSION = "version";
    public static final String KEY_INDEX = "index";

    private static List<String> sHostCdnList;
    private static List<String> sIpCdnList;
    private static List<String> sHttpsHostCdnList;
    private static List<String> sHttpsIpCdnList;

    static {
        sHostCdnList = new ArrayList<>();
        sIpCdnList = new ArrayList<>();
        sHttpsHostCdnList = new ArrayList<>();
        sHttpsIpCdnList = new ArrayList<>();
    }

    /**
     * Returns the url, version and index used for one attempt. Example: hosts [h1, h2], no IPs and
     * an old URL on x give six entries: h1, h2, x, then their https forms. Index 6 yields a null
     * url and resets the index to 0. A version that differs from the current one restarts at index
     * 0. currentVersion is unboxed for the comparison, so it must not be null.
     */
    @NonNull
    public static Map<String , Object> buildFinalUrl(String oldUrl, Long currentVersion, int
            currentIndex) {
        BlockTracer2.enter(37573);
        Map<String, Object> map = new HashMap<>(3);
        List<String> cdnList = getAllCdnList(oldUrl);
        long sCdnVersion = CdnProfileUtils.sCdnVersion;
        // 当前缓存的版本号与checker的版本号不一致，或者当前索引有问题，则重置
        if (currentVersion != sCdnVersion || currentIndex < 0) {
            currentVersion = sCdnVersion;
            currentIndex = 0;
        }
        // 如果没有这么多，那对不起，说明一个都不能用
        if (currentIndex >= cdnList.size()) {
            map.put(KEY_URL, null);
            currentIndex = 0;
        } else {
            String finalUrl = CdnProfileUtils.replaceHost(oldUrl, cdnList.get(currentIndex));
            map.put(KEY_URL, finalUrl);
        }
        map.put(KEY_VERSION, currentVersion);
        map.put(KEY_INDEX, currentIndex);
        BlockTracer2.exit(37573);
        return map;
    }


    /**
     * Rebuilds all four lists from the current sorted list. When that list is null or empty, the
     * plain lists keep their old contents and the https lists are regenerated from them.
     */
    public static void genHostAndIpList() {
        BlockTracer2.enter(37572);
        List<String> sortedCdn = CdnProfileUtils.getSortedSpeedCdnList();
        splitHostAndIpList(sortedCdn, sHostCdnList, sIpCdnList);
        sHttpsHostCdnList.clear();
        sHttpsHostCdnList = toHttps(sHostCdnList);
        sHttpsIpCdnList.clear();
        sHttpsIpCdnList = toHttps(sIpCdnList);
        BlockTracer2.exit(37572);
    }


    /**
     * 获取所有cdn列表，按hosts、ips、httpsHosts、httpsIps返回，原本的url的host会 *插到hosts后面*
     */
    private static List<String> getAllCdnList(String oldUrl){
        BlockTracer2.enter(37576);
        ArrayList<String> allCdnList = new ArrayList<>(sHostCdnList);
        String host = getHost(oldUrl);

        if (host != null) {
            allCdnList.add(host);
        }
        allCdnList.addAll(sIpCdnList);

        allCdnList.addAll(sHttpsHostCdnList);

        // Wraps the URL's own base in a one-element list so toHttps can produce its https form.
        // That form goes between the https hosts and the https IPs, matching the base's place
        // after the plain hosts.
        List<String> httpHost = new ArrayList<>();
        if (host != null) {
            httpHost.add(host);
        }
        allCdnList.addAll(toHttps(httpHost));

        allCdnList.addAll(sHttpsIpCdnList);

        BlockTracer2.exit(37576);
        return allCdnList;
    }

    private static String getHost(String oldUrl) {
        BlockTracer2.enter(37578);
        if (TextUtils.isEmpty(oldUrl)) {
            BlockTracer2.exit(37578);
            return null;
        }
        URI uri = URI.create(oldUrl);
        if (uri == null) {
            BlockTracer2.exit(37578);
            return null;
        }
        String host = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ?
                (":" +
                        uri.getPort()) : "") + "/";
        BlockTracer2.exit(37578);
        return host;
    }

    /**
     * Moves a working URL's base to index 0 of the plain host list, or else of the https host
     * list, so buildFinalUrl tries it first. Nothing moves when the plain host list is empty or
     * the base is already first. Exceptions, such as from URI.create, are logged and swallowed.
     */
    public static void notifyCdnSuccess(String usedCdn){
        BlockTracer2.enter(37575);
        try {
           String host = getHost(usedCdn);
           if (TextUtils.isEmpty(host)){
               BlockTracer2.exit(37575);
               return;
           }
            if (sHostCdnList.isEmpty()){
                BlockTracer2.exit(37575);
                return;
            }
            if (sHostCdnList.contains(host)&&!sHostCdnList.get(0).equals(host)){
                sHostCdnList.remove(host);
                sHostCdnList.add(0,host);
                Logz.d("success host %s move to top of list", host);
            }else if(sHttpsHostCdnList.contains(host)&&!sHttpsHostCdnList.get(0).equals(host)){
                sHttpsHostCdnList.remove(host);
                sHttpsHostCdnList.add(0,host);
                Logz.d("success host %s move to top of list", host);
            }
        } catch (Exception e) {
            Logz.e(e);
        }
        BlockTracer2.exit(37575);
    }

    /**
     * 拆分 ip 和 host
     *
     * @param cdnList 原始的cdn列表
     * @param hosts   hosts 列表
     * @param ips     ip列表
     */
    private static void splitHostAndIpList(List<String> cdnList,
                                           @NonNull List<String> hosts,
                                           @NonNull List<String> ips) {
        BlockTracer2.enter(37579);
        // Returning before the clears keeps the previous split when the source is empty instead of
        // wiping it.
        if (cdnList == null || cdnList.isEmpty()){
            BlockTracer2.exit(37579);
            return;
        }
        hosts.clear();
        ips.clear();
        for(String item : cdnList){
            // Entries that CdnProfileUtils recognises as IP-based go to ips, and everything else
            // to hosts. Each list keeps the source order.
            if (CdnProfileUtils.isIpMatchedCdn(item)){
                ips.add(item);
            }else{
                hosts.add(item);
            }
        }
        BlockTracer2.exit(37579);
    }

    /**
     * http url 转 https url
     */
    private static List<String> toHttps(@NonNull List<String> httpList){
        BlockTracer2.enter(37577);
        ArrayList<String> list = new ArrayList<>();
        if (!httpList.isEmpty()){
            for(String url: httpList){
                // 这种写法不够严谨，但足够使用。
                String httpsUrl = url.replaceFirst("http://", "https://");
                list.add(httpsUrl);
            }
        }
        BlockTracer2.exit(37577);
        return list;
    }
}
