/*
 * Parcelable holder for an identify buffer, a hash buffer and the req/resp command ids linked to
 * them; it is also the type that ServiceCallback.getIdentifyBuffer receives. writeToParcel,
 * readFromParcel and the Parcel constructor all handle the three arrays in one fixed order:
 * identify, then hash, then command ids. CREATOR uses that constructor to rebuild an instance on
 * the receiving side.
 */
package com.zentezo.im5.netadapter.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 调用Identify的Data
 */
public class IdentifyData implements Parcelable {

    /**
     * createFromParcel goes through readIdentify to the protected Parcel constructor; newArray
     * returns an array of null slots.
     */
    public static final Creator<IdentifyData> CREATOR = new Creator<IdentifyData>() {
        @Override
        public IdentifyData createFromParcel(Parcel source) {
            BlockTracer2.enter(47003);
            IdentifyData identifyData = readIdentify(source);
            BlockTracer2.exit(47003);
            return identifyData;
        }

        @Override
        public IdentifyData[] newArray(int size) {
            BlockTracer2.enter(46998);
            IdentifyData[] identifyDatas = newIdentifyArray(size);
            BlockTracer2.exit(46998);
            return identifyDatas;
        }

        public IdentifyData readIdentify(Parcel source) {
            BlockTracer2.enter(46995);
            IdentifyData t = new IdentifyData(source);
            BlockTracer2.exit(46995);
            return t;
        }

        public IdentifyData[] newIdentifyArray(int size) {
            return new IdentifyData[size];
        }
    };

    /**
     * Identify包
     */
    private byte[] identifyBuf;

    /**
     * 校验用hash
     */
    private byte[] hashBuf;

    /**
     * Identify关联的Req/Resp Cmd ID
     */
    private int[] reqRespCmdID;


    /**
     * Leaves all three arrays null until they are set or read from a Parcel.
     */
    public IdentifyData() {
    }

    /**
     * Getters return the stored array reference and setters store the one given, so later changes
     * through that reference show up here.
     */
    public byte[] getHashBuf() {
        return hashBuf;
    }

    public byte[] getIdentifyBuf() {
        return identifyBuf;
    }

    public int[] getReqRespCmdID() {
        return reqRespCmdID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 从Parcel里面读数据
     *
     * @param source Parcel
     */
    public void readFromParcel(Parcel source) {
        BlockTracer2.enter(47101);
        // Overwrites every field in the order writeToParcel used; reading in any other order would
        // mix up the buffers.
        this.identifyBuf = source.createByteArray();
        this.hashBuf = source.createByteArray();
        this.reqRespCmdID = source.createIntArray();
        BlockTracer2.exit(47101);
    }

    public void setHashBuf(byte[] hashBuf) {
        this.hashBuf = hashBuf;
    }

    public void setIdentifyBuf(byte[] identifyBuf) {
        this.identifyBuf = identifyBuf;
    }

    public void setReqRespCmdID(int[] reqRespCmdID) {
        this.reqRespCmdID = reqRespCmdID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.enter(47102);
        // A null array is written as a -1 length and read back as null, so an unset field survives
        // the round trip.
        dest.writeByteArray(this.identifyBuf);
        dest.writeByteArray(this.hashBuf);
        dest.writeIntArray(this.reqRespCmdID);
        BlockTracer2.exit(47102);
    }

    public IdentifyData(byte[] identifyBuf, byte[] hashBuf, int[] reqRespCmdID) {
        this.identifyBuf = identifyBuf;
        this.hashBuf = hashBuf;
        this.reqRespCmdID = reqRespCmdID;
    }

    /**
     * Reads in the same order as readFromParcel; CREATOR reaches this constructor through
     * readIdentify.
     */
    protected IdentifyData(Parcel in) {
        this.identifyBuf = in.createByteArray();
        this.hashBuf = in.createByteArray();
        this.reqRespCmdID = in.createIntArray();
    }
}
