/*
 * Singleton DAO that keeps youth mode records per session user in the lite ORM database.
 * addYouthMode replaces the user's row inside a transaction, getYouthMode scans all rows for the
 * session uid, and updateYouthModeStatus rewrites only the isOpen column of matching rows. Each
 * method returns early, with null, 0 or nothing, when the helper is missing or there is no
 * session.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.youthMode;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.YouthMode;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouthModeDao implements IYouthModeHandle {

    private ZyLiteOrmHelper mSqlDb;

    /**
     * Lazy holder: INSTANCE is built the first time getInstance runs.
     */
    private static class YouthModeDaoInstance {
        public static final YouthModeDao INSTANCE = new YouthModeDao();
    }

    public static YouthModeDao getInstance() {
        return YouthModeDaoInstance.INSTANCE;
    }

    private YouthModeDao() {
        mSqlDb =
                ZyLiteOrmHelper.getInstance();
    }


    @Override
    public void addYouthMode(ZYPartyBusinessPtlbuf.ResponseGetTeenSetting response) {
        BlockTracer2.enter(72803);
        if (mSqlDb == null) {
            BlockTracer2.exit(72803);
            return;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            BlockTracer2.exit(72803);
            return;
        }
        // This uid only scopes the delete; the inserted row takes whatever userId
        // covertFromProtocol gives it.
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        try {
            mSqlDb.beginTransaction();
            // A null response skips the insert, so the call then just clears the user's stored
            // setting.
            mSqlDb.delete(new WhereBuilder(YouthMode.class).andEquals("userId", userId));
            if (response != null) {
                YouthMode youthMode = YouthMode.covertFromProtocol(response);
                mSqlDb.insert(youthMode);
            }
            // The transaction is marked successful only after both steps succeed; if either step
            // throws, the exception is swallowed and endTransaction closes the transaction without
            // the success mark.
            mSqlDb.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            // Because this is in finally, the trace exit runs exactly once on the transactional
            // path, whatever happens inside it.
            mSqlDb.endTransaction();
            BlockTracer2.exit(72803);
        }

    }

    @Override
    public YouthMode getYouthMode() {
        BlockTracer2.enter(72804);
        if (mSqlDb == null) {
            BlockTracer2.exit(72804);
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            BlockTracer2.exit(72804);
            return null;
        }

        try {
            List<YouthMode> list = mSqlDb.queryAll(YouthMode.class);
            if (list == null) {
                BlockTracer2.exit(72804);
                return null;
            }
            for (YouthMode youthMode : list) {
                // The first row for the session uid is returned; rows that belong to other users
                // are skipped.
                if (youthMode.getUserId() == ZySessionDbHelper.getSession().getSessionUid()) {
                    BlockTracer2.exit(72804);
                    return youthMode;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(72804);
        return null;
    }

    @Override
    public int updateYouthModeStatus(boolean isOpen) {
        BlockTracer2.enter(72805);
        if (mSqlDb == null) {
            BlockTracer2.exit(72805);
            return 0;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            BlockTracer2.exit(72805);
            return 0;
        }

        int update;
        try {
            long userId = ZySessionDbHelper.getSession().getSessionUid();
            Map<String, Object> values = new HashMap<>();
            // Only isOpen is written; all other stored columns keep their values.
            values.put("isOpen", isOpen);
            // Returns the row count the helper reports, which is 0 when no row exists for this
            // uid.
            update = mSqlDb.update(new WhereBuilder(YouthMode.class).equals("userId", userId),
                    new ColumnsValue(values), ConflictAlgorithm.Fail);
        } catch (Exception e) {
            // Any failure is reported as 0, the same value as no matching row, so callers cannot
            // tell the two cases apart.
            BlockTracer2.exit(72805);
            return 0;
        }
        BlockTracer2.exit(72805);
        return update;
    }
}
