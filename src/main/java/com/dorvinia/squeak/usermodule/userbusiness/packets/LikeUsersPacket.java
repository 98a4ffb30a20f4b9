/*
 * Decodes the like-users reply into a ResponseLikeUsers protobuf kept in pbResp and returns the
 * result code the server sent.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseLikeUsers> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(58852);
        try {
            // Any exception from parsing or reading rcode is caught and logged, and the method
            // ends with -1 rather than a server code.
            pbResp = ZYUserBusinessPtlbuf.ResponseLikeUsers.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(58852);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(58852);
        return -1;
    }
}
