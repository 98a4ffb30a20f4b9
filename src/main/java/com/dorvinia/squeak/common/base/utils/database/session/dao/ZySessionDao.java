/*
 * Wraps one ZySession and exposes its uid and its key/value storage, adding default values, lookup
 * of the active account and a listener for login and logout. setSessionUid fires
 * onSessionUserLogin only when the uid actually changes to a nonzero value. reset sets the uid to
 * 0, empties the cache when the storage is a ZyConfigDBStorage, and fires onSessionUserLogout with
 * the previous uid. getActiveUid queries the database directly instead of going through the
 * session.
 */
package com.dorvinia.squeak.common.base.utils.database.session.dao;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.common.base.UserSessionManager;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.session.config.SessionKey;
import com.dorvinia.squeak.common.base.utils.database.session.config.ZyConfigDBStorage;
import com.dorvinia.squeak.common.base.utils.database.session.db.ZySession;

import java.util.List;

public class ZySessionDao {
    private ZySession session;
    private ZyLiteOrmHelper mSqlDb;
    /**
     * A single listener, replaced by each setOnSessionUserChangedListener call; it may be null, in
     * which case no callbacks are made.
     */
    private OnSessionUserChangedListener mOnSessionUserChangedListener;

    public static interface OnSessionUserChangedListener {
        void onSessionUserLogin(long uid);

        void onSessionUserLogout(long uid);
    }


    public ZySessionDao() {
        session = new ZySession();
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    /**
     * Same as the default constructor, but the ZySession is built from the given path.
     */
    public ZySessionDao(String path){
        session = new ZySession(path);
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    /**
     * 获取session的uid
     */
    public long getSessionUid() {
        BlockTracer2.enter(61092);
        // In state -1 the method returns 0 at once, without touching the session or attempting
        // initialisation.
        if (StateHolder.INSTANCE.getState() == -1) {
            Logz.tag("ZySessionDao").e("getSessionUid    currentStatus: " + StateHolder.INSTANCE.getState());
            BlockTracer2.exit(61092);
            return 0;
        }
        long sessionUid = session.getSessionUid();
        // A zero uid triggers UserSessionManager.initZySession and a second read, which can still
        // return 0.
        if (sessionUid == 0) {
            UserSessionManager.initZySession();
            sessionUid = session.getSessionUid();
        }
        BlockTracer2.exit(61092);
        return sessionUid;
    }

    /**
     * 设置session的uid
     */
    public synchronized void setSessionUid(long uid) {
        BlockTracer2.enter(61094);
        Ln.e("setSessionUid=%s", uid);
        // Setting the same uid is a no-op; changing it to 0 updates the session but fires no
        // callback.
        if (session.getSessionUid() != uid) {
            session.setSessionUid(uid);
            Ln.d("RongYunManager mOnSessionUserChangedListener=%s",
                    mOnSessionUserChangedListener);
            if (mOnSessionUserChangedListener != null && uid != 0) {
                mOnSessionUserChangedListener.onSessionUserLogin(uid);
            }
        }
        BlockTracer2.exit(61094);
    }

    /**
     * 设置session的值
     */
    public <T> void setValue(@SessionKey int key, T value) {
        BlockTracer2.enter(61097);
        session.getStorage().setValue(key, value);
        BlockTracer2.exit(61097);
    }

    /**
     * 获取session的原始值
     */
    public <T> T getValue(@SessionKey int key) {
        BlockTracer2.enter(61098);
        T value = session.getStorage().getValue(key);
        BlockTracer2.exit(61098);
        return value;
    }

    /**
     * 获取session的值,可设置默认值
     */
    public <T> T getValue(@SessionKey int key, T defValue) {
        BlockTracer2.enter(61099);
        T value = session.getStorage().getValue(key);
        // A missing, unsupported or unparsable value all come back as null here, so each falls
        // back to defValue.
        if (value == null) {
            value = defValue;
        }
        BlockTracer2.exit(61099);
        return value;
    }

    /**
     * 通过uid获取session的值
     */
    public <T> T getValueByUId(long uId, @SessionKey int key) {
        BlockTracer2.enter(61100);
        T t = session.getStorage().getValueByUId(uId, key);
        BlockTracer2.exit(61100);
        return t;
    }

    /**
     * 重置当前session
     */
    public synchronized void reset() {
        BlockTracer2.enter(61101);
        // The old uid is read before clearing so the logout callback can report which user left.
        long currentUid = session.getSessionUid();
        session.setSessionUid(0);
        if(session.getStorage() instanceof ZyConfigDBStorage){
            ((ZyConfigDBStorage) session.getStorage()).caches.clear();
        }
        if (mOnSessionUserChangedListener != null) {
            mOnSessionUserChangedListener.onSessionUserLogout(currentUid);
        }

        if(session.getStorage() instanceof ZyConfigDBStorage){
            ((ZyConfigDBStorage) session.getStorage()).caches.clear();
        }
        Ln.d("account storage reset");
        BlockTracer2.exit(61101);
    }

    /**
     * 获取当前账户uid
     */
    public long getActiveUid() {
        BlockTracer2.enter(61102);
        long activeUid = 0;
        try {
            List<ZySession> list;
            // Matches any row whose key is ID_ACTIVE and whose value is 1, for any uid; the first
            // row's uid is returned, or 0 when there is none or the query fails.
            list = mSqlDb.query(new QueryBuilder<>(ZySession.class).where("id=" + SessionKey.ID_ACTIVE+ " AND value=1") );
            if (list != null && list.size() > 0) {
                ZySession activeSession = list.get(0);
                if (activeSession != null) {
                    activeUid = activeSession.getUid();
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(61102);
        return activeUid;
    }

    public void setOnSessionUserChangedListener(OnSessionUserChangedListener listener) {
        mOnSessionUserChangedListener = listener;
    }

//    ---------   某些特殊的逻辑代码   ----------
    /**
     * 判断是否有新版本提升
     */
    public boolean hasNewVersion() {
        BlockTracer2.enter(61095);
        // With no stored flag the default 0 is used, so this returns false.
        boolean hasNewVersion = getValue(SessionKey.ID_HAS_NEW_VERSION_FLAG , 0) > 0;
        BlockTracer2.exit(61095);
        return hasNewVersion;
    }

    /**
     * 升级的版本的code
     */
    public String getNewVersionCode() {
        BlockTracer2.enter(61096);
        // Returns an empty string when no version code is stored.
        String newVersionCode = getValue(SessionKey.ID_NEW_VERSION_CODE , "");
        BlockTracer2.exit(61096);
        return newVersionCode;
    }

    /**
     * 是否在有session了
     */
    public boolean hasSession(){
        BlockTracer2.enter(61093);
        boolean hasSession = session.hasSession();
        BlockTracer2.exit(61093);
        return hasSession;
    }

    /**
     * 获取原始session
     */
    public ZySession getSession(){
        // Returns the live session object, so changes made to it affect this DAO.
        return session;
    }
}
