/*
 * Reads a logout reply: parseFrom fills pbResp with a ResponseLogout and the method returns that
 * message's rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseLogout extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseLogout> {

    @Override
    public int read(byte[] data) {
        // -1 is what callers get back whenever decoding the reply throws.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseLogout.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
