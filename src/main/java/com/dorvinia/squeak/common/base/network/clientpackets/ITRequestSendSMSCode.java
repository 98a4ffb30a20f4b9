/*
 * Builds the byte payload of a request to send an SMS code. write() sets the common head first,
 * copies phoneNumber, extraText and secretText only when they hold text, and always writes the
 * type from sendSMSType before serializing.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * 请求发短信
 */
public class ITRequestSendSMSCode extends ITClientPacket {
    public String phoneNumber; // 电话号码
    public int sendSMSType;

    public String extraText;
    public String secretText;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestSendSMSCode.Builder builder = ZYCommonBusinessPtlbuf.RequestSendSMSCode.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // TextUtils.isNullOrEmpty skips both null and empty strings, so an empty value leaves the
        // field out instead of sending a blank one.
        if (!TextUtils.isNullOrEmpty(phoneNumber)) {
            builder.setPhoneNumber(phoneNumber);
        }
        if (!TextUtils.isNullOrEmpty(extraText)) {
            builder.setExtraText(extraText);
        }
        if (!TextUtils.isNullOrEmpty(secretText)) {
            builder.setSecretText(secretText);
        }
        // sendSMSType is a primitive, so it is always written; if a caller never assigns it, 0
        // goes out.
        builder.setType(sendSMSType);
        return builder.build().toByteArray();
    }
}
