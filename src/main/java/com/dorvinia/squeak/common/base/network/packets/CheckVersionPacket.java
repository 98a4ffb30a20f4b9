/*
 * Encodes a version-check request: write() places versionCode and the common request header into a
 * RequestCheckVersion and returns the serialized bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class CheckVersionPacket extends ITClientPacket {

    public int versionCode;

    @Override
    public byte[] write() {
        BlockTracer2.begin(59700);
        ZYCommonBusinessPtlbuf.RequestCheckVersion.Builder builder = ZYCommonBusinessPtlbuf.RequestCheckVersion.newBuilder();
        // versionCode is set unconditionally, so a field never assigned is passed as 0.
        builder.setVersionCode(versionCode);
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(59700);
        return bytes;
    }
}
