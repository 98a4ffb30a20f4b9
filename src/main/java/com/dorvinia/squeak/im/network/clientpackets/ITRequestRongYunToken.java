/*
 * Serializes a token request from the current head and the public force flag; force defaults to
 * false, so false is sent unless a caller sets it before write().
 */
package com.dorvinia.squeak.im.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITRequestRongYunToken extends ITClientPacket {
  public boolean force;

  @Override
  public byte[] write() {
    ZYIMBusinessPtlbuf.RequestRongYunToken.Builder
        builder = ZYIMBusinessPtlbuf.RequestRongYunToken.newBuilder();
    builder.setHead(PbHeadHelper.getPbHead());
    builder.setForce(force);
    return builder.build().toByteArray();
  }
}
