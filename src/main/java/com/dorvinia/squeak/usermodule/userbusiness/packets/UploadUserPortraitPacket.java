/*
 * Turns the upload-user-portrait reply into a ResponseUploadUserPortrait protobuf held in pbResp
 * and reports the server's result code.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UploadUserPortraitPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(53654);
        try {
            // Parse errors are caught, logged through Ln.d and mapped to -1; the assignment to
            // pbResp happens only when parsing succeeds.
            pbResp = ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(53654);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(53654);
        return -1;
    }
}
