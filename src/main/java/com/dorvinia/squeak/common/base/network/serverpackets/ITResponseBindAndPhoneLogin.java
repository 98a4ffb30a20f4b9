/*
 * Decodes the reply to a combined bind-and-phone-login request, keeping the parsed message in
 * pbResp and returning its rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseBindAndPhoneLogin extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> {

    @Override
    public int read(byte[] data) {
        // -1 is the fallback result for any exception thrown while decoding or reading the code.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
