/*
 * Parses the phone-login reply into pbResp and returns the rcode field of the parsed message.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponsePhoneLogin extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponsePhoneLogin.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            // The exception is swallowed, leaving rCode at -1 and pbResp unchanged by this call.
            Ln.d(e);
        }
        return rCode;
    }
}
