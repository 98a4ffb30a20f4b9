/*
 * Mutable holder for a voice bottle, built from the protobuf VoiceBottle by fromProto, which
 * copies each optional field only when the message marks it present. Fields that are not copied
 * keep Java defaults: zero for numbers, null for strings and false for available.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public class VoiceBottleBean {

    private long destroyRemainSecond;
    private int exposure;
    private int sceneType;
    private String sceneName;
    private boolean available;
    private String voiceUrl;
    private long voiceId;

    /**
     * Each copy is guarded by its matching has check. For example, a message with only voiceId set
     * yields a bean whose voiceUrl and sceneName are null and whose destroyRemainSecond is 0.
     * available is not read from the message, so it stays false unless setAvailable is called
     * later. A null argument throws NullPointerException at the first has check.
     */
    public static VoiceBottleBean fromProto(ZYSouncardModelPtlbuf.VoiceBottle voiceBottleProto) {
        // The begin and end calls use the same id to bracket the conversion for block tracing.
        BlockTracer2.begin(42323);
        VoiceBottleBean voiceBottleBean = new VoiceBottleBean();
        if (voiceBottleProto.hasSceneType()) {
            voiceBottleBean.setSceneType(voiceBottleProto.getSceneType());
        }
        if (voiceBottleProto.hasSceneName()) {
            voiceBottleBean.setSceneName(voiceBottleProto.getSceneName());
        }
        if (voiceBottleProto.hasExposure()) {
            voiceBottleBean.setExposure(voiceBottleProto.getExposure());
        }
        if (voiceBottleProto.hasVoiceId()) {
            voiceBottleBean.setVoiceId(voiceBottleProto.getVoiceId());
        }
        if (voiceBottleProto.hasVoiceUrl()) {
            voiceBottleBean.setVoiceUrl(voiceBottleProto.getVoiceUrl());
        }
        if (voiceBottleProto.hasDestroyRemainSecond()) {
            voiceBottleBean.setDestroyRemainSecond(voiceBottleProto.getDestroyRemainSecond());
        }
        BlockTracer2.end(42323);
        return voiceBottleBean;
    }

    public long getDestroyRemainSecond() {
        return destroyRemainSecond;
    }

    public int getExposure() {
        return exposure;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setDestroyRemainSecond(long destroyRemainSecond) {
        this.destroyRemainSecond = destroyRemainSecond;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    /**
     * The only way available becomes true, since fromProto never sets it.
     */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
