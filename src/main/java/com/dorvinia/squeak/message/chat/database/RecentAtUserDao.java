package com.dorvinia.squeak.message.chat.database;

import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.List;

/**
 * Singleton access to recent @ targets stored through ZyLiteOrmHelper. Reads filter on
 * TARGET_TYPE, 0 for queryRecentAtUsers and 1 for queryRecentAtGroups, order by UPDATE_TIME, and
 * run only while ZySessionDbHelper reports a session. Both save methods delete any row with the
 * same targetId before saving, so a successful save leaves one row per target.
 */
public class RecentAtUserDao implements IRecentAtUserHandler {

    /**
     * The holder class defers creating the DAO until getInstance first runs, and class
     * initialization makes that happen once even across threads.
     */
    private static class RecentAtUserDaoInstance {
        public static final RecentAtUserDao INSTANCE = new RecentAtUserDao();
    }

    private ZyLiteOrmHelper mSqlDb;

    public static RecentAtUserDao getInstance() {
        return RecentAtUserDaoInstance.INSTANCE;
    }

    private RecentAtUserDao() {
        // Captured once here; every query, delete and save uses this helper.
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    @Override
    public List<RecentAtTarget> queryRecentAtUsers() {
        BlockTracer2.start(42757);
        // Without a session the query is skipped and null is returned, so callers must handle null
        // as well as an empty list.
        if (ZySessionDbHelper.getSession().hasSession()) {
            List<RecentAtTarget> recentAtTargetList = mSqlDb.query(new QueryBuilder<>(RecentAtTarget.class).whereEquals("TARGET_TYPE",
                    0).orderBy("UPDATE_TIME"));
            BlockTracer2.end(42757);
            return recentAtTargetList;
        }
        BlockTracer2.end(42757);
        return null;
    }

    @Override
    public List<RecentAtTarget> queryRecentAtGroups() {
        BlockTracer2.start(42759);
        if (ZySessionDbHelper.getSession().hasSession()) {
            // Same query as queryRecentAtUsers, but for TARGET_TYPE 1.
            List<RecentAtTarget> recentAtTargetList = mSqlDb.query(new QueryBuilder<>(RecentAtTarget.class).whereEquals("TARGET_TYPE",
                    1).orderBy("UPDATE_TIME"));
            BlockTracer2.end(42759);
            return recentAtTargetList;
        }
        BlockTracer2.end(42759);
        return null;
    }

    @Override
    public void saveRecentAtUsers(@Nullable RecentAtTarget recentAtTarget) {
        BlockTracer2.start(42755);
        if (recentAtTarget == null) {
            BlockTracer2.end(42755);
            return;
        }
        try {
            // Removing the old row for this targetId first keeps the save below from adding a
            // second row; a failed delete is only printed, and the save still runs.
            mSqlDb.delete(new WhereBuilder(RecentAtTarget.class)
                    .andEquals("targetId", recentAtTarget.getTargetId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSqlDb.save(recentAtTarget);
        BlockTracer2.end(42755);
    }

    @Override
    public void saveRecentAtTarget(@Nullable RecentAtTarget recentAtTarget) {
        BlockTracer2.start(42761);
        if (recentAtTarget == null) {
            BlockTracer2.end(42761);
            return;
        }
        try {
            // Same delete-then-save as saveRecentAtUsers, with the same handling of a failed
            // delete.
            mSqlDb.delete(new WhereBuilder(RecentAtTarget.class)
                    .andEquals("targetId", recentAtTarget.getTargetId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSqlDb.save(recentAtTarget);
        BlockTracer2.end(42761);
    }
}
