/*
 * Decodes the server's reply to a registration request and returns its rcode from read.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class RegisterPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseRegister> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(71209);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseRegister.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseRegister) this.pbResp).getRcode();
            BlockTracer2.exit(71209);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            // Exiting the tracer here as well as on the success path keeps each enter paired with
            // an exit, whichever way read leaves.
            BlockTracer2.exit(71209);
            return -1;
        }
    }
}
