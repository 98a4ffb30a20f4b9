/*
 * Wraps a protocol general data payload and its format code; getUnGzipData returns the payload
 * with gzip content already unpacked.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyGeneralData {
    public int format;
    public ByteString data;

    /**
     * Fields absent in the message keep their defaults: format 0 and data null.
     */
    public PartyGeneralData(ZYPartyModelPtlbuf.PartyGeneralData liveGeneralData) {
        if (liveGeneralData.hasFormat()) {
            format = liveGeneralData.getFormat();
        }

        if (liveGeneralData.hasData()) {
            data = liveGeneralData.getData();
        }
    }

    @Nullable
    public static PartyGeneralData getUnGzipData(ZYPartyModelPtlbuf.PartyGeneralData partyGeneralData) {
        if (null != partyGeneralData) {
            PartyGeneralData liveData = new PartyGeneralData(partyGeneralData);
            if (liveData.format == 1) { //format 为1，表示内容为gizp
                byte[] data = null;
                try {
                    if (null != liveData.data) {
                        data = ZipUtils.unGZip(liveData.data.toByteArray());
                    }

                    // If unGZip returns null, the original compressed bytes stay in data while
                    // format still reads 1.
                    if (null != data) {
                        liveData.data = ByteString.copyFrom(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return liveData;
        }
        return null;
    }
}
