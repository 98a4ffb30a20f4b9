/*
 * Caches VoiceScene rows per logged-in user in the shared ZyLiteOrmHelper database, using the
 * session uid from ZySessionDbHelper as the userId filter. addVoiceScene replaces the user's set
 * with rows built from protocol objects, and getVoiceScene reads that set back. updateSceneLock
 * sets the availabled column for one scene type, while removeScene and clearCache delete rows.
 * Methods return early when the helper or session is missing. The two transactional writes swallow
 * exceptions without logging, while updateSceneLock lets them propagate.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceScene;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.VoiceScene;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.HashMap;
import java.util.List;

/**
 * 用于存贮声卡中对象，登录后的用户
 */
public class VoiceSceneDao implements IVoiceSceneHandle {

    /**
     * Set once in the constructor; a null here makes every method return early.
     */
    private ZyLiteOrmHelper mSqlDb;

    private VoiceSceneDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    public static VoiceSceneDao getInstance() {
        return VoiceSceneDaoInstance.INSTANCE;
    }

    /**
     * Lazy holder: the instance is built on the first getInstance call, under the JVM's class
     * initialization guarantee.
     */
    private static class VoiceSceneDaoInstance {
        public final static VoiceSceneDao INSTANCE = new VoiceSceneDao();
    }

    @Override
    public void addVoiceScene(List<ZYSouncardModelPtlbuf.VoiceBottleScene> sceneList) {
        if (mSqlDb == null) {
            return;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        long sessionUserId = ZySessionDbHelper.getSession().getSessionUid();
        // Replace all scenes of the current user in one transaction
        try {
            mSqlDb.beginTransaction();
            mSqlDb.delete(new WhereBuilder(VoiceScene.class).andEquals("userId", sessionUserId));
            // A null or empty list still commits the delete above, leaving the user with no cached
            // scenes.
            if (sceneList != null && sceneList.size() > 0) {
                for (ZYSouncardModelPtlbuf.VoiceBottleScene scene : sceneList) {
                    mSqlDb.insert(VoiceScene.covertFromProtocol(scene));
                }
            }
            // Reached only when every insert succeeded; an exception skips it, so endTransaction
            // closes a transaction that was never marked successful.
            mSqlDb.setTransactionSuccessful();
        } catch (Exception ignore) { } finally {
            mSqlDb.endTransaction();
        }
    }

    /**
     * Deletes rows for all users with no session check, unlike removeScene, which only touches the
     * current user's rows.
     */
    public void clearCache() {
        if (mSqlDb == null) {
            return;
        }
        mSqlDb.deleteAll(VoiceScene.class);
    }

    @Override
    public List<VoiceScene> getVoiceScene() {
        if (mSqlDb == null) {
            return null;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null;
        }
        List<VoiceScene> myScenes = null;
        try {
            myScenes = mSqlDb.query(new QueryBuilder(VoiceScene.class).whereEquals("userId",
                    ZySessionDbHelper.getSession().getSessionUid()));
        } catch (Exception e) {
            Ln.e(e);
        }
        return myScenes;
    }

    public void removeScene() {
        if (mSqlDb == null) {
            return;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        try {
            mSqlDb.beginTransaction();
            mSqlDb.delete(new WhereBuilder(VoiceScene.class).andEquals("userId",
                    ZySessionDbHelper.getSession().getSessionUid()));
            mSqlDb.setTransactionSuccessful();
        } catch (Exception ignore) {
        } finally {
            mSqlDb.endTransaction();
        }
    }

    @Override
    public int updateSceneLock(int sceneType, boolean unLockScene) {
        if (mSqlDb == null) {
            return 0;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return 0;
        }
        // Example: sceneType 2 with unLockScene true sets availabled to true on the session user's
        // rows whose sceneType is 2. The int from update is returned, and 0 also comes back when
        // the database or session is missing.
        long sessionUserId = ZySessionDbHelper.getSession().getSessionUid();
        HashMap<String, Object> values = new HashMap<>();
        values.put("availabled", unLockScene);
        return mSqlDb.update(new WhereBuilder(VoiceScene.class)
                        .equals("userId", sessionUserId)
                        .and()
                        .equals("sceneType", sceneType),
                new ColumnsValue(values),
                ConflictAlgorithm.Fail);
    }
}
