/*
 * Constants-only table of analytics event name strings, with no methods or state. The value of
 * each constant is its own name prefixed with EVENT_, and the trailing CLICK, EXPOSURE or RESULT
 * segment of the name is kept in the value. Many names come in pairs that share a stem and differ
 * only in that suffix.
 */
package com.dorvinia.squeak.common.base.cobubs;

/**
 * The class can be instantiated, but every member is a static constant, so nothing is gained by
 * creating an instance.
 */
public class EventNames {
    /**
     * Example of the naming rule: SETTING_NETWORK_ENTRANCE_CLICK holds
     * "EVENT_SETTING_NETWORK_ENTRANCE_CLICK"; a new constant added here is expected to follow the
     * same rule, so that its value can be predicted from its name.
     */
    public static final String SETTING_NETWORK_ENTRANCE_CLICK = "EVENT_SETTING_NETWORK_ENTRANCE_CLICK";//网络配置入口点击
    public static final String SETTING_LANGUAGE_ENTRANCE_CLICK = "EVENT_SETTING_LANGUAGE_ENTRANCE_CLICK";//语言设置入口点击
    public static final String SETTING_LANGUAGE_SELECT_RESULT = "EVENT_SETTING_LANGUAGE_SELECT_RESULT";//语言选择结果
    public static final String MATCHUP_REALTIMEVOICE_RECALL_EXPOSURE = "EVENT_MATCHUP_REALTIMEVOICE_RECALL_EXPOSURE";//召回房间曝光
    public static final String MATCHUP_REALTIMEVOICE_RECALL_CLICK = "EVENT_MATCHUP_REALTIMEVOICE_RECALL_CLICK";//召回房间点击
    public static final String SETTING_NOTIFICATION_ENTRANCE_CLICK = "EVENT_SETTING_NOTIFICATION_ENTRANCE_CLICK";//配置通知入口点击
    public static final String PARTY_ENTRANCES_LIVE_CLICK = "EVENT_PARTY_ENTRANCES_LIVE_CLICK";//点击活动直播间
    public static final String PARTY_ENTRANCES_LIVE_EXPOSURE = "EVENT_PARTY_ENTRANCES_LIVE_EXPOSURE";//曝光活动直播间
    public static final String PUBLIC_SETTING_SELF_START_RESULT = "EVENT_PUBLIC_SETTING_SELF_START_RESULT";//自启动设置结果
    public static final String PUBLIC_SETTING_LOCATION_TIPS_EXPOSURE = "EVENT_PUBLIC_SETTING_LOCATION_TIPS_EXPOSURE";//定位失败的小贴士
    /**
     * Pairs with the EXPOSURE constant just above it, which has the same stem.
     */
    public static final String PUBLIC_SETTING_LOCATION_TIPS_CLICK = "EVENT_PUBLIC_SETTING_LOCATION_TIPS_CLICK";
    public static final String PUBLIC_ACTIVITY_NEW_SUCCESS_BAEN_RESULT = "EVENT_PUBLIC_ACTIVITY_NEW_SUCCESS_BAEN_RESULT";
    /**
     * These are compile-time constant strings, so javac copies their values into every class that
     * reads them; changing a value takes effect only after those classes are recompiled.
     */
    public static final String PUBLIC_SETTING_RESULT = "EVENT_PUBLIC_SETTING_RESULT";
    public static final String MY_MYCOIN_BEANS_EXPOSURE = "EVENT_MY_MYCOIN_BEANS_EXPOSURE";
    //配置通知界面运营上报
    public static final String SETTING_NOTIFICATION_PICKS_CHATS_CLICK = "EVENT_SETTING_NOTIFICATION_PICKS_CHATS_CLICK";//精选聊聊通知开关点击
    /**
     * Continues the notification settings switch group, which starts with
     * SETTING_NOTIFICATION_PICKS_CHATS_CLICK.
     */
    public static final String SETTING_NOTIFICATION_FANS_CHATS_CLICK = "EVENT_SETTING_NOTIFICATION_FANS_CHATS_CLICK";//房间聊聊开关点击
    public static final String SETTING_NOTIFICATION_FRIENDS_BROADCAST_CLICK = "EVENT_SETTING_NOTIFICATION_FRIENDS_BROADCAST_CLICK";//好友动态开关点击
    /**
     * Both ENTRANCES constants share the SETTING_ENTRANCES stem; the UPDATE variant inserts one
     * extra segment before CLICK.
     */
    public static final String SETTING_ENTRANCES_CLICK = "EVENT_SETTING_ENTRANCES_CLICK";//设置首页进入情况点击
    public static final String SETTING_ENTRANCES_UPDATE_CLICK = "EVENT_SETTING_ENTRANCES_UPDATE_CLICK";//设置页设置外部入口点击
    public static final String PUBLIC_ACTIVITY_NEW_SHARE_ENTRANCE_CLICK = "EVENT_PUBLIC_ACTIVITY_NEW_SHARE_ENTRANCE_CLICK";//活动分享入口点击
    public static final String PUBLIC_SOUNDLAB_ENTRANCE_CLICK = "EVENT_PUBLIC_SOUNDLAB_ENTRANCE_CLICK";//音效实验室声音编辑效果点击
    public static final String MATCHUP_FINDFRIEND_SHARE_SELECT_CLICK = "EVENT_MATCHUP_FINDFRIEND_SHARE_SELECT_CLICK";//follow卡分享频道选择点击
    public static final String PUBLIC_TAG_EXPOSURE = "EVENT_PUBLIC_TAG_EXPOSURE";//话题标签曝光
    public static final String PUBLIC_TAG_CLICK = "EVENT_PUBLIC_TAG_CLICK";//话题标签点击
    public static final String SETTING_RANKLIST_ENTRANCE_CLICK = "EVENT_SETTING_RANKLIST_ENTRANCE_CLICK";//排行榜入口点击
    //上报配置通知进房
    public final static String SETTING_NOTIFICATION_ENTER_ROOM_CLICK = "EVENT_SETTING_NOTIFICATION_ENTER_ROOM_CLICK";//---通知页面进房成功

    //导航栏事件
    public final static String PUBLIC_TAB_CLICK = "EVENT_PUBLIC_TAB_CLICK";//导航栏切换页面
    //setting 设置页面
    public final static String  SETTING_PARTYROOM_AVATAR_CLICK = "EVENT_SETTING_PARTYROOM_AVATAR_CLICK";//信号点击
    // 导航隐藏
    public static final String PUBLIC_TAB_GET_RESULT = "EVENT_PUBLIC_TAB_GET_RESULT";
    //MyCoin
    public static final String MY_MYCOIN_ARRIVE_RESULT = "EVENT_MY_MYCOIN_ARRIVE_RESULT";//购买后是否成功上报
    /**
     * Shares its stem with PUBLIC_TAB_GET_RESULT; the only difference is the extra MATCH segment,
     * so the two values remain distinct strings.
     */
    public static final String PUBLIC_TAB_MATCH_GET_RESULT = "EVENT_PUBLIC_TAB_MATCH_GET_RESULT";
    //Oaid
    public static final String PUBLIC_ACTIVE_UPLOAD_OAID_RESULT = "EVENT_PUBLIC_ACTIVE_UPLOAD_OAID_RESULT";
    //打点后台
    public static final String ACTIVE_USERS = "EVENT_ACTIVE_USERS";
    //EVENT_CHAT_CALL_ADDFRIEND_CALLPROMPT_EXPOSURE,我的音视频通话挖掘
    public static final String CHAT_CALL_ADDFRIEND_CALLPROMPT_EXPOSURE="EVENT_CHAT_CALL_ADDFRIEND_CALLPROMPT_EXPOSURE";

    /**
     * These three constants carry no inline comment, but they follow the same EVENT_ prefix rule
     * as the others.
     */
    public static final String ZHIYA_UPGRADE_YES = "EVENT_ZHIYA_UPGRADE_YES";
    public static final String PUBLIC_PLAYER_RESULT = "EVENT_PUBLIC_PLAYER_RESULT";
    public static final String ZHIYA_IDENTIFY_MAKEFRIEND = "EVENT_ZHIYA_IDENTIFY_MAKEFRIEND";
    //配置入口点击
    public static final String SETTING_CONFIGURATION_ENTRANCE_CLICK = "EVENT_SETTING_CONFIGURATION_ENTRANCE_CLICK";
    //新功能引导上报
    public static final String MATCHUP_BEGINNERGUIDE_EXPOSURE = "EVENT_MATCHUP_BEGINNERGUIDE_EXPOSURE";//首页follow卡新人引导曝光
    /**
     * The first-use guide events pair up by stem: MATCHUP_BEGINNERGUIDE exposure and click sit on
     * either side of this line, and CHAT_BEGINNERGUIDE has its click below and its exposure near
     * the end.
     */
    public static final String CHAT_FRIEND_PARTYROOM_EXPOSURE = "EVENT_CHAT_FRIEND_PARTYROOM_EXPOSURE";//聊天页好友房间引导曝光
    public static final String MATCHUP_BEGINNERGUIDE_CLICK = "EVENT_MATCHUP_BEGINNERGUIDE_CLICK";//首页follow卡新人引导点击
    public static final String PUBLIC_TAB_APPLY_RESULT = "EVENT_PUBLIC_TAB_APPLY_RESULT";//导航权限申请
    public static final String CHAT_BEGINNERGUIDE_CLICK = "EVENT_CHAT_BEGINNERGUIDE_CLICK";
    /**
     * "public final static" and "public static final" are the same modifiers in a different order,
     * so these constants behave exactly like the ones above.
     */
    public final static String  SETTING_ACCOUNT_DELETEACCOUNT_CLICK = "EVENT_SETTING_ACCOUNT_DELETEACCOUNT_CLICK";//注销引导页点击
    public final static String  PUBLIC_USERCENTER_BEGINNERGUIDE_CLICK = "EVENT_PUBLIC_USERCENTER_BEGINNERGUIDE_CLICK";//个人主页新人引导点击
    /**
     * Pairs with CHAT_CHATROOM_GUIDE_RECORD_CLICK two lines below.
     */
    public final static String  CHAT_CHATROOM_GUIDE_RECORD_EXPOSURE = "EVENT_CHAT_CHATROOM_GUIDE_RECORD_EXPOSURE";//聊天页订阅话题框曝光
    public final static String  PUBLIC_PUSH_NOTIFICATION_CLICK = "EVENT_PUBLIC_PUSH_NOTIFICATION_CLICK";//推送点击
    public final static String  CHAT_CHATROOM_GUIDE_RECORD_CLICK = "EVENT_CHAT_CHATROOM_GUIDE_RECORD_CLICK";//聊天页订阅话题框点击
    public final static String  PUBLIC_OFFICIAL_TIYA_TEAM_CLICK = "EVENT_PUBLIC_OFFICIAL_TIYA_TEAM_CLICK";//官方消息点击
    public final static String  MATCHUP_TOAST_UNLOCKRECORDING_EXPOSURE = "EVENT_MATCHUP_TOAST_UNLOCKRECORDING_EXPOSURE";//先听后说蒙层曝光
    /**
     * PUBLIC_OFFICIAL_MESSAGE has an EXPOSURE and a CLICK event here, and SAVE_CLICK and
     * SAVE_RESULT variants further down.
     */
    public final static String  PUBLIC_OFFICIAL_MESSAGE_EXPOSURE = "EVENT_PUBLIC_OFFICIAL_MESSAGE_EXPOSURE";//我正解锁录音来听听库曝光
    public final static String  MATCHUP_TOAST_RECORDNOW_CLICK = "EVENT_MATCHUP_TOAST_RECORDNOW_CLICK";//先听后说蒙层点击
    public final static String  PUBLIC_OFFICIAL_MESSAGE_CLICK = "EVENT_PUBLIC_OFFICIAL_MESSAGE_CLICK";//我正解锁录音来听听库点击
    public final static String  MATCHUP_FATE_CLICK = "EVENT_MATCHUP_FATE_CLICK";//继续缘分点击
    public final static String  ACCOUNT_REGISTER_FLASHSCREEN_EXPOSURE = "EVENT_ACCOUNT_REGISTER_FLASHSCREEN_EXPOSURE";//引导页曝光
    /**
     * Pairs with the matching CLICK constant two lines below.
     */
    public final static String  PUBLIC_SETTING_LOCATION_BEGINNERGUIDE_TOAST_EXPOSURE = "EVENT_PUBLIC_SETTING_LOCATION_BEGINNERGUIDE_TOAST_EXPOSURE";//定位小贴士曝光
    public final static String  MY_USERCENTER_LOGOUT_CLICK = "EVENT_MY_USERCENTER_LOGOUT_CLICK";//点击退出登录
    public final static String  PUBLIC_SETTING_LOCATION_BEGINNERGUIDE_TOAST_CLICK = "EVENT_PUBLIC_SETTING_LOCATION_BEGINNERGUIDE_TOAST_CLICK";//定位小贴士点击
    /**
     * Extends the logout click name two lines above with CONFIRM_TOAST, so a reader can tell the
     * first tap from the confirmation tap.
     */
    public final static String  MY_USERCENTER_LOGOUT_CONFIRM_TOAST_CLICK = "EVENT_MY_USERCENTER_LOGOUT_CONFIRM_TOAST_CLICK";//设置页退出二次确认点击
    public final static String  PUBLIC_REPORT_RESULT= "EVENT_PUBLIC_REPORT_RESULT";//举报提交
    public final static String  MY_MYCOIN_RECHARGE_RESULT= "EVENT_MY_MYCOIN_RECHARGE_RESULT";//购买情况
    public final static String  SETTING_ACCOUNT_ENTRANCE_CLICK= "EVENT_SETTING_ACCOUNT_ENTRANCE_CLICK";//账号管理入口
    /**
     * Pairs with PUBLIC_USERCENTER_BEGINNERGUIDE_CLICK declared above.
     */
    public final static String  PUBLIC_USERCENTER_BEGINNERGUIDE_EXPOSURE= "EVENT_PUBLIC_USERCENTER_BEGINNERGUIDE_EXPOSURE";//注册后帮助别人引导曝光
    public final static String  SETTING_ACCOUNT_EMAIL_CLICK= "EVENT_SETTING_ACCOUNT_EMAIL_CLICK";//输入绑定邮箱
    public final static String  CHAT_CHATLIST_CONVERSATION_CLICK= "EVENT_CHAT_CHATLIST_CONVERSATION_CLICK";//聊天列表点击聊聊

    public final static String  PUBLIC_OFFICIAL_MESSAGE_SAVE_CLICK= "EVENT_PUBLIC_OFFICIAL_MESSAGE_SAVE_CLICK";//多点赞点击
    public final static String  PUBLIC_OFFICIAL_MESSAGE_SAVE_RESULT= "EVENT_PUBLIC_OFFICIAL_MESSAGE_SAVE_RESULT";//多点赞弹卡结果
    public final static String  CHAT_CHATLIST_DELETECHAT_RESULT= "EVENT_CHAT_CHATLIST_DELETECHAT_RESULT";//删除聊天请求成功
    public final static String  CHAT_BEGINNERGUIDE_EXPOSURE= "EVENT_CHAT_BEGINNERGUIDE_EXPOSURE";//制作首聊卡

    /**
     * Pairs with PUBLIC_PUSH_NOTIFICATION_CLICK declared above.
     */
    public final static String  PUBLIC_PUSH_NOTIFICATION_EXPOSURE= "EVENT_PUBLIC_PUSH_NOTIFICATION_EXPOSURE";// 推送曝光
    public final static String  MY_HELP_FEEDBACK_ENTRANCE_CLICK= "EVENT_MY_HELP_FEEDBACK_ENTRANCE_CLICK";// 帮助与反馈点击




}
