/*
 * Holds suggested and backup CDN IP addresses copied from their protobuf form. Both lists are
 * created empty in the constructor.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;

public class CdnIPs {

    public List<String> sugList;
    public List<String> bakList;

    public CdnIPs() {
        sugList = new ArrayList<>();
        bakList = new ArrayList<>();
    }

    /**
     * Appends to the lists without replacing them, so two calls duplicate entries. Backups are
     * copied before suggestions, and each entry is logged under the CdnDNS tag.
     */
    public void copyWithProtoBufCdnIPs(LZModelsPtlbuf.cdnIPs protoBufcdnIPs) {
        BlockTracer2.enter(38087);
        if (protoBufcdnIPs.getBakCount() > 0) {
            for (String host : protoBufcdnIPs.getBakList()) {
                Ln.d("%s bak =%s", CdnDNS.TAG, host);
                try {
                    bakList.add(host);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }

        if (protoBufcdnIPs.getSugCount() > 0) {
            for (String host : protoBufcdnIPs.getSugList()) {
                Ln.d("%s sug =%s", CdnDNS.TAG, host);
                try {
                    sugList.add(host);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }
        BlockTracer2.exit(38087);
    }

}
