/*
 * Reads one length-prefixed packet from a stream into a header and a body array, using the layout
 * that SendablePacket writes.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.DataInputStream;

public class ReceivablePacket {
	
	private static final int MAX_PACKET_LENGTH = 1024 * 1024 * 10;

	public PacketHeader mHeader = new PacketHeader(0, 0, 0);

	public byte[] mData = new byte[0];

	public ReceivablePacket() {

	}

	public ReceivablePacket(SendablePacket sendable) {
		// Copies only seq and op from the sent packet, so the body stays empty.
		mHeader = new PacketHeader(sendable.mHeader.mSeq, 0, sendable.mHeader.mOp);
	}

	public boolean read(DataInputStream is) throws Exception {
		mHeader.mLen = is.readInt();
        mHeader.mVer = is.read();
        Ln.i("ReceivablePacket read len = %s, ver = %s",mHeader.mLen, mHeader.mVer);
        // Returns false for a length of 10 MiB or more, or one below the 9-byte header. In that
        // case seq, op and the body keep their earlier values.
        if(!(mHeader.mLen < MAX_PACKET_LENGTH) || mHeader.mLen < PacketHeader.HEADER_LEN){
            return false;
        }
        mHeader.mSeq = is.readShort();
        mHeader.mOp = is.readShort();
        Ln.i("ReceivablePacket read seq = %s, op = %s, len = %s",mHeader.mSeq, mHeader.mOp, mHeader.mLen);
		//only request body 
		mData = new byte[mHeader.mLen - PacketHeader.HEADER_LEN];
		is.readFully(mData);
		return true;
	}
}
