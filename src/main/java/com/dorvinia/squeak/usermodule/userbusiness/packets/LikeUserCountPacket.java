/*
 * Parses the server reply carrying a like-user count into a ResponseLikeUserCount protobuf and
 * returns the result code it holds.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUserCountPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseLikeUserCount> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(51336);
        try {
            // If parseFrom throws, the assignment never happens, so pbResp is left unchanged; the
            // exception is logged and -1 signals the failure.
            pbResp = ZYUserBusinessPtlbuf.ResponseLikeUserCount.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(51336);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(51336);
        return -1;
    }
}
