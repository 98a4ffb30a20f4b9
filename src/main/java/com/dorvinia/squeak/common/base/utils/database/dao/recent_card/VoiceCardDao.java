/*
 * Keeps the current account's recent voice cards, up to 30 and newest first, both in the database
 * through the ZyLiteOrmHelper singleton and in an in-memory list that serves as a cache. The list
 * is loaded lazily by a query filtered on the session uid and ordered by insertTime descending.
 * Each method that changes cards writes to the table and the list together. Every method touching
 * the list locks on the singleton. A separate map holds an online status per user id only in
 * memory.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.recent_card;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.RecentVoiceCard;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceCardDao implements IVoiceCardHandle {

    /**
     * Used both as the query LIMIT, passed as the string "30", and as the eviction threshold in
     * pushInsertVoiceCard.
     */
    public static final int MAX_RECENT_CARD = 30;

    /**
     * Field initializers run before the constructor body, so the priming query in the constructor
     * already has the helper.
     */
    private ZyLiteOrmHelper mSqlDb = ZyLiteOrmHelper.getInstance();
    /**
     * Null until first loaded, then ordered newest first. getRecentVoiceCards returns this very
     * list, so callers see later changes and any change they make alters the cache.
     */
    private List<RecentVoiceCard> recentVoiceCards;

    public static VoiceCardDao getInstance() {
        return VoiceCardDaoInstance.INSTANCE;
    }

    private VoiceCardDao() {
        // Primes the cache on the first getInstance call, using the session uid current at that
        // moment.
        getRecentVoiceCards();
    }

    private static class VoiceCardDaoInstance {
        public static final VoiceCardDao INSTANCE = new VoiceCardDao();
    }

    /**
     * 用户的在线状态
     */
    private HashMap<Long, Long> usersOnlineMap = new HashMap<>();

    public void saveOnlineStatus(long userId, long isOnline) {
        BlockTracer2.enter(76078);
        usersOnlineMap.put(userId, isOnline);
        BlockTracer2.exit(76078);
    }

    /**
     * Unknown users report 0. The null test comes before unboxing because unboxing a null Long
     * throws; after saveOnlineStatus(7, 1), user 7 reads 1 and user 8 reads 0.
     */
    public long getOnlineStatus(long userId) {
        BlockTracer2.enter(76079);
        if (usersOnlineMap.get(userId) == null) {
            BlockTracer2.exit(76079);
            return 0;
        }
        long onlineStatus = usersOnlineMap.get(userId);
        BlockTracer2.exit(76079);
        return onlineStatus;
    }

    /**
     * 查询最近通话的所有用户
     */
    @Override
    public synchronized List<RecentVoiceCard> getRecentVoiceCards() {
        BlockTracer2.enter(76080);
        if (mSqlDb == null) {
            BlockTracer2.exit(76080);
            return null;
        }
        try {
            // Only the first successful load runs a query; later calls return the cached list even
            // if the session uid has changed. If the query throws, the error is logged, the field
            // stays null, null is returned, and the next call tries again.
            if (recentVoiceCards == null) {
                recentVoiceCards = mSqlDb.query(new QueryBuilder(RecentVoiceCard.class)
                        .whereEquals("myId", ZySessionDbHelper.getSession().getSessionUid())
                        .appendOrderDescBy("insertTime")
                        .limit(String.valueOf(MAX_RECENT_CARD)));
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(76080);
        return recentVoiceCards;
    }

    @Override
    public synchronized void pushInsertVoiceCard(RecentVoiceCard card) {
        BlockTracer2.enter(76081);
        if (mSqlDb == null) {
            BlockTracer2.exit(76081);
            return;
        }
        try {
            if (recentVoiceCards == null) {
                // Loads with queryAll, which applies no uid filter, ordering or limit, unlike the
                // other loaders here.
                recentVoiceCards = mSqlDb.queryAll(RecentVoiceCard.class);
            }
            // At or above the cap, the last element, the oldest under descending insertTime, is
            // deleted from the table and the list first, so after the insert the list is back at
            // the cap: 30 becomes 29, then 30.
            if (recentVoiceCards.size() >= MAX_RECENT_CARD) {
                // 获取最早插入的那条数据
                RecentVoiceCard firstCard = recentVoiceCards.get(recentVoiceCards.size() - 1);
                mSqlDb.delete(firstCard);
                recentVoiceCards.remove(firstCard);
            }
            // The timestamp is set before the insert so the stored row carries it, and the card
            // goes to index 0 to keep the list newest first.
            card.insertTime = System.currentTimeMillis();
            mSqlDb.insert(card);
            recentVoiceCards.add(0, card);
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(76081);
    }

    /**
     * 获取最近语音卡片的用户id
     */
    public synchronized List<Long> getRecentVoiceCardUserIds() {
        BlockTracer2.enter(76082);
        List<Long> ids = new ArrayList<>();
        if (recentVoiceCards == null) {
            // Same query as getRecentVoiceCards, but not inside a try block, so a failure here
            // reaches the caller.
            recentVoiceCards = mSqlDb.query(new QueryBuilder(RecentVoiceCard.class)
                    .whereEquals("myId", ZySessionDbHelper.getSession().getSessionUid())
                    .appendOrderDescBy("insertTime")
                    .limit(String.valueOf(MAX_RECENT_CARD)));
        }
        // Ids come out in list order, newest first, and a user with several cards appears once per
        // card.
        for (RecentVoiceCard card : recentVoiceCards) {
            ids.add(card.userId);
        }
        BlockTracer2.exit(76082);
        return ids;
    }

    @Override
    public synchronized void removeVoiceCard(RecentVoiceCard card) {
        BlockTracer2.enter(76083);
        if (mSqlDb == null) {
            BlockTracer2.exit(76083);
            return;
        }
        try {
            if (recentVoiceCards == null) {
                recentVoiceCards = mSqlDb.query(new QueryBuilder(RecentVoiceCard.class)
                        .whereEquals("myId", ZySessionDbHelper.getSession().getSessionUid())
                        .appendOrderDescBy("insertTime")
                        .limit(String.valueOf(MAX_RECENT_CARD)));
            }
            // Deletes the row first, then drops the first list element equal to card; if none is
            // equal, the list stays as it was.
            mSqlDb.delete(card);
            recentVoiceCards.remove(card);
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(76083);
    }

    @Override
    public synchronized void updateVoiceCardInfo(long myId, long userId, String cardImage) {
        BlockTracer2.enter(76084);
        if (mSqlDb == null) {
            BlockTracer2.exit(76084);
            return;
        }
        try {
            if (recentVoiceCards == null) {
                recentVoiceCards = mSqlDb.query(new QueryBuilder(RecentVoiceCard.class)
                        .whereEquals("myId", ZySessionDbHelper.getSession().getSessionUid())
                        .appendOrderDescBy("insertTime")
                        .limit(String.valueOf(MAX_RECENT_CARD)));
            }
            // Scans from the end, so among several matches the oldest card is updated. A card
            // matches when its userId equals either myId or userId, and only that one card changes
            // in memory and in the table. For the list [A user 5, B user 9, C user 5] called with
            // userId 5, C is updated.
            for (int i = recentVoiceCards.size() - 1; i >= 0; i--) {
                RecentVoiceCard card = recentVoiceCards.get(i);
                if (card.userId == myId || card.userId == userId) {
                    card.cardImage = cardImage;
                    mSqlDb.update(card);
                    break;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(76084);
    }

    @Override
    public void clearOutDateVoiceCard() {
        synchronized (this) {
            BlockTracer2.enter(76085);
            // Returns early if the cache was never loaded, in which case no expired rows are
            // deleted either.
            if (recentVoiceCards == null) {
                BlockTracer2.exit(76085);
                return;
            }
            if (mSqlDb == null) {
                BlockTracer2.exit(76085);
                return;
            }
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // The cutoff is 24 × 60 × 60 × 1000 = 86,400,000 ms before now; at now =
                // 100,000,000, rows with insertTime below 13,600,000 go. There is no myId filter,
                // so expired rows of every account are deleted, and this runs before the reload so
                // the refreshed list holds none of them.
                mSqlDb.delete(new WhereBuilder(RecentVoiceCard.class)
                        .lessThan("insertTime", currentTimeMillis - 24 * 60 * 60 * 1000L));

                List<RecentVoiceCard> cards = mSqlDb.query(new QueryBuilder(RecentVoiceCard.class)
                        .whereEquals("myId", ZySessionDbHelper.getSession().getSessionUid())
                        .appendOrderDescBy("insertTime")
                        .limit(String.valueOf(MAX_RECENT_CARD))
                );
                // Cleared and refilled in place rather than replaced, so lists already handed out
                // by getRecentVoiceCards show the reloaded contents for the current session uid.
                recentVoiceCards.clear();
                recentVoiceCards.addAll(cards);
            } catch (Exception e) {
                Ln.e(e);
            }
            BlockTracer2.exit(76085);
        }
    }

    @Override
    public synchronized void removeActiveCardFromRecent(long myId, long userId) {
        BlockTracer2.enter(76086);
        if (recentVoiceCards == null) {
            BlockTracer2.exit(76086);
            return;
        }
        if (mSqlDb == null) {
            BlockTracer2.exit(76086);
            return;
        }
        RecentVoiceCard target = null;
        // Iterates from the front, so the newest matching card is removed, unlike
        // updateVoiceCardInfo, and only one card goes even if several match.
        for (RecentVoiceCard card : recentVoiceCards) {
            if (card.userId == myId || card.userId == userId) {
                target = card;
                break;
            }
        }
        if (target != null) {
            try {
                mSqlDb.delete(target);
                recentVoiceCards.remove(target);
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(76086);
    }
}
