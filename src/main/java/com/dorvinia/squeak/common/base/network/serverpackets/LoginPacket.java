/*
 * Parses the server's login reply into a ResponseLogin stored in pbResp.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LoginPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseLogin> {

    /**
     * On success the caller gets the reply's rcode. A buffer that cannot be decoded makes read log
     * the exception via Ln.d and return -1.
     */
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(60969);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseLogin.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseLogin) this.pbResp).getRcode();
            BlockTracer2.exit(60969);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(60969);
            return -1;
        }
    }
}
