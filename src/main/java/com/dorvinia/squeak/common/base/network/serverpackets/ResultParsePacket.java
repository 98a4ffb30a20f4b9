/*
 * Reads a result-parse reply from the server into a ResponseResultParse held in pbResp.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ResultParsePacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseResultParse> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(68231);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseResultParse.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseResultParse) this.pbResp).getRcode();
            BlockTracer2.exit(68231);
            return rcode;
        } catch (Exception e) {
            // Like AppConfigPacket, this packet logs a parse failure through Ln.e rather than Ln.d
            // before returning -1.
            Ln.e(e);
            BlockTracer2.exit(68231);
            return -1;
        }
    }
}
