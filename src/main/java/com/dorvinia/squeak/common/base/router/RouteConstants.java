/*
 * Gathers the string keys shared between pages during routing: route names for pages, and keys for
 * the values passed along with them. Route names for post, guild and invite pages carry a
 * slash-separated prefix such as post/ or guild/, while the rest are bare names. All the constants
 * are static, and the private constructor leaves INSTANCE as the only object of the class.
 */
package com.dorvinia.squeak.common.base.router;

import org.jetbrains.annotations.NotNull;

/**
 * 页面跳转间的键值对
 */
public final class RouteConstants {

    private RouteConstants() {

    }

    /**
     * Every field here is a static constant, so INSTANCE holds no state of its own.
     */
    public static final RouteConstants INSTANCE = new RouteConstants();

    /**
     * These keys are matched by string content. Changing any value here also changes what the
     * receiving side must read, so both sides have to use the same constant.
     */
    @NotNull
    public static final String KEY_FROM_TYPE = "fromType";

    /**
     * 邀请类型
     */
    @NotNull
    public static final String KEY_INVITE_TYPE = "inviteType";
    /**
     * 邀请人数
     */
    @NotNull
    public static final String KEY_INVITE_COUNT = "inviteCount";

    /*############  Page Route Key  #####*/
    /**
     * 主页
     */
    @NotNull
    public static final String PAGE_MAIN = "mainPage";
    /**
     * 用户个人主页
     */
    @NotNull
    public static final String PAGE_USER = "userPage";
    /**
     * 媒体详情
     */
    @NotNull
    public static final String PAGE_MEDIA_VIEW = "mediaViewPage";
    /**
     * 个人黑名单页
     */
    @NotNull
    public static final String PAGE_BLACK_LIST = "blackList";
    /**
     * 隐私设置页
     */
    @NotNull
    public static final String PAGE_PRIVACY = "privacyPage";

    /**
     * Post详情页
     */
    @NotNull
    public static final String PAGE_POST_DETAIL = "post/postDetailPage";
    /**
     * 评论回复页
     */
    @NotNull
    public static final String PAGE_COMMENT_REPLY = "post/commentReplyPage";
    /**
     * 发帖页
     */
    @NotNull
    public static final String PAGE_POST_EDIT = "post/postEditPage";
    /**
     * 发评论页
     */
    @NotNull
    public static final String PAGE_POST_COMMENT = "post/postCommentPage";
    /**
     * 公会邀请海报页
     */
    @NotNull
    public static final String PAGE_GUILD_INVITE_POSTER = "guild/invitePosterPage";
    /**
     * 邀请
     */
    @NotNull
    public static final String PAGE_INVITE = "invite/invitePage";

    /*############  Page Data Key  #####*/
    /**
     * 媒体列表数据
     */
    @NotNull
    public static final String KEY_DATA = "data";

    /**
     * 媒体列表的position（点击允当前项）
     */
    @NotNull
    public static final String KEY_POSITION = "position";
    /**
     * 媒体列表的position item的position
     */
    @NotNull
    public static final String KEY_TOTAL_POSITION = "totalPosition";
    /**
     * 媒体列表的总数
     */
    @NotNull
    public static final String KEY_TOTAL = "total";

    /**
     * 跳转页面携带的url
     */
    @NotNull
    public static final String KEY_URL = "url";

    /**
     * 跳转页面携带的用户userId
     */
    @NotNull
    public static final String KEY_USER_ID = "userId";

    /**
     * 公会id
     */
    @NotNull
    public static final String KEY_GUILD_ID = "guildId";

    /**
     * channelId
     */
    @NotNull
    public static final String KEY_CHANNEL_ID = "channelId";

    /**
     * postId
     */
    @NotNull
    public static final String KEY_POST_ID = "postId";

    /**
     * 是否为编辑postId
     */
    @NotNull
    public static final String KEY_IS_EDIT = "isEdit";

    /**
     * 评论Id
     */
    @NotNull
    public static final String KEY_COMMENT_ID = "commentId";

    /**
     * 回复Id
     */
    @NotNull
    public static final String KEY_REPLY_ID = "replyId";

    /**
     * 表情互动反馈位置
     */
    @NotNull
    public static final String KEY_EMOJI_REPLY_LOCATION = "emojiReplyLocation";

    /**
     * 显示类型
     */
    @NotNull
    public static final String KEY_SHOW_TYPE = "showType";

    /**
     * 邀请码
     */
    @NotNull
    public static final String KEY_INVITE_CODE = "inviteCode";
}
