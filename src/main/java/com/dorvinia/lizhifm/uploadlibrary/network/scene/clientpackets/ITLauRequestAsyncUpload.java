/*
 * Turns one chunk of an upload into protobuf bytes. write copies upload id, offset, length, flag
 * and the packet head into a RequestLauAsyncUpload and adds md5 and buffer only when they are
 * non-null.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets;

import com.google.protobuf.ByteString;
import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;

public class ITLauRequestAsyncUpload extends ITClientPacket {

    //LiZhi Upload ID
    public long uploadId;
    public long size;
    public int offset;
    public int length;
    //PartBuffer MD5
    public String md5;
    public ByteString buffer;
    public int flag;

    @Override
    public byte[] write() {
        LauUpload.RequestLauAsyncUpload.Builder builder = LauUpload.RequestLauAsyncUpload.newBuilder();
        builder.setUploadId(uploadId);
        builder.setOffset(offset);
        builder.setLength(length);
        // Null optional fields are skipped because generated protobuf setters throw
        // NullPointerException on null.
        if (md5 != null) {
            builder.setMd5(md5);
        }
        if(buffer != null) {
            builder.setBuffer(buffer);
        }
        builder.setFlag(flag);
        // The header comes from the base client packet and is set last, just before serializing.
        builder.setHead(getPbHead());
        return builder.build().toByteArray();
    }
}
