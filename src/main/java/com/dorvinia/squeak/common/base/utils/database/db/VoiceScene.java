/*
 * Maps a voice scene row, holding one scene's type, name, availability and bottle id for a user.
 * covertFromProtocol is how rows are built from a server message. It copies only the fields that
 * are present and stamps the row with the current session's user id, so each row records which
 * logged-in user it was fetched for.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

@Table("VoiceScene")
public class VoiceScene {
    public static final String ID = "id";
    public static final String SCENE_TYPE = "sceneType";
    public static final String SCENE_NAME = "sceneName";
    public static final String AVAILABLED = "availabled";
    public static final String VOICE_BOTTLE_ID = "voiceBottleId";
    public static final String USER_ID = "userId";

    /**
     * Generated on insert; covertFromProtocol never sets it, so a freshly converted scene has id 0
     * until it is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    @Column(SCENE_TYPE)
    public int sceneType;
    @Column(SCENE_NAME)
    public String sceneName;
    @Column(AVAILABLED)
    public boolean availabled;
    @Column(VOICE_BOTTLE_ID)
    public long voiceBottleId;
    @Column(USER_ID)
    public long userId;

    public VoiceScene() {

    }

    /**
     * Starts from an empty scene and fills each field only when the message carries it; a message
     * holding just a scene name yields sceneType 0, availabled false and voiceBottleId 0, with
     * that name set.
     */
    public static VoiceScene covertFromProtocol(ZYSouncardModelPtlbuf.VoiceBottleScene protocolVoiceBottleScene) {
        BlockTracer2.enter(73946);
        VoiceScene voiceScene = new VoiceScene();
        if (protocolVoiceBottleScene.hasSceneType()) {
            voiceScene.setSceneType(protocolVoiceBottleScene.getSceneType());
        }
        if (protocolVoiceBottleScene.hasSceneName()) {
            voiceScene.setSceneName(protocolVoiceBottleScene.getSceneName());
        }
        if (protocolVoiceBottleScene.hasAvailabled()) {
            voiceScene.setAvailabled(protocolVoiceBottleScene.getAvailabled());
        }
        if (protocolVoiceBottleScene.hasVoiceBottleId()) {
            voiceScene.setVoiceBottleId(protocolVoiceBottleScene.getVoiceBottleId());
        }
        // The owner comes from the current session, not from the message, so the stored user id
        // depends on which session is current at the moment the conversion runs.
        voiceScene.setUserId(ZySessionDbHelper.getSession().getSessionUid());
        BlockTracer2.exit(73946);
        return voiceScene;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public long getUserId() {
        return userId;
    }

    public long getVoiceBottleId() {
        return voiceBottleId;
    }

    public boolean isAvailabled() {
        return availabled;
    }

    public void setAvailabled(boolean availabled) {
        this.availabled = availabled;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVoiceBottleId(long voiceBottleId) {
        this.voiceBottleId = voiceBottleId;
    }
}
