/*
 * Decodes the voice-identification-info reply into pbResp and reports its rcode as the read
 * result.
 */
package com.dorvinia.squeak.recordbusiness.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITResponseVoiceIdentificationInfo extends ITServerPacket<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationInfo> {

    @Override
    public int read(final byte[] data) {
        // If parseFrom throws, the method returns -1 and pbResp keeps whatever value it held
        // before.
        int rcode = -1;
        try {
            pbResp = ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationInfo.parseFrom(data);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            // Swallows the exception after logging it.
            Ln.d(e);
        }
        return rcode;
    }
}
