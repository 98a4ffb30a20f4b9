/*
 * Builds the change-user-info protobuf from public fields that a caller fills in before write().
 * Nickname, signature, avatar URL and gender are sent only when set, so unset ones stay out of the
 * message. Birthday, location, hometown, occupation, company, age and flag are always written:
 * empty text goes out as "" and age is clamped to at least 0.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ChangeUserInfoRequest extends ITClientPacket {
    public String nickname;
    public String signature;
    public String avatarUrl;
    public String birthday;
    public String location;
    public String hometown;
    public String occupation;
    public String company;
    public int gender;
    public int age;
    /**
     * 完善资料的来源
     */
    public int flag;

    /**
     * gender starts at -1, which write() reads as not chosen, so gender 0 is a real value that
     * does get sent.
     */
    public ChangeUserInfoRequest() {
        this.gender = -1;
        this.flag = 0;
    }

    @Override
    public byte[] write() {
        BlockTracer2.enter(43211);
        ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestChangeUserInfo.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        if (gender != -1) {
            builder.setGender(gender);
        }

        if (!TextUtils.isNullOrEmpty(nickname)) {
            builder.setNickname(nickname);
        }

        if (!TextUtils.isNullOrEmpty(signature)) {
            builder.setSignature(signature);
        }

        if (!TextUtils.isNullOrEmpty(avatarUrl)) {
            builder.setAvatarUrl(avatarUrl);
        }

        // Birthday is passed through TextUtils.getValibText with no emptiness check, so it is
        // written on every call.
        builder.setBirthday(TextUtils.getValibText(birthday));
        if (TextUtils.isNullOrEmpty(location)) {
            builder.setLocation("");
        } else {
            builder.setLocation(TextUtils.getValibText(location));
        }

        if (TextUtils.isEmpty(hometown)) {
            builder.setHometown("");
        } else {
            builder.setHometown(hometown);
        }

        if (TextUtils.isEmpty(occupation)) {
            builder.setOccupation("");
        } else {
            builder.setOccupation(occupation);
        }

        if (TextUtils.isEmpty(company)) {
            builder.setCompany("");
        } else {
            builder.setCompany(company);
        }
        // Any age of 0 or below is sent as 0: for example, age -5 goes out as 0 and age 25 goes
        // out as 25.
        if (age > 0) {
            builder.setAge(age);
        } else {
            builder.setAge(0);
        }
        builder.setFlag(flag);
        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(43211);
        return data;
    }
}
