/*
 * Declares public string constants used as event identifiers. Each value is the field name with
 * EVENT_ in front, for example ACCOUNT_LOGIN_SUCCESS_RESULT holds
 * EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT. The leading word groups events by area (ACCOUNT, MY, PUBLIC,
 * CHAT, MOMENT, SEARCH, MATCHUP, RECORD, SETTING). Most names end in _EXPOSURE, _CLICK or _RESULT
 * to mark the kind of occurrence. There is no state and no behavior; callers read the fields
 * directly. Each field is a static final String set from a literal, so it is a compile-time
 * constant that Java copies into every class that uses it. A changed value only reaches those
 * classes once they are recompiled.
 */
package com.dorvinia.squeak.usermodule.analytics;

/**
 * Every member is static, so no instance is needed to read any value.
 */
public class AnalyticsEvents {
    /**
     * This constant has no kind suffix, unlike its siblings ACCOUNT_REGISTER_ENTERCODE_CLICK and
     * ACCOUNT_REGISTER_ENTERCODE_RESULT. Its value is still a separate string from both. Both
     * sibling values begin with this one, so a startsWith check on
     * EVENT_ACCOUNT_REGISTER_ENTERCODE would also match them; only an exact comparison keeps the
     * three apart.
     */
    public static final String ACCOUNT_REGISTER_ENTERCODE = "EVENT_ACCOUNT_REGISTER_ENTERCODE"; // 注册输入验证码曝光
    /**
     * Entrance events come in pairs on a shared stem, as here with
     * PUBLIC_ACTIVITY_CHRISTMAS_ENTRANCE_CLICK. The two values of a pair differ only in the final
     * word, EXPOSURE versus CLICK.
     */
    public static final String PUBLIC_ACTIVITY_CHRISTMAS_ENTRANCE_EXPOSURE = "EVENT_PUBLIC_ACTIVITY_CHRISTMAS_ENTRANCE_EXPOSURE"; // 圣诞活动icon曝光
    public static final String MY_USERINFO_TAG_EDIT_CLICK = "EVENT_MY_USERINFO_TAG_EDIT_CLICK"; // 灵魂标签编辑
    public static final String CHAT_FRIENDLIST_FOLLOW_CLICK = "EVENT_CHAT_FRIENDLIST_FOLLOW_CLICK"; // 好友列表推荐关注点击
    public static final String MY_USERCENTER_LIKEME_ENTRANCE_CLICK = "EVENT_MY_USERCENTER_LIKEME_ENTRANCE_CLICK"; // 我的（个人主页）查看谁喜欢我的入口点击
    /**
     * Four toast events form EXPOSURE/CLICK pairs: PUBLIC_SIGN_TOAST, PUBLIC_ACTIVITY_TOAST,
     * ACCOUNT_REGISTER_TOAST and SETTING_NETWORK_TOAST. Pick the member that matches the step
     * being recorded, because the two values of a pair are never equal.
     */
    public static final String PUBLIC_SIGN_TOAST_EXPOSURE = "EVENT_PUBLIC_SIGN_TOAST_EXPOSURE"; // 签到toast曝光
    public static final String PUBLIC_ACTIVITY_TOAST_EXPOSURE = "EVENT_PUBLIC_ACTIVITY_TOAST_EXPOSURE"; // 活动toast曝光
    /**
     * The login outcomes are separate constants: this one, ACCOUNT_LOGIN_AUTHORIZED_RESULT,
     * ACCOUNT_LOGIN_AUTHORIZED_INFORMATION_RESULT and ACCOUNT_LOGIN_ABTEST_RESULT. They share the
     * prefix EVENT_ACCOUNT_LOGIN_ but no other part of their values.
     */
    public static final String ACCOUNT_LOGIN_SUCCESS_RESULT = "EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT"; // 登录成功
    /**
     * Four birthday constants have distinct values: MY_USERINFO_SELECT_BIRTHDAY_CLICK,
     * MY_USERINFO_BIRTHDAY_CLICK, ACCOUNT_USERINFO_BIRTHDAY_CLICK and
     * ACCOUNT_USERINFO_SELECT_BIRTHDAY_CLICK. The SELECT word and the leading area both change the
     * string, so swapping one for another records a different event.
     */
    public static final String MY_USERINFO_SELECT_BIRTHDAY_CLICK = "EVENT_MY_USERINFO_SELECT_BIRTHDAY_CLICK"; // 个人设置里生日选择点击
    public static final String MY_USERCENTER_COIN_ENTRANCE_CLICK = "EVENT_MY_USERCENTER_COIN_ENTRANCE_CLICK"; // 个人中心金币入口点击
    public static final String ACCOUNT_REGISTER_PHONE_EXPOSURE = "EVENT_ACCOUNT_REGISTER_PHONE_EXPOSURE"; // 注册输入手机号曝光
    public static final String ACCOUNT_REGISTER_TOAST_EXPOSURE = "EVENT_ACCOUNT_REGISTER_TOAST_EXPOSURE"; // 注册toast曝光
    public static final String PUBLIC_ACTIVITY_CHRISTMAS_ENTRANCE_CLICK = "EVENT_PUBLIC_ACTIVITY_CHRISTMAS_ENTRANCE_CLICK"; // 圣诞活动icon点击
    public static final String CHAT_FRIENDLIST_EXPOSURE = "EVENT_CHAT_FRIENDLIST_EXPOSURE"; // 朋友列表曝光
    public static final String ACCOUNT_REGISTER_AREACODE_CLICK = "EVENT_ACCOUNT_REGISTER_AREACODE_CLICK"; // 注册地区码点击
    public static final String MY_USERCENTER_RERECORD_CLICK = "EVENT_MY_USERCENTER_RERECORD_CLICK"; // 个人中心，重录点击
    public static final String ACCOUNT_REGISTER_RESENTCODE_CLICK = "EVENT_ACCOUNT_REGISTER_RESENTCODE_CLICK"; // 注册输入验重新发送验证码点击
    public static final String PUBLIC_USERCENTER_USERPROFILE_EXPOSURE = "EVENT_PUBLIC_USERCENTER_USERPROFILE_EXPOSURE"; // 用户信息卡片曝光
    public static final String MY_USERCENTER_HOME_EXPOSURE = "EVENT_MY_USERCENTER_HOME_EXPOSURE"; // 个人中心首页曝光
    public static final String MY_USERINFO_NICKNAME_CLICK = "EVENT_MY_USERINFO_NICKNAME_CLICK"; // 个人设置里修改昵称
    public static final String CHAT_FRIENDLIST_INFORMATION_CLICK = "EVENT_CHAT_FRIENDLIST_INFORMATION_CLICK"; // 好友列表推荐关注具体信息点击
    public static final String PUBLIC_FRIENDHOME_MENU_REPORT_CLICK = "EVENT_PUBLIC_FRIENDHOME_MENU_REPORT_CLICK"; // 用户主页举报点击
    /**
     * EVENT_ACCOUNT_LOGIN_AUTHORIZED_INFORMATION_RESULT does not start with
     * EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT. Both do start with EVENT_ACCOUNT_LOGIN_AUTHORIZED_,
     * so that shorter prefix is the one that covers the two together.
     */
    public static final String ACCOUNT_LOGIN_AUTHORIZED_INFORMATION_RESULT = "EVENT_ACCOUNT_LOGIN_AUTHORIZED_INFORMATION_RESULT"; // 第三方登陆获取信息
    public static final String PUBLIC_MELIKED_CARD_EXPOSURE = "EVENT_PUBLIC_MELIKED_CARD_EXPOSURE"; // 被喜欢卡片曝光
    public static final String ACCOUNT_USERINFO_BIRTHDAY_CLICK = "EVENT_ACCOUNT_USERINFO_BIRTHDAY_CLICK"; // 完善用户信息生日点击
    public static final String MY_USERCENTER_BEANS_ENTRANCE_CLICK = "EVENT_MY_USERCENTER_BEANS_ENTRANCE_CLICK"; // 我的豆子入口点击
    public static final String PUBLIC_USERCENTER_DECLARATION_EDIT_EXPOSURE = "EVENT_PUBLIC_USERCENTER_DECLARATION_EDIT_EXPOSURE"; // 拓展声明编辑页面曝光
    /**
     * This name has EXTENDED before DECLARATION, while the other declaration events do not. Its
     * value therefore does not begin with EVENT_PUBLIC_USERCENTER_DECLARATION_, and grouping by
     * that prefix leaves this event out.
     */
    public static final String PUBLIC_USERCENTER_EXTENDED_DECLARATION_EDIT_GRAYDONE_CLICK = "EVENT_PUBLIC_USERCENTER_EXTENDED_DECLARATION_EDIT_GRAYDONE_CLICK"; // 拓展声明编辑点击完成（置灰）
    public static final String MY_USERINFO_EDIT_EXPOSURE = "EVENT_MY_USERINFO_EDIT_EXPOSURE"; // 个人设置曝光
    public static final String PUBLIC_LIKEME_PLAY_CLICK = "EVENT_PUBLIC_LIKEME_PLAY_CLICK"; // 喜欢我的音频播放点击
    public static final String MY_USERINFO_EDIT_CLICK = "EVENT_MY_USERINFO_EDIT_CLICK"; // 个人中心里设置点击
    public static final String PUBLIC_SOUNDCARD_ENTRANCE_CLICK = "EVENT_PUBLIC_SOUNDCARD_ENTRANCE_CLICK"; // 新声音入口点击
    public static final String ACCOUNT_REGISTER_PROFILE_BELOW_EXPOSURE = "EVENT_ACCOUNT_REGISTER_PROFILE_BELOW_EXPOSURE"; // 注册输入信息曝光
    /**
     * The area events come in two related pairs. MY_USERINFO_SELECT_AREA_CLICK differs from
     * MY_USERINFO_AREA_CLICK only by SELECT, and ACCOUNT_REGISTER_SELECT_AREACODE_CLICK differs
     * from ACCOUNT_REGISTER_AREACODE_CLICK in the same way.
     */
    public static final String MY_USERINFO_SELECT_AREA_CLICK = "EVENT_MY_USERINFO_SELECT_AREA_CLICK"; // 个人设置里地区选择点击
    public static final String ACCOUNT_REGISTER_ENTERCODE_CLICK = "EVENT_ACCOUNT_REGISTER_ENTERCODE_CLICK"; // 注册输入验证码点击
    public static final String MY_USERINFO_AVATAR_CLICK = "EVENT_MY_USERINFO_AVATAR_CLICK"; // 个人设置里修改头像点击
    public static final String SEARCH_BAR_CLICK = "EVENT_SEARCH_BAR_CLICK"; // 搜索点击
    public static final String MY_USERINFO_NEXT_CLICK = "EVENT_MY_USERINFO_NEXT_CLICK"; // 个人设置里下一步点击
    public static final String SEARCH_INITIATION_CLICK = "EVENT_SEARCH_INITIATION_CLICK"; // 发起搜索点击
    public static final String ACCOUNT_USERINFO_UPLOADAVATAR_CLICK = "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_CLICK"; // 完善用户信息头像点击
    public static final String SEARCH_RESULT_EXPOSURE = "EVENT_SEARCH_RESULT_EXPOSURE"; // 搜索结果曝光
    public static final String MY_USERINFO_BIRTHDAY_CLICK = "EVENT_MY_USERINFO_BIRTHDAY_CLICK"; // 个人设置生日点击
    public static final String ACCOUNT_LOGIN_AUTHORIZED_RESULT = "EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT"; // 第三方登陆结果
    public static final String ACCOUNT_REGISTER_SELECT_AREACODE_CLICK = "EVENT_ACCOUNT_REGISTER_SELECT_AREACODE_CLICK"; // 注册选地区码点击
    /**
     * This constant pairs with MY_USERINFO_PROGRESS_BAR_CLICK on the same stem. Neither carries
     * the ACCOUNT prefix that the other profile-completion events use.
     */
    public static final String MY_USERINFO_PROGRESS_BAR_EXPOSURE = "EVENT_MY_USERINFO_PROGRESS_BAR_EXPOSURE"; // 进度条曝光
    public static final String ACCOUNT_REGISTER_SUCCESS_CLICK = "EVENT_ACCOUNT_REGISTER_SUCCESS_CLICK"; // 注册
    public static final String MY_USERINFO_PROGRESS_BAR_CLICK = "EVENT_MY_USERINFO_PROGRESS_BAR_CLICK"; // 进度条点击
    public static final String MY_USERINFO_HEIGHT_CLICK = "EVENT_MY_USERINFO_HEIGHT_CLICK"; // 身高选择点击
    public static final String ACCOUNT_USERINFO_INPUTNAME_CLICK = "EVENT_ACCOUNT_USERINFO_INPUTNAME_CLICK"; // 完善资料时更改昵称
    public static final String ACCOUNT_REGISTER_SELECT_AREACODE_EXPOSURE = "EVENT_ACCOUNT_REGISTER_SELECT_AREACODE_EXPOSURE"; // 选择地区码曝光
    /**
     * PUBLIC_USERCENTER_DECLARATION_EIT_C_CLICK and PUBLIC_USERCENTER_DECLARATION_EIT_D_CLICK
     * differ by a single letter before _CLICK. A one-character slip when choosing between them
     * yields the other event.
     */
    public static final String PUBLIC_USERCENTER_DECLARATION_EIT_C_CLICK = "EVENT_PUBLIC_USERCENTER_DECLARATION_EIT_C_CLICK"; // 拓展声明C点击
    public static final String PUBLIC_FRIENDHOME_REPORT_RESULT = "EVENT_PUBLIC_FRIENDHOME_REPORT_RESULT"; // 好友主页举报结果
    public static final String MY_USERINFO_AREA_CLICK = "EVENT_MY_USERINFO_AREA_CLICK"; // 个人设置地区点击
    public static final String PUBLIC_USERCENTER_VOICE_ANALYSIS_CLICK = "EVENT_PUBLIC_USERCENTER_VOICE_ANALYSIS_CLICK"; // 声音分析点击
    public static final String ACCOUNT_REGISTER_NEXT_CLICK = "EVENT_ACCOUNT_REGISTER_NEXT_CLICK"; // 注册下一步点击
    /**
     * FINDMISS events come as CLICK/RESULT pairs under two prefixes, PUBLIC_MELIKED and
     * PUBLIC_LIKEME. The four values are distinct, and the prefix alone decides which entrance an
     * event is counted under.
     */
    public static final String PUBLIC_MELIKED_FINDMISS_RESULT = "EVENT_PUBLIC_MELIKED_FINDMISS_RESULT"; // 被喜欢入口你错过了什么点击结果
    public static final String ACCOUNT_USERINFO_GENDEROPTIONS_CLICK = "EVENT_ACCOUNT_USERINFO_GENDEROPTIONS_CLICK"; // 完善资料时选择性别
    public static final String ACCOUNT_REGISTER_TOAST_CLICK = "EVENT_ACCOUNT_REGISTER_TOAST_CLICK"; // 注册toast点击
    public static final String ACCOUNT_REGISTER_VOICE_VERIFICATIONCODE_CLICK = "EVENT_ACCOUNT_REGISTER_VOICE_VERIFICATIONCODE_CLICK"; // 注册输入语音验证码点击
    public static final String PUBLIC_USERCENTER_DECLARATION_SAVEPOP_CLICK = "EVENT_PUBLIC_USERCENTER_DECLARATION_SAVEPOP_CLICK"; // 保存弹框点击
    /**
     * Only two names here contain FAILURE: this one and ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT.
     * Both still end in _RESULT, so matching on the suffix alone does not separate failures from
     * other outcomes.
     */
    public static final String ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT = "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT"; // 头像失败结果
    public static final String MY_USERINFO_TAG_EDIT_RESULT = "EVENT_MY_USERINFO_TAG_EDIT_RESULT"; // 灵魂标签编辑结果
    public static final String PUBLIC_USERCENTER_DECLARATION_LIKE_CLICK = "EVENT_PUBLIC_USERCENTER_DECLARATION_LIKE_CLICK"; // 声明点赞
    /**
     * This constant pairs with MATCHUP_FINDFRIEND_LIKE_EACH_OTHER_EXPOSURE; they are the only two
     * values starting with EVENT_MATCHUP_.
     */
    public static final String MATCHUP_FINDFRIEND_LIKE_EACH_OTHER_CLICK = "EVENT_MATCHUP_FINDFRIEND_LIKE_EACH_OTHER_CLICK"; // 相见界面点击
    public static final String MY_USERINFO_HOME_EXPOSURE = "EVENT_MY_USERINFO_HOME_EXPOSURE"; // 个人资料首页曝光
    public static final String CHAT_FRIENDLIST_UNFOLLOW_CLICK = "EVENT_CHAT_FRIENDLIST_UNFOLLOW_CLICK"; // 好友列表推荐关注取消关注点击
    public static final String PUBLIC_LIKEME_MATCHS_CLICK = "EVENT_PUBLIC_LIKEME_MATCHS_CLICK"; // 喜欢我的（相见）入口点击
    public static final String PUBLIC_FRIENDHOME_BLOCK_TOAST_CLICK = "EVENT_PUBLIC_FRIENDHOME_BLOCK_TOAST_CLICK"; // 用户主页屏蔽toast点击
    public static final String MOMENT_REPORT_CLICK = "EVENT_MOMENT_REPORT_CLICK"; // 声音详情举报
    public static final String PUBLIC_FRIENDHOME_ADDFRIEND_CLICK = "EVENT_PUBLIC_FRIENDHOME_ADDFRIEND_CLICK"; // 用户主页加朋友点击
    public static final String PUBLIC_FRIENDHOME_MENU_BLOCK_CLICK = "EVENT_PUBLIC_FRIENDHOME_MENU_BLOCK_CLICK"; // 用户主页屏蔽点击
    /**
     * This is the only MOMENT_ exposure. The other MOMENT_ constants are clicks: REPORT, DELETE,
     * DRAFT_EDIT, LIKE, DRAFT_DELETE, SHARE and PLAYER.
     */
    public static final String MOMENT_CARD_EXPOSURE = "EVENT_MOMENT_CARD_EXPOSURE"; // 声音详情界面声音卡片曝光
    public static final String MOMENT_DELETE_CLICK = "EVENT_MOMENT_DELETE_CLICK"; // 声音详情界面删除点击
    public static final String PUBLIC_FRIENDHOME_MENU_CLICK = "EVENT_PUBLIC_FRIENDHOME_MENU_CLICK"; // 用户主页菜单点击
    public static final String MOMENT_DRAFT_EDIT_CLICK = "EVENT_MOMENT_DRAFT_EDIT_CLICK"; // 声音详情界面草稿编辑点击
    public static final String MOMENT_LIKE_CLICK = "EVENT_MOMENT_LIKE_CLICK"; // 声音详情界面共鸣点击
    public static final String PUBLIC_FRIENDHOME_LIKE_CLICK = "EVENT_PUBLIC_FRIENDHOME_LIKE_CLICK"; // 用户主页点赞点击
    public static final String PUBLIC_LIKEME_FINDMISS_RESULT = "EVENT_PUBLIC_LIKEME_FINDMISS_RESULT"; // 喜欢我的你错过了什么入口点击结果
    public static final String PUBLIC_USERCENTER_DECLARATION_EXPOSURE = "EVENT_PUBLIC_USERCENTER_DECLARATION_EXPOSURE"; // 拓展声明曝光
    public static final String PUBLIC_MELIKED_FINDMISS_CLICK = "EVENT_PUBLIC_MELIKED_FINDMISS_CLICK"; // 被喜欢入口你错过了什么点击
    public static final String MOMENT_DRAFT_DELETE_CLICK = "EVENT_MOMENT_DRAFT_DELETE_CLICK"; // 声音详情界面草稿删除点击
    public static final String MY_USERINFO_GENDER_CLICK = "EVENT_MY_USERINFO_GENDER_CLICK"; // 个人信息性别点击
    public static final String MOMENT_SHARE_CLICK = "EVENT_MOMENT_SHARE_CLICK"; // 声音详情界面分享点击
    public static final String PUBLIC_LIKEME_CARD_EXPOSURE = "EVENT_PUBLIC_LIKEME_CARD_EXPOSURE"; // 谁喜欢我卡片曝光
    public static final String ACCOUNT_REGISTER_PHONE_BACK_CLICK = "EVENT_ACCOUNT_REGISTER_PHONE_BACK_CLICK"; // 注册输入手机号返回点击
    /**
     * This constant pairs with PUBLIC_FRIENDHOME_ADDFRIEND_CLICK. The values differ only by UN,
     * and EVENT_PUBLIC_FRIENDHOME_UNADDFRIEND_CLICK does not contain the substring ADDFRIEND_CLICK
     * preceded by an underscore.
     */
    public static final String PUBLIC_FRIENDHOME_UNADDFRIEND_CLICK = "EVENT_PUBLIC_FRIENDHOME_UNADDFRIEND_CLICK"; // 用户主页取消加朋友点击
    public static final String PUBLIC_LIKEME_FINDMISS_CLICK = "EVENT_PUBLIC_LIKEME_FINDMISS_CLICK"; // 喜欢我的你错过了什么入口点击
    public static final String MOMENT_PLAYER_CLICK = "EVENT_MOMENT_PLAYER_CLICK"; // 声音详情界面播放点击
    public static final String ACCOUNT_REGISTER_ENTERCODE_RESULT = "EVENT_ACCOUNT_REGISTER_ENTERCODE_RESULT"; // 注册输入验证码结果
    public static final String MATCHUP_FINDFRIEND_LIKE_EACH_OTHER_EXPOSURE = "EVENT_MATCHUP_FINDFRIEND_LIKE_EACH_OTHER_EXPOSURE"; // 相见界面曝光
    public static final String PUBLIC_USERCENTER_MY_BOTTLE_RECORD_CLICK = "EVENT_PUBLIC_USERCENTER_MY_BOTTLE_RECORD_CLICK"; // 我的声音主页录制点击
    public static final String PUBLIC_USERCENTER_DECLARATION_EIT_D_CLICK = "EVENT_PUBLIC_USERCENTER_DECLARATION_EIT_D_CLICK"; // 拓展声明D点击
    public static final String ACCOUNT_REGISTER_ENTERPHONE_CLICK = "EVENT_ACCOUNT_REGISTER_ENTERPHONE_CLICK"; // 注册输入手机号码点击
    public static final String PUBLIC_MELIKED_ENTRANCE_CLICK = "EVENT_PUBLIC_MELIKED_ENTRANCE_CLICK"; // 谁喜欢我入口点击
    public static final String PUBLIC_LIKEME_RECORD_CLICK = "EVENT_PUBLIC_LIKEME_RECORD_CLICK"; // 谁喜欢我初始话去录制点击
    public static final String PUBLIC_MELIKED_FOLLOW_CLICK = "EVENT_PUBLIC_MELIKED_FOLLOW_CLICK"; // 喜欢我的直接关注点击
    public static final String ACCOUNT_REGISTER_EXPOSURE = "EVENT_ACCOUNT_REGISTER_EXPOSURE"; // 注册
    public static final String PUBLIC_SIGN_TOAST_CLICK = "EVENT_PUBLIC_SIGN_TOAST_CLICK"; // 签到toast点击
    public static final String ACCOUNT_USERINFO_SELECT_BIRTHDAY_CLICK = "EVENT_ACCOUNT_USERINFO_SELECT_BIRTHDAY_CLICK"; // 完善资料时选择生日
    public static final String PUBLIC_MELIKED_AVATAR_CLICK = "EVENT_PUBLIC_MELIKED_AVATAR_CLICK"; // 喜欢我的头像点击
    public static final String ACCOUNT_REGISTER_CLICK = "EVENT_ACCOUNT_REGISTER_CLICK"; // 注册点击
    public static final String MY_USERINFO_GENDER_TOAST_CLICK = "EVENT_MY_USERINFO_GENDER_TOAST_CLICK"; // 个人信息性别toast点击
    /**
     * This is the only constant with the RECORD_ area prefix. Recording taps elsewhere, such as
     * PUBLIC_USERCENTER_MY_BOTTLE_RECORD_CLICK, sit under PUBLIC.
     */
    public static final String RECORD_SOUNDBOTTLE_HOMEPAGE_EXPOSURE = "EVENT_RECORD_SOUNDBOTTLE_HOMEPAGE_EXPOSURE"; // 声音瓶首页曝光
    public static final String SETTING_NETWORK_TOAST_EXPOSURE = "EVENT_SETTING_NETWORK_TOAST_EXPOSURE"; // 设置 网络toast曝光
    public static final String PUBLIC_ACTIVITY_TOAST_CLICK = "EVENT_PUBLIC_ACTIVITY_TOAST_CLICK"; // 活动toast点击
    public static final String SETTING_NETWORK_TOAST_CLICK = "EVENT_SETTING_NETWORK_TOAST_CLICK"; // 设置 网络toast点击
    /**
     * Like ACCOUNT_REGISTER_ENTERCODE, this name ends in none of _EXPOSURE, _CLICK or _RESULT. Any
     * code that sorts events by those suffixes has to handle it separately.
     */
    public static final String ZHIYA_CENTER_EDITPORTRAIT = "EVENT_ZHIYA_CENTER_EDITPORTRAIT"; // 个人中心编辑头像
    public static final String CHAT_FRIENDLIST_UNFOLLOW_TOAST_CLICK = "EVENT_CHAT_FRIENDLIST_UNFOLLOW_TOAST_CLICK"; // 好友列表推荐关注取消关注toast点击
    public static final String PUBLIC_SIGN_ENTRANCE_CLICK = "EVENT_PUBLIC_SIGN_ENTRANCE_CLICK"; // 签到点击
    public static final String ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT = "EVENT_ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT"; // 地区码失败结果
    public static final String ACCOUNT_LOGIN_ABTEST_RESULT = "EVENT_ACCOUNT_LOGIN_ABTEST_RESULT"; // 登录AB测试结果
    public static final String ACCOUNT_REGISTER_GETVERIFICODE_CLICK = "EVENT_ACCOUNT_REGISTER_GETVERIFICODE_CLICK"; // 注册获取验证码点击
    public static final String PUBLIC_FRIENDHOME_CHAT_CLICK = "EVENT_PUBLIC_FRIENDHOME_CHAT_CLICK"; // 用户主页聊天点击
    public static final String PUBLIC_MELIKED_PLAY_CLICK = "EVENT_PUBLIC_MELIKED_PLAY_CLICK"; // 被喜欢声音播放点击
    public static final String PUBLIC_FRIENDHOME_SOUNDCARD_CLICK = "EVENT_PUBLIC_FRIENDHOME_SOUNDCARD_CLICK"; // 用户主页声音卡片点击
    public static final String PUBLIC_FRIENDHOME_LISTEN_SOUND_BOTTLE_CLICK = "EVENT_PUBLIC_FRIENDHOME_LISTEN_SOUND_BOTTLE_CLICK"; // 用户主页听他声音点击
    public static final String ACCOUNT_REGISTER_PROFILE_EXPOSURE = "EVENT_ACCOUNT_REGISTER_PROFILE_EXPOSURE"; // 注册输入个人信息曝光
    /**
     * PUBLIC_FRIENDHOME_ has the most click variants of any prefix, from menu, report and block to
     * chat, like, pass and sound card. Each one is its own string.
     */
    public static final String PUBLIC_FRIENDHOME_PASS_CLICK = "EVENT_PUBLIC_FRIENDHOME_PASS_CLICK"; // 用户主页pass点击
    public static final String PUBLIC_USERCENTER_AVATAR_DOWNLOAD_CLICK = "EVENT_PUBLIC_USERCENTER_AVATAR_DOWNLOAD_CLICK"; // 用户中心头像下载点击
    public static final String ACCOUNT_REGISTER_NOT_VERIFICATIONCODE_CLICK = "EVENT_ACCOUNT_REGISTER_NOT_VERIFICATIONCODE_CLICK"; // 注册输入验证码没收到点击
    public static final String PUBLIC_USERCENTER_AVATAR_EXPOSURE = "EVENT_PUBLIC_USERCENTER_AVATAR_EXPOSURE"; // 用户或者好友中心头像曝光
    public static final String PUBLIC_FRIENDHOME_EXPOSURE = "EVENT_PUBLIC_FRIENDHOME_EXPOSURE"; // 用户主页曝光
    public static final String PUBLIC_LIKEME_ENTRANCE_CLICK = "EVENT_PUBLIC_LIKEME_ENTRANCE_CLICK"; // 喜欢我的入口点击
    public static final String PUBLIC_USERCENTER_MYVOICE_BOTTLE_PLAY_CLICK = "EVENT_PUBLIC_USERCENTER_MYVOICE_BOTTLE_PLAY_CLICK"; // 我的声音瓶播放点击
    public static final String PUBLIC_LIKEME_AVATAR_CLICK = "EVENT_PUBLIC_LIKEME_AVATAR_CLICK"; // 谁喜欢我头像点击
    public static final String SEARCH_ENTRANCES_CLICK = "EVENT_SEARCH_ENTRANCES_CLICK"; // 搜索入口点击
    /**
     * Fields are not grouped in any order, so adding a constant anywhere is fine. Keep the value
     * equal to EVENT_ plus the field name, as every existing entry does.
     */
    public static final String PUBLIC_USERCENTER_DECLARATION_EXPAND_CLICK = "EVENT_PUBLIC_USERCENTER_DECLARATION_EXPAND_CLICK"; // 拓展声明展开点击
}
