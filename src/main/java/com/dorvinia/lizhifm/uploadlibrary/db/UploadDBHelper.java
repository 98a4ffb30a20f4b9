/*
 * Runs the upload-table reads and writes that need SQL conditions and passes them to the shared
 * BaseDBHelper. It builds each condition from the column-name constants below. The static methods
 * act on many rows at once. The instance methods add or fetch one task by its local id. Reads
 * leave out rows whose status is STATUS_DELETE.
 */
package com.dorvinia.lizhifm.uploadlibrary.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.AbsUpload;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.HashMap;
import java.util.List;

public class UploadDBHelper {

    /**
     * 上传表字段
     **/
    public static final String ID = "_id";
    public static final String UPLOAD_ID = "upload_id";
    public static final String JOCKEY = "jockey";
    public static final String KEY = "key";
    public static final String TOKEN = "token";
    public static final String SIZE = "size";
    public static final String CURRENT_SIZE = "current_size";
    public static final String CREATE_TIME = "create_time";
    public static final String LAST_MODIFY_TIME = "last_modify_time";
    public static final String TIME_OUT = "time_out";
    public static final String UPLOAD_STATUS = "upload_status";
    public static final String TYPE = "type";
    public static final String UPLOAD_PATH = "upload_path";
    public static final String MEDIA_TYPE = "media_type";
    public static final String PLATFORM = "platform";

    /**
     * Turns every stored running or pending row into paused in one update, for example status 2 or
     * 1 becomes 4. It changes only the stored rows, not any transfer held in memory.
     */
    public static void initPauseStatus() {
        Ln.e("UploadStorage initPauseStatus ");
        HashMap<String, Object> statusMap = new HashMap<String, Object>();
        statusMap.put(UPLOAD_STATUS, AbsUpload.STATUS_PAUSED);
        // With the current constants this yields "upload_status = 2 or upload_status = 1".
        WhereBuilder where = new WhereBuilder(BaseUpload.class).where(UPLOAD_STATUS + " = "
                + AbsUpload.STATUS_RUNNING + " or " + UPLOAD_STATUS + " = "
                + AbsUpload.STATUS_PENDING);
        BaseDBHelper.getInstance().update(where, new ColumnsValue(statusMap), ConflictAlgorithm.Fail);
    }

    /**
     * @param jockey 用户id，同时包含jockey为0的任务
     * @return 返回未删除的上传列表
     */
    public static List<BaseUpload> getUploads(long jockey) {
        // For jockey 42 this reads "(jockey = 42 OR jockey = 0) and upload_status != 32". The
        // parentheses are needed because AND binds tighter than OR; without them, deleted rows of
        // jockey 42 would be returned.
        WhereBuilder where = new WhereBuilder(BaseUpload.class).where("(" + JOCKEY + " = " + jockey + " OR " + JOCKEY + " = 0) and " + UPLOAD_STATUS + " != " + BaseUpload.STATUS_DELETE);
        return BaseDBHelper.getInstance().query(new QueryBuilder(BaseUpload.class).where(where));
    }

    /**
     * 1.新增一个上传任务到数据库
     *
     * @param uploadTask 任务数据
     */
    public long addUpload(BaseUpload uploadTask) {
        return BaseDBHelper.getInstance().insert(uploadTask);
    }

    /**
     * 2.按本地id查询上传任务，已删除的任务返回null
     *
     * @param localId 本地id，数据库主键
     */
    public BaseUpload getUploadById(long localId) {
        BaseUpload baseUpload = BaseDBHelper.getInstance().query(localId, BaseUpload.class);
        // A row marked STATUS_DELETE is treated like a missing id, so callers only need to check
        // for null.
        if (baseUpload != null && baseUpload.uploadStatus == AbsUpload.STATUS_DELETE) {
            baseUpload = null;
        }
        return baseUpload;
    }
}
