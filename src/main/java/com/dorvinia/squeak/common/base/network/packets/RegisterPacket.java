/*
 * Builds a registration request: write() fills a RequestRegister with the common header, the
 * optional phone, code, nickname and password, the type, and a bound-platform message when
 * bindPlatform is present, then returns the encoded bytes. No device id is set, unlike
 * LoginPacket.
 */
package com.dorvinia.squeak.common.base.network.packets;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class RegisterPacket extends ITClientPacket {

    public String phone;
    public String code;
    public int type;
    public BindPlatform bindPlatform;
    public String nickname;
    public String password;

    @Override
    public byte[] write() {
        BlockTracer2.begin(72960);
        ZYCommonBusinessPtlbuf.RequestRegister.Builder builder = ZYCommonBusinessPtlbuf.RequestRegister.newBuilder();
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        // android TextUtils.isEmpty is true for null and "", so an empty phone, code, nickname or
        // password is omitted rather than sent.
        if (!TextUtils.isEmpty(phone)) {
            builder.setPhone(phone);
        }
        if (!TextUtils.isEmpty(code)) {
            builder.setCode(code);
        }
        builder.setType(type);
        // bindPlatform supplies its protobuf form through buildBindPlatform(); a null skips the
        // field entirely.
        if(bindPlatform != null) {
            builder.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        if(!TextUtils.isEmpty(nickname)){
            builder.setNickname(nickname);
        }
        if(!TextUtils.isEmpty(password)){
            builder.setPassword(password);
        }
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(72960);
        return bytes;
    }
}
