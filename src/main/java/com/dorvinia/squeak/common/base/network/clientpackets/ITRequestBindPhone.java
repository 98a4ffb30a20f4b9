/*
 * Serializes a phone-binding request with the shared header, the number and SMS code when
 * non-empty, and the SmIdUtil.getSmid() value read at write time. Unlike the bind-and-login
 * packet, it carries no platform field.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import android.text.TextUtils;

import com.wbtech.cobubclient.sm.SmIdUtil;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestBindPhone extends ITClientPacket {
    public String phoneNumber;
    public String smsCode;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestBindPhone.Builder builder = ZYCommonBusinessPtlbuf.RequestBindPhone.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if(!TextUtils.isEmpty(phoneNumber)){
            builder.setPhoneNumber(phoneNumber);
        }
        if(!TextUtils.isEmpty(smsCode)){
            builder.setSmsCode(smsCode);
        }
        builder.setSmId(SmIdUtil.getSmid());
        return builder.build().toByteArray();
    }

}
