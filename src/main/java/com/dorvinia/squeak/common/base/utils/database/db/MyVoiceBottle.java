/*
 * ORM entity for the MyVoiceBottle table, holding one voice bottle record for the session user.
 * The string constants double as column names in @Column, so query code can reuse them.
 * covertFromProtocol maps a protocol VoiceBottle to a new entity, copies only the fields the
 * message reports as present, and stamps the session uid as owner. The getters and setters only
 * read and write the public fields.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

@Table("MyVoiceBottle")
public class MyVoiceBottle {
    public final static String ID = "id";
    public final static String USER_ID = "userId";
    /**
     * Unlike ID and USER_ID, these column names are upper case; changing a constant changes the
     * stored column name.
     */
    public final static String VOICE_ID = "VOICE_ID";
    public final static String VOICE_URL = "VOICE_URL";
    public final static String SCENE_TYPE = "SCENE_TYPE";
    public final static String SCENE_NAME = "SCENE_NAME";
    public final static String EXPOSURE = "EXPOSURE";
    public final static String IS_EMPTY = "IS_EMPTY";
    public final static String LAST_MODIFY = "LAST_MODIFY";
    public final static String DESTROY_REMAIN_SECOND = "DESTROY_REMAIN_SECOND";
    public final static String IS_UPLOADING = "IS_UPLOADING";

    /**
     * The database generates id on insert rather than the code setting it, so covertFromProtocol
     * leaves it at 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;

    @Column(USER_ID)
    public long userId;//用户id

    @Column(VOICE_ID)
    public long voiceId;//语音id

    @Column(VOICE_URL)
    public String voiceUrl;//语音路径

    @Column(SCENE_TYPE)
    public int sceneType;//场景类型

    @Column(SCENE_NAME)
    public String sceneName;//场景名称

    @Column(EXPOSURE)
    public int exposure;

    @Column(IS_EMPTY)
    public boolean isEmpty;//是否装空气

    @Column(LAST_MODIFY)
    public long lastModify;//最后修改时间

    @Column(DESTROY_REMAIN_SECOND)
    public long destroyRemainSecond;//漂流瓶销毁时间

    /**
     * Not filled from the protocol; only setUploading changes it.
     */
    @Column(IS_UPLOADING)
    public boolean isUploading;//是否正在上传

    public boolean isPlay;

    /**
     * Fields missing from the message keep Java defaults; for example, a bottle without sceneName
     * gives null, and one without exposure gives 0. voiceBottle must not be null, because its
     * has-methods are called on it directly.
     */
    public static MyVoiceBottle covertFromProtocol(ZYSouncardModelPtlbuf.VoiceBottle voiceBottle) {
        BlockTracer2.enter(41056);
        MyVoiceBottle myVoiceBottle = new MyVoiceBottle();
        if (voiceBottle.hasSceneType()) {
            myVoiceBottle.setSceneType(voiceBottle.getSceneType());
        }
        if (voiceBottle.hasSceneName()) {
            myVoiceBottle.setSceneName(voiceBottle.getSceneName());
        }
        if (voiceBottle.hasExposure()) {
            myVoiceBottle.setExposure(voiceBottle.getExposure());
        }
        if (voiceBottle.hasVoiceId()) {
            myVoiceBottle.setVoiceId(voiceBottle.getVoiceId());
        }
        if (voiceBottle.hasVoiceUrl()) {
            myVoiceBottle.setVoiceUrl(voiceBottle.getVoiceUrl());
        }
        if (voiceBottle.hasIsEmpty()) {
            myVoiceBottle.setEmpty(voiceBottle.getIsEmpty());
        }
        if (voiceBottle.hasLastModify()) {
            myVoiceBottle.setLastModify(voiceBottle.getLastModify());
        }
        if (voiceBottle.hasDestroyRemainSecond()) {
            myVoiceBottle.setDestroyRemainSecond(voiceBottle.getDestroyRemainSecond());
        }
        // The owner always comes from the session, never from the message, so the entity is tied
        // to whoever is logged in at conversion time.
        myVoiceBottle.setUserId(ZySessionDbHelper.getSession().getSessionUid());
        BlockTracer2.exit(41056);
        return myVoiceBottle;
    }

    public long getUserId() {
        return userId;
    }

    public int getExposure() {
        return exposure;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public String getSceneName() {
        return sceneName;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public int getSceneType() {
        return sceneType;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setDestroyRemainSecond(long destroyRemainSecond) {
        this.destroyRemainSecond = destroyRemainSecond;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    /**
     * Changes only in-memory playback state; no column is declared for it.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }
}
