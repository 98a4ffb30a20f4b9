/*
 * Serializes a phone-binding request: the header, any non-empty phone, code and ticket, a positive
 * country code and the current device id go into a RequestBindPhone whose bytes write() returns.
 */
package com.dorvinia.squeak.common.base.network.packets;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindPhonePacket extends ITClientPacket {

    public String phone;
    public String code;
    public int countryCode;
    public String ticket;

    @Override
    public byte[] write() {
        BlockTracer2.begin(65125);
        ZYCommonBusinessPtlbuf.RequestBindPhone.Builder builder = ZYCommonBusinessPtlbuf.RequestBindPhone.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        // android TextUtils.isEmpty covers both null and "", so empty strings are left out rather
        // than sent.
        if (!TextUtils.isEmpty(phone)) {
            builder.setPhone(phone);
        }
        if (!TextUtils.isEmpty(code)) {
            builder.setCode(code);
        }
        // countryCode is sent only when above zero; a field never assigned keeps the int default
        // 0, which leaves the country code unset instead of sending 0.
        if (countryCode > 0) {
            builder.setCountryCode(countryCode);
        }
        if (!TextUtils.isEmpty(ticket)) {
            builder.setTicket(ticket);
        }
        builder.setDeviceId(DeviceStatus.INSTANCE.getDeviceId());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(65125);
        return bytes;
    }
}
