/*
 * Stores each source's gift groups per session user, through a lazily created singleton over
 * ZyLiteOrmHelper. addNewGiftGroup replaces a source's groups for the current user, and
 * getGiftGroupBySource reads them back. Both require an active session.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.common.database.bean.GiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;

import java.util.ArrayList;
import java.util.List;

public class GiftGroupDao implements IGiftGroupHandle {

    private ZyLiteOrmHelper mSqlDb = ZyLiteOrmHelper.getInstance();

    private GiftGroupDao() {
    }

    private static class GiftGroupDaoInstance {
        public static final GiftGroupDao INSTANCE = new GiftGroupDao();
    }

    public static GiftGroupDao getInstance() {
        return GiftGroupDaoInstance.INSTANCE;
    }

    @Override
    public List<GiftGroup> getGiftGroupBySource(int source) {
        List<GiftGroup> persons = null;
        if (mSqlDb == null || !ZySessionDbHelper.getSession().hasSession()) {
            return persons;
        }
        persons = new ArrayList<>();
        try {
            persons = mSqlDb.query(new QueryBuilder(GiftGroup.class)
                    .whereEquals(GiftGroup.GROUP_SOURCE, source)
                    .whereAppendAnd().whereEquals(GiftGroup.USER_ID, ZySessionDbHelper.getSession().getSessionUid()));
        } catch (Exception e) {
            Ln.e(e);
        }
        return persons;
    }

    @Override
    public synchronized void addNewGiftGroup(List<PartyGiftGroup> data, int source) {
        if (mSqlDb == null || !ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        try {
            mSqlDb.beginTransaction();
            mSqlDb.delete(new WhereBuilder(GiftGroup.class)
                    .andEquals(GiftGroup.USER_ID, userId)
                    .andEquals(GiftGroup.GROUP_SOURCE, source));
            if (data != null && data.size() > 0) {
                GiftGroup giftGroup;
                for (PartyGiftGroup partyGiftGroup : data) {
                    // Each GiftGroup constructor reads the session again to set userId.
                    giftGroup = new GiftGroup(partyGiftGroup);
                    mSqlDb.insert(giftGroup);
                }
            }
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            mSqlDb.endTransaction();
        }
    }
}
