/*
 * Turns a phone-login reply from the server into a ResponsePhoneLogin kept in pbResp.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class PhoneLoginPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> {

    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(69585);
        try {
            // If parseFrom throws, control jumps to the catch before pbResp is set. A failed read
            // therefore leaves the previous message in place and returns -1.
            this.pbResp = ZYCommonBusinessPtlbuf.ResponsePhoneLogin.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponsePhoneLogin) this.pbResp).getRcode();
            BlockTracer2.exit(69585);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(69585);
            return -1;
        }
    }
}
