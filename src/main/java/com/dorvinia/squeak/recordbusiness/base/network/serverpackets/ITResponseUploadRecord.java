/*
 * Parses the upload-record reply bytes into pbResp and returns the server's rcode.
 */
package com.dorvinia.squeak.recordbusiness.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITResponseUploadRecord extends ITServerPacket<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord> {

    @Override
    public int read(final byte[] data) {
        // Stays -1 when parsing throws, so malformed bytes yield -1 and pbResp is not reassigned.
        int rcode = -1;
        try {
            pbResp = ZYSoundcardBusinessPtlbuf.ResponseUploadRecord.parseFrom(data);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            // Only logs the exception; the caller sees the failure only through the -1.
            Ln.d(e);
        }
        return rcode;
    }
}
