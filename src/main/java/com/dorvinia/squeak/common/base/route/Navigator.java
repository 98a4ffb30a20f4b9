/*
 * Gathers the app's static navigation calls in one class. Most methods build a single route, page
 * or intent object from the caller's Context and arguments and start it with open(), or with
 * openForResult(requestCode) when a result is wanted. A few take other paths: openRealNameAuth
 * starts a WebViewActivity intent directly, the comment reply and post edit methods push a named
 * Flutter route with a parameter map, and the openClubRoom overloads hand off to channelService.
 * No fields are kept, so calls share no state and need no order. Many overloads only fill in
 * default values and forward to a fuller overload.
 */
package com.dorvinia.squeak.common.base.route;

import android.app.Activity;
import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.base.url.ShareUrls;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.bean.EnterRoomExtraInfo;
import com.dorvinia.squeak.common.base.bean.VoiceChangerSourceInfo;
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.guild.ChannelAuthoritySelectRoute;
import com.dorvinia.squeak.common.base.guild.ChannelAuthoritySettingRoute;
import com.dorvinia.squeak.common.base.guild.ChannelGroupEditRoute;
import com.dorvinia.squeak.common.base.guild.ChannelGroupSelectRoute;
import com.dorvinia.squeak.common.base.guild.ChannelManageRoute;
import com.dorvinia.squeak.common.base.guild.ChannelSettingRoute;
import com.dorvinia.squeak.common.base.guild.GuildBlackListRoute;
import com.dorvinia.squeak.common.base.guild.GuildInviteCodeInputRoute;
import com.dorvinia.squeak.common.base.guild.GuildNotificationSettingRoute;
import com.dorvinia.squeak.common.base.guild.GuildPermissionSettingPage;
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage;
import com.dorvinia.squeak.common.base.guild.InviteFriendRoute;
import com.dorvinia.squeak.common.base.guild.MemberSettingRoute;
import com.dorvinia.squeak.common.base.route.pages.club.RoomMicRoute;
import com.dorvinia.squeak.common.base.route.login.AutoLoginRoute;
import com.dorvinia.squeak.common.base.route.login.EmailCodeVerifyRoute;
import com.dorvinia.squeak.common.base.route.login.EmailVerifyRoute;
import com.dorvinia.squeak.common.base.route.login.ExtraUserInfoRoute;
import com.dorvinia.squeak.common.base.route.login.LoginRoute;
import com.dorvinia.squeak.common.base.route.login.MultiLoginRoute;
import com.dorvinia.squeak.common.base.route.login.PhoneBindRoute;
import com.dorvinia.squeak.common.base.route.login.PhoneVerifyRoute;
import com.dorvinia.squeak.common.base.route.login.ResetEmailPwdRoute;
import com.dorvinia.squeak.common.base.route.pages.login.RoomSettingRoute;
import com.dorvinia.squeak.common.base.nav.AccountSettingsRoute;
import com.dorvinia.squeak.common.base.nav.HostNavHomePage;
import com.dorvinia.squeak.common.base.nav.PushSettingRoute;
import com.dorvinia.squeak.common.base.nav.SettingsRoute;
import com.dorvinia.squeak.common.base.nav.ZYNavHomeRoute;
import com.dorvinia.squeak.common.base.message.MessageNotifyPage;
import com.dorvinia.squeak.common.base.message.PrivateChatPage;
import com.dorvinia.squeak.common.base.navigation.CreateRoomIntent;
import com.dorvinia.squeak.common.base.navigation.MatchRoomShareLoadingIntent;
import com.dorvinia.squeak.common.base.navigation.PartyIntent;
import com.dorvinia.squeak.common.base.pages.user.AddTagsPage;
import com.dorvinia.squeak.common.base.pages.user.EditMyInfoPage;
import com.dorvinia.squeak.common.base.pages.user.FriendAddPage;
import com.dorvinia.squeak.common.base.pages.user.FriendApplyListPage;
import com.dorvinia.squeak.common.base.pages.user.FriendFollowListPage;
import com.dorvinia.squeak.common.base.pages.user.FriendListPage;
import com.dorvinia.squeak.common.base.pages.user.LikeMeListPage;
import com.dorvinia.squeak.common.base.pages.user.MeEnjoyPage;
import com.dorvinia.squeak.common.base.pages.user.SearchUserPage;
import com.dorvinia.squeak.common.base.pages.user.SignatureEditPage;
import com.dorvinia.squeak.common.base.pages.user.UserHomePage;
import com.dorvinia.squeak.common.base.pages.user.UserInfoPage;
import com.dorvinia.squeak.common.base.route.pages.record.BottlePage;
import com.dorvinia.squeak.common.base.route.pages.record.PkSelfVoiceIdentifyPage;
import com.dorvinia.squeak.common.base.route.pages.record.PkVoiceIdentifyResultPage;
import com.dorvinia.squeak.common.base.route.pages.record.SelfVoiceIdentifyPage;
import com.dorvinia.squeak.common.base.route.pages.record.VoiceChangerPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points that each build one route or page object and start it. Methods that pass a
 * request code start it through openForResult(requestCode) rather than open(), so the caller can receive a result
 * keyed by that code.
 */
public class Navigator {

    /**
     * Opens only the plain login route; it matches openLogin(context, false).
     */
    public static void openLogin(Context context) {
        LoginRoute loginRoute = new LoginRoute(context);
        loginRoute.open();
    }

    /**
     * autoLogin is a boxed Boolean, and the if unboxes it, so passing null throws
     * NullPointerException. true starts AutoLoginRoute; false starts the same LoginRoute as
     * openLogin(context).
     */
    public static void openLogin(Context context, Boolean autoLogin) {
        if (autoLogin) {
            AutoLoginRoute route = new AutoLoginRoute(context);
            route.open();
        } else {
            LoginRoute loginRoute = new LoginRoute(context);
            loginRoute.open();
        }
    }

    /**
     * The four arguments go to MultiLoginRoute's four-argument constructor in the same order; the
     * overload below uses the five-argument constructor.
     */
    public static void openMultiLogin(Context context, int bindPlatform, long originUserId, boolean showAgreement) {
        MultiLoginRoute route = new MultiLoginRoute(context, bindPlatform, originUserId, showAgreement);
        route.open();
    }

    /**
     * Same as the openMultiLogin above, but also passes the isPasswordLogin flag through to MultiLoginRoute.
     */
    public static void openMultiLogin(Context context, int bindPlatform, long originUserId, boolean showAgreement, boolean isPasswordLogin) {
        MultiLoginRoute route = new MultiLoginRoute(context, bindPlatform, originUserId, showAgreement, isPasswordLogin);
        route.open();
    }

    /**
     * Takes the same arguments as openMultiLogin but opens phone verification instead of multi-login.
     */
    public static void openPhoneVerify(Context context, int bindPlatform, long originUserId, boolean showAgreement) {
        PhoneVerifyRoute route = new PhoneVerifyRoute(context, bindPlatform, originUserId, showAgreement);
        route.open();
    }

    /**
     * Unlike openPhoneVerify, the fourth argument is an int source, not showAgreement; all four
     * values go to PhoneBindRoute in order.
     */
    public static void openPhoneBind(Context context, int bindPlatform, long originUserId, int source) {
        PhoneBindRoute route = new PhoneBindRoute(context, bindPlatform, originUserId, source);
        route.open();
    }

    /**
     * Starts email verification with no prefilled address; the overload below passes one in.
     */
    public static void openEmailVerify(Context context, int bindPlatform) {
        EmailVerifyRoute route = new EmailVerifyRoute(context, bindPlatform);
        route.open();
    }

    /**
     * The given email goes to EmailVerifyRoute's three-argument constructor together with
     * bindPlatform.
     */
    public static void openEmailVerify(Context context, int bindPlatform, String email) {
        EmailVerifyRoute route = new EmailVerifyRoute(context, bindPlatform, email);
        route.open();
    }

    /**
     * The parameter order here is email, then bindPlatform, then code, which differs from
     * openEmailVerify, where bindPlatform comes right after the context; the values keep this
     * order in the constructor.
     */
    public static void openEmailCodeVerify(Context context, String email, int bindPlatform, String code) {
        EmailCodeVerifyRoute route = new EmailCodeVerifyRoute(context, email, bindPlatform, code);
        route.open();
    }

    /**
     * The email is handed to ResetEmailPwdRoute unchanged.
     */
    public static void openResetEmailPassword(Context context, String email) {
        ResetEmailPwdRoute route = new ResetEmailPwdRoute(context, email);
        route.open();
    }

    /**
     * Java overload resolution picks this one when the fourth argument is a String and the next
     * one when it is an int, so a call such as openUserInfo(ctx, 5L, 1, "feed") lands here.
     */
    @Deprecated
    public static void openUserInfo(Context context, long userId, int source, String from) {
        UserInfoPage userInfoPage = new UserInfoPage(context, userId, source, from);
        userInfoPage.open();
    }

    /**
     * The int fourth argument goes to UserInfoPage as its card position.
     */
    @Deprecated
    public static void openUserInfo(Context context, long userId, int source, int cardPosition) {
        UserInfoPage userInfoPage = new UserInfoPage(context, userId, source, cardPosition);
        userInfoPage.open();
    }

    /**
     * The page is built from the context and userId.
     */
    public static void openUserHome(Context context, long userId, int source) {
        UserHomePage userHomePage = new UserHomePage(context, userId);
        userHomePage.open();
    }

    /**
     * The signature text is handed to SignatureEditPage as given.
     */
    public static void openSignatureEdit(Context context, String searchSignature) {
        SignatureEditPage signatureEditPage = new SignatureEditPage(context, searchSignature);
        signatureEditPage.open();
    }

    /**
     * Shorthand for openAddTags(context, originTags, false).
     */
    public static void openAddTags(Context context, String originTags) {
        AddTagsPage addTagsPage = new AddTagsPage(context, originTags, false);
        addTagsPage.open();
    }

    /**
     * Starts the tag page with the given tags; isFromRegister is passed through as well.
     */
    public static void openAddTags(Context context, String originTags, boolean isFromRegister) {
        AddTagsPage addTagsPage = new AddTagsPage(context, originTags, isFromRegister);
        addTagsPage.open();
    }

    /**
     * Opens the friend list page; it takes no arguments besides the context.
     */
    public static void openFriendList(Context context) {
        FriendListPage friendListPage = new FriendListPage(context);
        friendListPage.open();
    }

    /**
     * Opens the friend-add page; it takes no arguments besides the context.
     */
    public static void openFriendAdd(Context context) {
        FriendAddPage friendAddPage = new FriendAddPage(context);
        friendAddPage.open();
    }

    /**
     * ExtraUserInfoRoute receives the userId unchanged.
     */
    public static void openExtraUserInfo(Context context, long userId) {
        ExtraUserInfoRoute timesRoute = new ExtraUserInfoRoute(context, userId);
        timesRoute.open();
    }

    /**
     * All five values, including both toast strings, go to MemberSettingRoute in the same order.
     */
    public static void openMemberSetting(Context context, String channelId, int timesCount, String toast, String toastScheme) {
        MemberSettingRoute timesRoute = new MemberSettingRoute(context, channelId, timesCount, toast, toastScheme);
        timesRoute.open();
    }

    public static void openMeEnjoy(Context context) {
        MeEnjoyPage meEnjoyPage = new MeEnjoyPage(context, 1);
        meEnjoyPage.open();
    }

    /**
     * LikeMeListPage is always started with the same fixed value, 1, as MeEnjoyPage in openMeEnjoy.
     */
    public static void openLikeMeList(Context context) {
        LikeMeListPage meEnjoyPage = new LikeMeListPage(context, 1);
        meEnjoyPage.open();
    }

    /**
     * finishAfter is passed straight to SelfVoiceIdentifyPage.
     */
    public static void openSelfVoiceIdentify(Context context, boolean finishAfter) {
        SelfVoiceIdentifyPage selfVoiceIdentifyPage = new SelfVoiceIdentifyPage(context, finishAfter);
        selfVoiceIdentifyPage.open();
    }

    /**
     * rivalUid is a String here, while most other user ids in this class are long; the values go
     * to PkSelfVoiceIdentifyPage as given.
     */
    public static void openPkSelfVoiceIdentify(Context context, int pkStatus, String pkContent, String rivalUid) {
        PkSelfVoiceIdentifyPage selfVoiceIdentifyPage = new PkSelfVoiceIdentifyPage(context, pkStatus, pkContent, rivalUid);
        selfVoiceIdentifyPage.open();
    }

    public static void openBottle(Context context, String pkId) {
        // This overload fixes the boolean constructor argument at false and passes pkId as the
        // string argument.
        BottlePage bottlePage = new BottlePage(context, false, pkId);
        // The cast needs context to be an Activity, so a non-Activity context throws
        // ClassCastException here. The transition override is called after open(), because it applies
        // to the transition that has just been started.
        bottlePage.open();
        ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }

    /**
     * Same bottle page and transition as openBottle(context, pkId), built through the three-argument constructor with the
     * pk id and a numeric user id.
     */
    public static void openBottle(Context context, String pkId, long userId) {
        BottlePage bottlePage = new BottlePage(context, pkId, userId);
        bottlePage.open();
        ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }

    /**
     * Same transition as openBottle(context, pkId); here the caller chooses showPKEntrance and passes the user id as a
     * string.
     */
    public static void openBottle(Context context, boolean showPKEntrance, String userId) {
        BottlePage bottlePage = new BottlePage(context, showPKEntrance, userId);
        bottlePage.open();
        ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
    }

    /**
     * Builds the page address from the base URL and the version code, then starts WebViewActivity
     * directly with no route object. For example, url "abc" and version code 120 give base +
     * "/app_common_new_4/realNameAuth.html?tips=abc&type=120".
     */
    public static void openRealNameAuth(Context context, String url) {
        // url is joined into the query text exactly as given, and the type value is read from the
        // manifest at each call.
        context.startActivity(WebViewActivity.intentFor(context, ShareUrls.helper.getBaseUrl() +
                "/app_common_new_4/realNameAuth.html?tips=" + url + "&" +
                "type=" + MobileUtils.getVersionCodeFromManifest(context), null, false, false));
    }

    /**
     * The userId string goes to GuildNotificationSettingRoute as given.
     */
    public static void openGuildNotificationSetting(Context context, String userId) {
        GuildNotificationSettingRoute page = new GuildNotificationSettingRoute(context, userId);
        page.open();
    }

    /**
     * Opens the friend application list; it takes no arguments besides the context.
     */
    public static void openFriendApplyList(Context context) {
        FriendApplyListPage page = new FriendApplyListPage(context);
        page.open();
    }

    /**
     * Opens the followed-friends list; it takes no arguments besides the context.
     */
    public static void openFriendFollowList(Context context) {
        FriendFollowListPage page = new FriendFollowListPage(context);
        page.open();
    }

    /**
     * trackId goes to MessageNotifyPage unchanged.
     */
    public static void openMessageNotify(Context context, String trackId) {
        MessageNotifyPage messageNotifyPage = new MessageNotifyPage(context, trackId);
        messageNotifyPage.open();
    }

    /**
     * Nothing opens unless userId holds at least one character; title is not checked and goes
     * through as given, null included.
     */
    public static void openPrivateChat(Context context, String userId, String title) {
        // The null test comes first, so isEmpty() is never called on null. For example, userId ""
        // returns at once and no page is created.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        PrivateChatPage privateChatPage = new PrivateChatPage(context, userId, title);
        privateChatPage.open();
    }

    /**
     * guildId and showType go to InviteFriendRoute unchanged.
     */
    public static void openInviteFriend(Context context, String guildId, int showType) {
        InviteFriendRoute inviteFriendRoute = new InviteFriendRoute(context, guildId, showType);
        inviteFriendRoute.open();
    }

    /**
     * Opens invite-code entry; it takes no arguments besides the context.
     */
    public static void openGuildInviteCodeInput(Context context) {
        GuildInviteCodeInputRoute page = new GuildInviteCodeInputRoute(context);
        page.open();
    }

    /**
     * guildId goes to GuildBlackListRoute unchanged.
     */
    public static void openGuildBlackList(Context context, String guildId) {
        GuildBlackListRoute page = new GuildBlackListRoute(context, guildId);
        page.open();
    }

    /**
     * channelId comes before guildId, both here and in the constructor call.
     */
    public static void openChannelGroupEdit(Context context, String channelId, String guildId) {
        ChannelGroupEditRoute route = new ChannelGroupEditRoute(context, channelId, guildId);
        route.open();
    }

    /**
     * Same constructor as the ForResult variant below; this one starts with open(), so no request
     * code is set.
     */
    public static void openChannelSetting(Context context, String channelId, String guildId) {
        ChannelSettingRoute route = new ChannelSettingRoute(context, channelId, guildId);
        route.open();
    }

    /**
     * Same route as openChannelSetting, but started with openForResult(requestCode) so the caller gets a result back.
     */
    public static void openChannelSettingForResult(Context context, String channelId, String guildId, int requestCode) {
        ChannelSettingRoute route = new ChannelSettingRoute(context, channelId, guildId);
        route.openForResult(requestCode);
    }

    /**
     * The permission page variants differ only in the SHOW_* mode string and in whether they start
     * with open() or with openForResult(requestCode). The owner flag is always false for the channel-level
     * variants.
     */
    public static void openTextChannelPermissionSetting(Context context, String guildId, String channelEntityId) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_TEXT", false);
        page.open();
    }

    /**
     * Same text-channel arguments as openTextChannelPermissionSetting, but the page starts with
     * openForResult(requestCode).
     */
    public static void openTextChannelPermissionSettingForResult(Context context, String guildId, String channelEntityId, int requestCode) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_TEXT", false);
        page.openForResult(requestCode);
    }

    /**
     * Uses the "SHOW_FORUM" mode with the same "CHANNEL" scope.
     */
    public static void openForumChannelPermissionSetting(Context context, String guildId, String channelEntityId) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_FORUM", false);
        page.open();
    }

    /**
     * Uses the "SHOW_DIY_LINK" mode with the same "CHANNEL" scope.
     */
    public static void openDiyLinkChannelPermissionSetting(Context context, String guildId, String channelEntityId) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_DIY_LINK", false);
        page.open();
    }

    /**
     * Voice channel mode started with open(); the ForResult variant below builds an identical
     * page.
     */
    public static void openVoiceChannelPermissionSetting(Context context, String guildId, String channelEntityId) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_VOICE", false);
        page.open();
    }

    public static void openVoiceChannelPermissionSettingForResult(Context context, String guildId, String channelEntityId, int requestCode) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "CHANNEL", "SHOW_VOICE", false);
        page.openForResult(requestCode);
    }

    /**
     * The only permission variant that uses the "GUILD" scope and lets the caller set the owner
     * flag; it starts only with openForResult(requestCode).
     */
    public static void openServerPermissionSettingForResult(Context context, String guildId, String channelEntityId, Boolean isOwner, int requestCode) {
        GuildPermissionSettingPage page = new GuildPermissionSettingPage(context, guildId, channelEntityId,
                "GUILD", "SHOW_SERVER", isOwner);
        page.openForResult(requestCode);
    }

    /**
     * guildId goes to GuildServerSettingPage unchanged.
     */
    public static void openGuildServerSetting(Context context, String guildId) {
        GuildServerSettingPage page = new GuildServerSettingPage(context, guildId);
        page.open();
    }

    /**
     * The constructor takes channelEntityId before guildId, the reverse of this method's parameter
     * order, so changing either list must keep the mapping. The list object itself is handed to
     * the route.
     */
    public static void openChannelGroupSelect(Context context, String guildId, String channelEntityId, int channelMode, ArrayList<String> relativeGroupIdList) {
        ChannelGroupSelectRoute route = new ChannelGroupSelectRoute(context, channelEntityId, guildId, channelMode,
                relativeGroupIdList);
        route.open();
    }

    // Opens the Flutter comment reply page; blank ids are left out of the params.
    public static void openCommentReplyPage(Context context, String guildId, String channelEntityId, String postEntityId, String commentEntityId, String replyEntityId) {
        // A new map is made on each call, so parameters never carry over between calls. For
        // example, guildId "g1", channelEntityId null and postEntityId "p9" give {guildId=g1,
        // postId=p9}.
        Map<String, Object> params = new HashMap<>();
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(guildId)) {
            params.put("guildId", guildId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(channelEntityId)) {
            // The key names differ from the parameter names: channelEntityId is stored under
            // "channelId", and the post, comment and reply ids follow the same pattern.
            params.put("channelId", channelEntityId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(postEntityId)) {
            params.put("postId", postEntityId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(commentEntityId)) {
            params.put("commentId", commentEntityId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(replyEntityId)) {
            params.put("replyId", replyEntityId);
        }
        // The route is named by the string path, with the map as its arguments and null as the
        // third argument.
        FlutterRouter.INSTANCE.pushRoute("post/commentReplyPage", params, null);
    }

    // Opens the Flutter post edit page; blank ids are left out of the params.
    public static void openPostEditPage(Context context, String guildId, String channelEntityId, String postEntityId, boolean isEdit) {
        // As in openCommentReplyPage, each id is put only when StringUtils2.isEmpty reports it
        // non-empty.
        Map<String, Object> params = new HashMap<>();
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(guildId)) {
            params.put("guildId", guildId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(channelEntityId)) {
            params.put("channelId", channelEntityId);
        }
        if (!com.zentezo.component.basetool.common.StringUtils2.isEmpty(postEntityId)) {
            params.put("postId", postEntityId);
        }
        // Unlike the ids, isEdit is put on every call, so the map always holds it; for example,
        // all ids empty and isEdit false give {isEdit=false}.
        params.put("isEdit", isEdit);
        FlutterRouter.INSTANCE.pushRoute("post/postEditPage", params, null);
    }

    /**
     * guildId and the isOwner flag go to ChannelManageRoute unchanged.
     */
    public static void openChannelManage(Context context, String guildId, boolean isOwner) {
        ChannelManageRoute route = new ChannelManageRoute(context, guildId, isOwner);
        route.open();
    }

    /**
     * Unlike the deprecated openHome overloads, which open HostNavHomePage, this deprecated method still opens
     * ZYNavHomeRoute.
     */
    @Deprecated
    public static void openZYNavHome(Context context, int fromTabId) {
        // fromTabId goes to ZYNavHomeRoute unchanged.
        ZYNavHomeRoute route = new ZYNavHomeRoute(context, fromTabId);
        route.open();
    }

    /**
     * fromTabId and from are ignored; this simply forwards to openHome(context).
     */
    @Deprecated
    public static void openHome(Context context, int fromTabId, String from) {
        openHome(context);
    }

    /**
     * All openHome overloads end here, building HostNavHomePage from the context alone.
     */
    public static void openHome(Context context) {
        HostNavHomePage page = new HostNavHomePage(context);
        page.open();
    }

    /**
     * fromTabId is ignored; this simply forwards to openHome(context).
     */
    @Deprecated
    public static void openHome(Context context, int fromTabId) {
        openHome(context);
    }

    /**
     * Opens the PK voice result page; it takes no arguments besides the context.
     */
    public static void openPkVoiceIdentifyResult(Context context) {
        PkVoiceIdentifyResultPage page = new PkVoiceIdentifyResultPage(context);
        page.open();
    }

    /**
     * Starts the create-room intent object through the same open() call used by the routes.
     */
    public static void openCreateRoom(Context context) {
        CreateRoomIntent intent = new CreateRoomIntent(context);
        intent.open();
    }

    /**
     * questionId and the string s go to MatchRoomShareLoadingIntent in order.
     */
    public static void openMatchRoomShareLoading(Context context, long questionId, String s) {
        MatchRoomShareLoadingIntent intent = new MatchRoomShareLoadingIntent(context, questionId, s);
        intent.open();
    }

    public static void openSearchUser(Context context, String roomId) {
        SearchUserPage page = new SearchUserPage(context, roomId);
        page.open();
    }

    /**
     * The two openParty overloads differ only in whether a from string reaches PartyIntent.
     */
    public static void openParty(Context context, long partyId) {
        PartyIntent partyIntent = new PartyIntent(context, partyId);
        partyIntent.open();
    }

    /**
     * from goes in as the third constructor argument.
     */
    public static void openParty(Context context, long partyId, String from) {
        PartyIntent intent = new PartyIntent(context, partyId, from);
        intent.open();
    }

    /**
     * Despite its name, the parameter can be any Context; it is the only value the route receives.
     */
    public static void openPushSetting(Context pushSettingActivity) {
        PushSettingRoute pushSettingRoute = new PushSettingRoute(pushSettingActivity);
        pushSettingRoute.open();
    }

    /**
     * The six values go to RoomSettingRoute in order; the overload below adds a from string.
     */
    public static void openRoomSetting(Context context, int loginEmotionAvatarId, int type, long courterId, boolean isCoupter, boolean isAnchor) {
        RoomSettingRoute route = new RoomSettingRoute(context, loginEmotionAvatarId, type, courterId, isCoupter, isAnchor);
        route.open();
    }

    /**
     * Same as the six-argument overload, with from passed as the last constructor argument.
     */
    public static void openRoomSetting(Context context, int loginEmotionAvatarId, int type, long courterId, boolean isCoupter, boolean isAnchor, String from) {
        RoomSettingRoute route = new RoomSettingRoute(context, loginEmotionAvatarId, type, courterId, isCoupter, isAnchor, from);
        route.open();
    }

    /**
     * Opens general settings; it takes no arguments besides the context.
     */
    public static void openSettings(Context context) {
        SettingsRoute route = new SettingsRoute(context);
        route.open();
    }

    /**
     * Opens account settings; it takes no arguments besides the context.
     */
    public static void openAccountSettings(Context context) {
        AccountSettingsRoute route = new AccountSettingsRoute(context);
        route.open();
    }

    /**
     * progress and topic go to EditMyInfoPage as strings, unchanged.
     */
    public static void openEditMyInfo(Context context, String progress, String topic) {
        EditMyInfoPage page = new EditMyInfoPage(context, progress, topic);
        page.open();
    }

    /**
     * check goes to the route with the ids, and the route starts with openForResult(requestCode)
     * so the caller can match the result by that code.
     */
    public static void openChannelAuthoritySettingForResult(Context context, String guildId, String textChannelId, int check, int requestCode) {
        ChannelAuthoritySettingRoute channelAuthoritySettingRoute = new ChannelAuthoritySettingRoute(context, guildId,
                textChannelId, check);
        channelAuthoritySettingRoute.openForResult(requestCode);
    }

    /**
     * Despite the local variable's name, this builds ChannelAuthoritySelectRoute and starts it
     * without a request code.
     */
    public static void openChannelAuthoritySelect(Context context) {
        ChannelAuthoritySelectRoute channelAuthoritySettingRoute = new ChannelAuthoritySelectRoute(context);
        channelAuthoritySettingRoute.open();
    }

    public static void openRoomMic(Context context, Long clubId) {
        // clubId.longValue() unboxes the Long, so a null clubId throws NullPointerException before
        // any route exists.
        RoomMicRoute route = new RoomMicRoute(context, clubId.longValue());
        route.open();
    }

    /**
     * Fills in an empty title and null extra info, then forwards to the four-argument overload.
     */
    public static void openClubRoom(Activity context, long voiceId) {
        openClubRoom(context, voiceId, "", null);
    }

    /**
     * Keeps the caller's title and passes null extra info to the four-argument overload.
     */
    public static void openClubRoom(Activity context, long voiceId, String title) {
        openClubRoom(context, voiceId, title, null);
    }

    /**
     * Every openClubRoom overload ends here. The context must be an Activity at compile time, and
     * the work goes to channelService rather than to a route built in this class.
     */
    public static void openClubRoom(Activity context, long voiceId, String title, EnterRoomExtraInfo extraInfo) {
        ServiceLocator.Modules.channelService.openClubRoom(context, voiceId, title, extraInfo);
    }

    /**
     * The user id, source info, PK content and background image go to VoiceChangerPage in order.
     */
    public static void openVoiceChanger(Context context, long userId, VoiceChangerSourceInfo voiceChangerSourceInfo, String pkContent, String bgImage) {
        VoiceChangerPage page = new VoiceChangerPage(context, userId, voiceChangerSourceInfo, pkContent, bgImage);
        page.open();
    }
}
