/*
 * Models one upload task as a database row, with each annotated field mapped to a column of the
 * upload table. Each state method sets the status, and sometimes the progress, on this object and
 * then writes the whole object back through BaseDBHelper. The statuses are distinct single bits,
 * and the platform marks are bits as well. The object can also be written to an Android Parcel and
 * rebuilt from one, and both directions must keep the same field order.
 */
package com.dorvinia.lizhifm.uploadlibrary.model.datamodel;

import android.os.Parcel;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Unique;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.db.BaseDBHelper;

import java.io.Serializable;

public abstract class AbsUpload implements Serializable {

    /**
     * 判断音频是否上传完毕标志
     */
    public static final int FLAG_UPLOAD_FINISH = 1;
    public static final int FLAG_UPLOAD_CANCEL = 2;
    public static final int FLAG_UPLOAD = 0;

    /**
     * 待处理
     */
    public static final int STATUS_PENDING = 1;

    /**
     * 上传中
     */
    public static final int STATUS_RUNNING = 1 << 1;

    /**
     * 暂停
     */
    public static final int STATUS_PAUSED = 1 << 2;

    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 1 << 3;

    /**
     * 上传失败
     */
    public static final int STATUS_FAILED = 1 << 4;
    /**
     * 删除中
     */
    public static final int STATUS_DELETE = 1 << 5;
    /**
     * 检查任务
     */
    public static final int STATUS_CHECK = 1 << 6;

    public static final int TYPE_NEED_UPLOAD = 0;
    public static final int TYPE_HAS_UPLOAD = 1;

    public static final int UPLOAD_IMAGE = 0;
    public static final int UPLOAD_VOICE = 1;
    public static final int UPLOAD_ACITIVITY_VIOCE = 2;
    public static final int UPLOAD_VIDEO = 3;

    public static final long UPLOAD_PLATFORM_MARK_LIZHI = 1;
    public static final long UPLOAD_PLATFORM_MARK_QINIU = 1 << 1;
    public static final long UPLOAD_PLATFORM_MARK_QINIU_CALLBACK = 1 << 2;
    /**
     * 1 | 2 | 4 = 7, so this value has all three platform bits set.
     */
    public static final long UPLOAD_PLATFORM_MARK_LIZHI_AND_QINIU = UPLOAD_PLATFORM_MARK_LIZHI | UPLOAD_PLATFORM_MARK_QINIU | UPLOAD_PLATFORM_MARK_QINIU_CALLBACK;

    /**
     * The database assigns this on insert through auto increment, and update(this) and
     * delete(this) locate the row by it.
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Unique
    public long localId;                     // sql _id主键
    /**
     * Carries a unique constraint of its own, separate from the primary key.
     */
    @Column("upload_id")
    @Unique
    public long uploadId;
    @Column("jockey")
    public long jockey;
    @Column("size")
    public int size;                         // 文件总长度
    /**
     * Progress counterpart of size: offsetUpload sets it to the offset, successUpload sets it
     * equal to size, and resetUpload sets it to 0.
     */
    @Column("current_size")
    public int currentSize;
    @Column("create_time")
    public int createTime;                   // 创建时间
    @Column("last_modify_time")
    public long lastModifyTime;              // 最后修改时间
    @Column("time_out")
    public long timeout;                     // 过期时间
    @Column("upload_status")
    public int uploadStatus;
    @Column("upload_path")
    public String uploadPath;
    @Column("type")
    public int type;
    @Column("media_type")
    public int mediaType;                    //1.voice, 0:image
    /**
     * Starts at the single mark 1 unless a caller stores another bit combination.
     */
    @Column("platform")
    public long platform = UPLOAD_PLATFORM_MARK_LIZHI;
    @Column("key")

    public String key;
    @Column("token")
    public String token;

    /**
     * Discards the value insert returns, so a caller that needs the new row id should use
     * UploadDBHelper.addUpload instead.
     */
    public void addUpload() {
        BaseDBHelper.getInstance().insert(this);
    }

    /**
     * Sets progress to full as well as marking success, so size and currentSize match in the
     * stored row; returns the row count reported by update.
     */
    public int successUpload() {
        uploadStatus = STATUS_SUCCESS;
        currentSize = size;
        return BaseDBHelper.getInstance().update(this);
    }

    /**
     * 暂停上传
     */
    public int pauseUpload() {
        uploadStatus = STATUS_PAUSED;
        return BaseDBHelper.getInstance().update(this);
    }

    /**
     * 将状态标记为待处理
     */
    public int pendingUpload() {
        uploadStatus = STATUS_PENDING;
        return BaseDBHelper.getInstance().update(this);
    }

    public int runUpload() {
        uploadStatus = STATUS_RUNNING;
        return BaseDBHelper.getInstance().update(this);
    }

    /**
     * Stores progress and the running status in one write; for example, offset 4096 with size
     * 10000 stores currentSize 4096 and status 2.
     */
    public int offsetUpload(int offset) {
        uploadStatus = STATUS_RUNNING;
        currentSize = offset;
        return BaseDBHelper.getInstance().update(this);
    }

    /**
     * 重置任务状态
     *
     * @param resetUploadId 是否重置uploadId
     */
    public int resetUpload(boolean resetUploadId) {
        // Status 0 matches none of the STATUS_ bits, so a reset row is neither pending nor paused.
        // lastModifyTime is set in epoch milliseconds.
        Ln.d(" LzUploadManager resetUpload resetUploadId=%s", resetUploadId);
        if (resetUploadId) {
            uploadId = 0;
        }
        currentSize = 0;
        lastModifyTime = System.currentTimeMillis();
        timeout = 0;
        uploadStatus = 0;
        return BaseDBHelper.getInstance().update(this);
    }

    /**
     * Writes all current field values without touching the status, for callers that changed fields
     * themselves.
     */
    public int replaceUpload() {
        return BaseDBHelper.getInstance().update(this);
    }

    public void deleteUpload() {
        // The status changes only on this object, because the row itself is then removed by
        // primary key instead of being marked.
        uploadStatus = STATUS_DELETE;
        BaseDBHelper.getInstance().delete(this);
    }

    public int checkUpload() {
        uploadStatus = STATUS_CHECK;
        return BaseDBHelper.getInstance().update(this);

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so any new field must be added
     * to both methods at the same position.
     */
    protected AbsUpload(Parcel in) {
        localId = in.readLong();
        uploadId = in.readLong();
        jockey = in.readLong();
        size = in.readInt();
        currentSize = in.readInt();
        createTime = in.readInt();
        lastModifyTime = in.readLong();
        timeout = in.readLong();
        uploadStatus = in.readInt();
        uploadPath = in.readString();
        type = in.readInt();
        mediaType = in.readInt();
        platform = in.readLong();
        key = in.readString();
        token = in.readString();
    }

    public AbsUpload() {
    }

    @Override
    public String toString() {
        return "BaseUpload{"
                + "localId=" + localId
                + ", uploadId=" + uploadId
                + ", jockey=" + jockey
                + ", size=" + size
                + ", currentSize=" + currentSize
                + ", createTime=" + createTime
                + ", lastModifyTime=" + lastModifyTime
                + ", timeout=" + timeout
                + ", uploadStatus=" + uploadStatus
                + ", uploadPath='" + uploadPath + '\''
                + ", type=" + type
                + ", mediaType=" + mediaType
                + ", platform=" + platform
                + ", key='" + key + '\''
                + ", token='" + token + '\''
                + '}';
    }

    /**
     * Not an override, since AbsUpload only implements Serializable. A Parcelable subclass can
     * call it so that the order matches the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localId);
        dest.writeLong(uploadId);
        dest.writeLong(jockey);
        dest.writeInt(size);
        dest.writeInt(currentSize);
        dest.writeInt(createTime);
        dest.writeLong(lastModifyTime);
        dest.writeLong(timeout);
        dest.writeInt(uploadStatus);
        dest.writeString(uploadPath);
        dest.writeInt(type);
        dest.writeInt(mediaType);
        dest.writeLong(platform);
        dest.writeString(key);
        dest.writeString(token);
    }
}
