/*
 * Turns the raw bytes of an async-upload reply into a ResponseAsyncUpload held in the inherited
 * pbResp field.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

public class AsyncUploadPacket extends ITServerPacket<ZYUploadBusinessPtlbuf.ResponseAsyncUpload> {
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(70822);
        // Any exception is caught rather than rethrown, so a malformed buffer makes read log via
        // Ln.d and return -1 instead of failing the caller.
        try {
            this.pbResp = ZYUploadBusinessPtlbuf.ResponseAsyncUpload.parseFrom(bs);
            int rcode = ((ZYUploadBusinessPtlbuf.ResponseAsyncUpload) this.pbResp).getRcode();
            BlockTracer2.exit(70822);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(70822);
            return -1;
        }
    }
}
