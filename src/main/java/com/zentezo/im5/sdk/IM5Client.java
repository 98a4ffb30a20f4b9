/*
 * Serves as the public front door of the IM SDK: a lazily built singleton whose methods check the
 * login state and then pass each request on, either to one IM5Core or to a service found by class
 * through IM5ServiceProvider or by conversation type through MessageServiceLocator. init comes
 * first in the intended call order. It stores the context and configuration in the static AppUtils
 * fields, initialises the core and registers a network callback and a front/back observer. Many
 * calls go through checkAuthed, which reads the core's auth status. When that status is not
 * LOGINED they report errType 3 and code -9900 to whatever callback shape the call takes, or
 * return with no callback at all. Login, logout, observer registration and a few content calls
 * skip that gate, and each method except the constructor brackets its body with BlockTracer2.enter
 * and exit using one matching id on every normal return.
 */
package com.zentezo.im5.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.auth.AuthCallback;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.auth.login.IM5LoginInfo;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.FrontAndBackObserver;
import com.zentezo.im5.sdk.base.HistoryObserver;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.chatroom.ChatRoomCallback;
import com.zentezo.im5.sdk.chatroom.ChatRoomService;
import com.zentezo.im5.sdk.conversation.ConvNotifyStatus;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.core.IM5Configure;
import com.zentezo.im5.sdk.core.IM5Core;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.group.GroupHistoryService;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.InputStatus;
import com.zentezo.im5.sdk.message.MediaMessageCallback;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.message.MessageServiceLocator;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgCommonService;
import com.zentezo.im5.sdk.message.MsgDeletedCallback;
import com.zentezo.im5.sdk.message.MsgTypeRegistry;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.user.BlacklistStatus;
import com.zentezo.im5.sdk.user.IM5UserService;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.NetworkChangeCallback;

import java.util.ArrayList;
import java.util.List;

public class IM5Client {

    /**
     * Log tag used only by checkAuthed when a gated call arrives while not logged in.
     */
    private static final String TAG = "im5.IM5Client";
    /**
     * Built once in the private constructor and not reassigned anywhere in this class; the auth
     * status that checkAuthed tests comes from it, and it also takes login, logout, observer
     * registration and several query calls.
     */
    private IM5Core mIM5Core;
    /**
     * Volatile so that the double-checked locking in getInstance shows other threads a fully
     * constructed client when they read the field outside the lock.
     */
    private static volatile IM5Client instance = null;

    /**
     * The first null test skips the lock once the client exists. The second test, inside the
     * class-level lock, stops two threads that both saw null from each building a client and
     * overwriting the other.
     */
    public static IM5Client getInstance() {
        BlockTracer2.enter(15711);
        if (instance == null) {
            try {
                synchronized (IM5Client.class) {
                    if (instance == null) {
                        instance = new IM5Client();
                    }
                }
            } catch (Throwable e) {
                // Closes the trace block before rethrowing, so a failure while constructing the
                // client, such as one thrown from new IM5Core(), still pairs enter with exit.
                BlockTracer2.exit(15711);
                throw e;
            }
        }
        IM5Client iM5Client = instance;
        BlockTracer2.exit(15711);
        return iM5Client;
    }

    /**
     * Goes through getInstance, so the singleton exists afterwards, and times initSDK with
     * elapsedRealtime, a monotonic clock that changes to the wall clock do not disturb. If the
     * clock reads 5000 before and 5120 after, SdkReport.reportSdkInit receives 120 milliseconds.
     */
    public static void init(Context context, IM5Configure iM5Configure) {
        BlockTracer2.enter(15714);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        IM5Client.getInstance().initSDK(context, iM5Configure);
        SdkReport.reportSdkInit(SystemClock.elapsedRealtime() - elapsedRealtime);
        BlockTracer2.exit(15714);
    }

    /**
     * Private, so the only instance comes from getInstance; the core object is created here, but
     * its init runs only when initSDK is called.
     */
    private IM5Client() {
        this.mIM5Core = new IM5Core();
    }

    /**
     * Returns true only when the core reports AuthStatus.LOGINED, and treats any other status as
     * not logged in. It then logs an error carrying the stack trace of a new Throwable, which
     * records the public method and the app code that called it, and returns false.
     */
    private boolean checkAuthed() {
        BlockTracer2.enter(15717);
        if (getCurrentAuthStatus() == AuthStatus.LOGINED) {
            BlockTracer2.exit(15717);
            return true;
        }
        Logs.e(TAG, "IM5 is not authed!! \n" + Log.getStackTraceString(new Throwable()));
        BlockTracer2.exit(15717);
        return false;
    }

    /**
     * One overload exists per callback shape so that each gated method can report the same
     * failure: errType 3, code -9900 and a fixed text. A null callback is skipped, and the caller
     * then gets no signal at all.
     */
    private void callbackNotAuthed(CommCallback commCallback) {
        BlockTracer2.enter(15723);
        if (commCallback == null) {
            BlockTracer2.exit(15723);
            return;
        }
        commCallback.onFail(3, -9900, "IM5 is not authed!!");
        BlockTracer2.exit(15723);
    }

    /**
     * Same failure as the CommCallback overload, delivered through IM5Observer.onError; gated
     * observer-based calls use this one.
     */
    private void callbackNotAuthed(IM5Observer iM5Observer) {
        BlockTracer2.enter(15718);
        if (iM5Observer == null) {
            BlockTracer2.exit(15718);
            return;
        }
        iM5Observer.onError(3, -9900, "IM5 is not authed!!");
        BlockTracer2.exit(15718);
    }

    /**
     * Chat-room history calls use this overload, so their ChatRoomCallback.onError gets the same
     * errType and code.
     */
    private void callbackNotAuthed(ChatRoomCallback chatRoomCallback) {
        BlockTracer2.enter(15724);
        if (chatRoomCallback == null) {
            BlockTracer2.exit(15724);
            return;
        }
        chatRoomCallback.onError(3, -9900, "IM5 is not authed!!");
        BlockTracer2.exit(15724);
    }

    /**
     * The message is passed back as given, so it is null when resendMessage calls this, because no
     * IMessage exists there yet.
     */
    private void callbackNotAuthed(IMessage iMessage, MessageCallback messageCallback) {
        BlockTracer2.enter(15720);
        if (messageCallback == null) {
            BlockTracer2.exit(15720);
            return;
        }
        messageCallback.onError(iMessage, 3, -9900, "IM5 is not authed!!");
        BlockTracer2.exit(15720);
    }

    /**
     * Deletion callbacks have two stages, and both fire: onLocalResult(false) first, then
     * onRemoteResult with the auth failure. A caller waiting on either stage is therefore
     * released.
     */
    private void callbackNotAuthed(MsgDeletedCallback msgDeletedCallback) {
        BlockTracer2.enter(15721);
        if (msgDeletedCallback == null) {
            BlockTracer2.exit(15721);
            return;
        }
        msgDeletedCallback.onLocalResult(false);
        msgDeletedCallback.onRemoteResult(3, -9900, "IM5 is not authed!!");
        BlockTracer2.exit(15721);
    }

    /**
     * AppUtils.context is assigned before registerNetworkCallback because that method reads
     * AppUtils.context to get the ConnectivityManager. Reversing the order would make it use
     * whatever context was stored earlier, if any. Calling init again repeats every step,
     * including registering another network callback.
     */
    private void initSDK(Context context, IM5Configure iM5Configure) {
        BlockTracer2.enter(15715);
        AppUtils.context = context;
        AppUtils.configure = iM5Configure;
        this.mIM5Core.init(context, iM5Configure);
        registerNetworkCallback();
        AppUtils.registerFrontAndBackStatus(new FrontAndBackObserver());
        BlockTracer2.exit(15715);
    }

    private void registerNetworkCallback() {
        BlockTracer2.enter(15726);
        // A NetworkChangeCallback is created and registered only on API level 24 and above; on
        // older devices no network callback is set up here.
        if (Build.VERSION.SDK_INT >= 24) {
            NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback();
            // A request built with no added criteria, so which networks match follows the
            // builder's defaults.
            NetworkRequest build = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService can return null; in that case registration is skipped silently and
            // the callback is never attached.
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(build, networkChangeCallback);
            }
        }
        BlockTracer2.exit(15726);
    }

    /**
     * Login and logout go straight to the core with no auth gate; their outcome arrives on the
     * given AuthCallback.
     */
    public void login(IM5LoginInfo iM5LoginInfo, AuthCallback authCallback) {
        BlockTracer2.enter(15737);
        this.mIM5Core.login(iM5LoginInfo, authCallback);
        BlockTracer2.exit(15737);
    }

    public void logout(AuthCallback authCallback) {
        BlockTracer2.enter(15738);
        this.mIM5Core.logout(authCallback);
        BlockTracer2.exit(15738);
    }

    /**
     * The checks run in a fixed order: auth first, then a null message. A null message sent while
     * logged out therefore gets -9900 from callbackNotAuthed, not -9008; only a logged-in caller
     * sees -9008, with a null message argument. A valid message goes to sendMessageObject on the
     * service that MessageServiceLocator returns for the message's own conversation type.
     */
    public void sendMessage(IMessage iMessage, MessageCallback messageCallback) {
        BlockTracer2.enter(15728);
        if (!checkAuthed()) {
            callbackNotAuthed(iMessage, messageCallback);
            BlockTracer2.exit(15728);
        } else if (iMessage == null) {
            if (messageCallback != null) {
                messageCallback.onError(null, 3, -9008, "message is null");
            }
            BlockTracer2.exit(15728);
        } else {
            MessageServiceLocator.getConversationService(iMessage.getConversationType()).sendMessageObject(iMessage, messageCallback);
            BlockTracer2.exit(15728);
        }
    }

    /**
     * Same checks, order and error codes as the two-argument sendMessage. The extra int is passed
     * unchanged to resendMessage2 on the per-type service.
     */
    public void sendMessage(IMessage iMessage, int i, MessageCallback messageCallback) {
        BlockTracer2.enter(15730);
        if (!checkAuthed()) {
            callbackNotAuthed(iMessage, messageCallback);
            BlockTracer2.exit(15730);
        } else if (iMessage == null) {
            if (messageCallback != null) {
                messageCallback.onError(null, 3, -9008, "message is null");
            }
            BlockTracer2.exit(15730);
        } else {
            MessageServiceLocator.getConversationService(iMessage.getConversationType()).resendMessage2(iMessage, i, messageCallback);
            BlockTracer2.exit(15730);
        }
    }

    /**
     * Fixes the conversation type to PRIVATE; messages in other conversation types need the
     * three-argument form.
     */
    @Deprecated
    public void resendMessage(long msgId, MessageCallback messageCallback) {
        BlockTracer2.enter(15731);
        resendMessage(IM5ConversationType.PRIVATE, msgId, messageCallback);
        BlockTracer2.exit(15731);
    }

    /**
     * Only the auth gate is checked here. msgId goes unchanged to queryMessage on the service for
     * the given type, and the not-logged-in error carries a null message.
     */
    public void resendMessage(IM5ConversationType iM5ConversationType, long msgId, MessageCallback messageCallback) {
        BlockTracer2.enter(15733);
        if (!checkAuthed()) {
            callbackNotAuthed((IMessage) null, messageCallback);
            BlockTracer2.exit(15733);
            return;
        }
        MessageServiceLocator.getConversationService(iM5ConversationType).queryMessage(msgId, messageCallback);
        BlockTracer2.exit(15733);
    }

    /**
     * The MediaMessageCallback is passed to the MessageCallback overload of callbackNotAuthed, so
     * it must be a MessageCallback subtype; its errors use the same codes and order as
     * sendMessage. A valid message goes to uploadMedia on the per-type service.
     */
    public void sendMediaMessage(IMessage iMessage, MediaMessageCallback mediaMessageCallback) {
        BlockTracer2.enter(15735);
        if (!checkAuthed()) {
            callbackNotAuthed(iMessage, mediaMessageCallback);
            BlockTracer2.exit(15735);
        } else if (iMessage == null) {
            if (mediaMessageCallback != null) {
                mediaMessageCallback.onError(null, 3, -9008, "message is null");
            }
            BlockTracer2.exit(15735);
        } else {
            MessageServiceLocator.getConversationService(iMessage.getConversationType()).uploadMedia(iMessage, mediaMessageCallback);
            BlockTracer2.exit(15735);
        }
    }

    /**
     * Takes no callback, so the caller gets no result whether the call is dropped for being logged
     * out or forwarded to MsgCommonService.cancelUpload.
     */
    public void cancelSendingMessage(long messageId) {
        BlockTracer2.enter(15736);
        if (!checkAuthed()) {
            BlockTracer2.exit(15736);
        } else {
            IM5ServiceProvider.getService(MsgCommonService.class).cancelUpload(messageId);
            BlockTracer2.exit(15736);
        }
    }

    /**
     * time and count are forwarded unchanged. getConversationList3 takes the observer before the
     * type, so its argument order differs from this method's.
     */
    public void getConversationList(long time, int count, IM5ConversationType iM5ConversationType, IM5Observer<List<IConversation>> iM5Observer) {
        BlockTracer2.enter(15742);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).getConversationList3(time, count, iM5Observer, iM5ConversationType);
        }
        BlockTracer2.exit(15742);
    }

    /**
     * Same as getConversationList, but limited to one groupId through
     * getConversationListByGroupId2.
     */
    public void getConversationListByGroupId(long groupId, long time, int count, IM5ConversationType iM5ConversationType, IM5Observer<List<IConversation>> iM5Observer) {
        BlockTracer2.enter(15745);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).getConversationListByGroupId2(groupId, time, count, iM5Observer, iM5ConversationType);
        }
        BlockTracer2.exit(15745);
    }

    /**
     * Unlike getConversationList, this goes through the core rather than the conversation service,
     * with the same argument order as getConversationList3.
     */
    @Deprecated
    public void getConversations(long time, int count, IM5ConversationType iM5ConversationType, IM5Observer<List<IConversation>> iM5Observer) {
        BlockTracer2.enter(15740);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            this.mIM5Core.getConversations(time, count, iM5Observer, iM5ConversationType);
        }
        BlockTracer2.exit(15740);
    }

    /**
     * Defaults forward to true and delegates to the six-argument form. Auth is checked here and
     * again in the callee. A logged-out caller gets exactly one error because the callee is never
     * reached, and a logged-in caller passes both checks.
     */
    public void getLocalHistoryMessages(IM5ConversationType iM5ConversationType, String targetId, long startTime, int count, IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15748);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            getLocalHistoryMessages(iM5ConversationType, targetId, true, startTime, count, iM5Observer);
        }
        BlockTracer2.exit(15748);
    }

    /**
     * Reads through the wrapper service for the type, not the conversation service.
     * loadHistoryWithFlag takes forward after count, so the boolean moves from third place here to
     * sixth there.
     */
    public void getLocalHistoryMessages(IM5ConversationType iM5ConversationType, String targetId, boolean forward, long startTime, int count, IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15752);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getMsgWrapperService(iM5ConversationType).loadHistoryWithFlag(iM5ConversationType, targetId, startTime, count, forward, iM5Observer);
        }
        BlockTracer2.exit(15752);
    }

    /**
     * Same wrapper service as the local read, but through loadHistory2, which takes no direction
     * flag.
     */
    public void getRemoteHistoryMessages(IM5ConversationType iM5ConversationType, String targetId, long startTime, int count, IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15753);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getMsgWrapperService(iM5ConversationType).loadHistory2(iM5ConversationType, targetId, startTime, count, iM5Observer);
        }
        BlockTracer2.exit(15753);
    }

    /**
     * Passes the server message id and the two counts in the same order to loadHistoryFromMsgId.
     * Any limits on beforeCount or afterCount are left to that service.
     */
    public void getRangeHistoryMessage(IM5ConversationType iM5ConversationType, String targetId, String svrMsgId, int beforeCount, int afterCount, IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15754);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getMsgWrapperService(iM5ConversationType).loadHistoryFromMsgId(iM5ConversationType, targetId, svrMsgId, beforeCount, afterCount, iM5Observer);
        }
        BlockTracer2.exit(15754);
    }

    /**
     * The unread-count calls in this group are gated and then answered by the core rather than by
     * a looked-up service.
     */
    public void getTotalUnreadCount(IM5Observer<Integer> iM5Observer) {
        BlockTracer2.enter(15755);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            this.mIM5Core.getTotalUnreadCount(iM5Observer);
        }
        BlockTracer2.exit(15755);
    }

    public void getTotalUnreadCountByGroupId(long groupId, IM5Observer<Integer> iM5Observer) {
        BlockTracer2.enter(15756);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            this.mIM5Core.getTotalUnreadCountByGroupId(groupId, iM5Observer);
        }
        BlockTracer2.exit(15756);
    }

    /**
     * targetIds is passed as given, including null or empty arrays, which the core then handles.
     */
    public void getUnreadCount(String[] targetIds, IM5Observer<Integer> iM5Observer) {
        BlockTracer2.enter(15757);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            this.mIM5Core.getUnreadCount(targetIds, iM5Observer);
        }
        BlockTracer2.exit(15757);
    }

    /**
     * Returns 0 when logged out, which a caller cannot tell apart from a real count of zero.
     * Otherwise it returns the conversation service's synchronous count directly.
     */
    @Deprecated
    public int getUnreadCount(String[] targetIds) {
        BlockTracer2.enter(15758);
        if (!checkAuthed()) {
            BlockTracer2.exit(15758);
            return 0;
        }
        int unreadCount = IM5ServiceProvider.getService(IM5ConversationService.class).getUnreadCount(targetIds);
        BlockTracer2.exit(15758);
        return unreadCount;
    }

    /**
     * The observer add and remove calls that follow do not require login, so listeners can be
     * attached before login; each one forwards unchanged to the core.
     */
    public void addSendMsgObserver(MessageCallback messageCallback) {
        BlockTracer2.enter(15759);
        this.mIM5Core.addSendMsgObserver(messageCallback);
        BlockTracer2.exit(15759);
    }

    public void addPushMsgObserver(IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15760);
        this.mIM5Core.addPushMsgObserver(iM5Observer);
        BlockTracer2.exit(15760);
    }

    /**
     * This overload keys the observer to one targetId and delivers an ArrayList rather than a
     * List.
     */
    public void addPushMsgObserver(String targetId, IM5Observer<ArrayList<IMessage>> iM5Observer) {
        BlockTracer2.enter(15761);
        this.mIM5Core.addPushMsgObserver(targetId, iM5Observer);
        BlockTracer2.exit(15761);
    }

    /**
     * The core method has a different name, addEditMessageListener, from the public one.
     */
    public void addEditMsgObserver(IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15762);
        this.mIM5Core.addEditMessageListener(iM5Observer);
        BlockTracer2.exit(15762);
    }

    public void addConversationsObserver(IM5Observer<List<IConversation>> iM5Observer) {
        BlockTracer2.enter(15763);
        this.mIM5Core.addConversationsObserver(iM5Observer);
        BlockTracer2.exit(15763);
    }

    public void addAuthStatusObserver(IM5Observer<AuthResult> iM5Observer) {
        BlockTracer2.enter(15764);
        this.mIM5Core.addAuthStatusObserver(iM5Observer);
        BlockTracer2.exit(15764);
    }

    /**
     * The class argument pairs the observer with the event type T that the core should route to
     * it.
     */
    public <T> void addObserver(IM5Observer<T> iM5Observer, Class<T> cls) {
        BlockTracer2.enter(15765);
        this.mIM5Core.addObserver(iM5Observer, cls);
        BlockTracer2.exit(15765);
    }

    public void setOnNetworkChangeObserver(IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15766);
        this.mIM5Core.setOnNetworkChangeObserver(iM5Observer);
        BlockTracer2.exit(15766);
    }

    /**
     * One removal call takes any observer type, whatever it was registered for.
     */
    public <T> void removeObserver(IM5Observer<T> iM5Observer) {
        BlockTracer2.enter(15767);
        this.mIM5Core.removeObserver(iM5Observer);
        BlockTracer2.exit(15767);
    }

    public void removeMessageCallback(MessageCallback messageCallback) {
        BlockTracer2.enter(15768);
        this.mIM5Core.removeMessageCallback(messageCallback);
        BlockTracer2.exit(15768);
    }

    /**
     * Removes by target id rather than by observer instance.
     */
    public void removeMessageObserver(String targetId) {
        BlockTracer2.enter(15769);
        this.mIM5Core.removeMessageObserver(targetId);
        BlockTracer2.exit(15769);
    }

    public void clearMessageObserver() {
        BlockTracer2.enter(15770);
        this.mIM5Core.clearMessageObserver();
        BlockTracer2.exit(15770);
    }

    public void removeAllObserver() {
        BlockTracer2.enter(15771);
        this.mIM5Core.removeAllObserver();
        BlockTracer2.exit(15771);
    }

    /**
     * When logged out, the observer is not called at all; otherwise the core clears the
     * conversations and reports through it.
     */
    public void clearConversation(IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15772);
        if (!checkAuthed()) {
            BlockTracer2.exit(15772);
        } else {
            this.mIM5Core.clearConversation(iM5Observer);
            BlockTracer2.exit(15772);
        }
    }

    /**
     * Defaults isNeedSync to true; auth is checked here and again in the three-argument form.
     */
    public void enterConversation(IM5ConversationType iM5ConversationType, String targetId) {
        BlockTracer2.enter(15773);
        if (!checkAuthed()) {
            BlockTracer2.exit(15773);
        } else {
            enterConversation(iM5ConversationType, targetId, true);
            BlockTracer2.exit(15773);
        }
    }

    /**
     * Without login the call returns with no effect and no signal, because there is no callback.
     */
    public void enterConversation(IM5ConversationType iM5ConversationType, String targetId, boolean isNeedSync) {
        BlockTracer2.enter(15774);
        if (!checkAuthed()) {
            BlockTracer2.exit(15774);
        } else {
            this.mIM5Core.enterConversation(iM5ConversationType, targetId, isNeedSync);
            BlockTracer2.exit(15774);
        }
    }

    /**
     * Defaults isNeedSync to true and checks auth twice, like enterConversation.
     */
    public void leaveConversation(IM5ConversationType iM5ConversationType, String targetId) {
        BlockTracer2.enter(15775);
        if (!checkAuthed()) {
            BlockTracer2.exit(15775);
        } else {
            leaveConversation(iM5ConversationType, targetId, true);
            BlockTracer2.exit(15775);
        }
    }

    public void leaveConversation(IM5ConversationType iM5ConversationType, String targetId, boolean isNeedSync) {
        BlockTracer2.enter(15776);
        if (!checkAuthed()) {
            BlockTracer2.exit(15776);
        } else {
            this.mIM5Core.leaveConversation(iM5ConversationType, targetId, isNeedSync);
            BlockTracer2.exit(15776);
        }
    }

    /**
     * Forwards groupId and extra to the core's updateConversationInfo; the updated conversation,
     * or an error, comes back on the observer.
     */
    public void updateConversation(IM5ConversationType iM5ConversationType, String targetId, long groupId, String extra, IM5Observer<IConversation> iM5Observer) {
        BlockTracer2.enter(15777);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            this.mIM5Core.updateConversationInfo(iM5ConversationType, targetId, groupId, extra, iM5Observer);
        }
        BlockTracer2.exit(15777);
    }

    /**
     * Besides the auth gate, this checks that IM5ServiceProvider returned a conversation service,
     * and reports -9997 to the observer if it did not. The second argument of
     * clearMsgUnreadStatus2 is always false from this entry point.
     */
    public void clearMsgUnreadStatus(String targetId, IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15778);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
            BlockTracer2.exit(15778);
            return;
        }
        IM5ConversationService iM5ConversationService = IM5ServiceProvider.getService(IM5ConversationService.class);
        if (iM5ConversationService == null) {
            if (iM5Observer != null) {
                iM5Observer.onError(3, -9997, "conversation service is null");
            }
        } else {
            iM5ConversationService.clearMsgUnreadStatus2(targetId, false, iM5Observer);
        }
        BlockTracer2.exit(15778);
    }

    /**
     * The service is picked by iMessage.getConversationType(), so iMessage must be non-null when
     * logged in. The string and long are passed unchanged to updateMessage.
     */
    @Deprecated
    public void insertIncomingMessage(String str, IMessage iMessage, long j, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15779);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iMessage.getConversationType()).updateMessage(str, iMessage, j, iM5Observer);
        }
        BlockTracer2.exit(15779);
    }

    /**
     * The same routing by the message's own type as insertIncomingMessage, with the status
     * forwarded to updateMessageStatus.
     */
    @Deprecated
    public void insertOutgoingMessage(String str, MessageStatus messageStatus, IMessage iMessage, long j, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15780);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iMessage.getConversationType()).updateMessageStatus(str, messageStatus, iMessage, j, iM5Observer);
        }
        BlockTracer2.exit(15780);
    }

    /**
     * Routes by the explicit type argument rather than by a message object, and goes straight to
     * the per-type service's sendMessageContent with no auth gate.
     */
    public void insertLocalMessage(IM5MsgContent iM5MsgContent, String str, String str2, IM5ConversationType iM5ConversationType, long j, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15781);
        MessageServiceLocator.getConversationService(iM5ConversationType).sendMessageContent(iM5MsgContent, str, str2, iM5ConversationType, j, iM5Observer);
        BlockTracer2.exit(15781);
    }

    /**
     * When logged in, a null callback is replaced with a no-op, so the service always receives a
     * non-null one. When logged out, a null callback is simply skipped; otherwise
     * onLocalResult(false) then onRemoteResult report -9900.
     */
    public void deleteMessages(IM5ConversationType iM5ConversationType, String targetId, long[] msgIds, boolean deleteRemote, MsgDeletedCallback msgDeletedCallback) {
        BlockTracer2.enter(15782);
        if (!checkAuthed()) {
            callbackNotAuthed(msgDeletedCallback);
        } else {
            if (msgDeletedCallback == null) {
                // Empty bodies: both deletion results are discarded when the caller did not ask
                // for them.
                msgDeletedCallback = new MsgDeletedCallback() {
                    @Override
                    public void onLocalResult(boolean success) {

                    }

                    @Override
                    public void onRemoteResult(int errType, int errCode, String errMsg) {

                    }
                };
            }
            MessageServiceLocator.getConversationService(iM5ConversationType).deleteMessagesByIds(iM5ConversationType, targetId, msgIds, deleteRemote, msgDeletedCallback);
        }
        BlockTracer2.exit(15782);
    }

    /**
     * Same null-callback and auth handling as deleteMessages; j is passed unchanged to
     * deleteMessagesBefore together with the deleteRemote flag.
     */
    public void clearMessages(IM5ConversationType iM5ConversationType, String targetId, long j, boolean deleteRemote, MsgDeletedCallback msgDeletedCallback) {
        BlockTracer2.enter(15783);
        if (!checkAuthed()) {
            callbackNotAuthed(msgDeletedCallback);
        } else {
            if (msgDeletedCallback == null) {
                msgDeletedCallback = new MsgDeletedCallback() {
                    @Override
                    public void onLocalResult(boolean success) {

                    }

                    @Override
                    public void onRemoteResult(int errType, int errCode, String errMsg) {

                    }
                };
            }
            MessageServiceLocator.getConversationService(iM5ConversationType).deleteMessagesBefore(iM5ConversationType, targetId, j, deleteRemote, msgDeletedCallback);
        }
        BlockTracer2.exit(15783);
    }

    /**
     * Fixes the conversation type to PRIVATE and delegates to the three-argument form, which does
     * the auth check.
     */
    @Deprecated
    public void deleteConversation(String targetId, IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15784);
        deleteConversation(IM5ConversationType.PRIVATE, targetId, iM5Observer);
        BlockTracer2.exit(15784);
    }

    /**
     * Goes through deleteConversation3 on the conversation service, chosen by class rather than by
     * type.
     */
    public void deleteConversation(IM5ConversationType iM5ConversationType, String targetId, IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15785);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).deleteConversation3(iM5ConversationType, targetId, iM5Observer);
        }
        BlockTracer2.exit(15785);
    }

    /**
     * No auth gate, so content classes can be registered with MsgTypeRegistry right after init and
     * before login.
     */
    public void registerMsgType(Class<? extends IM5MsgContent> cls) {
        BlockTracer2.enter(15786);
        IM5ServiceProvider.getService(MsgTypeRegistry.class).registerMsgType(cls);
        BlockTracer2.exit(15786);
    }

    /**
     * Ungated; the token, app type and version go to the core's setPushConfig, and the result
     * comes back on the observer.
     */
    public void updatePushToken(String token, int appType, int appVer, IM5Observer<Boolean> iM5Observer) {
        BlockTracer2.enter(15787);
        this.mIM5Core.setPushConfig(token, appType, appVer, iM5Observer);
        BlockTracer2.exit(15787);
    }

    /**
     * Ungated pass-through of the receipt string to the core.
     */
    public void notificationReceipt(String receipt) {
        BlockTracer2.enter(15788);
        this.mIM5Core.notificationReceipt(receipt);
        BlockTracer2.exit(15788);
    }

    /**
     * Fixes the conversation type to PRIVATE and delegates to the three-argument form.
     */
    @Deprecated
    public void setLocalExtra(long msgId, String extra) {
        BlockTracer2.enter(15789);
        setLocalExtra(IM5ConversationType.PRIVATE, msgId, extra);
        BlockTracer2.exit(15789);
    }

    /**
     * No auth gate and no callback; the extra string goes to setMessageExtra on the per-type
     * service.
     */
    public void setLocalExtra(IM5ConversationType iM5ConversationType, long msgId, String extra) {
        BlockTracer2.enter(15790);
        MessageServiceLocator.getConversationService(iM5ConversationType).setMessageExtra(iM5ConversationType, msgId, extra);
        BlockTracer2.exit(15790);
    }

    /**
     * Ungated; the core handles the disconnect.
     */
    public void disConnect() {
        BlockTracer2.enter(15791);
        this.mIM5Core.disConnect();
        BlockTracer2.exit(15791);
    }

    /**
     * Every gated method calls this through checkAuthed, so each such call costs one core status
     * lookup plus its own tracer block.
     */
    public AuthStatus getCurrentAuthStatus() {
        BlockTracer2.enter(15792);
        AuthStatus currentAuthStatus = this.mIM5Core.getCurrentAuthStatus();
        BlockTracer2.exit(15792);
        return currentAuthStatus;
    }

    /**
     * Gated. msgId, the two strings and the flag are passed unchanged to pullMessages on the
     * service for the given type.
     */
    public void recallMessage(IM5ConversationType iM5ConversationType, long msgId, String str, String str2, boolean z, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15793);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).pullMessages(msgId, str, str2, z, iM5Observer);
        }
        BlockTracer2.exit(15793);
    }

    /**
     * Passes "" for the two trailing string arguments and leaves the auth check to the
     * seven-argument form.
     */
    public void editMessageContent(IM5ConversationType iM5ConversationType, String targetId, String messageId, IM5MsgContent iM5MsgContent, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15794);
        editMessageContent(iM5ConversationType, targetId, messageId, iM5MsgContent, "", "", iM5Observer);
        BlockTracer2.exit(15794);
    }

    /**
     * Gated. The strings str3 and str4 go unchanged, with the content, to sendMessage2 on the
     * per-type service.
     */
    public void editMessageContent(IM5ConversationType iM5ConversationType, String targetId, String messageId, IM5MsgContent iM5MsgContent, String str3, String str4, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15795);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).sendMessage2(iM5ConversationType, targetId, messageId, iM5MsgContent, str3, str4, iM5Observer);
        }
        BlockTracer2.exit(15795);
    }

    /**
     * Looks up MessageService by class, so the lookup does not depend on a conversation type;
     * msgId is passed unchanged.
     */
    public void getOriginalMessage(long msgId, IM5Observer<IM5MsgContent> iM5Observer) {
        BlockTracer2.enter(15796);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(MessageService.class).getOriginalContent(msgId, iM5Observer);
        }
        BlockTracer2.exit(15796);
    }

    /**
     * Fixes PRIVATE and uses MessageService by class, while the non-deprecated overload goes to
     * the per-type conversation service.
     */
    @Deprecated
    public void getMessage(int messageId, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15797);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(MessageService.class).getMessageById(IM5ConversationType.PRIVATE, messageId, iM5Observer);
        }
        BlockTracer2.exit(15797);
    }

    /**
     * Routes by the given type, then passes the same type again to getMessageById.
     */
    public void getMessage(IM5ConversationType iM5ConversationType, int messageId, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15798);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).getMessageById(iM5ConversationType, messageId, iM5Observer);
        }
        BlockTracer2.exit(15798);
    }

    /**
     * Gated; forwards the type and target to the per-type service's queryMessages, and the result
     * arrives on the observer.
     */
    public void getLastReadMessage(IM5ConversationType iM5ConversationType, String targetId, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15799);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).queryMessages(iM5ConversationType, targetId, iM5Observer);
        }
        BlockTracer2.exit(15799);
    }

    /**
     * The four chat-room membership calls share one pattern: the auth gate reports to
     * CommCallback, then ChatRoomService handles the id. Join and quit use the numbered join and
     * quit methods; enter and out use the unnumbered ones.
     */
    public void joinChatRoom(String chatRoomId, int historyCount, CommCallback commCallback) {
        BlockTracer2.enter(15800);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).joinChatRoom2(chatRoomId, historyCount, commCallback);
        }
        BlockTracer2.exit(15800);
    }

    public void quitChatRoom(String chatRoomId, CommCallback commCallback) {
        BlockTracer2.enter(15801);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).quitChatRoom2(chatRoomId, commCallback);
        }
        BlockTracer2.exit(15801);
    }

    public void enterChatRoom(String chatRoomId, int historyCount, CommCallback commCallback) {
        BlockTracer2.enter(15802);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).enterChatRoom(chatRoomId, historyCount, commCallback);
        }
        BlockTracer2.exit(15802);
    }

    public void outChatRoom(String chatRoomId, CommCallback commCallback) {
        BlockTracer2.enter(15803);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).outChatRoom(chatRoomId, commCallback);
        }
        BlockTracer2.exit(15803);
    }

    /**
     * Wraps the id in a one-element list and reuses the list form, so a null userId becomes a list
     * holding one null. Auth is checked here and again in the list form.
     */
    public void addToBlacklist(String userId, CommCallback commCallback) {
        BlockTracer2.enter(15804);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
            BlockTracer2.exit(15804);
            return;
        }
        List<String> arrayList = new ArrayList<>();
        arrayList.add(userId);
        addToBlacklist(arrayList, commCallback);
        BlockTracer2.exit(15804);
    }

    /**
     * The list is handed to addToBlacklist2 as given; an empty list still reaches the service.
     */
    public void addToBlacklist(List<String> list, CommCallback commCallback) {
        BlockTracer2.enter(15805);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(IM5UserService.class).addToBlacklist2(list, commCallback);
        }
        BlockTracer2.exit(15805);
    }

    /**
     * Gated; the status for one user comes back on the observer.
     */
    public void getBlacklistStatus(String userId, IM5Observer<BlacklistStatus> iM5Observer) {
        BlockTracer2.enter(15806);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5UserService.class).getBlacklistStatus2(userId, iM5Observer);
        }
        BlockTracer2.exit(15806);
    }

    public void getBlacklist(IM5Observer<List<String>> iM5Observer) {
        BlockTracer2.enter(15807);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5UserService.class).getBlacklist2(iM5Observer);
        }
        BlockTracer2.exit(15807);
    }

    /**
     * Same single-id wrapping and double auth check as addToBlacklist(String).
     */
    public void removeFromBlacklist(String userId, CommCallback commCallback) {
        BlockTracer2.enter(15808);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
            BlockTracer2.exit(15808);
            return;
        }
        List<String> arrayList = new ArrayList<>();
        arrayList.add(userId);
        removeFromBlacklist(arrayList, commCallback);
        BlockTracer2.exit(15808);
    }

    public void removeFromBlacklist(List<String> list, CommCallback commCallback) {
        BlockTracer2.enter(15809);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(IM5UserService.class).removeFromBlacklist2(list, commCallback);
        }
        BlockTracer2.exit(15809);
    }

    /**
     * Reads the notification status of one conversation through the conversation service.
     */
    public void getConvNotificationStatus(IM5ConversationType iM5ConversationType, String targetId, IM5Observer<ConvNotifyStatus> iM5Observer) {
        BlockTracer2.enter(15812);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).getConvNotificationStatus2(iM5ConversationType, targetId, iM5Observer);
        }
        BlockTracer2.exit(15812);
    }

    /**
     * Sets the status for one conversation; the outcome arrives on commCallback.
     */
    public void setConvNotificationStatus(IM5ConversationType iM5ConversationType, String targetId, ConvNotifyStatus convNotifyStatus, CommCallback commCallback) {
        BlockTracer2.enter(15810);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).setConvNotificationStatus2(iM5ConversationType, targetId, convNotifyStatus, commCallback);
        }
        BlockTracer2.exit(15810);
    }

    /**
     * Applies one status to every conversation type in the list in a single service call.
     */
    public void setAllConvNotificationStatus(List<IM5ConversationType> list, ConvNotifyStatus convNotifyStatus, CommCallback commCallback) {
        BlockTracer2.enter(15811);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).setAllConvNotificationStatus2(list, convNotifyStatus, commCallback);
        }
        BlockTracer2.exit(15811);
    }

    /**
     * Saves one message through MessageService.saveMessage, without choosing a service by
     * conversation type.
     */
    @Deprecated
    public void insertMessages(IMessage iMessage, IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15813);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(MessageService.class).saveMessage(iMessage, iM5Observer);
        }
        BlockTracer2.exit(15813);
    }

    /**
     * The list form calls MessageService.insertMessages and returns the stored messages on the
     * observer.
     */
    @Deprecated
    public void insertMessages(List<IMessage> list, IM5Observer<List<IMessage>> iM5Observer) {
        BlockTracer2.enter(15814);
        if (!checkAuthed()) {
            callbackNotAuthed(iM5Observer);
        } else {
            IM5ServiceProvider.getService(MessageService.class).insertMessages(list, iM5Observer);
        }
        BlockTracer2.exit(15814);
    }

    /**
     * Without login the call returns silently, since there is no callback; otherwise the string
     * goes to setLocalExtra2.
     */
    public void setConvLocalExtra(IM5ConversationType iM5ConversationType, String targetId, String localExtra) {
        BlockTracer2.enter(15815);
        if (!checkAuthed()) {
            BlockTracer2.exit(15815);
        } else {
            IM5ServiceProvider.getService(IM5ConversationService.class).setLocalExtra2(iM5ConversationType, targetId, localExtra);
            BlockTracer2.exit(15815);
        }
    }

    /**
     * Recall listeners are added and removed without the auth gate.
     */
    public void addRecallMessageListener(IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15816);
        this.mIM5Core.addRecallMessageListener(iM5Observer);
        BlockTracer2.exit(15816);
    }

    public void removeRecallMessageListener(IM5Observer<IMessage> iM5Observer) {
        BlockTracer2.enter(15817);
        this.mIM5Core.removeRecallMessageListener(iM5Observer);
        BlockTracer2.exit(15817);
    }

    /**
     * Gated; the input status goes to the per-type service with a CommCallback for the outcome.
     */
    public void sendInputStatus(IM5ConversationType iM5ConversationType, String targetId, InputStatus inputStatus, CommCallback commCallback) {
        BlockTracer2.enter(15818);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).sendInputStatus2(iM5ConversationType, targetId, inputStatus, commCallback);
        }
        BlockTracer2.exit(15818);
    }

    /**
     * Gated like the other CommCallback calls; the message list is passed as given to the service
     * for the type.
     */
    public void sendReadReceipt(IM5ConversationType iM5ConversationType, String targetId, List<? extends IMessage> list, CommCallback commCallback) {
        BlockTracer2.enter(15819);
        if (!checkAuthed()) {
            callbackNotAuthed(commCallback);
        } else {
            MessageServiceLocator.getConversationService(iM5ConversationType).recallMessages(iM5ConversationType, targetId, list, commCallback);
        }
        BlockTracer2.exit(15819);
    }

    /**
     * The given IMessage and count are forwarded to getChatRoomHistory2; failures, including the
     * auth one, use ChatRoomCallback.
     */
    public void getChatRoomHistory(String chatRoomId, IMessage iMessage, int count, ChatRoomCallback chatRoomCallback) {
        BlockTracer2.enter(15820);
        if (!checkAuthed()) {
            callbackNotAuthed(chatRoomCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).getChatRoomHistory2(chatRoomId, iMessage, count, chatRoomCallback);
        }
        BlockTracer2.exit(15820);
    }

    /**
     * Same as getRangeHistoryMessage, but for a chat room through ChatRoomService, with the counts
     * in the same order.
     */
    public void getChatRoomRangeHistory(String chatRoomId, String svrMsgId, int beforeCount, int afterCount, ChatRoomCallback chatRoomCallback) {
        BlockTracer2.enter(15821);
        if (!checkAuthed()) {
            callbackNotAuthed(chatRoomCallback);
        } else {
            IM5ServiceProvider.getService(ChatRoomService.class).getChatRoomRangeHistory2(chatRoomId, svrMsgId, beforeCount, afterCount, chatRoomCallback);
        }
        BlockTracer2.exit(15821);
    }

    /**
     * No auth gate. Both HistoryObservers, localObserver and observer, go to
     * GroupHistoryService.loadHistory3 for whatever conversation type is passed, together with the
     * direction flag and the boundary message id.
     */
    public void loadHistory(IM5ConversationType iM5ConversationType, String targetId, boolean isBefore, long boundaryMsgId, int count, HistoryObserver<List<IMessage>> localObserver, HistoryObserver<List<IMessage>> observer) {
        BlockTracer2.enter(15822);
        IM5ServiceProvider.getService(GroupHistoryService.class).loadHistory3(iM5ConversationType, targetId, isBefore, boundaryMsgId, count, localObserver, observer);
        BlockTracer2.exit(15822);
    }
}
