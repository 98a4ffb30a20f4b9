/*
 * Serializes a result-parse request: write() copies an optional key string and an optional raw
 * ByteString payload, plus the common header, into a RequestResultParse and returns its bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ResultParsePacket extends ITClientPacket {

    public String resultKey;
    public ByteString resultData;

    @Override
    public byte[] write() {
        BlockTracer2.begin(53404);
        ZYCommonBusinessPtlbuf.RequestResultParse.Builder builder = ZYCommonBusinessPtlbuf.RequestResultParse.newBuilder();
        // Only null is skipped, since protobuf setters reject null; an empty key or an empty
        // ByteString is still set.
        if (resultKey != null) {
            builder.setResultKey(resultKey);
        }
        if (resultData != null) {
            builder.setResultData(resultData);
        }
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(53404);
        return bytes;
    }
}
