/*
 * Keeps the anim_effect table in step with the download lifecycle of effect packages, through a
 * lazily created singleton over the shared ZyLiteOrmHelper. Rows are keyed by effectId rather than
 * by the primary key: adds upsert by effectId, lookups return the first match, and state updates
 * read the row and then write it back. Every method returns quietly, or returns an empty or null
 * result, when the helper is null or an exception is caught. The delete and add methods are
 * synchronized on the singleton; the two state-update methods are not.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;

import java.util.ArrayList;
import java.util.List;

public class AnimEffectPakDao implements IAnimEffectPakHandle {

    private ZyLiteOrmHelper mSqlDb = ZyLiteOrmHelper.getInstance();

    private AnimEffectPakDao() {
    }

    /**
     * Holder class, so INSTANCE is created on the first getInstance call, with thread safety
     * coming from class initialization.
     */
    private static class VoiceCardDaoInstance {
        public static final AnimEffectPakDao INSTANCE = new AnimEffectPakDao();
    }

    public static AnimEffectPakDao getInstance() {
        return VoiceCardDaoInstance.INSTANCE;
    }


    @Override
    public synchronized void deleteAnimEffect(long effectId) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.delete(new WhereBuilder(AnimEffectPak.class)
                    .equals(AnimEffectPak.EFFECT_ID, effectId));
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public synchronized void addAnimEffect(AnimEffectPak animEffectPak) {
        if (mSqlDb == null || animEffectPak == null) {
            return;
        }
        try {
            AnimEffectPak dbPak = getAnimEffectPak(animEffectPak.effectId);
            if (dbPak != null) {
                //更新
                dbPak.state = animEffectPak.state;
                dbPak.url = animEffectPak.url;
                dbPak.md5 = animEffectPak.md5;
                mSqlDb.update(dbPak);
            } else {
                //插入
                mSqlDb.insert(animEffectPak);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public synchronized void addAndDeleteAnimEffect(List<AnimEffectPak> animEffectPakList, List<Long> deleteIdList) {
        if (mSqlDb == null ) {
            return;
        }
        try {
            if (deleteIdList != null && deleteIdList.size()>0){
                for (long id:deleteIdList){
                    deleteAnimEffect(id);
                }
            }
            if (animEffectPakList != null && animEffectPakList.size()>0){
                for (AnimEffectPak animEffectPak:animEffectPakList){
                    addAnimEffect(animEffectPak);
                }
            }
        }catch (Exception e){
            Logz.e(e);
        }
    }

    @Override
    public List<AnimEffectPak> getAllAnimEffectPakListWithUNFinish() {
        List<AnimEffectPak> list = new ArrayList<>();
        if (mSqlDb == null) {
            return list;
        }
        try {
            list = mSqlDb.query(new QueryBuilder(AnimEffectPak.class).whereEquals(AnimEffectPak.STATE, AnimEffectPak.UN_DOWN_LOAD)
                    .whereAppendOr().whereEquals(AnimEffectPak.STATE, AnimEffectPak.STOP_DOWN_LOAD)
                    .whereAppendOr().whereEquals(AnimEffectPak.STATE, AnimEffectPak.UN_DOWN_FAIL));
        } catch (Exception e) {
            Ln.e(e);
        }
        return list;
    }


    @Override
    public AnimEffectPak getAnimEffectPak(long effectId) {
        AnimEffectPak animEffectPak = null;
        if (mSqlDb == null) {
            return animEffectPak;
        }
        try {
            List<AnimEffectPak> animEffectList = mSqlDb.query(new QueryBuilder(AnimEffectPak.class)
                    .whereEquals(AnimEffectPak.EFFECT_ID, effectId));
            if (animEffectList != null && animEffectList.size() > 0) {
                animEffectPak = animEffectList.get(0);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return animEffectPak;
    }

    @Override
    public void updateAnimEffectState(long effectId, int state) {
        if (mSqlDb == null) {
            return;
        }
        try {
            AnimEffectPak animEffectPak = getAnimEffectPak(effectId);
            if (animEffectPak != null) {
                animEffectPak.state = state;
                mSqlDb.update(animEffectPak);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }


    @Override
    public void updateAllAnimEffectStateStop() {
        if (mSqlDb == null) {
            return;
        }
        try {
            List<AnimEffectPak> animEffectList = mSqlDb.query(new QueryBuilder(AnimEffectPak.class)
                    .whereEquals(AnimEffectPak.STATE, AnimEffectPak.ING_DOWN_LOAD));

            if (animEffectList != null) {
                for (int i = 0; i < animEffectList.size(); i++) {
                    AnimEffectPak animEffectPak = animEffectList.get(i);
                    animEffectPak.state = AnimEffectPak.STOP_DOWN_LOAD;
                    mSqlDb.update(animEffectPak);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
