package com.zentezo.im5.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.appdns.HostService;
import com.zentezo.im5.netadapter.base.IM5ServiceProxy;
import com.zentezo.im5.netadapter.remote.ConnectProfile;
import com.zentezo.im5.netadapter.remote.IdentifyData;
import com.zentezo.im5.netadapter.remote.PushMessage;
import com.zentezo.im5.netadapter.remote.PushMessageHandler;
import com.zentezo.im5.netadapter.remote.ServiceCallback;
import com.zentezo.im5.sdk.appdns.AppDnsConfig;
import com.zentezo.im5.sdk.auth.AuthCallback;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthService;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.auth.login.IM5LoginInfo;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.db.common.AppDnsStorage;
import com.zentezo.im5.sdk.db.common.CommonDBHelper;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.eventBus.IM5Subscribe;
import com.zentezo.im5.sdk.eventBus.ThreadType;
import com.zentezo.im5.sdk.identify.IdentifyCode;
import com.zentezo.im5.sdk.identify.IdentifyService;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.message.MsgSyncService;
import com.zentezo.im5.sdk.message.MsgTypeRegistry;
import com.zentezo.im5.sdk.message.model.IM5ClearUnread;
import com.zentezo.im5.sdk.message.model.IM5DeleteConversation;
import com.zentezo.im5.sdk.message.model.IM5EditContentMessage;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5InputStatusMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.IM5ReadReceiptMessage;
import com.zentezo.im5.sdk.message.model.IM5RecallMessage;
import com.zentezo.im5.sdk.message.model.IM5TextMessage;
import com.zentezo.im5.sdk.message.model.IM5UnknownMessage;
import com.zentezo.im5.sdk.message.model.IM5UpdateConversationMessage;
import com.zentezo.im5.sdk.message.model.IM5VoiceMessage;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import com.zentezo.im5.sdk.storage.ConversationExtendStorage;
import com.zentezo.im5.sdk.storage.ConversationListStore;
import com.zentezo.im5.sdk.storage.GroupMessageStorage;
import com.zentezo.im5.sdk.storage.IM5DBHelper;
import com.zentezo.im5.sdk.storage.MessageExtStorage;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.storage.UserInfoStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's core behind IM5Client (written from IM5Client's calls): it opens the SDK's databases,
 * starts the network adapter (IM5ServiceProxy, answering its ServiceCallback with the identify
 * step, DNS and auth state), hands pushes to MessageService, keeps the auth status, and delivers
 * the SDK's events (EventBus2) to the observers the app registers. Login, logout, conversations and
 * push settings go to their services.
 */
public class IM5Core implements ServiceCallback, PushMessageHandler {
    private static final String TAG = "im5.IM5Core";
    /** Pushes the network core makes itself (traffic, task profile, signal detection), not messages. */
    private static final int CORE_PUSH_MIN = 10000;

    private volatile AuthStatus authStatus = AuthStatus.UNLOGIN;

    private final List<MessageCallback> sendMsgObservers = new CopyOnWriteArrayList<>();
    private final List<IM5Observer<List<IMessage>>> pushMsgObservers = new CopyOnWriteArrayList<>();
    private final Map<String, IM5Observer<ArrayList<IMessage>>> targetMsgObservers = new ConcurrentHashMap<>();
    private final List<IM5Observer<List<IMessage>>> editMsgObservers = new CopyOnWriteArrayList<>();
    private final List<IM5Observer<List<IConversation>>> conversationObservers = new CopyOnWriteArrayList<>();
    private final List<IM5Observer<AuthResult>> authObservers = new CopyOnWriteArrayList<>();
    private final List<IM5Observer<IMessage>> recallObservers = new CopyOnWriteArrayList<>();
    private final Map<IM5Observer<?>, Class<?>> typedObservers = new ConcurrentHashMap<>();
    private volatile IM5Observer<Boolean> networkObserver;

    public void init(Context context, IM5Configure configure) {
        if (configure != null && !TextUtils.isEmpty(configure.getAppKey())) {
            Profile.setAppKey(configure.getAppKey());
        }
        CommonDBHelper.addListeners(Collections.<TableSchema>singletonList(AppDnsStorage.getInstance()));
        CommonDBHelper.init(context);
        AppDnsStorage.getInstance().saveDefaultConfig(new AppDnsConfig(configure == null ? null : configure.getServerEnv()));
        IM5DBHelper.registerSchema(UserInfoStorage.class);
        IM5DBHelper.registerSchema(ConversationListStore.class);
        IM5DBHelper.registerSchema(ConversationExtendStorage.class);
        IM5DBHelper.registerSchema(MessageStorage.class);
        IM5DBHelper.registerSchema(MessageExtStorage.class);
        IM5DBHelper.registerSchema(GroupMessageStorage.class);
        IM5DBHelper.init(context, "im5");
        // the SDK's own message contents (text, image, voice, unknown, the signalling and notify ones), before the app's
        IM5ServiceProvider.getService(MsgTypeRegistry.class).registerMsgTypes(Arrays.<Class<? extends IM5MsgContent>>asList(
                IM5TextMessage.class, IM5ImageMessage.class, IM5VoiceMessage.class, IM5UnknownMessage.class,
                IM5RecallMessage.class, IM5ReadReceiptMessage.class, IM5InputStatusMessage.class, IM5ClearUnread.class,
                IM5DeleteConversation.class, IM5EditContentMessage.class, IM5UpdateConversationMessage.class));
        EventBus2.getInstance().register(this);
        IM5ServiceProxy proxy = IM5ServiceProxy.instance();
        proxy.setServiceCallback(this);
        proxy.setOnPushMessageListener(this);
        setLinkAddresses(proxy);
        proxy.init(context, "", configure);
    }

    /**
     * The long-link and short-link addresses of HostService (the app DNS storage, else the built-in
     * tables: {"port":[..],"host":[..]}): the proxy keeps them and hands them to the service once it
     * is ready, which makes the network adapter ready to send.
     */
    private static void setLinkAddresses(IM5ServiceProxy proxy) {
        HostService hosts = IM5ServiceProvider.getService(HostService.class);
        try {
            JSONObject longLink = new JSONObject(hosts.getSecondaryHostsConfig());
            JSONArray longHosts = longLink.optJSONArray("host");
            JSONArray longPorts = longLink.optJSONArray("port");
            if (longHosts != null && longHosts.length() > 0 && longPorts != null && longPorts.length() > 0) {
                int[] ports = new int[longPorts.length()];
                for (int i = 0; i < ports.length; i++) {
                    ports[i] = longPorts.getInt(i);
                }
                proxy.setLonglinkSvrAddr(longHosts.getString(0), ports);
            }
            JSONArray shortPorts = new JSONObject(hosts.getPrimaryHostsConfig()).optJSONArray("port");
            if (shortPorts != null && shortPorts.length() > 0) {
                proxy.setShortlinkSvrAddr(shortPorts.getInt(0));
            }
        } catch (Exception e) {
            Logs.e(TAG, "setLinkAddresses() Exception:" + e.getMessage());
        }
    }

    public void login(IM5LoginInfo loginInfo, AuthCallback callback) {
        authStatus = AuthStatus.LOGINING;
        IM5ServiceProvider.getService(AuthService.class).login2(loginInfo, callback);
    }

    public void logout(AuthCallback callback) {
        IM5ServiceProvider.getService(AuthService.class).logout2(callback);
    }

    public AuthStatus getCurrentAuthStatus() {
        return authStatus;
    }

    public void disConnect() {
        IM5ServiceProxy.instance().disConnect();
    }

    // conversations

    public void getConversations(long time, int count, IM5Observer<List<IConversation>> observer, IM5ConversationType type) {
        IM5ServiceProvider.getService(IM5ConversationService.class).getConversationList3(time, count, observer, type);
    }

    public void getTotalUnreadCount(IM5Observer<Integer> observer) {
        countOnDb(observer, () -> StorageProvider.getService(ConversationListStore.class).getTotalUnreadCount2());
    }

    public void getTotalUnreadCountByGroupId(long groupId, IM5Observer<Integer> observer) {
        countOnDb(observer, () -> StorageProvider.getService(ConversationListStore.class).getTotalUnreadCountByGroup(groupId));
    }

    public void getUnreadCount(String[] targetIds, IM5Observer<Integer> observer) {
        countOnDb(observer, () -> IM5ServiceProvider.getService(IM5ConversationService.class).getUnreadCount(targetIds));
    }

    private void countOnDb(IM5Observer<Integer> observer, Publisher<Integer> count) {
        Publishable.create(count).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main())
                .publish(new Consumer<Integer>() {
                    @Override
                    public void consume(Integer n) {
                        if (observer != null) {
                            observer.onEvent(n == null ? 0 : n);
                        }
                    }
                });
    }

    public void clearConversation(IM5Observer<Boolean> observer) {
        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                StorageProvider.getService(ConversationListStore.class).clearConversations();
                return true;
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<Boolean>() {
            @Override
            public void consume(Boolean ok) {
                if (observer != null) {
                    observer.onEvent(ok);
                }
            }
        });
    }

    public void enterConversation(IM5ConversationType type, String targetId, boolean isNeedSync) {
        IM5ServiceProvider.getService(IM5ConversationService.class).enterConversation(type, targetId, isNeedSync, null);
    }

    public void leaveConversation(IM5ConversationType type, String targetId, boolean isNeedSync) {
        IM5ServiceProvider.getService(IM5ConversationService.class).exitConversation(type, targetId, isNeedSync, null);
    }

    public void updateConversationInfo(IM5ConversationType type, String targetId, long groupId, String extra,
                                       IM5Observer<IConversation> observer) {
        IM5ConversationService service = IM5ServiceProvider.getService(IM5ConversationService.class);
        service.setGroupId2(type, targetId, groupId);
        if (extra != null) {
            service.setExtra2(type, targetId, extra);
        }
        if (observer != null) {
            observer.onEvent(service.obtainConversation2(targetId, false));
        }
    }

    // push settings

    public void setPushConfig(String token, int appType, int appVer, IM5Observer<Boolean> observer) {
        IM5ServiceProvider.getService(PushService.class).updateToken2(token, appType, appVer, observer);
    }

    public void notificationReceipt(String receipt) {
        IM5ServiceProvider.getService(PushService.class).reportNotification(receipt);
    }

    // observers

    public void addSendMsgObserver(MessageCallback callback) {
        addOnce(sendMsgObservers, callback);
    }

    public void addPushMsgObserver(IM5Observer<List<IMessage>> observer) {
        addOnce(pushMsgObservers, observer);
    }

    public void addPushMsgObserver(String targetId, IM5Observer<ArrayList<IMessage>> observer) {
        if (targetId != null && observer != null) {
            targetMsgObservers.put(targetId, observer);
        }
    }

    public void addEditMessageListener(IM5Observer<List<IMessage>> observer) {
        addOnce(editMsgObservers, observer);
    }

    public void addConversationsObserver(IM5Observer<List<IConversation>> observer) {
        addOnce(conversationObservers, observer);
    }

    public void addAuthStatusObserver(IM5Observer<AuthResult> observer) {
        addOnce(authObservers, observer);
    }

    public void addRecallMessageListener(IM5Observer<IMessage> observer) {
        addOnce(recallObservers, observer);
    }

    public void removeRecallMessageListener(IM5Observer<IMessage> observer) {
        recallObservers.remove(observer);
    }

    /** Observer of every event value of the given class (the first argument of the SDK's events). */
    public <T> void addObserver(IM5Observer<T> observer, Class<T> cls) {
        if (observer != null && cls != null) {
            typedObservers.put(observer, cls);
        }
    }

    public void setOnNetworkChangeObserver(IM5Observer<Boolean> observer) {
        networkObserver = observer;
    }

    public <T> void removeObserver(IM5Observer<T> observer) {
        pushMsgObservers.remove(observer);
        editMsgObservers.remove(observer);
        conversationObservers.remove(observer);
        authObservers.remove(observer);
        recallObservers.remove(observer);
        typedObservers.remove(observer);
        targetMsgObservers.values().remove(observer);
        if (networkObserver == observer) {
            networkObserver = null;
        }
    }

    public void removeMessageCallback(MessageCallback callback) {
        sendMsgObservers.remove(callback);
    }

    public void removeMessageObserver(String targetId) {
        if (targetId != null) {
            targetMsgObservers.remove(targetId);
        }
    }

    public void clearMessageObserver() {
        targetMsgObservers.clear();
    }

    public void removeAllObserver() {
        sendMsgObservers.clear();
        pushMsgObservers.clear();
        targetMsgObservers.clear();
        editMsgObservers.clear();
        conversationObservers.clear();
        authObservers.clear();
        recallObservers.clear();
        typedObservers.clear();
        networkObserver = null;
    }

    private static <T> void addOnce(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    // the SDK's events, on the main thread

    @IM5Subscribe(threadType = ThreadType.MAIN)
    @SuppressWarnings("unchecked")
    public void onEvent(Event event) {
        Object arg = event.args != null && event.args.length > 0 ? event.args[0] : null;
        switch (event.type) {
            case EVENT_LOGIN_STATUS:
            case EVENT_AUTO_LOGIN_STATUS:
                if (arg instanceof AuthResult) {
                    authStatus = ((AuthResult) arg).getAuthStatus();
                    for (IM5Observer<AuthResult> o : authObservers) {
                        o.onEvent((AuthResult) arg);
                    }
                    if (authStatus == AuthStatus.LOGINED) {
                        IM5ServiceProxy.instance().longLinkConnect();
                        IM5ServiceProvider.getService(MsgSyncService.class).startSync();
                        IM5ServiceProvider.getService(com.zentezo.im5.sdk.group.GroupSyncService.class).sync();
                    }
                }
                break;
            case EVENT_SESSION_TIMEOUT:
                IM5ServiceProvider.getService(AuthService.class).autoLogin2();
                break;
            case EVENT_SEND_MSG_ATTACH:
                if (arg instanceof IMessage) {
                    for (MessageCallback c : sendMsgObservers) {
                        c.onAttached((IMessage) arg);
                    }
                }
                break;
            case EVENT_SEND_MSG_RESULT:
                if (arg instanceof IMessage && event.args.length >= 4) {
                    int errType = (Integer) event.args[1];
                    int errCode = (Integer) event.args[2];
                    for (MessageCallback c : sendMsgObservers) {
                        if (errType == 0 && errCode == 0) {
                            c.onSuccess((IMessage) arg);
                        } else {
                            c.onError((IMessage) arg, errType, errCode, String.valueOf(event.args[3]));
                        }
                    }
                }
                break;
            case EVENT_HAS_NEW_MSG:
                if (arg instanceof List) {
                    List<IMessage> messages = (List<IMessage>) arg;
                    for (IM5Observer<List<IMessage>> o : pushMsgObservers) {
                        o.onEvent(messages);
                    }
                    dispatchByTarget(messages);
                }
                break;
            case EVENT_EDIT_MSG:
                if (arg instanceof List) {
                    for (IM5Observer<List<IMessage>> o : editMsgObservers) {
                        o.onEvent((List<IMessage>) arg);
                    }
                }
                break;
            case EVENT_RECALL_MSG:
                if (arg instanceof IMessage) {
                    for (IM5Observer<IMessage> o : recallObservers) {
                        o.onEvent((IMessage) arg);
                    }
                }
                break;
            case EVENT_CONVERSATION_CHANGE:
                if (arg != null) {
                    List<IConversation> list = arg instanceof List ? (List<IConversation>) arg
                            : arg instanceof IConversation ? Collections.singletonList((IConversation) arg) : null;
                    if (list != null) {
                        for (IM5Observer<List<IConversation>> o : conversationObservers) {
                            o.onEvent(list);
                        }
                    }
                }
                break;
            case EVENT_NETWORK_AVAILABLE:
            case EVENT_NETWORK_LOST:
                if (networkObserver != null) {
                    networkObserver.onEvent(event.type == com.zentezo.im5.sdk.event.EventType.EVENT_NETWORK_AVAILABLE);
                }
                break;
            default:
                break;
        }
        if (arg != null) {
            for (Map.Entry<IM5Observer<?>, Class<?>> e : typedObservers.entrySet()) {
                if (e.getValue().isInstance(arg)) {
                    ((IM5Observer<Object>) e.getKey()).onEvent(arg);
                }
            }
        }
    }

    private void dispatchByTarget(List<IMessage> messages) {
        if (targetMsgObservers.isEmpty()) {
            return;
        }
        Map<String, ArrayList<IMessage>> byTarget = new ConcurrentHashMap<>();
        for (IMessage m : messages) {
            if (m != null && m.getTargetId() != null && targetMsgObservers.containsKey(m.getTargetId())) {
                ArrayList<IMessage> l = byTarget.get(m.getTargetId());
                if (l == null) {
                    l = new ArrayList<>();
                    byTarget.put(m.getTargetId(), l);
                }
                l.add(m);
            }
        }
        for (Map.Entry<String, ArrayList<IMessage>> e : byTarget.entrySet()) {
            IM5Observer<ArrayList<IMessage>> o = targetMsgObservers.get(e.getKey());
            if (o != null) {
                o.onEvent(e.getValue());
            }
        }
    }

    // pushes from the network service

    @Override
    public void process(PushMessage message) {
        if (message.cmdId >= CORE_PUSH_MIN) {
            Logs.d(TAG, "core push cmdId=" + message.cmdId);
            return;
        }
        IM5ServiceProvider.getService(MessageService.class).handlePushMsg3(message.buffer);
    }

    // the network service's questions

    @Override
    public void requestDoSync() {
        if (authStatus == AuthStatus.LOGINED) {
            IM5ServiceProvider.getService(MsgSyncService.class).startSync();
        }
    }

    @Override
    public boolean makesureAuthed() {
        return authStatus == AuthStatus.LOGINED;
    }

    @Override
    public boolean onIdentifyResp(byte[] cmdBuf, byte[] hashBuf) {
        return IM5ServiceProvider.getService(IdentifyService.class).onIdentifyResponse(cmdBuf, hashBuf) == IdentifyCode.RESULT_DONE;
    }

    /** 0: identify now with this buffer; 1: not yet (no session to identify). */
    @Override
    public int getIdentifyBuffer(IdentifyData data) {
        if (TextUtils.isEmpty(Profile.getSession())) {
            return 1;
        }
        data.setIdentifyBuf(IM5ServiceProvider.getService(IdentifyService.class).buildIdentifyRequest());
        data.setHashBuf(new byte[0]);
        data.setReqRespCmdID(new int[]{0});
        return 0;
    }

    @Override
    public boolean isLogoned() {
        return authStatus == AuthStatus.LOGINED;
    }

    @Override
    public String[] onNewDns(String host) {
        String[] ips = AppDnsStorage.getInstance().getHttpDnsIps(host);
        return ips == null ? new String[0] : ips;
    }

    @Override
    public String[] requestNetCheckShortLinkHosts() {
        return new String[0];
    }

    @Override
    public void reportConnectInfo(int status, ConnectProfile connectProfile) {
        Logs.i(TAG, "reportConnectInfo() status=" + status + " " + connectProfile);
    }

    @Override
    public void reportLocalDNSResolved(String ip, String isWiFi) {
        Logs.d(TAG, "reportLocalDNSResolved() " + ip);
    }

    @Override
    public void reportLongLinkTlsHandshake(long time, long size, int stage) {
        Logs.d(TAG, "reportLongLinkTlsHandshake() stage=" + stage);
    }

    @Override
    public String[] onHttpDns(String host) {
        return onNewDns(host);
    }
}
