/*
 * Serializes a like-count request into a protobuf RequestLikeUserCount with the common head and,
 * when positive, the user id.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUserCountPacket extends ITClientPacket {
  public long userId;

  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(33963);
    ZYUserBusinessPtlbuf.RequestLikeUserCount.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUserCount.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    // For 0 or a negative id the userId field stays absent from the request.
    if (userId > 0) {
      builder.setUserId(userId);
    }
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(33963);
    return bytes;
  }
}
