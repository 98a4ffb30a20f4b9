/*
 * Parses a check-version reply, stores the decoded message in pbResp and returns its result code.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class CheckVersionPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCheckVersion> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(57500);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseCheckVersion.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseCheckVersion) this.pbResp).getRcode();
            BlockTracer2.exit(57500);
            return rcode;
        } catch (Exception e) {
            // Unlike the sibling packets, this one writes nothing to the log on failure: the
            // exception is swallowed and only the -1 below signals it.
            BlockTracer2.exit(57500);
            return -1;
        }
    }
}
