/*
 * Decodes the server's logout reply and reports its result code to the caller of read.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LogoutPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseLogout> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(69292);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseLogout.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseLogout) this.pbResp).getRcode();
            BlockTracer2.exit(69292);
            return rcode;
        } catch (Exception e) {
            // The exception is only logged, and the -1 below is the sole signal to the caller that
            // the buffer could not be parsed.
            Ln.d(e);
            BlockTracer2.exit(69292);
            return -1;
        }
    }
}
