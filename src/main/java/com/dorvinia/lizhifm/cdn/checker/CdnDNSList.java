/*
 * Converts a protobuf DNS list into CdnDNS objects, one per entry and in the same order.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class CdnDNSList {
    public List<CdnDNS> dnsList;

    public void copyWithProtoBufCdnDNSList(LZModelsPtlbuf.cdnDNSList protoBufcdnDNSList) {
        BlockTracer2.enter(37752);
        // dnsList is created only when entries exist, so an empty message leaves it null on a
        // fresh object. A second call replaces the list.
        if (protoBufcdnDNSList.getDnsListCount() > 0) {
            dnsList = new ArrayList<>();
            for (LZModelsPtlbuf.cdnDNS protoBufCdnDNS : protoBufcdnDNSList.getDnsListList()) {
                CdnDNS dns = new CdnDNS();
                dns.copyWithProtoBufCdnDNS(protoBufCdnDNS);
                dnsList.add(dns);
            }
        }
        BlockTracer2.exit(37752);
    }
}
