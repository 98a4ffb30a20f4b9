/*
 * Builds the bytes of a Weex request as a protobuf-style frame. The shared PB head goes out as
 * field 1 with a varint length prefix, followed by the caller's raw data bytes when there are any.
 * The data field must be set before write runs; QuasaFenWeexScene sets it in its dispatch.
 */
package com.dorvinia.squeak.common.base.weex.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.weexsdk.util.ProtoBufEncode;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * Weex 请求包
 */
public class ITRequestWeex extends ITClientPacket {

    public byte[] data;

    @Override
    public byte[] write() {
        byte[] pbHeadByte = PbHeadHelper.toByteArray(PbHeadHelper.getPbHead());
        // Tag 10 is protobuf field 1 with wire type 2 (length-delimited), so the head is read as
        // an embedded message.
        byte[] fieldHeadOfPBBytes = {(byte)10};// head域的头
        byte[] fieldHeadOfPBLenBytes = ProtoBufEncode.EncodeVarInt32(pbHeadByte.length);// head域的长度
        ByteBuffer byteBuffer;
        int realSize = 0;
        if (data != null && data.length > 0) {
            // For example, a 20-byte head needs a one-byte varint (20 < 128), so 30 data bytes
            // give 1 + 1 + 20 + 30 = 52 bytes.
            realSize = fieldHeadOfPBBytes.length + fieldHeadOfPBLenBytes.length + pbHeadByte.length + data.length;
        } else {
            realSize = fieldHeadOfPBBytes.length + fieldHeadOfPBLenBytes.length + pbHeadByte.length;
        }
        byteBuffer = ByteBuffer.allocate(realSize);
        if (data != null && data.length > 0) {
            byteBuffer.put(fieldHeadOfPBBytes, 0, fieldHeadOfPBBytes.length);
            byteBuffer.put(fieldHeadOfPBLenBytes, 0, fieldHeadOfPBLenBytes.length);
            byteBuffer.put(pbHeadByte, 0, pbHeadByte.length);
            byteBuffer.put(data, 0, data.length);
        } else {
            byteBuffer.put(fieldHeadOfPBBytes, 0, fieldHeadOfPBBytes.length);
            byteBuffer.put(fieldHeadOfPBLenBytes, 0, fieldHeadOfPBLenBytes.length);
            byteBuffer.put(pbHeadByte, 0, pbHeadByte.length);
        }
        // allocate gives a backing array of exactly realSize, so array() returns the whole frame
        // with no trimming.
        return byteBuffer.array();
    }


    /**
     * Java-serializes obj; returns null if an IOException is thrown before the bytes are taken.
     */
    private byte[] toByteArray (Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }
}
