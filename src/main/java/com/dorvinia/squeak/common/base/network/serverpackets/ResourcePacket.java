/*
 * Parses the resource reply sent by the server into a ResponseResource and returns its result
 * code.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ResourcePacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseResource> {
    /**
     * Returns the rcode carried in the reply, or -1 when parsing throws. The exception is logged
     * via Ln.d and is not rethrown.
     */
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(69906);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseResource.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseResource) this.pbResp).getRcode();
            BlockTracer2.exit(69906);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(69906);
            return -1;
        }
    }
}
