/*
 * Declares the operations on stored animation effect packages keyed by effectId: delete, upsert, a
 * combined batch, lookups of one row or of unfinished downloads, and state updates.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;

import java.util.List;

public interface IAnimEffectPakHandle {

    void deleteAnimEffect(long effectId);

    void addAnimEffect(AnimEffectPak animEffectPak);

    void addAndDeleteAnimEffect(List<AnimEffectPak> animEffectPakList,List<Long> deleteIdList);

    List<AnimEffectPak> getAllAnimEffectPakListWithUNFinish();

    AnimEffectPak getAnimEffectPak(long effectId);

    void updateAnimEffectState(long effectId, int state);

    void updateAllAnimEffectStateStop();
}
