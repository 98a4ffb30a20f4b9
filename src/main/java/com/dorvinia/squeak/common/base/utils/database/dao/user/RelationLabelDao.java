/*
 * Keeps relation labels between two users in the local ORM database through one shared helper. A
 * lazily built singleton fetches that helper once in its constructor and never replaces it. If the
 * helper was null at that point, every database method returns null or does nothing. Lookups must
 * match both ids, writes pass the record straight to the helper, and clearCache removes every
 * stored label.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.user;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.UsersRelationLabel;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;

import java.util.List;

public class RelationLabelDao implements IRelationLabelHandle {

    private ZyLiteOrmHelper mSqlDb;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class RelationLabelDaoInstance {
        public static final RelationLabelDao INSTANCE = new RelationLabelDao();
    }

    public static RelationLabelDao getInstance() {
        return RelationLabelDaoInstance.INSTANCE;
    }

    public void clearCache() {
        if (mSqlDb == null) {
            return;
        }
        mSqlDb.deleteAll(UsersRelationLabel.class);
    }

    private RelationLabelDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    @Override
    public UsersRelationLabel getRelationByUid(long aUserId, long bUserId) {
        if (mSqlDb == null) {
            return null;
        }
        try {
            // Both ids must match, so the pair (1, 2) and the pair (2, 1) are separate rows; if
            // several rows match, only the first one returned is used.
            List<UsersRelationLabel> usersRelationLabels = mSqlDb.query(new QueryBuilder<>(UsersRelationLabel.class).whereEquals("bUserId", bUserId).whereAppendAnd().whereEquals("aUserId", aUserId));
            if (usersRelationLabels != null && usersRelationLabels.size() > 0) {
                return usersRelationLabels.get(0);
            }
            return null;
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public void saveRelationLabel(UsersRelationLabel usersRelationLabel) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.save(usersRelationLabel);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
