/*
 * Parses a user voice card response into ZYUserBusinessPtlbuf.ResponseUserVoiceCard, stores it in
 * the inherited pbResp field and returns its rcode.
 */
package com.dorvinia.squeak.pair.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITResponsePairVoiceCard extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYUserBusinessPtlbuf.ResponseUserVoiceCard.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
