/*
 * Describes the header of a framed packet: total length, version, sequence and op code, plus a
 * flag for packets that expect no reply.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

public class PacketHeader {

	public static final int MIN_NET_SEQ = 0x000B;
	public static final int MAX_NET_SEQ = 0x7FFF;
	/**
	 * Matches the bytes written and read for the header: a 4-byte length, 1-byte version, 2-byte
	 * seq and 2-byte op.
	 */
	public static final int HEADER_LEN = 9;

	public static final int HEADER_VER = 3;
	public static final int HEADER_EMERGENCY_VER = 2;

	// header
	public int mLen = HEADER_LEN;
	public int mVer = HEADER_VER;
	public int mSeq = 8000;
	public int mOp = 0;
	public boolean mIsNotRespond = false;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PacketHeader").append("{").append("mLen=").append(this.mLen).append(", ")
                .append("mVer=").append(this.mVer).append(", ").append("mSeq=").append(this.mSeq)
                .append(", ").append("mOp=").append(this.mOp).append(", ")
                .append("mIsNotRespond=").append(this.mIsNotRespond).append("}");
        return builder.toString();
    }

	public PacketHeader(int seq, int bodyLen, int op) {
		// mLen counts the header plus the body. For example, a 20-byte body gives 29.
		this.mLen = HEADER_LEN + bodyLen;
		this.mSeq = seq;
		this.mOp = op;
	}
}
