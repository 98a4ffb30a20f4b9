/*
 * Describes navigation to the PrivateChatActivity path of the "im" module. Each constructor stores
 * the chat partner's user id as a long and the nick name. The longer overloads add a card image, a
 * friend list position or an enjoy status. No constructor here fills KEY_SOURCE.
 */
package com.dorvinia.squeak.common.base.router.module.im;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class PrivateChatActivityIntent extends AbsModuleIntent {

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_CARD_IMAGE = "card_image";
    public static final String KEY_ENJOY_STATUS = "KEY_ENJOY_STATUS";
    public static final String KEY_FRIEND_LIST_POSITION = "KEY_FRIEND_LIST_POSITION";
    public static final String KEY_SOURCE = "source";

    /**
     * 只是想听听
     */
    public static int ONLY_ENJOY = 1;
    /**
     * 可以交朋友
     */
    public static int EACH_ENJOY = 2;

    public PrivateChatActivityIntent(Context context, long userId, String userName) {
        super(context);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_NICK_NAME, userName);
    }

    public PrivateChatActivityIntent(Context context, long userId, String userName,
                                     String cardImage) {
        super(context);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_NICK_NAME, userName);
        builder.put(KEY_CARD_IMAGE, cardImage);
    }

    /**
     * This overload and the enjoy-status one both take five arguments, and they differ only in
     * order. Here the int position comes first and the long id second; there the id comes first
     * and the int comes last.
     */
    public PrivateChatActivityIntent(Context context, int position, long userId, String userName,
                                     String cardImage) {
        super(context);
        builder.put(KEY_FRIEND_LIST_POSITION, position);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_NICK_NAME, userName);
        builder.put(KEY_CARD_IMAGE, cardImage);
    }

    public PrivateChatActivityIntent(Context context, long userId, String userName,
                                     String cardImage, int enjoyStatus) {
        super(context);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_NICK_NAME, userName);
        builder.put(KEY_CARD_IMAGE, cardImage);
        builder.put(KEY_ENJOY_STATUS, enjoyStatus);
    }

    @Override
    protected String getModulePath() {
        return "PrivateChatActivity";
    }

    @Override
    protected String getModuleHost() {
        return "im";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
