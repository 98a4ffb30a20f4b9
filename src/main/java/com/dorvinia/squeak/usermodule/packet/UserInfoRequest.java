/*
 * Serializes a user-info lookup. write() sends the common head, the user ID and, when present, a
 * source tag.
 */
package com.dorvinia.squeak.usermodule.packet;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserInfoRequest extends ITClientPacket {

    public long userId;
    public String sourceTag;

    @Override
    public byte[] write() {
        BlockTracer2.enter(62426);
        ZYUserBusinessPtlbuf.RequestUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder();
        // 请求头
        builder.setHead(RequestHeaderFactory.buildHead());
        // userId is always written, even when it is 0.
        builder.setUserId(userId);
        // android.text.TextUtils.isEmpty treats null and "" alike, so either one leaves sourceTag
        // out.
        if (!TextUtils.isEmpty(sourceTag)) {
            builder.setSourceTag(sourceTag);
        }

        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(62426);
        return data;
    }
}
