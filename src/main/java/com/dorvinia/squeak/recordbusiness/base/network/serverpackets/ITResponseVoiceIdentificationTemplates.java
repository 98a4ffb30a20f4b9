/*
 * Decodes the voice-identification-templates reply into pbResp and returns the rcode it carries.
 */
package com.dorvinia.squeak.recordbusiness.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITResponseVoiceIdentificationTemplates extends ITServerPacket<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates> {

    @Override
    public int read(final byte[] data) {
        // Returned unchanged when parsing fails; for example, truncated bytes make parseFrom
        // throw, and the method returns -1.
        int rcode = -1;
        try {
            pbResp = ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates.parseFrom(data);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            // Logs and swallows the exception, so read never throws.
            Ln.d(e);
        }
        return rcode;
    }
}
