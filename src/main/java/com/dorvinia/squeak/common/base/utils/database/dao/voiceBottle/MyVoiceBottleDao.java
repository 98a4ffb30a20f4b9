/*
 * Stores the signed-in user's voice bottles in the local ORM database and tracks which ones are
 * marked as uploading. Every method except deleteMyVoiceBottle first checks for the helper fetched
 * at construction and for an active session. It then filters or deletes by the session uid.
 * Without a helper or a session, reads return null and updates return 0. Flags set per scene type
 * are what the uploading query reads back, and a single call clears every flag for the user.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceBottle;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceBottle;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVoiceBottleDao implements IMyVoiceBottleHandle {

    private ZyLiteOrmHelper mSqlDb;

    private static class MyVoiceBottleDaoInstance {
        public static final MyVoiceBottleDao INSTANCE = new MyVoiceBottleDao();
    }

    public static MyVoiceBottleDao getInstance() {
        return MyVoiceBottleDaoInstance.INSTANCE;
    }


    private MyVoiceBottleDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    @Override
    public synchronized void addMyVoiceBottle(List<MyVoiceBottle> myVoiceBottles) {
        if (mSqlDb == null) {
            return;
        }
        // Without a session there is no uid to scope the delete, so the call ends before any row
        // is touched.
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        long userId = ZySessionDbHelper.getSession().getSessionUid();

        try {
            // Deleting the user's existing rows first makes the given list a full replacement; a
            // null or empty list leaves the user with no stored bottles.
            mSqlDb.delete(new WhereBuilder(MyVoiceBottle.class).andEquals("userId", userId));

            if (myVoiceBottles != null && myVoiceBottles.size() > 0) {
                mSqlDb.insert(myVoiceBottles);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized List<MyVoiceBottle> getMyVoiceBottle() {
        if (mSqlDb == null) {
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null;
        }
        try {
            return mSqlDb.query(new QueryBuilder<>(MyVoiceBottle.class).whereEquals("userId", ZySessionDbHelper.getSession().getSessionUid()));
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public void deleteMyVoiceBottle(int mType) {
    }

    @Override
    public synchronized List<MyVoiceBottle> getUploadingVoiceBottle() {
        if (mSqlDb == null) {
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null;
        }
        try {
            // Returns only the user's rows whose IS_UPLOADING column is true, such as those
            // flagged by updateMyVoiceBottleUploadStatus(type, true).
            return mSqlDb.query(new QueryBuilder<>(MyVoiceBottle.class).whereEquals("userId", ZySessionDbHelper.getSession().getSessionUid()).whereAppendAnd().whereEquals("IS_UPLOADING", true));
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public synchronized int updateAllMyVoiceBottleUploadStatus() {
        if (mSqlDb == null) {
            return 0;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return 0;
        }
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        // Sets IS_UPLOADING to false on every row of the user, whatever its scene type, and
        // returns the helper's update result.
        Map<String, Object> temp = new HashMap<>();
        temp.put("IS_UPLOADING", false);
        return mSqlDb.update(new WhereBuilder(MyVoiceBottle.class).equals("userId", userId), new ColumnsValue(temp), ConflictAlgorithm.Fail);
    }

    @Override
    public synchronized int updateMyVoiceBottleUploadStatus(int mType, boolean enable) {
        if (mSqlDb == null) {
            return 0;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return 0;
        }
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        Map<String, Object> temp = new HashMap<>();
        // Example: mType 3 with enable true flags only the user's rows whose SCENE_TYPE is 3, and
        // getUploadingVoiceBottle then returns them; rows of other scene types keep their flag.
        temp.put("IS_UPLOADING", enable);
        return mSqlDb.update(
                new WhereBuilder(MyVoiceBottle.class).equals("userId", userId).and().equals("SCENE_TYPE", mType),
                new ColumnsValue(temp), ConflictAlgorithm.Fail);
    }
}
