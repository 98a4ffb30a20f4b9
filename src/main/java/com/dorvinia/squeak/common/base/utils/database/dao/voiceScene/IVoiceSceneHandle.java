/*
 * Contract for caching protocol voice bottle scenes, reading them back, and setting the lock state
 * of one scene type.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceScene;

import com.dorvinia.squeak.common.base.utils.database.db.VoiceScene;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.List;

public interface IVoiceSceneHandle {

    void addVoiceScene(List<ZYSouncardModelPtlbuf.VoiceBottleScene> sceneList);

    List<VoiceScene> getVoiceScene();

    int updateSceneLock(int sceneType, boolean unLockScene);
}
