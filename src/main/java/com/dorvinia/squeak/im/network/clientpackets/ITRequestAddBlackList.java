/*
 * Serializes an add-blacklist request: write() builds a new message from the current PbHeadHelper
 * head and the public userId, which callers set first, and returns its protobuf bytes; an unset
 * userId sends 0.
 */
package com.dorvinia.squeak.im.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITRequestAddBlackList extends ITClientPacket {
  public long userId;

  @Override
  public byte[] write() {
    ZYIMBusinessPtlbuf.RequestAddBlacklist.Builder
        builder = ZYIMBusinessPtlbuf.RequestAddBlacklist.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setUserId(userId);
    return builder.build().toByteArray();
  }
}
