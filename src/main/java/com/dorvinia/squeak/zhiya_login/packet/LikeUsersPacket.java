/*
 * Serializes a like-users list request into a protobuf RequestLikeUsers with the common head.
 * Three public fields fill the request, and keyword is skipped when it is null or empty.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersPacket extends ITClientPacket {
  public int offset;
  public String keyword;

  public int limit;


  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(46693);
    ZYUserBusinessPtlbuf.RequestLikeUsers.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsers.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    // Both int fields are always written, so when they are left unset they go out as 0.
    builder.setRelationType(offset);
    // Skipping keyword keeps it out of the request instead of sending an empty string.
    if (!TextUtils.isNullOrEmpty(keyword)) {
      builder.setPerformanceId(keyword);
    }
    builder.setFreshType(limit);
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(46693);
    return bytes;
  }
}
