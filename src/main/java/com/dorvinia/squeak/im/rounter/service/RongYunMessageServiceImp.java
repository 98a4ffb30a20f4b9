/*
 * Bridges the router's RongCloud message service to this module's own helpers. The listener
 * getters hand out shared singleton instances. The insert, connect-listener, disconnect and send
 * calls forward to RYMessageUtil or RongYunManager. Private messages are addressed by turning a
 * numeric user id into the string target id that the RongCloud conversation API takes.
 */
package com.dorvinia.squeak.im.rounter.service;

import android.net.Uri;

import com.dorvinia.squeak.common.base.router.provider.im.IRYMessageUtilService;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.im.base.listeners.OnSessionUserChangedListenerImpl;
import com.dorvinia.squeak.im.base.listeners.ReceiveMessageListenerImpl;
import com.dorvinia.squeak.im.base.manager.RongYunManager;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.session.LoginSessionListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongYunMessageServiceImp implements IRYMessageUtilService {

    @Override
    public String getUploadContributionLinkCard(long id, long radioId, String name) {
        return null;
    }

    @Override
    public Class<? extends MessageContent> getEmojiMessageClass() {
        return null;
    }

    @Override
    public Class<? extends MessageContent> getGifMessageClass() {
        return null;
    }

    @Override
    public void sendRYLinkCardMessage(Conversation.ConversationType conversationType, String targetId, String linkCard, String extra, IRongCallback.ISendMessageCallback callback) {

    }

    @Override
    public Class<? extends MessageContent> getLinkCardMessageClass() {
        return null;
    }

    @Override
    public ZySessionDao.OnSessionUserChangedListener getOnSessionUserChangedListenerImpl() {
        // Returns the LoginSessionListener singleton, so repeated registrations pass the same
        // object rather than a new one.
        return LoginSessionListener.getInstance();
    }

    @Override
    public RongIMClient.OnReceiveMessageListener getReceiveMessageListenerReceiveImpl() {
        // This getter and the recall and read-receipt getters below all return the one
        // ReceiveMessageListenerImpl instance, which therefore serves three RongIMClient listener
        // roles.
        return ReceiveMessageListenerImpl.getInstance();
    }

    @Override
    public RongIMClient.OnRecallMessageListener getReceiveMessageListenerRecallImpl() {
        return ReceiveMessageListenerImpl.getInstance();
    }

    @Override
    public RongIMClient.ReadReceiptListener getReceiveMessageReadReceiptListenerImpl() {
        return ReceiveMessageListenerImpl.getInstance();
    }

    @Override
    public void setBqmmEnabled(boolean isBqmmEnabled) {

    }

    @Override
    public void insertInformationNotificationMessage(Conversation.ConversationType type, String targetId, String message) {
        // Forwards unchanged, with the caller choosing the conversation type.
        RYMessageUtil.insertInformationNotificationMessage(type, targetId, message);
    }
    @Override
    public void initRongYunListener() {
        // Listener setup is delegated to the RongYunManager singleton, which owns the client-side
        // registration.
        RongYunManager.getInstance().initRongYunListener();
    }
    @Override
    public void disConnectRongCloud() {
        // Disconnect also goes through the RongYunManager singleton, the same object that set the
        // listeners up.
        RongYunManager.getInstance().disConnectRongCloud();
    }

    @Override
    public void sendRYTextMessage(long userId, String content, String extra, IRongCallback.ISendMessageCallback callback) {
        // The conversation type is fixed to PRIVATE, and the id is sent in decimal form. For
        // example, userId 10086 becomes target "10086", and the callback is passed through for the
        // send result.
        RYMessageUtil.sendRYTextMessage(Conversation.ConversationType.PRIVATE,String.valueOf(userId), content, extra, callback);
    }

    @Override
    public void sendRYVoiceMessage(long userId, Uri uri, int duration, String extra, IRongCallback.ISendMessageCallback callback) {
        // Voice messages use the same PRIVATE addressing as text. The uri and duration reach
        // RYMessageUtil unchanged, with no check on the duration's range.
        RYMessageUtil.sendRYVoiceMessage(Conversation.ConversationType.PRIVATE,String.valueOf(userId),uri,duration,extra,callback);
    }
}
