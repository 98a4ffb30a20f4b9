/*
 * Serializes a request to add one user to the blacklist. It holds the shared request head plus
 * userId, encoded as protocol-buffer bytes.
 */
package com.dorvinia.squeak.im.network.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class AddBlacklistPacket extends ITClientPacket {
    /**
     * Set by AddBlacklistScene before dispatch. The same request is read back for this id when the
     * reply arrives.
     */
    public long userId;

    @Override
    public byte[] write() {
        BlockTracer2.start(63147);
        ZYIMBusinessPtlbuf.RequestAddBlacklist.Builder builder = ZYIMBusinessPtlbuf.RequestAddBlacklist.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(63147);
        return bytes;
    }
}
