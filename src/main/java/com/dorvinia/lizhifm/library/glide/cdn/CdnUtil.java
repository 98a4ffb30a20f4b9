/*
 * Rewrites image URLs onto CDN hosts through the listener in ImageLoaderConfig and then adjusts
 * the scheme. When the original URL was https, non-IP hosts are forced to https and IP hosts to
 * http. Without a configured listener, both replaceByCdn overloads return their input unchanged.
 * CdnKeeper also uses isIp to put IP entries after host names.
 */
package com.dorvinia.lizhifm.library.glide.cdn;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.library.ImageLoaderConfig;
import com.dorvinia.lizhifm.library.XLog;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class CdnUtil {
    /**
     * IP的验证正则
     */
    private static String pattern =
            "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";
    private static Pattern ipPattern = Pattern.compile(pattern);

    public static boolean isIp(String url) {
        // find() accepts a match anywhere in the string. Any text containing four dot-separated
        // numbers from 0 to 255 counts as an IP, not only a bare address.
        return ipPattern.matcher(url).find();
    }

    /**
     * 根据CDN域名替换原始域名得到新的URL
     *
     * @param url 原始URL
     * @param cdn CDN域名
     */
    @Nullable
    public static String replaceByCdn(String url, String cdn) {
        if (ImageLoaderConfig.getInstance().getValidCdnHostListener() != null) {
            // The listener does the host substitution. This method only adjusts the scheme of its
            // result afterwards.
            String newUrl = ImageLoaderConfig.getInstance().getValidCdnHostListener()
                    .useValidCdnHost(url, cdn);
            // https域名下用https加载
            if (url != null && url.startsWith("https")) {
                try {
                    newUrl = replaceSchemeToHttpsIgnoreIp(newUrl);
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
            XLog.d("CustomHttpUrlFetcher after replaceByCdn  url = %s ", newUrl);
            return newUrl;
        }
        return url;
    }

    /**
     * 确保非IP的域名以https方式请求
     */
    public static String replaceSchemeToHttpsIgnoreIp(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        }

        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e1) {
            // Text that java.net.URL cannot parse is returned as is instead of failing.
            return urlStr;
        }

        // Only the host is tested, so a dotted quad in the path or query does not count.
        if (isIp(url.getHost())) {
            // 如果是IP, 直接用http访问
            return "http://" + url.getHost()
                    + ((url.getPort() == -1) ? "" : ":" + url.getPort())
                    + url.getPath()
                    + ((url.getQuery() == null) ? "" : ("?" + url.getQuery()));
        } else if ("https".equals(url.getProtocol())) {
            // 如果已经是https了，就不处理了
            return urlStr;
        } else {
            // The URL is rebuilt from host, port, path and query, so user info and any fragment
            // are dropped. A port of -1 means none was given and adds no ":port".
            return "https://" + url.getHost() // 确保是Https
                    + ((url.getPort() == -1) ? "" : ":" + url.getPort())
                    + url.getPath()
                    + ((url.getQuery() == null) ? "" : ("?" + url.getQuery()));
        }
    }

    /**
     * 根据CDN域名替换原始域名得到新的URL
     *
     * @param url 原始URL
     */
    @Deprecated
    public static URL replaceByCdn(URL url) {
        if (ImageLoaderConfig.getInstance().getValidCdnHostListener() != null) {
            URL newUrl = url;
            try {
                // Unlike the String overload, no CDN is passed, so the listener chooses the host.
                // A malformed result is only printed.
                newUrl = new URL(ImageLoaderConfig.getInstance().getValidCdnHostListener().useValidCdnHost(url.toString(), null));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // https域名下用https加载
            if (url.toString().startsWith("https")) {
                try {
                    // newUrl keeps the original URL if the listener's result was not a valid URL.
                    newUrl = new URL(replaceSchemeToHttpsIgnoreIp(newUrl.toString()));
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
            XLog.d("CustomHttpUrlFetcher after replaceByCdn  url = %s ", newUrl.toString());
            return newUrl;
        }
        return url;
    }
}
