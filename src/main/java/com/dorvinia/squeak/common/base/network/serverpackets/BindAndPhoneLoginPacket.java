/*
 * Parses the reply to a combined bind-and-phone-login request and gives back the server's rcode as
 * read's result.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindAndPhoneLoginPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(74212);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin) this.pbResp).getRcode();
            // The tracer is exited on both the success path and the failure path, so every enter
            // is matched by an exit before read returns.
            BlockTracer2.exit(74212);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(74212);
            return -1;
        }
    }
}
