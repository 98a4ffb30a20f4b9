/*
 * Encodes a logout request that carries nothing but the common request header; write() builds the
 * RequestLogout and returns its serialized bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LogoutPacket extends ITClientPacket {

    @Override
    public byte[] write() {
        BlockTracer2.begin(46421);
        ZYCommonBusinessPtlbuf.RequestLogout.Builder builder = ZYCommonBusinessPtlbuf.RequestLogout.newBuilder();
        // The header is fetched from RequestHeaderFactory on each write() call rather than stored
        // in the packet.
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(46421);
        return bytes;
    }
}
