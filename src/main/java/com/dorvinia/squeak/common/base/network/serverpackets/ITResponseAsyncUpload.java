/*
 * Turns an async-upload reply payload into a ResponseAsyncUpload stored in pbResp, returning that
 * message's rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

public class ITResponseAsyncUpload extends ITServerPacket<ZYUploadBusinessPtlbuf.ResponseAsyncUpload> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            // The field is written only after parseFrom succeeds, so a bad payload leaves pbResp
            // as it was before this call.
            pbResp = ZYUploadBusinessPtlbuf.ResponseAsyncUpload.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
