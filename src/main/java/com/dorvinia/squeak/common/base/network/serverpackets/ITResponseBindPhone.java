/*
 * Reads the bind-phone reply: the bytes are parsed into pbResp and the message's rcode becomes the
 * return value.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseBindPhone extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseBindPhone> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseBindPhone.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            // Any parse exception ends here and is not rethrown, so the caller only sees -1.
            Ln.d(e);
        }
        return rCode;
    }
}
