/*
 * Serializes a profile-change request into a protobuf RequestChangeUserInfo with the common head.
 * Gender, nickname and avatarUrl are written only when they are set. Province and city are always
 * written, each passed through TextUtils.getValibText, and showType is always sent as the scene
 * type.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 修改用户资料
 */

public class ChangeUserInfoPacket extends ITClientPacket {

    /**
     * -1 marks gender as unset and keeps it out of the request, so callers must assign it for a
     * change to be sent.
     */
    public int gender = -1;
    public String nickname;
    public String avatarUrl;


    public String introduction;//省
    public String introductionDetail;//    市
    public int showType = 0;

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(40246);
        ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestChangeUserInfo.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // The field is written only when gender differs from -1, for example 0 or 1.
        if (gender != -1) {
            builder.setGender(gender);
        }
        if (!TextUtils.isNullOrEmpty(nickname)) {
            builder.setNickname(nickname);
        }
        if (!TextUtils.isNullOrEmpty(avatarUrl)) {
            builder.setBirthday(avatarUrl);
        }
        // Province is always present, even when introduction is null.
        builder.setProvince(TextUtils.getValibText(introduction));
        // 未填市时以省代替
        if (TextUtils.isNullOrEmpty(introductionDetail)) {
            builder.setCity(TextUtils.getValibText(introduction));
        } else {
            builder.setCity(TextUtils.getValibText(introductionDetail));
        }
        // With the default of 0, the scene type is still written explicitly.
        builder.setSceneType(showType);

        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(40246);
        return bytes;
    }
}
