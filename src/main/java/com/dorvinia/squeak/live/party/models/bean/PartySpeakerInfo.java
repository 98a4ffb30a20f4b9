/*
 * Mutable holder for a user's voice status: whether they may take a seat, whether they are
 * speaking, which seat index they occupy, and an int type code. It has no logic beyond getters and
 * setters.
 */
package com.dorvinia.squeak.live.party.models.bean;

/**
 * 语音信息
 */

public class PartySpeakerInfo {
    /**
     * 可否拥有麦位
     */
    private boolean canSpeak;
    /**
     * 是否正在说话
     */
    private boolean isSpeaking;

    /**
     * 所在麦位
     */
    private int seatIndex;

    /**
     * 类型
     */
    private int type;

    public boolean isCanSpeak() {
        return canSpeak;
    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
