/*
 * Serializes a registration request into a protobuf RequestRegister with the common head. Phone,
 * verify code, invite code and device id are each written only when Android TextUtils.isEmpty is
 * false, meaning non-null and non-empty. registerType is always written, and bindPlatform is
 * converted only when non-null.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class RegisterPacket extends ITClientPacket {
  public String phone;//手机号
  public String verifyCode;//验证码
  public int registerType;//注册类型
  public BindPlatform bindPlatform;
  public String inviteCode;//邀请码
  public String deviceId;

  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(37009);
    ZYCommonBusinessPtlbuf.RequestRegister.Builder builder = ZYCommonBusinessPtlbuf.RequestRegister.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    if (!TextUtils.isEmpty(phone)) {
      builder.setPhone(phone);
    }
    if (!TextUtils.isEmpty(verifyCode)) {
      builder.setVerifyCode(verifyCode);
    }
    // Always written, so an unset registerType is sent as 0.
    builder.setRegisterType(registerType);
    if (bindPlatform != null) {
      builder.setBindPlatform(bindPlatform.buildBindPlatform());
    }
    // A null or empty invite code leaves the field absent instead of sending "".
    if (!TextUtils.isEmpty(inviteCode)) {
      builder.setInviteCode(inviteCode);
    }
    if (!TextUtils.isEmpty(deviceId)) {
      builder.setDeviceId(deviceId);
    }
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(37009);
    return bytes;
  }
}
