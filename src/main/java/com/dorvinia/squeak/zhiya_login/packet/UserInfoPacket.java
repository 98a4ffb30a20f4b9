/*
 * Serializes a user-info request into a protobuf RequestUserInfo with the common head and userId.
 * extra is added as the userMd5 field only when it is non-null and non-empty.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 获取用户信息
 */
public class UserInfoPacket extends ITClientPacket {
  public long userId;
  public String extra;

  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(49242);
    ZYUserBusinessPtlbuf.RequestUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    // userId is always written, including 0 when it was never set.
    builder.setUserId(userId);
    // Android TextUtils.isEmpty treats null and "" alike, so both leave userMd5 out.
    if (!TextUtils.isEmpty(extra)) {
      builder.setUserMd5(extra);
    }
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(49242);
    return bytes;
  }
}
