/*
 * Copies a protobuf PartyGeneralData into plain fields. Through getUnGzipData it gunzips the
 * payload when format is 1, and returns other formats with their data untouched.
 */
package com.dorvinia.squeak.live.common.base.utils;

import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyGeneralData {

    /**
     * Stays 0, and data stays null, when the protobuf leaves the field unset.
     */
    public int format;
    public ByteString data;

    public PartyGeneralData(ZYPartyModelPtlbuf.PartyGeneralData protoData) {
        if (protoData.hasFormat()) format = protoData.getFormat();
        if (protoData.hasData()) data = protoData.getData();
    }

    /**
     * Returns null for null input or when decompression throws. If unGZip returns null, the
     * compressed bytes are kept. Example: format 0 with 10 bytes comes back unchanged, while
     * format 1 has its data replaced by the unzipped copy.
     */
    @Nullable
    public static PartyGeneralData getUnGzipData(ZYPartyModelPtlbuf.PartyGeneralData protoData) {
        if (protoData != null) {
            PartyGeneralData partyGeneralData = new PartyGeneralData(protoData);
            if (partyGeneralData.format == 1) {//此处解压缩
                byte[] tmpawData = null;
                try {
                    if (partyGeneralData.data != null) {
                        tmpawData = ZipUtils.unGZip(partyGeneralData.data.toByteArray());
                    }
                    if (tmpawData != null) {
                        partyGeneralData.data = ByteString.copyFrom(tmpawData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return partyGeneralData;
        }

        return null;
    }
}
