/*
 * Serializes a like-count query. write() puts the common head into a RequestLikeUserCount and adds
 * the user ID only when it is positive.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUserCountRequest extends ITClientPacket {

    public long userId;

    @Override
    public byte[] write() {
        BlockTracer2.enter(61588);
        ZYUserBusinessPtlbuf.RequestLikeUserCount.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUserCount.newBuilder();
        // 请求头
        builder.setHead(RequestHeaderFactory.buildHead());
        // A userId of 0 (the default) or a negative value leaves the field out of the message.
        if (userId > 0) {
            builder.setUserId(userId);
        }

        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(61588);
        return data;
    }
}
