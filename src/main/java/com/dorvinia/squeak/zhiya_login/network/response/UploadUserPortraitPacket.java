/*
 * Decodes bytes into a ResponseUploadUserPortrait protobuf, holds it in pbResp and returns the
 * rcode, tracing entry and exit under one id.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UploadUserPortraitPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(47423);
        int rcode;
        try {
            this.pbResp = ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(47423);
            return -1;
        }
        BlockTracer2.exit(47423);
        return rcode;
    }

}
