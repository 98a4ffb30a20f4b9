/*
 * Routes network tasks to RPC service clients. doSendByAgent checks through the config manager
 * that the task's op is enabled, then dispatchTask picks a client method by op code, sends the
 * task's request bytes with a SendCallback, and stores the returned Future in pendingFutures keyed
 * by task so that cancelTask can find it. The SendCallback sets the task's channel, hands
 * successful response bytes to the task on a new thread, and reports errors through OnTaskEnd;
 * both paths then remove the task's entry from the map. Server host URLs are pushed to ITClient at
 * construction and again whenever the config listener fires.
 */
package com.zentezo.im5.sdk.roma;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.base.ITaskAgent;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.sdk.core.ClientInfo;
import com.zentezo.im5.sdk.serverconfig.ConfigListener;
import com.zentezo.im5.sdk.serverconfig.VoderXConfigManager;
import com.zentezo.quasafen.lthrift.ITClient;
import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.IHeader;
import com.zentezo.quasafen.lthrift.service.ITException;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;
import com.garnedex.service.ChatRoomServiceClient;
import com.garnedex.service.ChatServiceClient;
import com.garnedex.service.ConversationServiceClient;
import com.garnedex.service.FileUploadServiceClient;
import com.garnedex.service.NotificationServiceClient;
import com.garnedex.service.UserBlackListServiceClient;
import com.garnedex.service.UserLoginServiceClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RomaTaskAgent implements ITaskAgent {

    /**
     * Static so that the static nested SendCallback can use the same tag in its log lines.
     */
    static String getLogTag() {
        return TAG;
    }

    private static String TAG = "im5.RomaAdapterImpl";
    /**
     * Used twice: as the app id in every request header and as the key under which host URLs are
     * registered with ITClient.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    // Headers
    private static final String USER_AGENT_HEADER = "user-agent";

    // Service clients
    private FileUploadServiceClient fileUploadClient;
    private UserLoginServiceClient userLoginClient;
    private ConversationServiceClient conversationClient;
    private ChatRoomServiceClient chatRoomClient;
    private ChatServiceClient chatClient;
    private UserBlackListServiceClient blackListClient;
    private NotificationServiceClient notificationClient;

    // Ongoing futures, keyed by task
    private HashMap<AbstractTaskWrapper, Future> pendingFutures = new HashMap<>();

    /**
     * Answers which ops this agent may send and which hosts to use; it is assigned in initClients
     * before any send can happen.
     */
    private VoderXConfigManager serverRouter;
    /**
     * Returned as-is by the shared header's getExtra, so any entry added here shows up in later
     * requests from all clients.
     */
    private HashMap<String, String> extraHeaders = new HashMap<>();

    /**
     * Every access to pendingFutures locks the map itself, because entries are added on the
     * sending thread and removed on callback threads.
     */
    private void removeFuture(AbstractTaskWrapper task) {
        synchronized (pendingFutures) { pendingFutures.remove(task); }
    }

    /**
     * Creates the instance lazily, checking it once without the lock and once inside it, so that
     * concurrent first calls build only one instance.
     */
    public static RomaTaskAgent getInstance() {
        if (instance == null) {
            synchronized (RomaTaskAgent.class) {
                if (instance == null) {
                    instance = new RomaTaskAgent();
                }
            }
        }
        return instance;
    }
    private static RomaTaskAgent instance;

    public RomaTaskAgent() {
        initClients();
    }

    /**
     * Delegates to the config manager, so a disabled op makes doSendByAgent return false before
     * the task is touched.
     */
    private boolean isOpEnabled(int op) {
        return serverRouter.isRomaEnabled(op);
    }

    /**
     * Attaches taskEnd to the task first, then maps the op code to one client call that takes the
     * request bytes and a new SendCallback. For example, op 0x0040 goes to chatClient.sendMsg, its
     * Future is stored under the task, and true is returned.
     */
    private boolean dispatchTask(AbstractTaskWrapper task, OnTaskEnd taskEnd) {
        task.setOnTaskEnd(taskEnd);
        Future future = null;

        // Routing follows the case list and not numeric ranges: 0x0048, 0x004B and 0x004D go to
        // the chat room client although their neighbours go to the chat client.
        switch (task.getOP()) {
            case 0x0004:
                future = userLoginClient.logout(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0005:
                future = userLoginClient.login(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x0040:
                future = chatClient.sendMsg(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0043:
                future = chatClient.getMsgs(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0044:
                future = chatClient.getHistoryMsgs(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0045:
                future = chatClient.deleteMessage(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0046:
                future = chatClient.clearMessage(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0047:
                future = chatClient.recallMessage(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x004C:
                future = chatClient.editMsgContent(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x004E:
                future = chatClient.getRangeHistory(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x0048:
                future = chatRoomClient.getChatroomMsgs(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x004B:
                future = chatRoomClient.getChatroomHistoryMsgs(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x004D:
                future = chatRoomClient.getChatroomRangeHistory(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x0080:
                future = conversationClient.getConversations(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0081:
                future = conversationClient.deleteConversation(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0082:
                future = conversationClient.clearConversationUnread(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0083:
                future = conversationClient.enterConversation(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0084:
                future = conversationClient.leaveConversation(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0085:
                future = conversationClient.setConversationNotifyStatus(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0086:
                future = conversationClient.setAllConversationNotifyStatus(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0087:
                future = conversationClient.getConversationNotifyStatus(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x0089:
                future = chatRoomClient.joinChatRoom(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x008A:
                future = chatRoomClient.quitChatRoom(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x008B:
                future = conversationClient.updateConversationGroupAndExtra(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x008C:
                future = conversationClient.getAssignConversations(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x00C0:
                future = blackListClient.add(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00C1:
                future = blackListClient.remove(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00C2:
                future = blackListClient.query(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00C3:
                future = blackListClient.getStatus(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x00E0:
                future = chatClient.syncGroupTimeline(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00E1:
                future = conversationClient.syncGroupConversations(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00E2:
                future = chatClient.getGroupHistory(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x00E3:
                future = conversationClient.clearGroupConversationUnread(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x60000000:
                future = notificationClient.updateToken(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;

            case 0x10000:
                future = fileUploadClient.requestupload(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x10001:
                future = fileUploadClient.uploadComplete(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
            case 0x10002:
                future = fileUploadClient.multiPartUpload(task.getReqBuf(), new SendCallback(task, taskEnd));
                break;
        }

        // A null Future, whether from an op with no case or a client call that returned none,
        // stores nothing and reports the task as not sent.
        if(future != null) {
            synchronized (pendingFutures) { pendingFutures.put(task, future); }
            return true;
        }

        return false;
    }

    /**
     * Order matters: the config manager must exist before updateServerUrls can push hosts, and the
     * header object must exist before it is given to the clients.
     */
    private void initClients() {
        // The listener calls updateServerUrls again on each config update; updateServerUrls
        // returns early while serverRouter is still unset.
        serverRouter = new VoderXConfigManager(new ConfigListener() {
            @Override
            public void onUpdate() {
                updateServerUrls();
            }
        });
        updateServerUrls();

        // extra headers sent with each request
        extraHeaders.put(USER_AGENT_HEADER, ClientInfo.userAgent);

        // A single header object serves all seven clients. Stage and uid are fixed, while the
        // device id and the extra map are read each time a method is called, so later changes to
        // either are picked up.
        IHeader header = new IHeader() {
            @Override
            public int getStage() {
                return 0;
            }

            @Override
            public String getSessionKey() {
                return "";
            }

            @Override
            public String getLang() {
                return "";
            }

            @Override
            public String getAppId() {
                return APP_ID;
            }

            @Override
            public long getUid() {
                return 0;
            }

            @Override
            public String getChannel() {
                return "";
            }

            @Override
            public Map<String, String> getExtra() {
                return extraHeaders;
            }

            @Override
            public String getDeviceId() {
                return ClientInfo.deviceId;
            }
        };

        // Each client is created and given the same header provider before any task can be
        // dispatched to it.
        fileUploadClient = new FileUploadServiceClient();
        fileUploadClient.headerProvider(header);
        userLoginClient = new UserLoginServiceClient();
        userLoginClient.headerProvider(header);
        conversationClient = new ConversationServiceClient();
        conversationClient.headerProvider(header);
        chatRoomClient = new ChatRoomServiceClient();
        chatRoomClient.headerProvider(header);
        chatClient = new ChatServiceClient();
        chatClient.headerProvider(header);
        blackListClient = new UserBlackListServiceClient();
        blackListClient.headerProvider(header);
        notificationClient = new NotificationServiceClient();
        notificationClient.headerProvider(header);
    }

    /**
     * Copies the field into a local before the null check. A null or empty host list leaves the
     * URLs already registered with ITClient unchanged.
     */
    private void updateServerUrls() {
        VoderXConfigManager manager = serverRouter;
        if(manager == null) {
            return;
        }

        List<String> urls = manager.getHostsForEnv();
        if(urls != null && urls.size() > 0) {
            ITClient.setURls(APP_ID, urls);
        }
    }

    /**
     * Removing the entry and cancelling are split: the removal happens under the lock, and cancel
     * runs after the lock is released.
     */
    @Override
    public boolean cancelTask(AbstractTaskWrapper task) {
        if(task == null) {
            return false;
        }

        Future taskFuture;
        synchronized (pendingFutures) { taskFuture = pendingFutures.remove(task); }
        if(taskFuture != null) {
            taskFuture.cancel();
            return true;
        }
        // Returns false for a task that was never dispatched here, or whose callback has already
        // removed its entry.
        return false;
    }

    /**
     * Returns false when either argument is null, when the op is disabled, or when no client call
     * produced a Future; true means the task now sits in pendingFutures.
     */
    @Override
    public boolean doSendByAgent(AbstractTaskWrapper task, OnTaskEnd taskEnd) {
        if(task == null || taskEnd == null) {
            return false;
        }

        if(!isOpEnabled(task.getOP())) {
            return false;
        }

        if(dispatchTask(task, taskEnd)) {
            return true;
        }

        return false;
    }

    /**
     * One instance is created per request and holds the task and its completion handler until the
     * call finishes.
     */
    private static class SendCallback implements MethodCallback {
        private AbstractTaskWrapper task;
        private OnTaskEnd taskEnd;

        public SendCallback(AbstractTaskWrapper task, OnTaskEnd taskEnd) {
            this.task = task;
            // Marks the task's channel when the callback is built, which is before the client
            // method sends the request.
            this.task.channeSelect(IM5ChanneType.ROMA_SHORT_LINK);
            this.taskEnd = taskEnd;
        }

        private void releaseTask() {
            // Goes through getInstance, so the entry is removed from the shared instance's map.
            RomaTaskAgent.getInstance().removeFuture(task);
        }

        /**
         * Passes the raw response bytes to the task, logs the op in hex (op 0x0040 logs as
         * "0x40"), and then drops the task's pending entry.
         */
        private Object handleResponse(ITResponse response) {
            task.handleQuasaFenData((byte[]) response.data);
            Logs.i(getLogTag(), "roma send success,op: 0x" + Integer.toHexString(task.getOP()));
            releaseTask();
            return null;
        }
        @Override
        public void onSuccess(Object response) {
            // Casts the untyped response to ITResponse<byte[]>; handleResponse then reads its data
            // field as a byte array.
            onResponse((ITResponse<byte[]>) response);
        }

        @Override
        public void onError(Exception e) {
            // Logs the exception message with the op in hex before reporting the failure.
            Logs.i(getLogTag(), "roma send error:" + e.getMessage() + " op:0x" + Integer.toHexString(
                task.getOP()));
            if(e instanceof ITException) {
                // On error, failure is reported only through taskEnd. On success, this class never
                // calls taskEnd, so handleQuasaFenData is the only place the result is delivered.
                taskEnd.end(task.getTaskId(), 11, ((ITException)e).getCode(), e.getMessage(), task);
            } else {
                // Errors other than ITException carry no server code, so 0 is passed in that
                // position; an ITException supplies its own code.
                taskEnd.end(task.getTaskId(), 11, 0, e.getMessage(), task);
            }
            // Runs only after taskEnd.end returns, so until then cancelTask can still find this
            // task's entry.
            releaseTask();
        }

        public void onResponse(ITResponse<byte[]> response) {
            // Response handling moves off the callback thread; releaseTask runs on that new thread
            // only after handleQuasaFenData returns.
            Publishable.create(() -> handleResponse(response))
                .publishOn(IM5Schedulers.newThread())
                .exePublisher();
        }

    }
}
