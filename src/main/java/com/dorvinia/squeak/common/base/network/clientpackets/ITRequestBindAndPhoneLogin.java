/*
 * Serializes a request that binds a phone number and logs in with it. Number and SMS code are sent
 * only when non-empty, platform is always sent, and the shared header is added. Each write() also
 * attaches SmIdUtil.getSmid() as read at that moment.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.wbtech.cobubclient.sm.SmIdUtil;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestBindAndPhoneLogin extends ITClientPacket {
    public String phoneNumber;
    public String smsCode;
    public int platform;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Uses the platform tools TextUtils.isNullOrEmpty check, so both null and empty strings
        // are skipped.
        if(!TextUtils.isNullOrEmpty(phoneNumber)){
            builder.setPhoneNumber(phoneNumber);
        }
        if(!TextUtils.isNullOrEmpty(smsCode)){
            builder.setSmsCode(smsCode);
        }
        builder.setPlatform(platform);
        builder.setSmId(SmIdUtil.getSmid());
        return builder.build().toByteArray();
    }
}
