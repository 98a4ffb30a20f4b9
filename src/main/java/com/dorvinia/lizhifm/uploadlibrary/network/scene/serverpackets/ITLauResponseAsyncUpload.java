/*
 * Parses the async-upload response bytes into the public pbResp field and returns the response's
 * rcode, or -1 when parsing throws.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets;

import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class ITLauResponseAsyncUpload extends ITServerPacket {

    @Override
    public int read(byte[] data) {
        LauUpload.ResponseLauAsyncUpload pbRespAsyncUpload;
        try {
            // If parseFrom throws, this assignment never happens, so pbResp keeps whatever an
            // earlier read stored.
            pbResp = LauUpload.ResponseLauAsyncUpload.parseFrom(data);
            pbRespAsyncUpload = pbResp;
        } catch (Exception e) {
            Ln.e(e);
            return -1;
        }
        return pbRespAsyncUpload.getRcode();
    }

    public LauUpload.ResponseLauAsyncUpload pbResp;
}
