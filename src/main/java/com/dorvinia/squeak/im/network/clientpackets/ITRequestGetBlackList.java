/*
 * Serializes a get-blacklist request from the current head and the public performanceId, which
 * must hold a non-null string before write(), since protobuf builders reject null.
 */
package com.dorvinia.squeak.im.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITRequestGetBlackList extends ITClientPacket {
  public String performanceId;

  @Override
  public byte[] write() {
    ZYIMBusinessPtlbuf.RequestGetBlacklist.Builder
        builder = ZYIMBusinessPtlbuf.RequestGetBlacklist.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setPerformanceId(performanceId);
    return builder.build().toByteArray();
  }
}
