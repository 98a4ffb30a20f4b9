/*
 * Declares what each third-party platform object offers the share module: account storage,
 * authorization, tokens, client checks, display resources and sharing. The string constants are
 * keys and type values for the account data a platform holds and for the String-to-String map
 * passed to share. Authorization starts with authorize, and authorizeCallback takes the activity
 * result that follows. OnSharedListener receives the outcome of a share, and OnSharingListener
 * sees the platform and its map. The manager in EditPageActivity looks platforms up by the int
 * returned from getId.
 */
package com.dorvinia.lizhifm.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public interface ThirdPlatform {
    /**
     * Keys for the account fields a platform keeps: nickname, icon, secret and its type, refresh
     * and access tokens, expiry, user id and gender.
     */
    String KEY_USERNAME = "nickname";
    String KEY_USER_ICON = "icon";  // 头像
    String KEY_SECRET = "secret";
    String KEY_SECRET_TYPE = "secreType";
    String kEY_REFRESH_TOKEN = "refreshToken";
    String KEY_TOKEN = "token";
    String KEY_EXPIRES_TIME = "expiresTime";
    String KEY_EXPIRES_IN = "expiresIn";
    String KEY_USER_ID = "weibo";   // 用户ID
    String KEY_USER_GENDER = "gender";  // 性别

    /**
     * 分享字段
     */
    String SITE = "site";
    /**
     * Keys of the map handed to share; since that map is String to String, every value stored
     * under these keys travels as a string.
     */
    String TITLE = "title";
    String IMAGE_DATA = "imageData";    // 本地图片
    String TEXT = "text";   // 内容
    String WEB_PAGE_URL = "web_page_url";
    String COMMENT = "comment";
    String ID = "id";
    String SITE_URL = "siteUrl";
    String URL = "url"; // Url
    String TITLE_URL = "titleUrl";
    String IMAGE_LOCAL_URL = "imageLocalUrl";   // 本地图片路径
    String IMAGE_URL = "imageUrl";  // 网络图片URL
    String IMAGE_URL_TEXT = "imageUrlText";
    String IMAGE_RAW_DATA = "imageRawData"; // 图片二进制数组
    String VIDEO_LOCAL_URL = "videoLocalUrl";   // 本地视频路径
    String MUSIC_URL = "musicUrl";  // 低音质音频URL
    String MUSIC_URL_HIGH = "musicUrlHigh"; // 高音质音频URL
    String MUSIC_AUTHOR = "musicAuthor";    // 音频作者
    String LIZHI_LINK_CARD = "lizhi_link_card";
    String PATH = "path";
    String USER_NAME = "user_name";
    String THUMB_DATA = "thumbData";    // 小图标数据
    /**
     * The stored key is "radioIntro", not "description", so readers of the map must use this
     * constant rather than a literal.
     */
    String DESCRIPTION = "radioIntro";  // 描述
    String MUSIC_TITLE = "musicTitle";  // 音频标题
    String SHARE_TYPE = "SHARE_TYPE";

    // 分享类型
    String SHARE_TYPE_TEXT = "text";
    /**
     * These values share their strings with some field keys: SHARE_TYPE_TEXT and TEXT are both
     * "text", so they can only be told apart by the role they are used in.
     */
    String SHARE_TYPE_IMAGE = "image";
    String SHARE_TYPE_AUDIO = "audio";
    String SHARE_TYPE_VIDEO = "video";
    String SHARE_TYPE_WEB = "web";
    String SHARE_TYPE_MINI_PROGRAM = "mini_program";

    /**
     * Keys naming the kind of content being shared: album, radio, program, playlist, voice chat
     * room, game room and feed.
     */
    String KEY_SHARE_URL = "keyshareurl";
    String KEY_SHARE_TYPE = "keysharetype";
    String KEY_SHARE_ALBUM = "keysharealbum";
    String KEY_SHARE_RADIO = "keyshareradio";
    String KEY_SHARE_PROGRAM = "keyshareprogram";
    String KEY_SHARE_PLAYLIST = "keyshareplaylist";
    String KEY_SHARE_SPECIA = "keysharespecia";
    String KEY_SHARE_VOICE_CHAT_ROOM = "key_share_voice_chat_room";
    String KEY_SHARE_WEREWOLF_GAME_ROOM = "key_share_werewolf_game_room";

    String KEY_SHARE_FEED = "keysharefeed";
    String KEY_UNION_ID = "unionId";

    /**
     * 导入数据
     */
    void importData(String pathValue);

    /**
     * 导出数据
     */
    String exportData();

    /**
     * 认证是否有效(使用当前存储的secret与token)
     */
    boolean isValid();

    /**
     * 执行第三方平台的授权操作
     */
    boolean authorize(Activity activity, IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback);

    /**
     * Whether this platform can take part in authorization.
     */
    boolean canAuthorize();

    /**
     * 是否支持第三方登录
     */
    boolean canLogin();

    /**
     * 授权结果回调
     */
    void authorizeCallback(Activity activity, IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback, int requestCode, int resultCode, Intent data);

    String getToken();

    String getUsername();

    String getUserId();

    String getUserIcon();

    Boolean getUserGender();

    String getName();

    /**
     * EditPageActivity passes this number to the manager's getPlatform and hands it to
     * OnSharedListener as the type argument.
     */
    int getId();

    /**
     * Drops the stored account; the two flags choose whether a remote token is removed too and
     * whether to override.
     */
    void removeAccount(Activity activity, boolean removeRemoteToken, boolean override);

    boolean refreshToken(Context context);

    /**
     * Read together with setCanCallAuthorizeCallback, which sets the flag this reports.
     */
    boolean canCallAuthorizeCallback();

    boolean isUseClientToShare();

    /**
     * isClientInstalled and isClientSupported report on the platform's own app, which
     * getClientName identifies.
     */
    boolean isClientInstalled();

    boolean isClientSupported();

    String getShowText();

    /**
     * 开放平台的app id
     */
    String getAppId();

    /**
     * 客户端的名字，用来识别手机是否安装了该客户端的
     */
    String getClientName();

    boolean canRefreshToken();

    /**
     * 获取分享项控件
     */
    View getShareItemView();

    /**
     * Resource ids used to draw the platform's share item: a color, an iconfont string and a
     * drawable.
     */
    @ColorRes
    int icColorResId();

    @StringRes
    int iconfontResId();

    @DrawableRes
    int drawableResId();

    /**
     * getBindPlatform and putBindPlatform read and store the ShareBindPlatform linked to this
     * platform.
     */
    ShareBindPlatform getBindPlatform();

    void putBindPlatform(ShareBindPlatform shareBindPlatform);

    boolean isBinded();

    /**
     * 分享监听
     */
    public static interface OnSharedListener {

        /**
         * EditPageActivity calls onSharedCancel and onSharedFailed with the platform id as type
         * and an empty content string.
         */
        void onSharedSuccess(int type, String content);

        void onSharedFailed(int type, String content);

        void onSharedCancel(int type, String content);
    }

    void setOnSharedListener(OnSharedListener onSharedListener);

    OnSharedListener getOnSharedListener();

    void setCanCallAuthorizeCallback(boolean canCallAuthorizeCallback);

    /**
     * 分享
     *
     * @param hashMap 除 id 以外的其它用户自定义分享数据
     */
    void share(Activity activity, HashMap<String, String> hashMap);

    void setShareActivityTitle(String title);

    /**
     * Given the platform and its share data map; the map is typed as Map here, while share takes a
     * HashMap.
     */
    public interface OnSharingListener {
        void onSharing(ThirdPlatform platform, Map<String, String> map);
    }

    void setOnSharingListener(OnSharingListener onSharingListener);
}
