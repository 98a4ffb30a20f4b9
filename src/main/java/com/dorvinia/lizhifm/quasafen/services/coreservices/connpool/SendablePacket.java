/*
 * Serializes an outgoing packet into bytes: a big-endian 4-byte length, a 1-byte version, 2-byte
 * seq and op, then the body.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 封装报文
 * 
 */
public class SendablePacket {

    public PacketHeader mHeader;
    public byte[] mData;

    /**
     * data must not be null, because its length sizes the header.
     */
    public SendablePacket(int seq, int op, byte[] data, boolean isNotRespond) {
        mHeader = new PacketHeader(seq, data.length, op);
        mData = data;
        mHeader.mIsNotRespond = isNotRespond;
    }

    public ReceivablePacket getDummyReceivePacket() {
        // Only packets flagged as expecting no reply get a locally built receive packet with the
        // same seq and op. All others get null.
        return mHeader.mIsNotRespond ? new ReceivablePacket(this) : null;
    }

    public byte[] write() throws OutOfMemoryError {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            //header
            writeInt(output, mHeader.mLen);
            output.write(mHeader.mVer);
            writeShort(output, mHeader.mSeq);
            writeShort(output, mHeader.mOp);
            
            //body
            output.write(mData);
        } catch (Exception e) {
            Ln.e(e, "Request.serialize() failed");
        }
        return output.toByteArray();
    }

    private void writeInt(OutputStream os, int value) throws IOException {
        // Writes the most significant byte first. For example, 29 becomes 00 00 00 1D.
        os.write((value >> 24) & 0xFF);
        os.write((value >> 16) & 0xFF);
        os.write((value >> 8) & 0xFF);
        os.write((value >> 0) & 0xFF);
    }

    private void writeShort(OutputStream os, int value) throws IOException {
        os.write((value >> 8) & 0xFF);
        os.write((value >> 0) & 0xFF);
    }
}
