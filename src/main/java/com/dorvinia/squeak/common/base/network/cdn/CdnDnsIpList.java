/*
 * Holds the preferred (sug) and backup (bak) IP strings for a CDN host, filled from a protobuf
 * cdnIPs message.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

/**
 * CDN DNS 解析得到的IP列表
 */
public class CdnDnsIpList {

    /**
     * 优选IPs
     */
    public List<String> sugList = new ArrayList<String>();

    /**
     * 备选IPs
     */
    public List<String> bakList = new ArrayList<String>();

    /**
     * 通过PB结果加载解析地址
     *
     * @param stats
     */
    public void loadFromProto(ZYCommonModelPtlbuf.cdnIPs stats) {
        //如果bak中有值,就加入bak的结果
        if (stats.getBakCount() > 0) {
            // Entries are appended to whatever each list already holds, so a second call keeps the
            // earlier entries and adds the new ones after them.
            for (String bak : stats.getBakList()) {
                Ln.d("CdnDNS bak =%s", bak);
                try {
                    bakList.add(bak);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }

        // Both lists are filled independently, so a message that has only bak entries leaves
        // sugList as it was.
        if (stats.getSugCount() > 0) {
            for (String sug : stats.getSugList()) {
                Ln.d("CdnDNS sug =%s", sug);
                try {
                    sugList.add(sug);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }
    }
}
