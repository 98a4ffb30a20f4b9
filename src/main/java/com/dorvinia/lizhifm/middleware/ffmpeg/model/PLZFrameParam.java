/*
 * Describes one frame for composition: its size, pixel format, duration, and either raw bytes or a
 * file path. It crosses Binder as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. createTypedArray in IFfmpegAidlInterface uses CREATOR to
 * rebuild each element.
 */
package com.dorvinia.lizhifm.middleware.ffmpeg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class PLZFrameParam implements Parcelable {

    /**
     * The Parcelable contract requires this. The nested enter/exit pairs are each closed before
     * returning.
     */
    public static final Creator<PLZFrameParam> CREATOR = new Creator<PLZFrameParam>() {

        @Override
        public PLZFrameParam createFromParcel(Parcel source) {
            BlockTracer2.enter(14635);
            BlockTracer2.enter(14631);
            PLZFrameParam plzFrameParam = new PLZFrameParam(source);
            BlockTracer2.exit(14631);
            BlockTracer2.exit(14635);
            return plzFrameParam;
        }

        @Override
        public PLZFrameParam[] newArray(int size) {
            BlockTracer2.enter(14633);
            PLZFrameParam[] plzFrameParam = new PLZFrameParam[size];
            BlockTracer2.exit(14633);
            return plzFrameParam;
        }
    };
    /**
     * These are codes for the pixelFormat field, running from 1 to 7. Nothing in this class checks
     * that a stored value is one of them.
     */
    public static final int PIX_FMT_YUV420P = 1;
    public static final int PIX_FMT_RGB24 = 2;
    public static final int PIX_FMT_BGR24 = 3;
    public static final int PIX_FMT_ARGB = 4;
    public static final int PIX_FMT_RGBA = 5;
    public static final int PIX_FMT_ABGR = 6;
    public static final int PIX_FMT_BGRA = 7;
    private int pixelFormat;
    private int width;
    private int height;
    private long duration;
    /**
     * Each of the two value constructors sets only data or only path, leaving the other null
     * unless setData is called later.
     */
    private byte[] data;
    private String path;

    public PLZFrameParam() {
    }

    public byte[] getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getWidth() {
        return width;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.enter(14622);
        // The order here (three ints, a long, a byte array, a string) must match the Parcel
        // constructor. Otherwise later fields are read from the wrong positions.
        dest.writeInt(this.pixelFormat);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
        // writeByteArray records a length, so a null array is read back as null rather than as
        // empty.
        dest.writeByteArray(this.data);
        dest.writeString(this.path);
        BlockTracer2.exit(14622);
    }

    /**
     * Takes width, height and then pixelFormat, which differs from the write order. The write
     * order is the one that must match the Parcel constructor.
     */
    public PLZFrameParam(int width, int height, int pixelFormat, long duration, byte[] data) {
        this.pixelFormat = pixelFormat;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.data = data;
    }

    public PLZFrameParam(int width, int height, int pixelFormat, long duration, String path) {
        this.pixelFormat = pixelFormat;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.path = path;
    }

    /**
     * CREATOR calls this constructor. It reads fields in writeToParcel's order and restores null
     * for a byte array or string that was written as null.
     */
    protected PLZFrameParam(Parcel in) {
        this.pixelFormat = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readLong();
        this.data = in.createByteArray();
        this.path = in.readString();

    }
}
