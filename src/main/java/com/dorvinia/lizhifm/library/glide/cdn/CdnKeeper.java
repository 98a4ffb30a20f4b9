/*
 * Holds one process-wide, ordered list of CDN hosts. setCdn builds it with the given host first,
 * then the other non-IP entries, then the IP entries. resortUnavailableCdnList moves failed hosts
 * to the back so later loads try the others first. Each write builds a new list under the lock and
 * stores it in the volatile field, so getCdnList returns one whole list.
 */
package com.dorvinia.lizhifm.library.glide.cdn;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * CDN管理类，负责维持当前的使用设置CDN域名列表及其使用顺序
 */
public class CdnKeeper {
    @Nullable
    private static volatile List<String> cdnList;
    private static final Object lock = new Object();


    /**
     * 获取配置的CDN列表
     */
    public static List<String> getCdnList() {
        // Returns the shared list itself. The writers in this class replace it rather than change
        // it.
        return cdnList;
    }

    /**
     * 将List中的CDN重新排序, 加载不成功（不可用）的放入列表末尾
     */
    public static void resortUnavailableCdnList(List<String> unavailableCdnList) {
        if (cdnList != null) {
            synchronized (lock) {
                List<String> resorted = new LinkedList<>(cdnList);
                // Example: [a, b, c] with unavailable [a] becomes [b, c, a]. Unavailable entries
                // that were not in the list are appended too.
                resorted.removeAll(unavailableCdnList);
                resorted.addAll(unavailableCdnList);
                cdnList = resorted;
            }
        }
    }

    /**
     * 设置CDN域名列表
     *
     * @param host    域名
     * @param cdnList CDN域名列表
     */
    public static void setCdn(String host, List<String> cdnList) {
        if (TextUtils.isEmpty(host) || cdnList == null || cdnList.isEmpty()) {
            return;
        }

        // 将IP都放在域名之后
        LinkedList<String> ipList = new LinkedList<>();
        LinkedList<String> cdnListTemp = new LinkedList<>(cdnList);
        // LinkedHashSet keeps first-seen order and drops duplicates, so the host is not listed
        // twice when the list also contains it.
        LinkedHashSet<String> targetList = new LinkedHashSet<>(cdnList.size());
        if (!CdnUtil.isIp(host)) {
            targetList.add(host);
        }
        for (Iterator<String> iterator = cdnListTemp.iterator(); iterator.hasNext();) {
            String url = iterator.next();
            if (TextUtils.isEmpty(url)) {
                // 空项
                iterator.remove();
                continue;
            } else if (CdnUtil.isIp(url)) {
                ipList.add(url.split("---->")[0]);
            } else {
                targetList.add(url.split("---->")[0]);
            }
        }
        targetList.addAll(ipList);

        synchronized (lock) {
            CdnKeeper.cdnList = new LinkedList<>(targetList);
        }
    }


}
