/*
 * Reads a push-token update reply, parsing it with the push protocol classes into pbResp and
 * returning its rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class ITResponseUpdatePushToken extends ITServerPacket<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> {

    @Override
    public int read(byte[] data) {
        // Kept as -1 if the bytes fail to parse, which is then the value read returns.
        int rCode = -1;
        try {
            pbResp = ZYPushBusinessPtlbuf.ResponseUpdatePushToken.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
