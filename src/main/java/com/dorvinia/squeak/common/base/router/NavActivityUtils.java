/*
 * Provides static entry points that open screens. Each method builds a typed intent wrapper from
 * its arguments and calls either startActivity or startActivityForResult on it. The class holds no
 * state beyond one request code constant. Arguments are forwarded unchanged and in order, so extra
 * validation or defaults belong to the wrappers.
 */
package com.dorvinia.squeak.common.base.router;

import android.content.Context;

import com.dorvinia.squeak.common.base.router.module.host.NavTabActivityIntent;
import com.dorvinia.squeak.common.base.router.module.host.QRCodeActivityIntent;
import com.dorvinia.squeak.common.base.router.module.host.SettingsActivityIntent;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.common.base.router.module.im.SystemChatActivityIntent;
import com.dorvinia.squeak.common.base.router.module.pair.MyVoiceBottleActivityIntent;
import com.dorvinia.squeak.common.base.router.module.pair.PairSuccessActivityIntent;
import com.dorvinia.squeak.common.base.router.module.party.MyCoinsActivityIntent;
import com.dorvinia.squeak.common.base.router.module.party.PartyListActivityIntent;
import com.dorvinia.squeak.common.base.router.module.party.PartyRoomActivityIntent;
import com.dorvinia.squeak.common.base.router.module.record.SelfVoiceIdentifyActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.FriendCenterActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.LikeUsersActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.LoginActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.LoginGuideActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.MyFriendActivityIntent;
import com.dorvinia.squeak.common.base.router.module.user.MyInfoActivityIntent;

public class NavActivityUtils {

    /**
     * Both for-result launches, private chat and pair success, use this same code. A result
     * handler therefore cannot tell them apart by request code alone.
     */
    public static final int REQUEST_CODE_PRIVATE_CHAT = 100;

    /**
     * identifyAgain is passed straight to the wrapper, which decides what a repeat identification
     * means.
     */
    public static void startVoiceIdentificationCardActivity(Context context, boolean identifyAgain) {
        new SelfVoiceIdentifyActivityIntent(context, identifyAgain).startActivity();
    }

    public static void startLoginActivity(Context context) {
        new LoginActivityIntent(context).startActivity();
    }

    /**
     * The five arguments map positionally onto the wrapper's constructor, so reordering parameters
     * here must match it.
     */
    public static void startLoginGuideActivity(Context context, int bindPlatform, int flag,
                                               long userId, boolean isPresetUserName) {
        new LoginGuideActivityIntent(context, bindPlatform, flag, userId, isPresetUserName).startActivity();
    }

    public static void startNavTabActivity(Context context, int tabType) {
        new NavTabActivityIntent(context, tabType).startActivity();
    }

    /**
     * The private chat overloads differ only in the optional cardImage and friendListPosition.
     * Each one forwards to the matching wrapper constructor.
     */
    public static void startPrivateChatActivity(Context context, long uid, String name) {
        new PrivateChatActivityIntent(context, uid, name).startActivity();
    }

    public static void startPrivateChatActivity(Context context, long uid, String name, String cardImage) {
        new PrivateChatActivityIntent(context, uid, name, cardImage).startActivity();
    }

    /**
     * friendListPosition comes first here, ahead of uid, unlike the other overloads.
     */
    public static void startPrivateChatActivity(Context context, int friendListPosition, long uid, String name, String cardImage) {
        new PrivateChatActivityIntent(context, friendListPosition, uid, name, cardImage).startActivity();
    }

    /**
     * Only this variant carries enjoyStatus and launches for a result. The result comes back under
     * REQUEST_CODE_PRIVATE_CHAT.
     */
    public static void startPrivateChatActivityForResult(Context context, long uid, String name, String cardImage, int enjoyStatus) {
        new PrivateChatActivityIntent(context, uid, name, cardImage, enjoyStatus).startActivityForResult(REQUEST_CODE_PRIVATE_CHAT);
    }

    public static void startSystemChatActivity(Context context, long uid, String name) {
        new SystemChatActivityIntent(context, uid, name).startActivity();
    }

    public static void startSettingsActivity(Context context) {
        new SettingsActivityIntent(context).startActivity();
    }

    public static void startMyInfoActivity(Context context) {
        new MyInfoActivityIntent(context).startActivity();
    }

    /**
     * The two friend center overloads differ only by the leading friendListPosition.
     */
    public static void startFriendCenterActivity(Context context, long userId, int voiceCardSource) {
        new FriendCenterActivityIntent(context, userId, voiceCardSource).startActivity();
    }

    public static void startFriendCenterActivity(Context context, int friendListPosition, long userId, int voiceCardSource) {
        new FriendCenterActivityIntent(context, friendListPosition, userId, voiceCardSource).startActivity();
    }

    /**
     * The pair success screen receives the matched user's display data as plain strings.
     */
    public static void startPairSuccessActivity(Context context, long userId, String name,
                                                String portrait, String descTags, String voiceUrl) {
        new PairSuccessActivityIntent(context, userId, name, portrait, descTags, voiceUrl).startActivity();
    }

    /**
     * This launches the same screen as the method above but waits for a result. It reuses the
     * private chat request code.
     */
    public static void startPairSuccessActivityForResult(Context context, long userId, String name,
                                                         String portrait, String descTags, String voiceUrl) {
        new PairSuccessActivityIntent(context, userId, name, portrait, descTags, voiceUrl).startActivityForResult(REQUEST_CODE_PRIVATE_CHAT);
    }

    public static void startMyVoiceBottleActivity(Context context) {
        new MyVoiceBottleActivityIntent(context).startActivity();
    }

    /**
     * pos is forwarded as given, with no range check here.
     */
    public static void startLikeUsersActivity(Context context, long userId, int pos) {
        new LikeUsersActivityIntent(context, userId, pos).startActivity();
    }

    public static void startMyFriendActivity(Context context) {
        new MyFriendActivityIntent(context).startActivity();
    }

    public static void startQRCodeActivity(Context context) {
        new QRCodeActivityIntent(context).startActivity();
    }

    /**
     * partyId is forwarded as given to select the room.
     */
    public static void startPartyRoomActivity(Context context, long partyId) {
        new PartyRoomActivityIntent(context, partyId).startActivity();
    }

    public static void startPartyListActivity(Context context) {
        new PartyListActivityIntent(context).startActivity();
    }

    /**
     * The remaining launchers take only a Context and carry no extras.
     */
    public static void startMyCoinsActivity(Context context) {
        new MyCoinsActivityIntent(context).startActivity();
    }
}
