/*
 * Declares the sharing contract: platform lookups returning ThirdPlatform objects, share entry
 * points taking an Activity and a ShareViewAndDataProvider, an update method, and registration of
 * callbacks. The callbacks cover share results, authorization outcomes, platform clicks, and
 * short-video check and download events. The int ShareType constants are the codes these callbacks
 * pass as platformType or shareType, and the ids DefaultMemberToThirdPlatform switches on. Nested
 * types and constants are implicitly public and static, as for any interface member.
 */
package com.dorvinia.lizhifm.share;

import android.app.Activity;

import com.dorvinia.lizhifm.share.views.ThirdPlatformLogoListLayout;

public interface IThirdPlatformManager {
    /**
     * 分享结果的回调
     */
    interface OnShareCallback {
        /**
         * 第三方平台数据分享成功后调用
         *
         * @param platformType
         * @param shareData
         */
        void onShareSucceeded(int platformType, ShareViewAndDataProvider shareData, String shareRichType);

        /**
         * 第三方平台数据分享失败后调用
         *
         * @param platformType
         * @param shareData
         */
        void onShareFailed(int platformType, ShareViewAndDataProvider shareData, String shareRichType);

        /**
         * 取消第三方平台的分享后调用
         *
         * @param platformType
         * @param shareData
         */
        void onShareCanceled(int platformType, ShareViewAndDataProvider shareData, String shareRichType);
    }

    /**
     * Carries the details passed to onAuthorizeFailed. Its fields are public and non-final, so
     * receivers read them directly and any holder can change them.
     */
    class AuthorizeError {
        public Exception e;
        public String errMsg;
        public String errCode;

        public AuthorizeError(Exception e, String errMsg, String errCode) {
            this.e = e;
            this.errMsg = errMsg;
            this.errCode = errCode;
        }
    }

    /**
     * 未授权的平台第一次登录，需要授权的回调
     */
    interface OnAuthorizeCallback {
        /**
         * 第三方平台授权登录成功后调用
         *
         * @param platformType
         */
        void onAuthorizeSucceeded(int platformType);

        /**
         * 第三方平台授权登录失败后调用
         *
         * @param platformType
         * @param error
         */
        void onAuthorizeFailed(int platformType, AuthorizeError error);

        /**
         * 取消第三方平台授权登录后调用
         *
         * @param platformType
         */
        void onAuthorizeCanceled(int platformType);
    }

    /**
     * 打开选择分享平台列表的点击事件，通过此方式可以知道用户点击那个第三方平台进行分享，当交给我们处理时我们不会弹出分享界面
     */
    interface OnSharePlatformClickListener {

        /**
         * Receives one of the ShareType codes below for the platform the user tapped.
         */
        void onPlatformClick(int platformtype);
    }


    /**
     * 分享的具体平台类型
     */
    public static final int ShareTypeLizhiFM = 0;//荔枝fm
    /**
     * These codes are implicitly public static final compile-time constants, so they are inlined
     * into callers, and a changed value needs those callers recompiled.
     */
    public static final int ShareTypeSinaWeibo = 1;//新浪微博
    public static final int ShareTypeTencentWeibo = 2;//腾讯微博
    public static final int ShareTypeSohuWeibo = 3;//搜狐微博
    public static final int ShareType163Weibo = 4;//网易微博
    public static final int ShareTypeDouBan = 5;//豆瓣
    public static final int ShareTypeQQSpace = 6;//Qzone 对应 QZonePlatform
    /**
     * Code 7 is unused, so the values form no dense range; code that indexes by them cannot assume
     * every number up to 31 exists.
     */
    public static final int ShareTypeKaixin = 8;//开心网
    public static final int ShareTypePengyou = 9;//朋友网
    public static final int ShareTypeFacebook = 10;//脸书
    public static final int ShareTypeTwitter = 11;//推特
    public static final int ShareTypeEvernote = 12;//印象笔记
    public static final int ShareTypeFoursquare = 13;//FourSquare，一个基于地理信息的社交网站的名字，中文多译为“多维广场”
    public static final int ShareTypeGooglePlus = 14;//谷歌Plus
    public static final int ShareTypeInstagram = 15;//拍照分享应用程序
    public static final int ShareTypeLinkedIn = 16;//领英
    public static final int ShareTypeTumbir = 17;//Tumbir，国外微博
    public static final int ShareTypeMail = 18;//邮件
    public static final int ShareTypeSMS = 19;//短信
    public static final int ShareTypeAirPrint = 20;//打印
    public static final int ShareTypeCopy = 21;//复制
    /**
     * Session and timeline are separate codes, yet both are built as WeiXinPlatform and told apart
     * only by its second constructor argument.
     */
    public static final int ShareTypeWeixiSession = 22;//微信好友
    public static final int ShareTypeWeixiTimeline = 23;//微信朋友圈
    public static final int ShareTypeQQ = 24;//QQ好友 对应 QQPlatform
    public static final int ShareTypeInstapaper = 25;// 断点阅读
    public static final int ShareTypePocket = 26;//Pocket 收藏
    public static final int ShareTypeYouDaoNote = 27;//有道云笔记
    public static final int ShareTypeSohuKan = 28;//搜狐
    public static final int ShareTypeLizhiTrend = 29;//荔枝动态
    public static final int ShareTypeShortVideoReport = 30;//短视频举报
    public static final int ShareTypeShortVideoHide = 31;//短视频隐藏
    /**
     * 99 lies outside the run 0 to 31, so range checks over the platform codes would not include
     * it.
     */
    public static final int ShareTypeAny = 99;//任意

    ThirdPlatform[] getAllPlatforms();

    ThirdPlatform[] getPlatforms();

    ThirdPlatform[] getPlatforms(boolean needAuthorize);

    /**
     * Overloaded by parameter type: a String argument selects this lookup, and an int selects the
     * next one.
     */
    ThirdPlatform getPlatform(String nickname);

    ThirdPlatform getPlatform(int id);

    /**
     * A call with no arguments resolves to the no-argument getPlatforms above, not to this varargs
     * form, because Java prefers a match without varargs. An empty array reaches here only when
     * passed explicitly.
     */
    ThirdPlatform[] getPlatforms(int... ids);

    ThirdPlatform[] getAuthorizablePlatforms();

    ThirdPlatform[] getAuthorizableUnloginablePlatfroms();

    ThirdPlatform[] getAuthorizableLoginablePlatfroms();

    ThirdPlatformLogoListLayout getNotUseClientPlatformsItemVew(Activity activity);

    void share(Activity activity, ShareViewAndDataProvider data);

    void share(Activity activity, ThirdPlatform[] platforms, ShareViewAndDataProvider data);

    void share(Activity activity, ShareViewAndDataProvider data, boolean useClientShare);

    void share(Activity activity, ThirdPlatform[] platforms, ShareViewAndDataProvider data, boolean isUseShareClient);

    /**
     * The trailing booleans are positional, read in the order isUseShareClient, supportLogin,
     * mustLogin, so swapping two still compiles.
     */
    void share(Activity activity, ThirdPlatform[] platforms, ShareViewAndDataProvider data, boolean isUseShareClient, boolean supportLogin);

    void share(Activity activity, ThirdPlatform[] platforms, ShareViewAndDataProvider data, boolean isUseShareClient, boolean supportLogin, boolean mustLogin);

    void update(ShareViewAndDataProvider data);

    void setOnShareCallback(OnShareCallback callback);

    OnShareCallback getOnShareCallback();

    void setOnSharePlatformClickListener(OnSharePlatformClickListener listener);

    /**
     * 短视频需要校验回调，这里是交给第三方来校验并重新执行短视频的分享，这里只是一个回调，具体的，这里会回传分享类型（fm，微信朋友圈等）,
     * ShareViewAndDataProvider 会在第三方提供该接口，您需要自己封装，
     * 用接口再重新封装成 ShareViewAndDataProvider ，重新调用分享，以后 updata 会因第三方的返回而做校验，如果校验通过则继续执行短视频的分享，
     * 否则取消分享
     */

    public interface OnShortVideoNeedCheckListener {
        /**
         * Receives the ShareType code of the share being checked.
         */
        void onShortVideoNeedCheckListener(int shareType);

    }

    /**
     * 是否需要校验，一直开关，分享前检查，分享后检查
     */
    public void setOnShortVideoNeedCheck(boolean isNeedCheck);

    /**
     * 注册 监听短视频 事件，包括需要校验的回调
     */
    public void setOnShortVideoNeedCheckListener(OnShortVideoNeedCheckListener callback);

    /**
     * The member below is a method whose name matches this interface. Interfaces have no
     * constructors, so implementers declare it as an ordinary method.
     */
    public interface OnShortVideoShareDownLoadkListener {
        void OnShortVideoShareDownLoadkListener(ThirdPlatform thirdPlatform, ShareViewAndDataProvider share);
    }

    /**
     * 注册 分享短视频事件，下载成功回调，用于给用户提示，分享面板消失，提示用户去下载完成的页面
     *
     * @param callback
     */
    void setOnShortVideoShareDownLoadkListener(OnShortVideoShareDownLoadkListener callback);
}
