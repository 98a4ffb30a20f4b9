/*
 * Holds one upload's record and moves it between upload states. The liteorm annotations map the
 * fields to database columns. The priority field has no column annotation, so it travels only
 * through the Parcel methods and toString. Each state method first writes the new STATUS_* value,
 * and progress fields where needed, onto this object. It then passes the object to the storage
 * taken from the LzUploadManager singleton, so the storage sees the updated values, and returns
 * that storage's boolean result.
 */
package com.dorvinia.lizhifm.uploadlibrary.model.datamodel;

import android.os.Parcel;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Unique;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.db.AbsUploadStorage;

import java.io.Serializable;

public class BaseUpload implements Serializable {

    public static final 	int FLAG_UPLOAD	= 0;
    public static final    int FLAG_UPLOAD_FINISH   = 1;
    public static final    int FLAG_UPLOAD_CANCEL	 = 2;

    /**
     * Each status is a distinct power of two (1, 2, 4 … 64), so each one uses its own bit.
     * uploadStatus holds one of them, or 0 after resetUpload.
     */
    public static final    int STATUS_PENDING	 = 1;
    public static final    int STATUS_RUNNING   = 2;
    public static final    int STATUS_PAUSED	= 4;
    public static final    int STATUS_SUCCESS	= 8;
    public static final    int STATUS_FAILED	= 16;
    public static final    int STATUS_DELETE	= 32;
    public static final    int STATUS_CHECK	= 64;

    public static final    int UPLOAD_IMAGE	= 0;
    public static final    int UPLOAD_VIOCE	= 1;
    public static final    int UPLOAD_ACITIVITY_VIOCE	= 2;
    public static final    int UPLOAD_VIDEO	= 3;

    public static final    int TYPE_NEED_UPLOAD	= 0;
    public static final    int TYPE_HAS_UPLOAD	= 1;

    /**
     * 数据库的id
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Unique
    public long localId;

    /**
     * 在第三方平台生成的uploadId
     */
    @Column("upload_id")
    @Unique
    public long uploadId;

    @Column("jockey")
    public long jockey;

    /**
     * 文件的大小
     */
    @Column("size")
    public int size;

    /**
     * 记录当前文件上传的大小
     */
    @Column("current_size")
    public int currentSize;

    /**
     * Kept as an int, while lastModifyTime holds milliseconds as a long. No method in this class
     * assigns it.
     */
    @Column("create_time")
    public int createTime;

    /**
     * 最近一次修改时间
     */
    @Column("last_modify_time")
    public long lastModifyTime;

    /**
     * 超时时间
     */
    @Column("time_out")
    public long timeout;

    /**
     * 上传状态，取值为 STATUS_*
     */
    @Column("upload_status")
    public int uploadStatus;

    /**
     * 文件路径
     */
    @Column("upload_path")
    public String uploadPath;

    /**
     * 上传类型
     */
    @Column("type")
    public int type;

    /**
     * 上传文件的类型，媒体文件类型
     */
    @Column("media_type")
    public int mediaType;

    /**
     * 第三方平台
     */
    @Column("platform")
    public long platform = 1L;

    /**
     * 第三方上传时需要的一个key参数
     */
    @Column("key")
    public String key;

    /**
     * 上传需要的参数
     */
    @Column("token")
    public String token;

    public int priority = 0;

    public BaseUpload() {
    }

    /**
     * Returns an empty record with platform 1 and priority 0. Nothing reaches storage until
     * addUpload or replaceUpload is called.
     */
    public static BaseUpload getNewInstans() {
        BlockTracer2.enter(2162);
        BaseUpload baseUpload = new BaseUpload();
        BlockTracer2.exit(2162);
        return baseUpload;
    }

    public void addUpload() {
        BlockTracer2.enter(2163);
        getUploadStorage().addUpload(this);
        BlockTracer2.exit(2163);
    }

    public boolean replaceUpload() {
        BlockTracer2.enter(2167);
        boolean bool = getUploadStorage().replaceUpload(this);
        BlockTracer2.exit(2167);
        return bool;
    }


    /**
     * uploadStatus is set before the storage call, so the object handed to storage already reports
     * STATUS_PAUSED. The pending, running, check and success methods follow the same order.
     */
    public boolean pauseUpload() {
        BlockTracer2.enter(2168);
        uploadStatus = STATUS_PAUSED;
        boolean bool = getUploadStorage().pauseUpload(this);
        BlockTracer2.exit(2168);
        return bool;
    }

    public boolean pendingUpload() {
        BlockTracer2.enter(2171);
        uploadStatus = STATUS_PENDING;
        boolean bool = getUploadStorage().pendingUpload(this);
        BlockTracer2.exit(2171);
        return bool;
    }

    public boolean runUpload() {
        BlockTracer2.enter(2173);
        uploadStatus = STATUS_RUNNING;
        boolean bool = getUploadStorage().runUpload(this);
        BlockTracer2.exit(2173);
        return bool;
    }

    /**
     * Clears progress so the upload starts again from zero. currentSize and timeout become 0,
     * lastModifyTime becomes the current time in milliseconds, and uploadStatus becomes 0, which
     * matches none of the STATUS_* constants. uploadId stays as it is unless resetUploadId is
     * true: resetUpload(false) keeps an uploadId of 123, while resetUpload(true) stores 0.
     */
    public boolean resetUpload(boolean resetUploadId) {
        BlockTracer2.enter(2177);
        Ln.d(" LzUploadManager resetUpload resetUploadId=%s", resetUploadId);
        if (resetUploadId) {
            uploadId = 0;
        }
        currentSize = 0;
        lastModifyTime = System.currentTimeMillis();
        timeout = 0;
        uploadStatus = 0;
        boolean bool = getUploadStorage().resetUpload(this);
        BlockTracer2.exit(2177);
        return bool;
    }

    /**
     * Records progress as a byte offset and always marks the upload running, even if it was
     * paused. For example, offset 4096 on a record of size 10000 stores currentSize 4096 with
     * STATUS_RUNNING.
     */
    public boolean offsetUpload(int offset) {
        BlockTracer2.enter(2176);
        uploadStatus = STATUS_RUNNING;
        currentSize = offset;
        boolean bool = getUploadStorage().offsetUpload(this);
        BlockTracer2.exit(2176);
        return bool;
    }

    /**
     * Copies size into currentSize so progress reads as complete; size 10000 gives currentSize
     * 10000 before storage records the success.
     */
    public boolean successUpload() {
        BlockTracer2.enter(2165);
        uploadStatus = STATUS_SUCCESS;
        currentSize = size;
        boolean bool = getUploadStorage().successUpload(this);
        BlockTracer2.exit(2165);
        return bool;
    }

    public boolean checkUpload() {
        BlockTracer2.enter(2185);
        uploadStatus = STATUS_CHECK;
        boolean bool = getUploadStorage().checkUpload(this);
        BlockTracer2.exit(2185);
        return bool;
    }

    /**
     * The STATUS_DELETE value stays on this in-memory object only. Storage receives just localId,
     * not the object, and deletes by that key.
     */
    public boolean deleteUpload() {
        BlockTracer2.enter(2181);
        uploadStatus = STATUS_DELETE;
        boolean bool = getUploadStorage().deleteUploadByLocalId(localId);
        BlockTracer2.exit(2181);
        return bool;
    }

    /**
     * Looked up from the LzUploadManager singleton on every call rather than cached, so each state
     * method uses whichever storage the manager holds at that moment.
     */
    public AbsUploadStorage getUploadStorage() {
        BlockTracer2.enter(2180);
        AbsUploadStorage absUploadStorage = LzUploadManager.getInstance().getUploadStorage();
        BlockTracer2.exit(2180);
        return absUploadStorage;
    }

    /**
     * Lists every column field plus priority, including key and token, in declaration order.
     */
    @Override public String toString() {
        BlockTracer2.enter(2188);
        String description = "BaseUpload{" +
                "localId=" + localId +
                ", uploadId=" + uploadId +
                ", jockey=" + jockey +
                ", size=" + size +
                ", currentSize=" + currentSize +
                ", createTime=" + createTime +
                ", lastModifyTime=" + lastModifyTime +
                ", timeout=" + timeout +
                ", uploadStatus=" + uploadStatus +
                ", uploadPath='" + uploadPath + '\'' +
                ", type=" + type +
                ", mediaType=" + mediaType +
                ", platform=" + platform +
                ", key='" + key + '\'' +
                ", token='" + token + '\'' +
                ", priority'" + priority + '\'' +
                '}';
        BlockTracer2.exit(2188);
        return description;
    }

    /**
     * Reads fields in exactly the order and types that writeToParcel writes them. Changing either
     * method alone shifts every field after the change.
     */
    protected BaseUpload(Parcel in) {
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
        priority = in.readInt();
    }

    /**
     * flags is ignored. The field order here must stay in step with the Parcel constructor,
     * including priority as the last int.
     */
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.enter(2192);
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
        dest.writeInt(priority);
        BlockTracer2.exit(2192);
    }
}
