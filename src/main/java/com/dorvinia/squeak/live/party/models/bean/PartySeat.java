/*
 * Models one seat in a party room: its index, state, occupant, host flag, client device, speaking
 * state, call token and gift effects. covertFromProtocol fills the fields the server message
 * carries, while seatUser, speakState and giftEffects are set afterwards through setters.
 * isLockState and isValidCallClient derive checks from state and callClient.
 */
package com.dorvinia.squeak.live.party.models.bean;

import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class PartySeat {

    /**
     * 麦位
     */
    private int seat;

    /**
     * 麦位状态
     * NONE: 0
     * EMPTY: 1 空麦
     * LOCKED: 2 锁定
     * MICRO_ON: 3 麦已打开
     * MICRO_OFF: 4 麦已关闭
     */
    private int state;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 麦位上用户信息
     */
    private User seatUser;


    /**
     * 用户的唯一id
     */
    private int uniqueId;

    /**
     * 是否是主持
     */
    private boolean roomHost;
    /**
     * 麦位用户使用设备类型
     */
    private int callClient = CallClientType.NONE;

    /**
     * 用户说话状态
     */
    private int speakState;

    /**
     * 用户通话Token
     */
    private String callToken;

    /**
     * 保存麦位上礼物特效的集合
     */
    private List<PartyGiftEffect> giftEffects = new ArrayList<>();

    public String getCallToken() {
        return callToken;
    }

    public void setCallToken(String callToken) {
        this.callToken = callToken;
    }

    /**
     * Returns the live list rather than a copy, so callers that add effects change this seat's
     * state; it starts empty rather than null.
     */
    public List<PartyGiftEffect> getGiftEffects() {
        return giftEffects;
    }

    public void setGiftEffects(List<PartyGiftEffect> giftEffects) {
        this.giftEffects = giftEffects;
    }

    public int getSpeakState() {
        return speakState;
    }

    /**
     * Takes a LiveSpeakState value by convention; the setter stores any int unchecked.
     */
    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getState() {
        return state;
    }

    /**
     * True only for PartySeatState.LOCKED (2); empty seats and seats with the microphone open or
     * closed are not locked.
     */
    public boolean isLockState() {
        return state == PartySeatState.LOCKED;
    }

    /**
     * Expected to hold a PartySeatState code; isLockState compares it against LOCKED.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public User getSeatUser() {
        return seatUser;
    }

    public void setSeatUser(User seatUser) {
        this.seatUser = seatUser;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isRoomHost() {
        return roomHost;
    }

    public void setRoomHost(boolean roomHost) {
        this.roomHost = roomHost;
    }

    public int getCallClient() {
        return callClient;
    }

    public void setCallClient(int callClient) {
        this.callClient = callClient;
    }

    /**
     * Only fields the message carries are copied; a missing callClient stays CallClientType.NONE
     * (-1) and the rest keep 0, false or null.
     */
    public static PartySeat covertFromProtocol(ZYPartyModelPtlbuf.PartySeat partySeatPtl) {
        PartySeat partySeat = new PartySeat();
        if (partySeatPtl.hasCallClient()) {
            partySeat.setCallClient(partySeatPtl.getCallClient());
        }
        if (partySeatPtl.hasSeat()) {
            partySeat.setSeat(partySeatPtl.getSeat());
        }
        if (partySeatPtl.hasRoomHost()) {
            partySeat.setRoomHost(partySeatPtl.getRoomHost());
        }
        if (partySeatPtl.hasUniqueId()) {
            partySeat.setUniqueId(partySeatPtl.getUniqueId());
        }
        if (partySeatPtl.hasUserId()) {
            partySeat.setUserId(partySeatPtl.getUserId());
        }
        if (partySeatPtl.hasState()) {
            partySeat.setState(partySeatPtl.getState());
        }
        if (partySeatPtl.hasCallToken()) {
            partySeat.setCallToken(partySeatPtl.getCallToken());
        }

        return partySeat;
    }


    /**
     * True for IOS_ANDROID (0) and NONE (-1), false for PC (1) and any other value; for example, a
     * seat whose message had no callClient passes because the field stays -1.
     */
    public boolean isValidCallClient() {
        return callClient == 0 || callClient == CallClientType.NONE;
    }

    /**
     * Leaves out callToken and giftEffects; seatUser appears through its own toString.
     */
    @Override
    public String toString() {
        return "PartySeat{" +
                "seat=" + seat +
                ", state=" + state +
                ", userId=" + userId +
                ", seatUser=" + seatUser +
                ", uniqueId=" + uniqueId +
                ", roomHost=" + roomHost +
                ", callClient=" + callClient +
                ", speakState=" + speakState +
                '}';
    }
}
