/*
 * Reads a ResponseLikeUsers reply: the bytes are parsed into pbResp and the message's rcode
 * becomes the return value.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseLikeUsers> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(39254);
        int rcode;
        try {
            this.pbResp = ZYUserBusinessPtlbuf.ResponseLikeUsers.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(39254);
            return -1;
        }
        BlockTracer2.exit(39254);
        return rcode;
    }

}
