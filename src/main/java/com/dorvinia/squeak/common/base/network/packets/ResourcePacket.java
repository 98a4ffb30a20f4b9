/*
 * Encodes a resource request by name: write() sets resourceName when the platform TextUtils check
 * allows it, adds the common header, and returns the RequestResource bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ResourcePacket extends ITClientPacket {

    public String resourceName;

    @Override
    public byte[] write() {
        BlockTracer2.begin(67887);
        ZYCommonBusinessPtlbuf.RequestResource.Builder builder = ZYCommonBusinessPtlbuf.RequestResource.newBuilder();
        // A resource name that fails the emptiness check leaves the field unset, so the request
        // then carries only the header.
        if (!TextUtils.isEmpty(resourceName)) {
            builder.setResourceName(resourceName);
        }
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(67887);
        return bytes;
    }
}
