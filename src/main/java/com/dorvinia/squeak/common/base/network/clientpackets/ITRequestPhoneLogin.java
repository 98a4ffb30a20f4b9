/*
 * Serializes an SMS-code login request. Number and code are sent only when non-null and non-empty
 * by the platform tools TextUtils check, platform is always sent, and the shared header is added.
 * Unlike the bind-and-login packet, no SmIdUtil value is attached.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestPhoneLogin extends ITClientPacket {
    public String phoneNumber;
    public String smsCode;
    public int platform;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestPhoneLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestPhoneLogin.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if(!TextUtils.isNullOrEmpty(phoneNumber)){
            builder.setPhoneNumber(phoneNumber);
        }
        if(!TextUtils.isNullOrEmpty(smsCode)){
            builder.setSmsCode(smsCode);
        }
        builder.setPlatform(platform);
        return builder.build().toByteArray();
    }
}
