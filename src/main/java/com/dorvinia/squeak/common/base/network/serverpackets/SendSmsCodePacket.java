/*
 * Decodes the server's reply to a send-SMS-code request, which is the response type
 * SendSmsCodeScene is parameterised with.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class SendSmsCodePacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(34634);
        try {
            // A successful parse returns the reply's rcode. Any exception is logged via Ln.d and
            // turned into -1, so it does not reach the caller.
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseSendSMSCode.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseSendSMSCode) this.pbResp).getRcode();
            BlockTracer2.exit(34634);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(34634);
            return -1;
        }
    }
}
