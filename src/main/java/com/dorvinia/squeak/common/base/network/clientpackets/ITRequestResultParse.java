/*
 * Serializes a result-parse request. write() fills a ZYCommonBusinessPtlbuf.RequestResultParse
 * builder from the public exId and rawData fields plus the common head from PbHeadHelper, then
 * returns the protobuf bytes, so callers must set the fields before calling write().
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestResultParse extends ITClientPacket {

    public String exId;
    public ByteString rawData;
    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestResultParse.Builder builder = ZYCommonBusinessPtlbuf.RequestResultParse.newBuilder();
        // Generated protobuf setters reject null, so each field is copied only when set, and an
        // unset exId or rawData is simply absent from the message.
        if (exId != null) {
            builder.setExId(exId);
        }
        if (rawData != null) {
            builder.setRawData(rawData);
        }
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
