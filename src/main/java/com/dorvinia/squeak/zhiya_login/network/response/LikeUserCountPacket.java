/*
 * Turns bytes into a ResponseLikeUserCount message held in pbResp and returns its rcode, with
 * trace enter and exit around the whole read.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUserCountPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseLikeUserCount> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(36405);
        int rcode;
        try {
            this.pbResp = ZYUserBusinessPtlbuf.ResponseLikeUserCount.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(36405);
            return -1;
        }
        BlockTracer2.exit(36405);
        return rcode;
    }

}
