/*
 * Holds one picked image: its thumbnail and original paths, size, format, dimensions, the origin
 * and delete flags, and its folder. getPath chooses which file to use based on isOrigin, and
 * isLocal checks that path against the external storage root. It goes across processes as a
 * Parcelable: writeToParcel and the Parcel constructor must read and write the fields in the same
 * order, and CREATOR rebuilds instances on the receiving side. clone gives a shallow field copy.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.model;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * <p>
 * 中间件通用图片选择器选择的Media实体
 * </p>
 */
public class BaseMedia implements Parcelable, Cloneable {

    public BaseMedia() {
    }

    //本地存储根路径
    private static String LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 缩略图
     */
    public String thumbPath;
    /**
     * 原图路径
     */
    public String originPath;
    /**
     * 原图文件大小
     */
    public long size;
    /**
     * 图片格式
     */
    public String format;
    /**
     * 图片选择为原图
     */
    public boolean isOrigin;
    /**
     * 图片选择为删除的状态
     */
    public boolean isDelete;

    /**
     * 图片aspect
     */
    public float aspect;

    /**
     * 图片宽
     */
    public int width;

    /**
     * 图片高
     */
    public int height;

    /**
     * 媒体ID
     */
    public String mediaId;

    /**
     * Tests by substring, not by prefix: if the root were "/storage/emulated/0", the path
     * "/storage/emulated/0/DCIM/a.jpg" gives true and a null path gives false.
     */
    public boolean isLocal() {

        BlockTracer2.enter(15050);
        boolean local = getPath() != null && getPath().contains(LOCAL_PATH);
        BlockTracer2.exit(15050);
        return local;
    }

    /**
     * 获取图片路径，根据是否选择原图进行返回
     */
    public String getPath() {

        BlockTracer2.enter(15049);
        // When isOrigin is set the original path is returned even if it is null or empty;
        // otherwise an empty thumbPath falls back to originPath, so thumbPath "" with originPath
        // "/a.jpg" gives "/a.jpg".
        if (isOrigin) {

            BlockTracer2.exit(15049);
            return originPath;

        } else {

            String path = TextUtils.isEmpty(thumbPath) ? originPath : thumbPath;
            BlockTracer2.exit(15049);
            return path;

        }

    }


    /**
     * 图片的bucketId，表示图片的文件文件夹信息
     */
    public int bucketId;
    /**
     * 图片所在文件夹的名称
     */
    public String bucketName;

    /**
     * Object.clone copies every field as it is, so the copy shares the same String objects; if
     * cloning throws, the stack trace is printed and null is returned.
     */
    @Override
    public BaseMedia clone() {

        BlockTracer2.enter(15054);
        BaseMedia media = null;

        try {

            media = (BaseMedia) super.clone();

        } catch (CloneNotSupportedException e) {

            e.printStackTrace();

        }
        BlockTracer2.exit(15054);
        return media;
    }

    @Override
    public String toString() {

        BlockTracer2.enter(15052);
        String text = "BaseMedia{" +
                "thumbPath='" + thumbPath + '\'' +
                ", originPath='" + originPath + '\'' +
                ", size=" + size +
                ", format='" + format + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", isOrigin=" + isOrigin +
                ", isDelete=" + isDelete +
                ", bucketId=" + bucketId +
                ", bucketName=" + bucketName +
                ", mediaId=" + mediaId +
                '}';
        BlockTracer2.exit(15052);
        return text;
    }

    @Override
    public int describeContents() {

        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here defines the wire layout that the Parcel constructor reads back;
        // booleans go as one byte each, and flags are not used.
        BlockTracer2.enter(15056);
        dest.writeString(this.thumbPath);
        dest.writeString(this.originPath);
        dest.writeLong(this.size);
        dest.writeString(this.format);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.isOrigin ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.aspect);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeString(this.mediaId);
        BlockTracer2.exit(15056);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a byte of any nonzero value
     * becomes true.
     */
    protected BaseMedia(Parcel in) {

        this.thumbPath = in.readString();
        this.originPath = in.readString();
        this.size = in.readLong();
        this.format = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.isOrigin = in.readByte() != 0;
        this.aspect = in.readFloat();
        this.isDelete = in.readByte() != 0;
        this.bucketId = in.readInt();
        this.bucketName = in.readString();
        this.mediaId = in.readString();
    }

    /**
     * Used by Parcel when reading BaseMedia objects, including the typed list in
     * ILizhiImagePicker's setPreviewMedia transaction.
     */
    public static final Parcelable.Creator<BaseMedia> CREATOR = new Parcelable.Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel source) {

            BlockTracer2.enter(14845);
            BaseMedia baseMedia = new BaseMedia(source);
            BlockTracer2.exit(14845);
            return baseMedia;
        }

        @Override
        public BaseMedia[] newArray(int size) {

            // The array starts filled with nulls.
            return new BaseMedia[size];
        }
    };
}
