/*
 * Serializes a change-user-info request and adds a field only when the caller set it. Gender uses
 * -1 as its unset marker and nickname and birthday use null or empty, while province and city are
 * always written.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 修改一个精灵用户的信息
 */

public class ITRequestChangeUserInfo extends ITClientPacket {

    /***********变量*********/
    /**
     * 性别
     */
    public int gender = -1;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 生日
     */
    public String birthday;

    public String province;
    public String city;



    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestChangeUserInfo.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // -1 is the field's initial value, so a packet whose gender was never assigned leaves
        // gender out of the message.
        if (gender != -1) {
            builder.setGender(gender);
        }

        if (!TextUtils.isNullOrEmpty(nickname)) {
            builder.setNickname(nickname);
        }
        if (!TextUtils.isNullOrEmpty(birthday)) {
            builder.setBirthday(birthday);
        }

        // Province is always set, after passing through TextUtils.getValibText.
        builder.setProvince(TextUtils.getValibText(province));
        // A null or empty city falls back to province. For example, province "A" with an empty
        // city sends "A" in both fields.
        if (TextUtils.isNullOrEmpty(city)) {
            builder.setCity(TextUtils.getValibText(province));
        } else {
            builder.setCity(TextUtils.getValibText(city));
        }
        return builder.build().toByteArray();
    }
}
