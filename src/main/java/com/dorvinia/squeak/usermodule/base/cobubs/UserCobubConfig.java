/*
 * String constants naming user-interface events, grouped by the screen given in the existing
 * Chinese comments. Each value is identical to its constant's name, so the recorded text can be
 * found from the name alone.
 */
package com.dorvinia.squeak.usermodule.base.cobubs;

/**
 * Holds only static final String fields; it has no state and no behavior.
 */
public class UserCobubConfig {

    /**
     * 公共-发起好友页
     */
    public static final String EVENT_PUBLIC_FRIENDLIST_BUTTON_CLICK = "EVENT_PUBLIC_FRIENDLIST_BUTTON_CLICK";

    /**
     * 公共-好友主页
     */
    public static final String EVENT_PUBLIC_FRIENDHOME_ADDFRIEND_CLICK = "EVENT_PUBLIC_FRIENDHOME_ADDFRIEND_CLICK";
    /**
     * Part of the friend-home group above, like the constant before it.
     */
    public static final String EVENT_PUBLIC_FRIENDHOME_PHOTO_CLICK = "EVENT_PUBLIC_FRIENDHOME_PHOTO_CLICK";

    /**
     * 好友列表
     */
    public static final String EVENT_FRIEND_FRIENDLIST_CHAT_CLICK = "EVENT_FRIEND_FRIENDLIST_CHAT_CLICK";
    /**
     * Part of the friend-list group, next to the chat-click constant.
     */
    public static final String EVENT_FRIEND_FRIENDLIST_HEAD_CLICK = "EVENT_FRIEND_FRIENDLIST_HEAD_CLICK";



    /****************************************************************************************************************************
     * 知鸭
     */

    /**
     * 知鸭-账号登录页
     */
    public static final String EVENT_ZHIYA_LOGIN_WECHATCLICK = "EVENT_ZHIYA_LOGIN_WECHATCLICK";
    /**
     * Part of the account-login group that starts with the WeChat-click constant.
     */
    public static final String EVENT_ZHIYA_LOGIN_PAGEROLL = "EVENT_ZHIYA_LOGIN_PAGEROLL";
    public static final String EVENT_ZHIYA_LOGIN_EDITPORTRAIT = "EVENT_ZHIYA_LOGIN_EDITPORTRAIT";

    /**
     * 知鸭-我的页
     */
    public static final String EVENT_ZHIYA_CENTER_EDITPORTRAIT = "EVENT_ZHIYA_CENTER_EDITPORTRAIT";

    /**
     * 知鸭-喜欢页id
     */
    public static final String EVENT_ZHIYA_LIKELIST_CHATCLICK = "EVENT_ZHIYA_LIKELIST_CHATCLICK";

    /**
     * 知鸭-粉丝页id
     */
    public static final String EVENT_ZHIYA_FANSLIST_LIKECLICK = "EVENT_ZHIYA_FANSLIST_LIKECLICK";
    /**
     * Part of the fans-list group together with the like-click constant.
     */
    public static final String EVENT_ZHIYA_FANSLIST_CHATCLICK = "EVENT_ZHIYA_FANSLIST_CHATCLICK";

    /**
     * 知鸭-黑名单页id
     */
    public static final String EVENT_ZHIYA_CHATROOM_BLOCKCLICK = "EVENT_ZHIYA_CHATROOM_BLOCKCLICK";
    /**
     * Pairs with the block-click constant above in the same group.
     */
    public static final String EVENT_ZHIYA_CHATROOM_UNBLOCKCLICK = "EVENT_ZHIYA_CHATROOM_UNBLOCKCLICK";

    /**
     * 知鸭-登录欢迎页
     */
    public static final String EVENT_ZHIYA_LOGIN_WELCOMEBACK = "EVENT_ZHIYA_LOGIN_WELCOMEBACK";

    /**
     * 登录页
     */
    public static final String EVENT_ACCOUNT_PHONENUMBER_CLICK = "EVENT_ACCOUNT_PHONENUMBER_CLICK";
    /**
     * Part of the login-page group together with the phone-number constant.
     */
    public static final String EVENT_ACCOUNT_LOGIN_QQLOGIN_CLICK = "EVENT_ACCOUNT_LOGIN_QQLOGIN_CLICK";
}
