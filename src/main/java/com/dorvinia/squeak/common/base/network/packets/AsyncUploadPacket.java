/*
 * Encodes one upload request: write() copies id, type, length, an optional file name and optional
 * data bytes, plus flag and the common header, into a RequestAsyncUpload and returns its
 * serialized bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

public class AsyncUploadPacket extends ITClientPacket {

    public long id;
    public int type;
    public int length;
    public String fileName;
    public ByteString data;
    public int flag;

    @Override
    public byte[] write() {
        BlockTracer2.begin(60702);
        ZYUploadBusinessPtlbuf.RequestAsyncUpload.Builder builder = ZYUploadBusinessPtlbuf.RequestAsyncUpload.newBuilder();
        builder.setId(id);
        builder.setType(type);
        // length is passed through as assigned; it is not compared with the size of data here.
        builder.setLength(length);
        // Only null is skipped, because generated protobuf setters reject null; an empty file name
        // or an empty ByteString is still set.
        if(fileName != null) {
            builder.setFileName(fileName);
        }
        if(data != null) {
            builder.setData(data);
        }
        builder.setFlag(flag);
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(60702);
        return bytes;
    }
}
