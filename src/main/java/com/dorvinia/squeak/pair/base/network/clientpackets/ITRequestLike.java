/*
 * Serializes a like request into protobuf RequestLike bytes, holding the shared header, the target
 * user id when it is positive, and the scene value copied unchanged.
 */
package com.dorvinia.squeak.pair.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：喜欢
 */
public class ITRequestLike extends ITClientPacket {

    public long userId;
    public int scene;

    @Override
    public byte[] write() {
        ZYSoundpairBusinessPtlbuf.RequestLike.Builder builder = ZYSoundpairBusinessPtlbuf.RequestLike.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if(userId > 0){
            builder.setUserId(userId);
        }
        // Scene is set on every call, so its default of zero is also sent, unlike userId, which is
        // skipped when not positive.
        builder.setScene(scene);
        return builder.build().toByteArray();
    }

}
