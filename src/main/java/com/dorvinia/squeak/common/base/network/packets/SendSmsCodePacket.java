/*
 * Builds a send-SMS-code request: write() sets the common header, the optional phone, image code
 * and ticket, plus codeLength and sendWay, on a RequestSendSMSCode and returns the encoding.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.SendSMSWayType;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class SendSmsCodePacket extends ITClientPacket {

    public String phone;
    public String imageCode;
    public String ticket;
    public int codeLength;
    /**
     * The SendSMSWayType annotation marks which values are meant for this field; write() passes
     * the int to setSendWay without checking it.
     */
    public @SendSMSWayType int sendWay;

    @Override
    public byte[] write() {
        BlockTracer2.begin(71205);
        ZYCommonBusinessPtlbuf.RequestSendSMSCode.Builder builder = ZYCommonBusinessPtlbuf.RequestSendSMSCode.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        if (!TextUtils.isNullOrEmpty(phone)) {
            builder.setPhone(phone);
        }
        if (!TextUtils.isNullOrEmpty(imageCode)) {
            builder.setImageCode(imageCode);
        }
        if (!TextUtils.isNullOrEmpty(ticket)) {
            builder.setTicket(ticket);
        }
        // codeLength and sendWay are set on every call, so fields never assigned go out as 0.
        builder.setCodeLength(codeLength);
        builder.setSendWay(sendWay);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(71205);
        return bytes;
    }

}
