/*
 * Decodes a login reply into the inherited pbResp message and returns its rcode, falling back to
 * -1 if decoding throws.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseLogin extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseLogin> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            // On a throw this assignment is skipped, so pbResp keeps any earlier value while the
            // method returns -1.
            pbResp = ZYCommonBusinessPtlbuf.ResponseLogin.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
