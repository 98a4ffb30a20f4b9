/*
 * Serializes a portrait upload request that holds only the common head and portraitId, and returns
 * it as protobuf bytes.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UploadUserPortraitRequest extends ITClientPacket {

    public int portraitId;

    @Override
    public byte[] write() {
        BlockTracer2.enter(60835);
        ZYUserBusinessPtlbuf.RequestUploadUserPortrait.Builder builder = ZYUserBusinessPtlbuf.RequestUploadUserPortrait.newBuilder();
        //请求头
        builder.setHead(RequestHeaderFactory.buildHead());
        // portraitId is written unconditionally, so an unassigned field goes out as 0 rather than
        // being left out.
        builder.setPortraitId(portraitId);
        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(60835);
        return data;
    }
}
