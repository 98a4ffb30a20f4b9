/*
 * Parses a ResponseResultParse message into pbResp and returns its rcode, or -1 when the payload
 * cannot be decoded.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseResultParse extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseResultParse> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseResultParse.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            // The exception stops here and is not rethrown, so a bad payload does not throw out of
            // read.
            Ln.e(e);
        }
        return rCode;
    }
}
