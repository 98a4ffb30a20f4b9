/*
 * Persists MyVoiceNews records through the shared ZyLiteOrmHelper, behind one lazily created
 * instance. The list is filtered on the session uid, and both reads return null when no session
 * exists, while save and delete run without any session check. Each database call is wrapped so
 * that exceptions are logged with Ln and end in a null result or a silent no-op.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceNews;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.List;

public class MyVoiceNewsDao implements IMyVoiceNewsHandle {

    /**
     * Set once in the constructor and never reassigned, so if the helper was null then, every
     * method stays a no-op or returns null.
     */
    private ZyLiteOrmHelper mSqlDb;

    private MyVoiceNewsDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    public static MyVoiceNewsDao getInstance() {
        return MyVoiceNewsDaoInstance.INSTANCE;
    }

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static class MyVoiceNewsDaoInstance {
        public final static MyVoiceNewsDao INSTANCE = new MyVoiceNewsDao();
    }

    @Override
    public void saveMyVoiceNew(MyVoiceNews myVoiceNews) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.save(myVoiceNews);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public List<MyVoiceNews> getMyVoiceNews() {
        if (mSqlDb == null) {
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null;
        }
        List<MyVoiceNews> myVoiceNewsList = null;
        try {
            myVoiceNewsList = mSqlDb.query(new QueryBuilder(MyVoiceNews.class).whereEquals("userId",
                    ZySessionDbHelper.getSession().getSessionUid()));
        } catch (Exception e) {
            Ln.e(e);
        }
        return myVoiceNewsList;
    }

    @Override
    public MyVoiceNews queryMyVoiceNew(long trendId) {
        if (mSqlDb == null) {
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null;
        }
        List<MyVoiceNews> myVoiceNews = null;
        try {
            // Matches on TREND_ID alone, not on userId, and returns the first row when several
            // match; an empty result falls through to null.
            myVoiceNews = mSqlDb.query(new QueryBuilder(MyVoiceNews.class).whereEquals("TREND_ID",
                    trendId));
            if (!CollectionUtils.isEmpty(myVoiceNews)) {
                return myVoiceNews.get(0);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public void deleteMyVoiceNew(long trendId) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.delete(new WhereBuilder(MyVoiceNews.class).andEquals("TREND_ID",
                    trendId));
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
