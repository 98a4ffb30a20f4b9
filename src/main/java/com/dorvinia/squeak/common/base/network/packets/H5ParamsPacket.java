/*
 * Serializes a request for H5 parameters: write() sets the optional url and the common header on a
 * RequestH5Params and returns the encoded message.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5ParamsPacket extends ITClientPacket {

    public String url;

    @Override
    public byte[] write() {
        BlockTracer2.begin(64287);
        ZYCommonBusinessPtlbuf.RequestH5Params.Builder builder = ZYCommonBusinessPtlbuf.RequestH5Params.newBuilder();
        // Only null is filtered, since a protobuf string setter rejects null; an empty url is
        // still set.
        if (url != null) {
            builder.setUrl(url);
        }
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(64287);
        return bytes;

    }
}
