/*
 * Carries one downloadable item's metadata and its download progress, and flattens it to a Parcel
 * so it can cross the IDownloaderCallback binder interface. writeToParcel and createFromParcel
 * must handle the same fields in the same order with the same types, because a Parcel holds no
 * field names. Booleans travel as the ints 1 and 0. The status constants are single bits, and
 * fromType takes one of the TYPE_ constants.
 */
package com.dorvinia.lizhifm.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable {
    public long id;
    public long programId;
    public long radioId;
    public String name;
    public long jockey;
    public int duration;
    public int createTime;
    public String file;
    public String formate;
    public int sampleRate;
    public int bitRate;
    public boolean stereo;
    public int size;
    // download vars;
    public String fakeDownloadUrl;
    public String realDownloadUrl;
    public int currentSize;
    public long lastModifyTime;
    /**
     * Meant to hold a STATUS_ value; a Download built without setting it has 0, which matches none
     * of them.
     */
    public int downloadStatus;
    public String downloadPath;
    public boolean isMarkedAsPlayed;
    public String shareUrl;
    public String imageUrl;

    public int fromType;          //0 节目/电台，1 投稿，2 该专辑下的素材
    public String materialId;

    /**
     * The values are the distinct bits 1, 2, 4 and 8, so they can also be tested with a mask, for
     * example (downloadStatus & STATUS_RUNNING) != 0.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 1;
    public static final int STATUS_PAUSED = 1 << 2;
    public static final int STATUS_SUCCESS = 1 << 3;

    @Override
    public String toString() {
        // Covers fields up to downloadPath and leaves out isMarkedAsPlayed, shareUrl, imageUrl,
        // fromType and materialId.
        return "Download [id=" + id + ", programId=" + programId + ", radioId=" + radioId + ", name=" + name
                + ", jockey=" + jockey + ", duration=" + duration + ", createTime=" + createTime + ", file=" + file
                + ", formate=" + formate + ", sampleRate=" + sampleRate + ", bitRate=" + bitRate + ", stereo="
                + stereo + ", size=" + size + ", fakeDownloadUrl=" + fakeDownloadUrl + ", realDownloadUrl="
                + realDownloadUrl + ", currentSize=" + currentSize + ", lastModifyTime=" + lastModifyTime
                + ", downloadStatus=" + downloadStatus + ", downloadPath=" + downloadPath + "]";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the field declarations: currentSize comes right after size,
        // before the URLs. createFromParcel follows this order exactly, so a new field must be
        // added at the same spot in both methods.
        dest.writeLong(id);
        dest.writeLong(programId);
        dest.writeLong(radioId);
        dest.writeString(name);
        dest.writeLong(jockey);
        dest.writeInt(duration);
        dest.writeInt(createTime);
        dest.writeString(file);
        dest.writeString(formate);
        dest.writeInt(sampleRate);
        dest.writeInt(bitRate);
        // Parcel writing here uses an int, so true becomes 1 and false becomes 0.
        dest.writeInt(stereo ? 1 : 0);
        dest.writeInt(size);
        dest.writeInt(currentSize);
        dest.writeString(fakeDownloadUrl);
        dest.writeString(realDownloadUrl);
        dest.writeLong(lastModifyTime);
        dest.writeInt(downloadStatus);
        dest.writeString(downloadPath);
        dest.writeInt(isMarkedAsPlayed ? 1 : 0);
        dest.writeString(shareUrl);
        dest.writeString(imageUrl);

        // fromType and materialId are written last, so they are also read last.
        dest.writeInt(fromType);
        dest.writeString(materialId);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild a Download on the receiving side.
     */
    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }

        @Override
        public Download createFromParcel(Parcel source) {
            Download download = new Download();
            download.id = source.readLong();
            download.programId = source.readLong();
            download.radioId = source.readLong();
            download.name = source.readString();
            download.jockey = source.readLong();
            download.duration = source.readInt();
            download.createTime = source.readInt();
            download.file = source.readString();
            download.formate = source.readString();
            download.sampleRate = source.readInt();
            download.bitRate = source.readInt();
            // Any value other than 1 reads back as false.
            download.stereo = source.readInt() == 1;
            download.size = source.readInt();
            download.currentSize = source.readInt();
            download.fakeDownloadUrl = source.readString();
            download.realDownloadUrl = source.readString();
            download.lastModifyTime = source.readLong();
            download.downloadStatus = source.readInt();
            download.downloadPath = source.readString();
            download.isMarkedAsPlayed = source.readInt() == 1;
            download.shareUrl = source.readString();
            download.imageUrl = source.readString();

            download.fromType = source.readInt();
            download.materialId = source.readString();
            return download;
        }
    };

    public static final int TYPE_PROGRAM = 0;  //来自节目或电台
    public static final int TYPE_CONTRIBUTION = 1; //来自投稿
    public static final int TYPE_MATERIAL = 2; //来自专辑下的素材
}
