/*
 * Decodes the reply to an SMS-code send request into pbResp and returns the rcode it contains.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseSendSMSCode extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> {

    @Override
    public int read(byte[] data) {
        // Stays -1 unless both parsing and reading the rcode finish without an exception.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseSendSMSCode.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
