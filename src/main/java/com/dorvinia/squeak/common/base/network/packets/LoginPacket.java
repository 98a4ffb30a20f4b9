/*
 * Serializes a login request: write() puts the common header, optional token and password, the
 * login type, an optional bound-platform message built from bindPlatform, and this device's id
 * into a RequestLogin, then returns its bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LoginPacket extends ITClientPacket {

    public String token;
    public String password;
    public int loginType;
    public BindPlatform bindPlatform;

    @Override
    public byte[] write() {
        BlockTracer2.begin(50575);
        ZYCommonBusinessPtlbuf.RequestLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestLogin.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        // Uses the platform TextUtils rather than android's; a token or password that fails the
        // check leaves that field unset.
        if (!TextUtils.isEmpty(token)) {
            builder.setToken(token);
        }
        if (!TextUtils.isEmpty(password)) {
            builder.setPassword(password);
        }
        builder.setLoginType(loginType);
        // bindPlatform is turned into its protobuf form by buildBindPlatform() only when present;
        // a null leaves the field unset.
        if(bindPlatform != null){
            builder.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        builder.setDeviceId(DeviceStatus.INSTANCE.getDeviceId());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(50575);
        return bytes;
    }
}
