/*
 * Builds a bind-and-phone-login request: write() sets the common header, the optional token and
 * code, the login type and this device's id, then returns the protobuf encoding.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindAndPhoneLoginPacket extends ITClientPacket {

    public String token;
    public String code;
    public int loginType;

    @Override
    public byte[] write() {
        BlockTracer2.begin(70951);
        ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        // The token and code setters run only when the platform TextUtils check passes; otherwise
        // those fields stay at their unset default.
        if (!TextUtils.isNullOrEmpty(token)) {
            builder.setToken(token);
        }
        if (!TextUtils.isNullOrEmpty(code)) {
            builder.setCode(code);
        }
        builder.setLoginType(loginType);
        // The device id is read from the DeviceStatus singleton at write time, not from a field,
        // so callers do not supply it.
        builder.setDeviceId(DeviceStatus.INSTANCE.getDeviceId());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(70951);
        return bytes;
    }
}
