/*
 * Parses the H5 sign-verification reply bytes into pbResp and reports the message's rcode back to
 * the caller.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseH5VerifySign extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseH5VerifySign.parseFrom(data);
            // Reached only after parseFrom returned, so the rcode comes from the message just
            // stored.
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
