/*
 * Holds the event keys reported for user actions in the party room, one public static final String
 * for each thing shown or tapped. Each value spells out exactly its own field name, so the key
 * that is reported is the identifier a reader sees in code. One class cannot declare two fields
 * with the same name, so no two keys here can share a value. Names start with
 * EVENT_PARTY_PARTYROOM_, then give the screen area or popup, then end in EXPOSURE when something
 * is shown or CLICK when it is tapped. The class has no state and no methods; callers only read
 * the constants.
 */
package com.dorvinia.squeak.live.party.cobubs;

/**
 * Turns off the IDE inspection that suggests narrowing the access of members, because the
 * constants are meant to stay public. Each value copies its field name by hand, so renaming a
 * field leaves the old string in place unless the literal is edited too. Editing a literal changes
 * the key that is reported, even if the field name stays the same.
 */
@SuppressWarnings("WeakerAccess")
public class PartyCobubConfig {

    /* =================================================唱聊房 Start================================================= */
    //唱聊房列表曝光
    public static final String EVENT_PARTY_PARTYROOM_EXPOSURE = "EVENT_PARTY_PARTYROOM_EXPOSURE";
    //唱聊房顶部主播头像点击
    public static final String EVENT_PARTY_PARTYROOM_COMPEREHEAD_CLICK = "EVENT_PARTY_PARTYROOM_COMPEREHEAD_CLICK";
    //唱聊房送礼点击
    public static final String EVENT_PARTY_PARTYROOM_GIFT_CLICK = "EVENT_PARTY_PARTYROOM_GIFT_CLICK";
    //唱聊房关闭点击
    public static final String EVENT_PARTY_PARTYROOM_CLOSE_CLICK = "EVENT_PARTY_PARTYROOM_CLOSE_CLICK";
    //唱聊房工具点击
    public static final String EVENT_PARTY_PARTYROOM_OPERATE_CLICK = "EVENT_PARTY_PARTYROOM_OPERATE_CLICK";
    //唱聊房退出唱聊按钮点击
    public static final String EVENT_PARTY_PARTYROOM_OPERATE_LEAVE_CLICK = "EVENT_PARTY_PARTYROOM_OPERATE_LEAVE_CLICK";
    //唱聊房禁麦按钮点击
    public static final String EVENT_PARTY_PARTYROOM_OPERATE_MUTE_CLICK = "EVENT_PARTY_PARTYROOM_OPERATE_MUTE_CLICK";
    //唱聊房语音按钮点击
    public static final String EVENT_PARTY_PARTYROOM_OPERATE_VOICE_CLICK = "EVENT_PARTY_PARTYROOM_OPERATE_VOICE_CLICK";
    //唱聊房禁麦点击
    public static final String EVENT_PARTY_PARTYROOM_MUTE_CLICK = "EVENT_PARTY_PARTYROOM_MUTE_CLICK";
    //唱聊房语音点击
    public static final String EVENT_PARTY_PARTYROOM_VOICE_CLICK = "EVENT_PARTY_PARTYROOM_VOICE_CLICK";
    //唱聊房指定嘉宾点击
    public static final String EVENT_PARTY_PARTYROOM_SETCOMPERE_CLICK = "EVENT_PARTY_PARTYROOM_SETCOMPERE_CLICK";
    //唱聊房设置管理员点击
    public static final String EVENT_PARTY_PARTYROOM_SETADMIN_CLICK = "EVENT_PARTY_PARTYROOM_SETADMIN_CLICK";
    //唱聊房设置禁言点击
    public static final String EVENT_PARTY_PARTYROOM_SETNOSPEAK_CLICK = "EVENT_PARTY_PARTYROOM_SETNOSPEAK_CLICK";
    //唱聊房关注点击
    public static final String EVENT_PARTY_PARTYROOM_FOLLOW_CLICK = "EVENT_PARTY_PARTYROOM_FOLLOW_CLICK";
    //唱聊房弹窗-取消点击
    public static final String EVENT_PARTY_PARTYROOM_COLSEPOPUP_CANCEL_CLICK = "EVENT_PARTY_PARTYROOM_COLSEPOPUP_CANCEL_CLICK";
    //唱聊房弹窗-关闭点击
    public static final String EVENT_PARTY_PARTYROOM_COLSEPOPUP_CLOSE_CLICK = "EVENT_PARTY_PARTYROOM_COLSEPOPUP_CLOSE_CLICK";
    //唱聊房嘉宾头像点击
    public static final String EVENT_PARTY_PARTYROOM_GUESTHEAD_CLICK = "EVENT_PARTY_PARTYROOM_GUESTHEAD_CLICK";
    //唱聊房床位取消指定嘉宾点击
    public static final String EVENT_PARTY_PARTYROOM_CANCELCOMPERE_CLICK = "EVENT_PARTY_PARTYROOM_CANCELCOMPERE_CLICK";
    //唱聊房床位指定嘉宾点击
    public static final String EVENT_PARTY_PARTYROOM_SEATGIVE_CLICK = "EVENT_PARTY_PARTYROOM_SEATGIVE_CLICK";
    //唱聊房床位管理员头像点击
    public static final String EVENT_PARTY_PARTYROOM_OWNERHEAD_CLICK = "EVENT_PARTY_PARTYROOM_OWNERHEAD_CLICK";
    //唱聊房取消管理员点击
    public static final String EVENT_PARTY_PARTYROOM_CANCELADMIN_CLICK = "EVENT_PARTY_PARTYROOM_CANCELADMIN_CLICK";
    //唱聊房取消禁言点击
    public static final String EVENT_PARTY_PARTYROOM_CANCELNOSPEAK_CLICK = "EVENT_PARTY_PARTYROOM_CANCELNOSPEAK_CLICK";
    //唱聊房弹窗-举报标签点击
    public static final String EVENT_PARTY_PARTYROOM_TIPPOPUP_TYPE_CLICK = "EVENT_PARTY_PARTYROOM_TIPPOPUP_TYPE_CLICK";
    //唱聊房弹窗-取消点击
    public static final String EVENT_PARTY_PARTYROOM_TIPPOPUP_CANCEL_CLICK = "EVENT_PARTY_PARTYROOM_TIPPOPUP_CANCEL_CLICK";
    //唱聊房留麦排队弹窗-曝光
    public static final String EVENT_PARTY_PARTYROOM_APPLYMICROLIST_EXPOSURE = "EVENT_PARTY_PARTYROOM_APPLYMICROLIST_EXPOSURE";
    //唱聊房留麦排队弹窗-取消点击
    public static final String EVENT_PARTY_PARTYROOM_MICROLIST_CANCEL_CLICK = "EVENT_PARTY_PARTYROOM_MICROLIST_CANCEL_CLICK";
    //唱聊房留麦排队弹窗-申请点击
    public static final String EVENT_PARTY_PARTYROOM_APPLYMICROLIST_APPLY_CLICK = "EVENT_PARTY_PARTYROOM_APPLYMICROLIST_APPLY_CLICK";
    //唱聊房键盘-emoji点击
    public static final String EVENT_PARTY_PARTYROOM_KEYBOARD_EMOJI_CLICK = "EVENT_PARTY_PARTYROOM_KEYBOARD_EMOJI_CLICK";
    //唱聊房信息弹窗-播放点击
    public static final String EVENT_PARTY_PARTYROOM_INFOPOPUP_PLAY_CLICK = "EVENT_PARTY_PARTYROOM_INFOPOPUP_PLAY_CLICK";
    //唱聊房信息弹窗-暂停点击
    public static final String EVENT_PARTY_PARTYROOM_INFOPOPUP_PAUSE_CLICK = "EVENT_PARTY_PARTYROOM_INFOPOPUP_PAUSE_CLICK";
    //唱聊房信息弹窗-添加伴奏点击
    public static final String EVENT_PARTY_PARTYROOM_INFOPOPUP_ADD_CLICK = "EVENT_PARTY_PARTYROOM_INFOPOPUP_ADD_CLICK";
    //唱聊房信息弹窗-关闭点击
    public static final String EVENT_PARTY_PARTYROOM_INFOPOPUP_CLOSE_CLICK = "EVENT_PARTY_PARTYROOM_INFOPOPUP_CLOSE_CLICK";
    //唱聊房信息弹窗-提示点击
    public static final String EVENT_PARTY_PARTYROOM_INFOPOPUP_TIP_CLICK = "EVENT_PARTY_PARTYROOM_INFOPOPUP_TIP_CLICK";
    //唱聊房信息点击
    public static final String EVENT_PARTY_PARTYROOM_INFO_CLICK = "EVENT_PARTY_PARTYROOM_INFO_CLICK";
    //唱聊房留言框点击
    public static final String EVENT_PARTY_PARTYROOM_INPUTBOX_CLICK = "EVENT_PARTY_PARTYROOM_INPUTBOX_CLICK";
    //唱聊房退出按钮点击
    public static final String EVENT_PARTY_PARTYROOM_LEAVE_CLICK = "EVENT_PARTY_PARTYROOM_LEAVE_CLICK";
    //唱聊房留麦列表申请点击
    public static final String EVENT_PARTY_PARTYROOM_MICROLIST_APPLY_CLICK = "EVENT_PARTY_PARTYROOM_MICROLIST_APPLY_CLICK";
    //唱聊房留麦点击
    public static final String EVENT_PARTY_PARTYROOM_MICROPHONE_CLICK = "EVENT_PARTY_PARTYROOM_MICROPHONE_CLICK";
    //唱聊房管理员列表曝光
    public static final String EVENT_PARTY_PARTYROOM_ADMINLIST_EXPOSURE = "EVENT_PARTY_PARTYROOM_ADMINLIST_EXPOSURE";
    //唱聊房管理员列表取消点击
    public static final String EVENT_PARTY_PARTYROOM_ADMINLIST_CANCEL_CLICK = "EVENT_PARTY_PARTYROOM_ADMINLIST_CANCEL_CLICK";
    //唱聊房禁言列表曝光
    public static final String EVENT_PARTY_PARTYROOM_NOSPEAKLIST_EXPOSURE = "EVENT_PARTY_PARTYROOM_NOSPEAKLIST_EXPOSURE";
    //唱聊房禁言列表取消点击
    public static final String EVENT_PARTY_PARTYROOM_NOSPEAKLIST_CANCEL_CLICK = "EVENT_PARTY_PARTYROOM_NOSPEAKLIST_CANCEL_CLICK";
    //唱聊房更多点击
    public static final String EVENT_PARTY_PARTYROOM_MORE_CLICK = "EVENT_PARTY_PARTYROOM_MORE_CLICK";
    //唱聊房礼物点击
    public static final String EVENT_PARTY_PARTYROOM_GIFTPOPUP_GIFT_CLICK = "EVENT_PARTY_PARTYROOM_GIFTPOPUP_GIFT_CLICK";
    /**
     * Info click inside the gift popup. It sits with the other keys that carry the GIFTPOPUP
     * segment, which keeps them apart from the plain GIFT_CLICK key above, and like every key here
     * its value repeats its name.
     */
    public static final String EVENT_PARTY_PARTYROOM_GIFTPOPUP_INFO_CLICK = "EVENT_PARTY_PARTYROOM_GIFTPOPUP_INFO_CLICK";
    //唱聊房工具弹窗-其他点击
    public static final String EVENT_PARTY_PARTYROOM_GIFTPOPUP_OTHERS_CLICK = "EVENT_PARTY_PARTYROOM_GIFTPOPUP_OTHERS_CLICK";
    //唱聊房礼物弹窗-充值点击
    public static final String EVENT_PARTY_PARTYROOM_GIFTPOPUP_RECHARGE_CLICK = "EVENT_PARTY_PARTYROOM_GIFTPOPUP_RECHARGE_CLICK";
    //唱聊房礼物弹窗-赠送点击
    public static final String EVENT_PARTY_PARTYROOM_GIFTPOPUP_GIVE_CLICK = "EVENT_PARTY_PARTYROOM_GIFTPOPUP_GIVE_CLICK";
    /* =================================================唱聊房 End================================================= */
}
