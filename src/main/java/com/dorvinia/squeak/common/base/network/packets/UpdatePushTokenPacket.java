/*
 * Serializes a push-token update: write() sets the common header, pushType and platform, then
 * deviceId and token when non-null, on a RequestUpdatePushToken and returns the bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class UpdatePushTokenPacket extends ITClientPacket {

    public int pushType;
    public int platform;
    /**
     * Unlike the login packets, the device id here is supplied by the caller rather than read from
     * DeviceStatus.
     */
    public String deviceId;
    public String token;

    @Override
    public byte[] write() {
        BlockTracer2.begin(76208);
        ZYPushBusinessPtlbuf.RequestUpdatePushToken.Builder builder = ZYPushBusinessPtlbuf.RequestUpdatePushToken.newBuilder();
        // write() serializes the header together with the public push-token fields.
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        builder.setPushType(this.pushType);
        builder.setPlatform(this.platform);
        // Only null is skipped because protobuf setters reject null; an empty deviceId or token is
        // still sent.
        if (this.deviceId != null) {
            builder.setDeviceId(this.deviceId);
        }
        if (this.token != null) {
            builder.setToken(this.token);
        }
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(76208);
        return bytes;
    }
}
