/*
 * Hands out CDN hosts from a private copy of a list, front to back, and puts each one handed out
 * at the head of a history list, so after a successful load the history minus its head holds the
 * CDNs that failed.
 */
package com.dorvinia.lizhifm.library.glide.cdn;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public class CdnIterator {
    private List<String> cdnList;
    private final List<String> unavailableCdnList;

    public CdnIterator(List<String> cdnList) {
        this.cdnList = cdnList != null ? new LinkedList<>(cdnList) : null;
        unavailableCdnList = new LinkedList<>();
    }

    public List<String> getUnavailableCdnList(boolean isExcludeLast) {
        // 当isExcludeLast为true，表示成功加载到图, 剔除unavailableCdnList的第一个成功CDN，剩下的就返回加载失败的CDN列表
        if (isExcludeLast && unavailableCdnList.size() > 0) {
            // After next() returned a then b, the history is [b, a], and removing index 0 leaves
            // [a]. Each call with true drops one more entry.
            unavailableCdnList.remove(0);
        }
        return unavailableCdnList;
    }

    public boolean hasNext() {
        return cdnList != null && !cdnList.isEmpty();
    }

    @Nullable
    public String next() {
        if (cdnList == null || cdnList.isEmpty()) {
            return null;
        }
        String cdn = cdnList.remove(0);
        // 每返回一个nextCDN, 就把该CDN放入unavailableCdnList的第一位, 当onResponse中加载成功后，会剔除第一个
        unavailableCdnList.add(0, cdn);
        return cdn;
    }
}
