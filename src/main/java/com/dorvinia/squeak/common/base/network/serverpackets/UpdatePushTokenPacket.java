/*
 * Parses the reply to a push-token update, which is the ResponseUpdatePushToken type
 * UpdatePushTokenScene is parameterised with.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class UpdatePushTokenPacket extends ITServerPacket<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> {
    /**
     * read yields the server's rcode, or -1 after logging via Ln.d when the bytes cannot be
     * decoded. pbResp is replaced only by a successful parse.
     */
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(74456);
        try {
            this.pbResp = ZYPushBusinessPtlbuf.ResponseUpdatePushToken.parseFrom(bs);
            int rcode = ((ZYPushBusinessPtlbuf.ResponseUpdatePushToken) this.pbResp).getRcode();
            BlockTracer2.exit(74456);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(74456);
            return -1;
        }
    }
}
