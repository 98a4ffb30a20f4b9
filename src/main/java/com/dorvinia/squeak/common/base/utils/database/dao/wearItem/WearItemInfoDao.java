/*
 * Singleton DAO that keeps wear item records, keyed by user id and wear type, in the shared lite
 * ORM database. Both lookups load every WearItemInfo row and scan them in memory for the first row
 * matching user and type. Saving replaces any existing row for that pair by deleting it and then
 * inserting the new one. Every return path calls BlockTracer2.exit with the same id that was
 * passed to enter.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.wearItem;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.WearItemInfo;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.List;

public class WearItemInfoDao implements IWearItemInfoHandle {

    private ZyLiteOrmHelper mSqlDb;

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created lazily
     * and exactly once under JVM class initialization rules.
     */
    private static class WearItemInfoDaoInstance {
        public static final WearItemInfoDao INSTANCE = new WearItemInfoDao();
    }

    public static WearItemInfoDao getInstance() {
        return WearItemInfoDao.WearItemInfoDaoInstance.INSTANCE;
    }

    private WearItemInfoDao() {
        // The helper is captured once here; if it is null, every method below returns null or does
        // nothing.
        mSqlDb =
                ZyLiteOrmHelper.getInstance();
    }

    @Override
    public WearItemInfo getMYWearItemInfo(int wearType) {
        BlockTracer2.enter(51498);
        if (mSqlDb == null) {
            BlockTracer2.exit(51498);
            return null;
        }
        // Without a session there is no uid to match against, so the table is not scanned.
        if (!ZySessionDbHelper.getSession().hasSession()) {
            BlockTracer2.exit(51498);
            return null;
        }
        try {
            List<WearItemInfo> list = mSqlDb.queryAll(WearItemInfo.class);
            if (list == null) {
                BlockTracer2.exit(51498);
                return null;
            }
            for (WearItemInfo wearItemInfo : list) {
                // The session uid is read again for each row, and the first matching row wins, so
                // any later duplicates are ignored.
                if (wearItemInfo.getUserId() == ZySessionDbHelper.getSession().getSessionUid()
                        && wearItemInfo.getWearType() == wearType) {
                    BlockTracer2.exit(51498);
                    return wearItemInfo;
                }
            }
        } catch (Exception e) {
            // Query failures are logged and then fall through to the null return.
            Ln.e(e);
        }
        BlockTracer2.exit(51498);
        return null;
    }

    @Override
    public WearItemInfo getWearItemInfoByUserId(long userId, int wearType) {
        BlockTracer2.enter(51500);
        if (mSqlDb == null) {
            BlockTracer2.exit(51500);
            return null;
        }
        // Non-positive ids are rejected; for example, userId 0 returns null without touching the
        // database.
        if (userId <= 0) {
            BlockTracer2.exit(51500);
            return null;
        }
        try {
            List<WearItemInfo> list = mSqlDb.queryAll(WearItemInfo.class);
            if (list == null) {
                BlockTracer2.exit(51500);
                return null;
            }
            for (WearItemInfo wearItemInfo : list) {
                if (wearItemInfo.getUserId() == userId
                        && wearItemInfo.getWearType() == wearType) {
                    BlockTracer2.exit(51500);
                    return wearItemInfo;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(51500);
        return null;
    }

    @Override
    public void saveWearItemInfo(WearItemInfo wearItemInfo) {
        BlockTracer2.enter(51497);
        if (mSqlDb == null) {
            BlockTracer2.exit(51497);
            return;
        }
        if (wearItemInfo == null) {
            BlockTracer2.exit(51497);
            return;
        }
        try {
            // Deleting rows with the same userId and wearType first means that repeated saves for
            // a pair replace the row instead of adding one; if the delete throws, the insert never
            // runs and the error is swallowed.
            mSqlDb.delete(
                    new WhereBuilder(WearItemInfo.class).equals("userId",
                            wearItemInfo.getUserId())
                            .and().equals("wearType", wearItemInfo.getWearType()));
            mSqlDb.insert(wearItemInfo);
        } catch (Exception ignored) {
        }
        BlockTracer2.exit(51497);
    }
}
