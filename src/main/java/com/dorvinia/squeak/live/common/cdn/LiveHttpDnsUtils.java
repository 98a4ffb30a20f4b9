/*
 * Rewrites request URLs to use the CDN IP picked for their host. Each LiveHttpDns carries a
 * replaceFormat template whose @[scheme], @[ip], @[host], @[path] and @[query] placeholders Parse
 * fills from the URL and the entry. Both resetHost overloads first record the URL, method and
 * network type into the manager's shared CDNEventModel. They then look for the entry whose
 * originHost equals the URL host.
 */
package com.dorvinia.squeak.live.common.cdn;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.cdn.CDNEventModel;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveHttpDnsUtils {


    private static final String REPLACE_SCHEME = "@[scheme]";

    private static final String REPLACE_IP = "@[ip]";

    private static final String REPLACE_HOST = "@[host]";

    private static final String REPLACE_PATH = "@[path]";

    private static final String REPLACE_QUERY = "@[query]";

    /**
     * Calls back with each non-null rewrite for an entry matching the host, and falls back to the
     * original url when the map is empty or the last match gave no rewrite. A URL with no readable
     * host gets no callback at all.
     */
    public static void resetHost(Map<String, LiveHttpDns> liveHttpDns, String url,String method,BaseCallback<String> callback) {
        String host = getUrlHost(url);
        if (!TextUtils.isEmpty(host)) {

            saveCDNEventMode(url,method);

            String replaceUrl=null;
            for (String key : liveHttpDns.keySet()) {
                LiveHttpDns item = liveHttpDns.get(key);
                if (host.equals(item.originHost)) {
                    replaceUrl=Parse(item, url);
                    if(replaceUrl!=null){
                        callback.onResponse(replaceUrl);
                    }
                }
            }
            //没有可用的CDN数据或替换失败时,返回原始url
            if(liveHttpDns==null||liveHttpDns.size()==0||TextUtils.isEmpty(replaceUrl)){
                callback.onResponse(url);
            }

        }
    }

    /**
     * Returns the first non-null rewrite. With a readable host it returns the original url only
     * for an empty map, and null when entries exist but none rewrites; a URL with no readable host
     * returns null.
     */
    public static String resetHost(Map<String, LiveHttpDns> liveHttpDns, String url,String method) {
        String host = getUrlHost(url);
        if (!TextUtils.isEmpty(host)) {
            saveCDNEventMode(url,method);
            for (String key : liveHttpDns.keySet()) {
                LiveHttpDns item = liveHttpDns.get(key);
                if (host.equals(item.originHost)) {
                    String replaceUrl=Parse(liveHttpDns.get(key), url);
                    if(replaceUrl!=null){
                        return replaceUrl;
                    }
                }
            }
            //没有可用的CDN数据时,返回原始url
            if(liveHttpDns==null||liveHttpDns.size()==0){
                return url;
            }

        }
        return null;
    }

    private static void saveCDNEventMode(String url,String method){
        CDNEventModel cdnEventModel=LiveHttpDnsManager.getInstance().getCDNEventModel();
        cdnEventModel.url = url;
        // "WIFI" on Wi-Fi, otherwise the provider and network type joined by a space.
        cdnEventModel.networkType = ConnectivityUtils.isWIFI(ApplicationContext.getContext()) ? "WIFI" : ConnectivityUtils.getNetProvider() + " " + ConnectivityUtils.getCurrentNetworkType();
        cdnEventModel.type="live";
        cdnEventModel.method=method;
    }


    /**
     * Order follows the map's key iteration, which a HashMap does not fix.
     */
    public static List<LiveHttpDns> httpDnsMapToList(Map<String, LiveHttpDns> liveHttpDns){
        List<LiveHttpDns> liveHttpDnsResult = new ArrayList<>();
        for (String key : liveHttpDns.keySet()) {
            LiveHttpDns item = liveHttpDns.get(key);
            liveHttpDnsResult.add(item);
        }
        return liveHttpDnsResult;
    }

    /**
     * 用CDN列表中选出的IP，对url进行替换
     *
     * @return 替换后的新url
     */
    public static String Parse(LiveHttpDns liveHttpDns, String url) {
        // Example: template @[ip]|@[host]@[path] with selectAddr A, originHost H and url path
        // /live gives A|H/live. A null or empty template comes back unchanged. A url that fails to
        // parse also returns the template untouched, because the URI is built before any
        // replacement.
        String replaceFormat = liveHttpDns.replaceFormat;
        boolean rightAnswer = true;
        if (!TextUtils.isNullOrEmpty(replaceFormat)) {
            try {
                URI uri = new URI(url);
                if (replaceFormat.contains(REPLACE_SCHEME)) {
                    replaceFormat = replaceFormat.replace(REPLACE_SCHEME, uri.getScheme() == null ? "" : uri.getScheme());
                }

                // A template missing @[ip], or an entry with no selectAddr yet, makes the result
                // null.
                if (replaceFormat.contains(REPLACE_IP)&&liveHttpDns.selectAddr != null) {
                    replaceFormat = replaceFormat.replace(REPLACE_IP, liveHttpDns.selectAddr);
                } else {
                    rightAnswer = false;
                }

                // @[host] is also required; without it the result is null.
                if (replaceFormat.contains(REPLACE_HOST)) {
                    replaceFormat = replaceFormat.replace(REPLACE_HOST, liveHttpDns.originHost);
                } else {
                    rightAnswer = false;
                }

                // Raw forms keep percent-encoding; a missing path or query becomes an empty
                // string.
                if (replaceFormat.contains(REPLACE_PATH)) {
                    replaceFormat = replaceFormat.replace(REPLACE_PATH, uri.getRawPath() == null ? "" : uri.getRawPath());
                }

                if (replaceFormat.contains(REPLACE_QUERY)) {
                    replaceFormat = replaceFormat.replace(REPLACE_QUERY, uri.getRawQuery() == null ? "" : uri.getRawQuery());
                }

                if (!rightAnswer) {
                    replaceFormat = null;
                }

            } catch (Exception e) {
                Ln.e(e);
            }


        }

        return replaceFormat;
    }

    /**
     * 得到原始url的域名
     */
    public static String getUrlHost(String url) {
        // Returns "" for a null or empty url or one that fails to parse; URI.getHost gives null
        // for a URI without a host, such as a relative path.
        String host = "";
        if (!TextUtils.isNullOrEmpty(url)) {
            URI uri = null;
            try {
                uri = new URI(url);
                host = uri.getHost();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        return host;
    }

}
