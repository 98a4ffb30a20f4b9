/*
 * Serializes one upload chunk request. Upload id, offset, length and flag are always sent, md5 and
 * the ByteString buffer only when non-null, and the shared header is added before the bytes are
 * built.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

public class ITRequestAsyncUpload extends ITClientPacket {
    public long uploadId;
    public int offset;
    public int length;
    public String md5;
    public ByteString buffer;
    public int flag;

    @Override
    public byte[] write() {
        ZYUploadBusinessPtlbuf.RequestAsyncUpload.Builder builder = ZYUploadBusinessPtlbuf.RequestAsyncUpload.newBuilder();
        builder.setUploadId(uploadId);
        builder.setOffset(offset);
        builder.setLength(length);
        // Protobuf setters do not accept null, so absent optional fields are left unset instead of
        // being passed through.
        if(md5 != null){
            builder.setMd5(md5);
        }
        if(buffer != null){
            builder.setBuffer(buffer);
        }
        builder.setFlag(flag);
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
