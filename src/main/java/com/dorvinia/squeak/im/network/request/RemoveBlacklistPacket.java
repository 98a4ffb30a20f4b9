/*
 * Serializes a request to remove one user from the blacklist. It holds the shared request head
 * plus userId, encoded as protocol-buffer bytes.
 */
package com.dorvinia.squeak.im.network.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class RemoveBlacklistPacket extends ITClientPacket {
    /**
     * Set by RemoveBlacklistScene. On a successful reply the scene reads it back from this request
     * to unmark the same id in LongFlagCache.
     */
    public long userId;

    @Override
    public byte[] write() {
        BlockTracer2.start(64496);
        ZYIMBusinessPtlbuf.RequestRemoveBlacklist.Builder builder = ZYIMBusinessPtlbuf.RequestRemoveBlacklist.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(64496);
        return bytes;
    }
}
