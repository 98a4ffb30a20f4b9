/*
 * Serializes a like-relations query for a list of users into a protobuf RequestLikeUsersRelations
 * with the common head and every id in userIds.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class LikeUsersRelationsPacket extends ITClientPacket {
  public List<Long> userIds;

  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(44251);
    ZYUserBusinessPtlbuf.RequestLikeUsersRelations.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsersRelations.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    // userIds must be non-null because size() is called on it directly; an empty list adds no ids.
    if (userIds.size() > 0) {
      builder.addAllUserIds(userIds);
    }
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(44251);
    return bytes;
  }
}
