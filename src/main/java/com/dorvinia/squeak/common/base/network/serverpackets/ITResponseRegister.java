/*
 * Decodes the registration reply bytes into pbResp, returning the embedded rcode or -1 when
 * parsing fails.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseRegister extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseRegister> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            // pbResp is only replaced after parseFrom succeeds on the payload; on failure the old
            // value stays.
            pbResp = ZYCommonBusinessPtlbuf.ResponseRegister.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
