/*
 * Serializes a token request into protocol-buffer bytes. It carries the shared request head and a
 * forceRefresh flag.
 */
package com.dorvinia.squeak.im.network.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class RongYunTokenPacket extends ITClientPacket {
    /**
     * Copied from the RongYunTokenScene constructor argument and sent as is.
     */
    public boolean forceRefresh;

    @Override
    public byte[] write() {
        BlockTracer2.start(65777);
        ZYIMBusinessPtlbuf.RequestRongYunToken.Builder builder = ZYIMBusinessPtlbuf.RequestRongYunToken.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setForceRefresh(forceRefresh);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(65777);
        return bytes;
    }
}
