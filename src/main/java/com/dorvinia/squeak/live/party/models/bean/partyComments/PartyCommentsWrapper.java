/*
 * Unpacks a comments response whose payload may be gzip-compressed. The constructor stores the
 * format flag and the raw bytes. getResponsePartCommentsDataBean inflates the bytes if needed,
 * parses them as ResponsePartyCommentsData, and wraps the result so every comment is tagged with
 * the given party id.
 */
package com.dorvinia.squeak.live.party.models.bean.partyComments;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyCommentsWrapper {
    public int zipFormat;
    public ByteString rawData;

    public PartyCommentsWrapper(ZYPartyModelPtlbuf.ResponsePartyCommentsWrapper responsePartyCommentsWrapper) {
        if (responsePartyCommentsWrapper.hasZipFormat()) {
            zipFormat = responsePartyCommentsWrapper.getZipFormat();
        }
        if (responsePartyCommentsWrapper.hasRawData()) {
            rawData = responsePartyCommentsWrapper.getRawData();
        }
    }

    public ResponsePartCommentsDataBean getResponsePartCommentsDataBean(long partyId) {
        byte[] tmpawData = null;
        // Only format 1 is inflated. Any other value is parsed as is. On success the decompressed
        // bytes replace rawData in the field itself.
        if (zipFormat == 1) {
            if (rawData != null) {
                tmpawData = ZipUtils.unGZip(rawData.toByteArray());
            }
            // When unGZip gives null, rawData keeps the compressed bytes, and those are handed to
            // the parser.
            if (tmpawData != null) {
                rawData = ByteString.copyFrom(tmpawData);
            }
        }
        ResponsePartCommentsDataBean ResponsePartCommentsDataBean = null;
        // Null is returned when the response had no raw data.
        if (rawData == null) {
            return null;
        }
        try {
            // A parse failure is only logged, and the method then returns null, just as it does
            // for missing data.
            ResponsePartCommentsDataBean = new ResponsePartCommentsDataBean(ZYPartyModelPtlbuf.ResponsePartyCommentsData.parseFrom(rawData), partyId);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return ResponsePartCommentsDataBean;
    }
}
