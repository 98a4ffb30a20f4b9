/*
 * Declares an IBaseService contract over the Rong IM client. It supplies listener implementations
 * for received, recalled and read-receipt messages, and the message content classes for emoji, gif
 * and link card messages. It also exposes text, voice and link card senders, an information
 * notification insert, and listener setup and disconnect calls.
 */
package com.dorvinia.squeak.common.base.router.provider.im;

import android.net.Uri;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public interface IRYMessageUtilService extends IBaseService {
    /**
     * Listener that receives incoming IM messages.
     */
    RongIMClient.OnReceiveMessageListener getReceiveMessageListenerReceiveImpl();
    /**
     * Only this listener type comes from ZySessionDao rather than RongIMClient.
     */
    ZySessionDao.OnSessionUserChangedListener getOnSessionUserChangedListenerImpl();
    RongIMClient.OnRecallMessageListener getReceiveMessageListenerRecallImpl();
    RongIMClient.ReadReceiptListener getReceiveMessageReadReceiptListenerImpl();
    /**
     * Builds a link card as a String from an id, radioId and name.
     */
    String getUploadContributionLinkCard(long id, long radioId, String name);
    /**
     * Returns a Class of a MessageContent subclass, not an instance, as do the gif and link card
     * getters.
     */
    Class<? extends MessageContent> getEmojiMessageClass();
    Class<? extends MessageContent> getGifMessageClass();
    /**
     * Unlike the text and voice senders, which address a long userId, this one takes a
     * conversation type and a String targetId.
     */
    void sendRYLinkCardMessage(Conversation.ConversationType conversationType, String targetId, String linkCard, String extra, IRongCallback.ISendMessageCallback callback);
    Class<? extends MessageContent> getLinkCardMessageClass();
    void setBqmmEnabled(boolean isBqmmEnabled);
    void insertInformationNotificationMessage(Conversation.ConversationType type, String targetId, String message);
    void initRongYunListener();
    void disConnectRongCloud();
    /**
     * The method is void, so the send outcome arrives only through the ISendMessageCallback.
     */
    void sendRYTextMessage(long userId, String content, String extra, IRongCallback.ISendMessageCallback callback);
    void sendRYVoiceMessage(long userId, Uri uri, int duration, String extra, IRongCallback.ISendMessageCallback callback);
}
