/*
 * Reads the server's like-users-relations reply into a ResponseLikeUsersRelations protobuf and
 * passes its result code back to the caller.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersRelationsPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(56299);
        try {
            // A successful parse sets pbResp and returns its rcode; a failed one leaves pbResp
            // untouched, logs the exception, and returns -1.
            pbResp = ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(56299);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(56299);
        return -1;
    }
}
