/*
 * Serializes a RequestSendPartyComment protobuf from the comment type, the text, the party id and
 * the share platform.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestSendPartyComment extends ITClientPacket {
    //分享的平台
    public static final int SHARE_NONE = -1;
    public int type;
    //文本内容
    public String content;
    public long partyId;
    /**
     * Defaults to SHARE_NONE, so a comment not tied to a share is sent with -1 rather than the
     * protobuf default.
     */
    public int sharePlatform = SHARE_NONE;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestSendPartyComment.Builder builder = ZYPartyBusinessPtlbuf.RequestSendPartyComment.newBuilder();
        // All fields are set unconditionally. content goes straight to a protobuf string setter,
        // which throws NullPointerException on null, so content must be set before write.
        builder.setHead(PbHeadHelper.getPbHead())
                .setPartyId(partyId)
                .setType(type)
                .setContent(content)
                .setSharePlatform(sharePlatform);

        ZYPartyBusinessPtlbuf.RequestSendPartyComment requestSeatInfoPolling = builder.build();
        return requestSeatInfoPolling.toByteArray();

    }
}
