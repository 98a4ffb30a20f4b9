/*
 * Routes string paths, with optional JSON arguments, to page builders or to special external
 * handlers. navigate first calls resolveScheme, which may append a suffix to the path and, as side
 * effects, record the focused guild and channel. It then sends external-H5 paths to
 * handleSchemeOther, and every other path to openRoute, which creates the mapped RouteBuilder by
 * reflection and opens it. Both lookup tables are static and filled once in the static
 * initializer. The single instance comes from a lazy holder class.
 */
package com.dorvinia.squeak.common.base.action;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.route.login.FillDataRoute;
import com.dorvinia.squeak.common.base.route.login.LoginRoute;
import com.dorvinia.squeak.common.base.route.login.PhoneVerifyRoute;
import com.dorvinia.squeak.common.base.message.MessageNotifyPage;
import com.dorvinia.squeak.common.base.nav.HostNavHomePage;
import com.dorvinia.squeak.common.base.pages.user.NewSettingPage;
import com.dorvinia.squeak.common.base.pages.user.UserHomePage;
import com.dorvinia.squeak.common.base.pages.user.UserInfoPage;
import com.dorvinia.squeak.common.base.route.web.WebViewRoute;
import com.dorvinia.squeak.common.base.router.module.forum.CommentEditPageRouter;
import com.dorvinia.squeak.common.base.router.module.forum.CommentReplyPageRouter;
import com.dorvinia.squeak.common.base.router.module.forum.PostDetailPageRouter;
import com.dorvinia.squeak.common.base.router.module.forum.PostEditFlutterPageIntent;
import com.dorvinia.squeak.common.base.utils.SystemUtils;
import com.dorvinia.squeak.common.base.utils.kt.extention.ExtendsUtilsKt;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由事件管理
 */
public class RouterManager {
    public final static String PATH_GUILD_HOME = "guild/home";
    public final static String PATH_GUILD_CREATE = "guild/createGuild";
    public final static String PATH_GUILD_INPUT_LINK = "guild/inputLink";
    public final static String PATH_GUILD_INVITE_FRIEND = "guild/inviteFriend";

    public final static String PATH_GUILD_JOIN = "guild/joinGuild";

    public final static String PATH_POST_DETAIL = "post/postDetail";
    public final static String PATH_COMMENT_REPLY = "post/commentReply";
    public final static String PATH_POST_EDIT = "post/postEditPage";
    public final static String PATH_COMMENT_EDIT = "post/commentEdit";

    public final static String PATH_NOTIFY_DETAIL = "message/notifyDetail";


    public final static String PATH_USER_FRIENDS = "user/friends";
    public final static String PATH_USER_FRIENDS_REQUEST = "user/friendsRequest";

    public final static String PATH_CHAT_PRIVATE = "chat/private";
    public final static String PATH_GUILD_INVITE_JOIN = "guild/inviteJoin";
    public final static String PATH_GUILD_CHANNEL = "guild/channel";

    public final static String PATH_LOGIN_PHONE = "login/phone";
    private final static String PATH_LOGIN = "login/login";
    private final static String PATH_LOGIN_FILL_DATA = "login/fillData";
    private final static String PATH_USER_SETTINGS = "user/settings";
    private final static String PATH_USER_HOME_PAGE = "user/homePage";

    //跳转用户资料信息界面
    private final static String PATH_USER_INFO_PAGE = "user/infoPage";

    public final static String PATH_WEB_VIEW = "common/webView";
    public final static String PATH_EXTERNAL_H5 = "common/external_h5";

    public final static String PATH_POST_DETAIL_TO_GUILD = "post/postDetailToGuild";

    private static final String KEY_INVITE_CODE = "inviteCode";
    /**
     * Maps a path to the builder class that opens it. Several paths share HostNavHomePage, which
     * isNativeRoute relies on. The map is only written in the static initializer.
     */
    private static ArrayMap<String, Class<? extends RouteBuilder>> routeMap = new ArrayMap<>();
    /**
     * Paths in this set skip routeMap and are handled by handleSchemeOther; navigate checks this
     * set before the map.
     */
    private static HashSet<String> externalH5Paths = new HashSet<>();

    static {
        routeMap.put(PATH_USER_INFO_PAGE, UserInfoPage.class);
        routeMap.put(PATH_WEB_VIEW, WebViewRoute.class);
        routeMap.put(PATH_GUILD_CHANNEL, HostNavHomePage.class);
        routeMap.put(PATH_USER_FRIENDS, HostNavHomePage.class);
        routeMap.put(PATH_CHAT_PRIVATE, HostNavHomePage.class);
        routeMap.put(PATH_GUILD_JOIN, HostNavHomePage.class);
        routeMap.put(PATH_USER_FRIENDS_REQUEST, HostNavHomePage.class);
        // This key is reached only when resolveScheme appends "ToGuild" to PATH_POST_DETAIL.
        routeMap.put(PATH_POST_DETAIL_TO_GUILD, HostNavHomePage.class);

        routeMap.put(PATH_POST_DETAIL, PostDetailPageRouter.class);
        routeMap.put(PATH_COMMENT_REPLY, CommentReplyPageRouter.class);
        routeMap.put(PATH_POST_EDIT, PostEditFlutterPageIntent.class);
        routeMap.put(PATH_COMMENT_EDIT, CommentEditPageRouter.class);

        routeMap.put(PATH_NOTIFY_DETAIL, MessageNotifyPage.class);

        routeMap.put(PATH_USER_HOME_PAGE, UserHomePage.class);
        routeMap.put(PATH_USER_SETTINGS, NewSettingPage.class);

        routeMap.put(PATH_LOGIN_FILL_DATA, FillDataRoute.class);
        routeMap.put(PATH_LOGIN, LoginRoute.class);
        routeMap.put(PATH_LOGIN_PHONE, PhoneVerifyRoute.class);

        // These two paths have no builder class, but isRoutable still reports them as routable.
        externalH5Paths.add(PATH_EXTERNAL_H5);
        externalH5Paths.add(PATH_GUILD_INVITE_JOIN);
    }

    public static RouterManager getInstance() {
        // The holder class is initialized on the first call, and JVM class initialization makes
        // that thread-safe without locking.
        return RouterManager.InstanceHolder.INSTANCE;
    }

    private RouterManager() {
    }

    /**
     * 触发导航
     */
    public void navigate(WeakReference<Context> wkContext, String path, JSONObject jsonObject) {
        try {
            Logz.i("RouterMaping jump scheme = " + path);
            // The returned path may differ from the input. For example, "post/postDetail" with
            // toGuild true becomes "post/postDetailToGuild", which maps to HostNavHomePage instead
            // of PostDetailPageRouter.
            String targetPath = resolveScheme(path, jsonObject);
            // 校验参数及场景
            if (isExternalH5(targetPath)) {
                // handleSchemeOther returns early, without navigating, when the context reference
                // has been cleared.
                handleSchemeOther(wkContext.get(), targetPath, jsonObject);
            } else if (!android.text.TextUtils.isEmpty(targetPath) && wkContext != null && wkContext.get() != null) {
                openRoute(wkContext.get(), targetPath, jsonObject);
            } else {
                Logz.i("RouterMaping jump return ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logz.e("RouterMaping jump catch =" + e.toString());
        }
    }

    /**
     * 校验返回最后的path
     */
    private String resolveScheme(String path, JSONObject jsonObject) {
        // Without JSON there are no side effects and the path is returned unchanged.
        if (jsonObject == null) {
            return path;
        }
        // This checks the original, unsuffixed path. "guild/channel" triggers the room pack-up,
        // but "post/postDetail" does not, even when it later gains the ToGuild suffix.
        if (getInstance().isNativeRoute(path)) {
            ServiceLocator.ChannelServiceHolder.channelModuleService.operateRoomPackUp();
        }
        String suffix = "";
        // optString yields "" for a missing key, so an empty guild id can still be stored below.
        String guildId = jsonObject.optString("guildId");
        String channelId = jsonObject.optString("channelId");
        switch (path) {
            case PATH_GUILD_CHANNEL:
                // optInt yields 0 when channelType is missing, so such a jump still updates the
                // focus channel.
                int channelType = jsonObject.optInt("channelType");
                // The focused guild is saved for every channel jump, before the channel-type
                // check.
                AppPreferences.INSTANCE.setLastUserFocusGuildId(guildId);
                // 频道类型2和4不更新焦点频道
                if (channelType != 2 &&
                        channelType != 4) {
                    ServiceLocator.GuildServiceHolder.guildService.updateGuildFocusChannelId(
                            SystemUtils.getCurrentUid(), guildId, channelId);
                }

                break;
            case PATH_POST_DETAIL:
                // optBoolean is false when the key is missing, leaving the path unchanged.
                if (jsonObject.optBoolean("toGuild")) {
                    AppPreferences.INSTANCE.setLastUserFocusGuildId(guildId);
                    suffix = "ToGuild";
                    ServiceLocator.GuildServiceHolder.guildService
                            .updateGuildFocusChannelId(SystemUtils.getCurrentUid(), guildId, channelId);
                }
                break;
            default:
                break;
        }
        return path + suffix;
    }

    /**
     * 判断对应的路由是否为HostNavHomePage
     */
    public boolean isNativeRoute(String path) {
        // True only when the mapped class is exactly HostNavHomePage; unmapped paths give false.
        return routeMap.containsKey(path) ? routeMap.get(path) == HostNavHomePage.class : false;
    }

    /**
     * 判断是否是外部链接
     */
    public boolean isExternalH5(String path) {
        return externalH5Paths.contains(path);
    }

    /**
     * 判断是否可跳转
     */
    public boolean isRoutable(String targetPath) {
        // This checks the path as given; it does not apply the suffix rules of resolveScheme.
        return routeMap.containsKey(targetPath) || externalH5Paths.contains(targetPath);
    }

    private void openRoute(Context context, String path, JSONObject jsonObject) throws JSONException, InstantiationException, IllegalAccessException {
        Class<? extends RouteBuilder> routeClass = routeMap.get(path);
        // An unmapped path returns silently and opens nothing.
        if (routeClass == null) {
            return;
        }
        if (jsonObject == null) {
            // Replacing a null object lets the put below work; navigate passes null JSON straight
            // through resolveScheme to here.
            jsonObject = new JSONObject();
        }
        // The resolved path is written under KEY_TARGET into the same object the caller passed, so
        // that object is changed.
        jsonObject.put("KEY_TARGET", path);
        // newInstance needs an accessible no-argument constructor; otherwise it throws
        // InstantiationException or IllegalAccessException, which navigate catches.
        RouteBuilder route = routeClass.newInstance();
        route.setContext(context).fromJson(jsonObject).open();
    }


    private static class InstanceHolder {
        private final static RouterManager INSTANCE = new RouterManager();
    }

    private void handleSchemeOther(Context context, String path, JSONObject jsonObject) throws JSONException {
        // Both external paths need JSON arguments, so a null context or null JSON ends here
        // without navigating.
        if (context == null || jsonObject == null) {
            Logz.i("RouterMaping jump return ");
            return;
        }
        Logz.d("RouterManager handleActionString scheme other valid");
        switch (path) {
            case PATH_EXTERNAL_H5:
                // getString throws JSONException when "url" is missing, and that exception goes up
                // to navigate's catch.
                ExtendsUtilsKt.openExternalUrl(context, jsonObject.getString("url"));
                break;
            case PATH_GUILD_INVITE_JOIN:
                // Invite links are handled only from a FragmentActivity context; any other context
                // does nothing.
                if (context instanceof FragmentActivity) {
                    String inviteCode = "";
                    // inviteCode stays "" unless the key is present with a non-empty value.
                    if (jsonObject.has(KEY_INVITE_CODE) && !TextUtils
                            .isNullOrEmpty(jsonObject.getString(KEY_INVITE_CODE))) {
                        inviteCode = jsonObject.optString(KEY_INVITE_CODE);
                    }
                    // The remaining fields are read with opt methods, so missing values default to
                    // "" or 0 rather than throwing.
                    ServiceLocator.GuildServiceHolder.guildService
                            .inviteJoinGuild((FragmentActivity) context,
                                jsonObject.optString("guildId"),
                                jsonObject.optString("channelId"),
                                jsonObject.optInt("channelType"),
                                jsonObject.optString("channelName"),
                                    inviteCode);
                }
                break;
            default:
                break;
        }
    }


}
