/*
 * Serializes a login request into a protobuf RequestLogin. Phone and verify code are written only
 * when non-empty. Token is always written, falling back to an empty string. Login type and the sm
 * id from the host module service are always written, and bindPlatform is converted with
 * buildBindPlatform only when non-null.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LoginPacket extends ITClientPacket {
    public String phone;//手机号
    public String verifyCode;//验证码
    public int loginType;//登录类型
    public BindPlatform bindPlatform;
    public String token;

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(50642);
        ZYCommonBusinessPtlbuf.RequestLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestLogin.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        if (!TextUtils.isEmpty(phone)) {
            builder.setPhone(phone);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            builder.setVerifyCode(verifyCode);
        }
        // When no token is given, an explicit "" is written, so the token field is present in
        // every login request.
        if (!TextUtils.isNullOrEmpty(token)) {
            builder.setToken(token);
        } else {
            builder.setToken("");
        }
        builder.setLoginType(loginType);
        if (bindPlatform != null) {
            // Converts the bean into its protobuf form, so a null bindPlatform leaves the field
            // absent.
            builder.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        // Fetched from the host module service on each write, not stored in the packet.
        builder.setSmId(ServiceLocator.hostModuleService.getSmId());
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(50642);
        return bytes;
    }
}
