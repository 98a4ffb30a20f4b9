/*
 * Parses a like response body into ZYSoundpairBusinessPtlbuf.ResponseLike, keeps the message in
 * the inherited pbResp field and returns its rcode.
 */
package com.dorvinia.squeak.pair.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

public class ITResponseLike extends ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseLike> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYSoundpairBusinessPtlbuf.ResponseLike.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
