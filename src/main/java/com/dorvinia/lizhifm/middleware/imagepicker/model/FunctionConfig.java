/*
 * Holds the image picker's options: selection mode and limit, camera, crop, preview, the download
 * and send buttons, compression limits for originals and thumbnails, the crop aspect ratio, a
 * title and a language. A FunctionConfig is created only by Builder.build(), which copies the
 * builder's fields, or by reading one back from a Parcel. Its only setters change language and
 * enableSend. FunctionConfig and Builder are both Parcelable, but each writes its fields in its
 * own order, so a parcel from one cannot be read as the other. The builder's compressFormat and
 * bitmapConfig go into the builder's parcel but are never copied into a FunctionConfig.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class FunctionConfig implements Cloneable, Parcelable {
    /**
     * Bytes in one mebibyte, 1024 × 1024, so the default maximum file size below is 25 × 1,048,576
     * = 26,214,400 bytes.
     */
    public static final long MB = 1048576;
    //默认最大压缩的大小
    private static final long defaultMaxFileSize = 25 * MB;
    //默认最大压缩的宽 高
    private static final int defaultMaxSideLength = 25000;

    /**
     * 预览模式
     */
    private int previewMode;
    /**
     * 选择模式，单选，多选, 按照相机模式
     */
    private int selectMode;
    /**
     * 最大选择图片数量
     */
    private int selectMaxSize;
    /**
     * 是否启动裁剪功能
     */
    private boolean crop;
    /**
     * 是否支持拍照
     */
    private boolean camera;
    /**
     * 主图压缩最大边长
     */
    private int originCompressMaxSideLength;
    /**
     * 主图压缩文件最大大小
     */
    private long originCompressMaxFileSize;
    /**
     * 缩略图压缩最大边长
     */
    private int thumbCompressMaxSideLength;
    /**
     * 缩略图压缩文件最大大小
     */
    private long thumbCompressMaxFileSize;
    /**
     * 是否支持预览
     */
    private boolean preview;
    /**
     * 选择框起始位置
     */
    private int startPosition;
    /**
     * 是否可以选择原图
     */
    private boolean enableSelectOrigin;
    /**
     * 是否显示下载
     */
    private boolean enableDownload;
    /**
     * 底部 标题
     */
    private String selectTitle = "";
    /**
     * 图片裁剪 框的横纵比
     */
    private int[] ratio = new int[]{1, 1};

    /**
     * 语言类型
     */
    private int language;
    /**
     * 是否启用发送按钮
     */
    private boolean enableSend;

    public int getLanguage() {
        return language;
    }

    public boolean isEnableSend() {
        return enableSend;
    }

    public void setEnableSend(boolean enableSend) {
        this.enableSend = enableSend;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getPreviewMode() {
        return previewMode;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public int getSelectMaxSize() {
        return selectMaxSize;
    }

    /**
     * Returns true as soon as either origin limit differs from its default of 25000 px or 25 MB.
     * An untouched builder gives false, and setOriginCompressMaxSideLength(4096) gives true.
     * Setting a limit explicitly to its default value also gives false.
     */
    public boolean hasCompressOrigin() {
        if (getOriginCompressMaxSideLength() != defaultMaxSideLength
                || getOriginCompressMaxFileSize() != defaultMaxFileSize ) {
            return true;
        }

        return false;
    }

    public int getOriginCompressMaxSideLength() {
        return originCompressMaxSideLength;
    }

    public long getOriginCompressMaxFileSize() {
        return originCompressMaxFileSize;
    }

    public int getThumbCompressMaxSideLength() {
        return thumbCompressMaxSideLength;
    }

    public long getThumbCompressMaxFileSize() {
        return thumbCompressMaxFileSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isEnablePreview() {
        return preview;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isEnableSelectOrigin() {
        return enableSelectOrigin;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public String getSelectTitle() {
        return selectTitle;
    }

    /**
     * Returns the stored array itself, not a copy. Changing its elements changes this config and
     * also any config or builder that shares the same array.
     */
    public int[] getRatio() {
        return ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.previewMode);
        dest.writeInt(this.selectMode);
        dest.writeInt(this.selectMaxSize);
        dest.writeByte(this.crop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.camera ? (byte) 1 : (byte) 0);
        dest.writeInt(this.originCompressMaxSideLength);
        dest.writeLong(this.originCompressMaxFileSize);
        dest.writeInt(this.thumbCompressMaxSideLength);
        dest.writeLong(this.thumbCompressMaxFileSize);
        dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startPosition);
        dest.writeByte(this.enableSelectOrigin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableDownload ? (byte) 1 : (byte) 0);
        // This is null when the builder never had a title set, because the builder's field has no
        // initializer. Parcel's writeString and readString carry that null through.
        dest.writeString(this.selectTitle);
        dest.writeIntArray(this.ratio);
        dest.writeInt(this.language);
        dest.writeByte(this.enableSend ? (byte) 1 : (byte) 0);
    }

    /**
     * Field initializers run before this body, so the builder's values replace the "" title and
     * {1, 1} ratio defaults. The ratio array is shared with the builder, not copied.
     * compressFormat and bitmapConfig are left behind in the builder.
     */
    private FunctionConfig(Builder builder) {
        this.selectMode = builder.selectMode;
        this.selectMaxSize = builder.selectMaxSize;
        this.camera = builder.camera;
        this.originCompressMaxSideLength = builder.originCompressMaxSideLength;
        this.originCompressMaxFileSize = builder.originCompressMaxFileSize;
        this.thumbCompressMaxSideLength = builder.thumbCompressMaxSideLength;
        this.thumbCompressMaxFileSize = builder.thumbCompressMaxFileSize;
        this.preview = builder.preview;
        this.crop = builder.crop;
        this.enableSelectOrigin = builder.enableSelectOrigin;
        this.enableDownload = builder.enableDownload;
        this.enableSend = builder.enableSend;
        this.previewMode = builder.previewMode;
        this.startPosition = builder.startPosition;
        this.selectTitle = builder.selectTitle;
        this.ratio = builder.ratio;
        this.language = builder.language;
    }

    /**
     * super.clone() makes a shallow copy, so the clone and the original share one ratio array. The
     * class implements Cloneable, so the exception branch and its null result are not reached.
     */
    @Override
    public FunctionConfig clone() {
        FunctionConfig config = null;
        try {
            config = (FunctionConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any nonzero byte becomes true.
     */
    protected FunctionConfig(Parcel in) {
        this.previewMode = in.readInt();
        this.selectMode = in.readInt();
        this.selectMaxSize = in.readInt();
        this.crop = in.readByte() != 0;
        this.camera = in.readByte() != 0;
        this.originCompressMaxSideLength = in.readInt();
        this.originCompressMaxFileSize = in.readLong();
        this.thumbCompressMaxSideLength = in.readInt();
        this.thumbCompressMaxFileSize = in.readLong();
        this.preview = in.readByte() != 0;
        this.startPosition = in.readInt();
        this.enableSelectOrigin = in.readByte() != 0;
        this.enableDownload = in.readByte() != 0;
        this.selectTitle = in.readString();
        this.ratio = in.createIntArray();
        this.language = in.readInt();
        this.enableSend = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild a FunctionConfig from a parcel and to allocate
     * typed arrays of it.
     */
    public static final Creator<FunctionConfig> CREATOR = new Creator<FunctionConfig>() {
        @Override
        public FunctionConfig createFromParcel(Parcel source) {
            return new FunctionConfig(source);
        }

        @Override
        public FunctionConfig[] newArray(int size) {
            return new FunctionConfig[size];
        }
    };

    /**
     * Collects options through chainable setters, each of which returns this, and then build()
     * turns them into a FunctionConfig. The defaults give multiple selection (0), up to 9 images,
     * camera on, preview on, crop off, download on, send off, preview mode 1 (normal), language 1
     * and a 960 px thumbnail side. No setter checks its range.
     */
    public static class Builder implements Parcelable {
        /**
         * 选择模式，单选，多选
         */
        private int selectMode;
        /**
         * 最大选择图片数量
         */
        private int selectMaxSize = 9;
        /**
         * 是否支持拍照
         */
        private boolean camera = true;
        /**
         * 是否支持预览
         */
        private boolean preview = true;
        /**
         * 是否启动裁剪功能
         */
        private boolean crop = false;
        /**
         * 主图压缩大小
         */
        private int originCompressMaxSideLength = defaultMaxSideLength;
        /**
         * Leaving this at 25 MB and the side length at 25000 makes hasCompressOrigin() return
         * false on the built config.
         */
        private long originCompressMaxFileSize = defaultMaxFileSize;
        /**
         * 预览模式
         */
        private int previewMode = 1;
        /**
         * 初始位置
         */
        private int startPosition = 0;
        /**
         * 可以选择原图
         */
        private boolean enableSelectOrigin = false;
        /**
         * 下载按钮
         */
        private boolean enableDownload = true;
        /**
         * 是否启用发送按钮
         */
        private boolean enableSend = false;

        /**
         * 底部 标题
         */
        private String selectTitle;
        /**
         * 图片裁剪 框的横纵比
         */
        private int[] ratio = new int[]{1, 1};

        /**
         * 语言
         */
        private int language=1;

        /**
         * 缩略图最大边长
         */
        private int thumbCompressMaxSideLength = 960;
        /**
         * Defaults to 2,147,483,647 bytes, which is about 2 GB. The setter takes an int, so no
         * value set through it can exceed this default.
         */
        private long thumbCompressMaxFileSize = Integer.MAX_VALUE;

        /**
         * 是否压缩格式
         */
        private boolean compressFormat=true ;

        /**
         * 加载图片的配置
         */
        private Bitmap.Config bitmapConfig=Bitmap.Config.RGB_565;

        /**
         * Each call returns a new config. Configs built from the same builder share its ratio
         * array until setRatio replaces it.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }

        /**
         * Stores only the enum's int value, for example SELECT_MODE_SINGLE becomes 1. Passing null
         * throws NullPointerException.
         */
        public Builder setSelectMode(SelectMode mode) {
            this.selectMode = mode.getValue();
            return this;
        }

        public Builder setEnableCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public Builder setEnablePreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public Builder setEnableCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Stores the enum's int value, for example PREVIEW_MODE_REMOVE becomes 3. Passing null
         * throws NullPointerException.
         */
        public Builder setPreviewMode(PreviewMode previewMode) {
            this.previewMode = previewMode.getValue();
            return this;
        }

        public Builder setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder setEnableSelectOrigin(boolean enableSelectOrigin) {
            this.enableSelectOrigin = enableSelectOrigin;
            return this;
        }

        public Builder setOriginCompressMaxSideLength(int originCompressMaxSideLength) {
            this.originCompressMaxSideLength = originCompressMaxSideLength;
            return this;
        }

        /**
         * The int is widened to long, so the largest value that can be set is Integer.MAX_VALUE.
         * Negative values are stored unchanged.
         */
        public Builder setOriginCompressMaxFileSize(int maxFileSize) {
            this.originCompressMaxFileSize = maxFileSize;
            return this;
        }

        /**
         * Stores the count as given. Zero or a negative number is not rejected.
         */
        public Builder setMutiSelectMaxSize(int selectMaxSize) {
            this.selectMaxSize = selectMaxSize;
            return this;
        }

        public Builder setEnableDownload(boolean enableDownload) {
            this.enableDownload = enableDownload;
            return this;
        }

        public Builder setEnableSend(boolean enableSend) {
            this.enableSend = enableSend;
            return this;
        }

        public Builder setSelectTitle(String title) {
            this.selectTitle = title;
            return this;
        }

        /**
         * Keeps the caller's array reference without copying it or checking its length. The
         * default is the two-element array {1, 1}.
         */
        public Builder setRatio(int[] ratio) {
            this.ratio = ratio;
            return this;
        }

        public int[] getRatio() {
            return ratio;
        }

        public Builder setLanguage(int language) {
            this.language = language;
            return this;
        }

        /**
         * This flag stays in the builder and its parcel only, because build() does not pass it on.
         */
        public Builder setCompressFormat(boolean compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        /**
         * Like compressFormat, this is kept only in the builder and its parcel. The default is
         * RGB_565.
         */
        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setThumbCompressMaxSideLength(int thumbCompressMaxSideLength) {
            this.thumbCompressMaxSideLength = thumbCompressMaxSideLength;return this;
        }
        /**
         * As with the origin limit, the int argument is widened to long, so this cannot raise the
         * limit above the Integer.MAX_VALUE default.
         */
        public Builder setThumbCompressMaxFileSize(int maxFileSize) {
            this.thumbCompressMaxFileSize = maxFileSize;return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.selectMode);
            dest.writeInt(this.selectMaxSize);
            dest.writeByte(this.camera ? (byte) 1 : (byte) 0);
            dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
            dest.writeByte(this.crop ? (byte) 1 : (byte) 0);
            dest.writeInt(this.originCompressMaxSideLength);
            dest.writeLong(this.originCompressMaxFileSize);
            dest.writeInt(this.thumbCompressMaxSideLength);
            dest.writeLong(this.thumbCompressMaxFileSize);
            dest.writeInt(this.previewMode);
            dest.writeInt(this.startPosition);
            dest.writeByte(this.enableSelectOrigin ? (byte) 1 : (byte) 0);
            dest.writeByte(this.enableDownload ? (byte) 1 : (byte) 0);
            dest.writeByte(this.enableSend ? (byte) 1 : (byte) 0);
            dest.writeByte(this.compressFormat ? (byte) 1 : (byte) 0);
            // The enum is stored by ordinal, with -1 standing for null. Reading it back depends on
            // Bitmap.Config having the same declaration order on the reading side.
            dest.writeInt(this.bitmapConfig == null ? -1 : this.bitmapConfig.ordinal());
            dest.writeString(this.selectTitle);
            dest.writeIntArray(this.ratio);
            dest.writeInt(this.language);
        }

        public Builder() {
        }

        /**
         * Mirrors the builder's writeToParcel one value at a time.
         */
        protected Builder(Parcel in) {
            this.selectMode = in.readInt();
            this.selectMaxSize = in.readInt();
            this.camera = in.readByte() != 0;
            this.preview = in.readByte() != 0;
            this.crop = in.readByte() != 0;
            this.originCompressMaxSideLength = in.readInt();
            this.originCompressMaxFileSize = in.readLong();
            this.thumbCompressMaxSideLength = in.readInt();
            this.thumbCompressMaxFileSize = in.readLong();
            this.previewMode = in.readInt();
            this.startPosition = in.readInt();
            this.enableSelectOrigin = in.readByte() != 0;
            this.enableDownload = in.readByte() != 0;
            this.enableSend = in.readByte() != 0;
            this.compressFormat = in.readByte() != 0;
            int tmpBitmapConfig = in.readInt();
            // -1 becomes null again. Any other value indexes Bitmap.Config.values(), so an ordinal
            // of 0 maps back to the first declared config.
            this.bitmapConfig = tmpBitmapConfig == -1 ? null : Bitmap.Config.values()[tmpBitmapConfig];
            this.selectTitle = in.readString();
            this.ratio = in.createIntArray();
            this.language = in.readInt();
        }

        /**
         * Android uses this static CREATOR to rebuild a Builder from a parcel, for example one
         * passed before build() is called.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
