/*
 * Serializes a portrait-upload request into a protobuf RequestUploadUserPortrait that carries the
 * common head and portraitIndex.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UploadUserPortraitPacket extends ITClientPacket {

  public int portraitIndex;

  @Override
  public byte[] write() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(34356);
    ZYUserBusinessPtlbuf.RequestUploadUserPortrait.Builder builder = ZYUserBusinessPtlbuf.RequestUploadUserPortrait.newBuilder();
    builder.setHead(RequestHeaderFactory.buildHead());
    // Always written, so a packet left untouched sends index 0.
    builder.setPortraitIndex(portraitIndex);
    byte[] bytes = builder.build().toByteArray();
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(34356);
    return bytes;
  }
}
