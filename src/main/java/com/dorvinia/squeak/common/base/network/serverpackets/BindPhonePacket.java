/*
 * Decodes a bind-phone reply from the server into its protobuf message.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindPhonePacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseBindPhone> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(74198);
        try {
            // pbResp is assigned only if parseFrom succeeds. On an exception it keeps whatever it
            // held before, and read returns -1 after logging via Ln.d.
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseBindPhone.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseBindPhone) this.pbResp).getRcode();
            BlockTracer2.exit(74198);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(74198);
            return -1;
        }
    }
}
