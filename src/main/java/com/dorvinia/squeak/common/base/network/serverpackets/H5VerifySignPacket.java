/*
 * Decodes the reply to an H5 sign-verification request and hands back its rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5VerifySignPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(73698);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseH5VerifySign.parseFrom(bs);
            // The rcode is read from the message just assigned. A parse failure skips this line,
            // so the catch path logs via Ln.d and returns -1 instead.
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseH5VerifySign) this.pbResp).getRcode();
            BlockTracer2.exit(73698);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(73698);
            return -1;
        }
    }
}
