/*
 * Serializes a remove-blacklist request: each write() takes a fresh head from PbHeadHelper plus
 * the public userId, set beforehand, and returns the encoded protobuf bytes.
 */
package com.dorvinia.squeak.im.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITRequestRemoveBlackList extends ITClientPacket {
  public long userId;

  @Override
  public byte[] write() {
    ZYIMBusinessPtlbuf.RequestRemoveBlacklist.Builder
        builder = ZYIMBusinessPtlbuf.RequestRemoveBlacklist.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setUserId(userId);
    return builder.build().toByteArray();
  }
}
