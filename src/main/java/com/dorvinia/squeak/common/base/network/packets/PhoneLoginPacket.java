/*
 * Serializes a phone login request: write() sets the common header, then the optional phone, code,
 * password, country code and invite code, and finally the type, on a RequestPhoneLogin and returns
 * the encoding. Unlike the other login packets here, no device id is added.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class PhoneLoginPacket extends ITClientPacket {

    public String phone;
    public String code;
    public int type;
    public String password;
    public int countryCode;
    public String inviteCode;

    @Override
    public byte[] write() {
        BlockTracer2.begin(76300);
        ZYCommonBusinessPtlbuf.RequestPhoneLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestPhoneLogin.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        if (!TextUtils.isNullOrEmpty(phone)) {
            builder.setPhone(phone);
        }
        if(!TextUtils.isNullOrEmpty(code)) {
            builder.setCode(code);
        }
        // A missing or empty password is sent as an explicit empty string instead of being
        // skipped, so setPassword is called on every write and never receives null.
        if(!TextUtils.isNullOrEmpty(password)) {
            builder.setPassword(password);
        } else {
            builder.setPassword("");
        }
        // The country code is set only when positive, so the int default 0 leaves it unset.
        if (countryCode > 0) {
            builder.setCountryCode(countryCode);
        }
        if (!TextUtils.isNullOrEmpty(inviteCode)) {
            builder.setInviteCode(inviteCode);
        }
        builder.setType(type);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(76300);
        return bytes;
    }
}
