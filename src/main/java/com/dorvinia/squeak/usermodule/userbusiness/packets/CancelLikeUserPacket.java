/*
 * Decodes the server reply to a cancel-like-user request into a ResponseCancelLikeUser protobuf
 * and hands its result code back to the network layer.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class CancelLikeUserPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(61264);
        try {
            // Parsing stores the message in the inherited pbResp; if it throws, pbResp keeps its
            // old value, the error is logged, and -1 is returned.
            pbResp = ZYUserBusinessPtlbuf.ResponseCancelLikeUser.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(61264);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(61264);
        return -1;
    }
}
