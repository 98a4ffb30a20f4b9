/*
 * Serializes a user-message request: write() combines a freshly fetched head with the public
 * userId, which is 0 if never set, and returns the protobuf bytes.
 */
package com.dorvinia.squeak.im.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITRequestUserMessage extends ITClientPacket {
  public long userId;

  @Override
  public byte[] write() {
    ZYIMBusinessPtlbuf.RequestUserMessage.Builder
        builder = ZYIMBusinessPtlbuf.RequestUserMessage.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setUserId(userId);
    return builder.build().toByteArray();
  }
}
