/*
 * Serializes a recommended voice cards request into protobuf bytes; freshType is always sent,
 * while performanceId is added only when it holds text.
 */
package com.dorvinia.squeak.pair.base.network.clientpackets;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：推荐语音牌
 */
public class ITRequestRecommendVoiceCards extends ITClientPacket {

    public String performanceId;
    public int freshType;

    @Override
    public byte[] write() {
        ZYSoundpairBusinessPtlbuf.RequestRecommendVoiceCards.Builder builder = ZYSoundpairBusinessPtlbuf.RequestRecommendVoiceCards.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setFreshType(freshType);
        // TextUtils.isEmpty treats both null and "" as empty, so either leaves the field unset,
        // and a null never reaches the protobuf string setter, which rejects null.
        if (!TextUtils.isEmpty(performanceId)) {
            builder.setPerformanceId(performanceId);
        }
        return builder.build().toByteArray();
    }

}
