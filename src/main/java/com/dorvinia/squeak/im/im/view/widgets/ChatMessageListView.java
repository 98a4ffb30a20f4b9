/*
 * Shows one conversation's messages in a RecyclerView, filled from the RongIM client and from live
 * messages pushed in by the caller. onActivityCreated starts a HandlerThread whose handler runs
 * loadHistoryMessages, and the client's callbacks post results back to the view. There
 * handleOnQueryMessage sorts the page by sent time and wraps each Message in a ChatMessage through
 * addMessageInternal. It then appends the page, prepends it for older pages, or merges and
 * de-duplicates it for the server sync. Scrolling near the top triggers the adapter's up-fetch
 * hook, which loads older pages until isLoadAll is set. The conversation fields and mUserModel are
 * read during loading, so setConversation and setUserModel are called before the first load.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.helper.RYSystemGreetHelper;
import com.dorvinia.squeak.im.im.helper.RYSystemTipHelper;
import com.dorvinia.squeak.im.im.manager.ChatListLayoutManager;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.view.items.ChatReceivePartyInviteItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatReceiveSystemTipItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatReceiveTextItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatReceiveVoiceItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatSendPartyInviteItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatSendSystemTipItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatSendTextItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatSendVoiceItemModel;
import com.dorvinia.squeak.im.im.view.items.ChatSystemGreetItemModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as its own Handler.Callback for the background loader and as the report listener handed
 * to every received text item.
 */
public class ChatMessageListView extends RecyclerView implements Handler.Callback, ChatReceiveTextItemModel.OnReceiveTextItemListener {

    private Context                     mContext;
    /**
     * Public; wherever a data index becomes an adapter position, getHeaderLayoutCount is added to
     * it.
     */
    public BaseQuickAdapter             mListAdapter;
    public  ChatListLayoutManager       mLayoutManager;
    /**
     * Created once in onActivityCreated; startRefresh sends to asyncHandler, so it needs that call
     * first.
     */
    private HandlerThread               asyncHandlerThread;
    private Handler                     asyncHandler;
    /**
     * From 8 loaded items up, a non-animated scroll to the bottom removes the item animator.
     */
    private static final int MAX_INSERT_COUNT      = 8;
    /**
     * Text length divided by SINGLE_LINE_TEXT_SIZE estimates the line count; at FAST_SPEED_LINES
     * or more estimated lines the faster scroll speed is used.
     */
    private static final int FAST_SPEED_LINES      = 10;
    private static final int SINGLE_LINE_TEXT_SIZE = 16;

    /**
     * Set in loadHistoryMessages when the adapter already has items; handleOnQueryMessage then
     * prepends the page and does not scroll to the bottom.
     */
    private boolean isLoadHistory;
    /**
     * Set once a local page comes back short; startRefresh and startUpFetch then do nothing.
     */
    private boolean isLoadAll;

    private LzItemDelegate<ChatMessage> itemDelegate;
    private OnItemClickListener mItemClickListener;
    private onBarStatusListener mBarStatusListener;
    private Conversation.ConversationType           conversationType;
    private String                      targetId;
    private ChatUserModel               mUserModel;

    /**
     * 300,000 ms: a message sent at least this long after the previous list item shows its time.
     */
    public static final int SHOW_TIME_DURATION      = 5 * 60 * 1000;
    public static final int MESSAGE_COUNT           = 20;
    /**
     * Page size for the server-side sync made on the first load only.
     */
    public static final int REMOTE_MESSAGE_COUNT    = 10;
    public static final int MESSAGE_LOAD_RONGYUN_MESSAGES = 1;

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what){
            case MESSAGE_LOAD_RONGYUN_MESSAGES:
                loadHistoryMessages();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClickReport() {
        if (mItemClickListener != null) {
            mItemClickListener.onReportItemClick();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnBarStatusListener(onBarStatusListener listener) {
        this.mBarStatusListener = listener;
    }

    public void setUserModel(ChatUserModel userModel) {
        this.mUserModel = userModel;
    }

    /**
     * The other two constructors chain here. The adapter, item delegate and layout manager exist
     * before any data arrives.
     */
    public ChatMessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setComponentFeature();
    }

    /**
     * Runs on the UI thread via the callbacks' post. Three paths: a remote page is merged into the
     * current data, the first local page is appended, and an older local page is prepended.
     */
    private synchronized void handleOnQueryMessage(List<Message> queryMessages, boolean isRemoteMessage) {
        List<ChatMessage> chatmessageList;
        // An empty or null result changes nothing in the list. Only on the very first local load
        // is the bar shown, with the history flag true.
        if (queryMessages == null || queryMessages.size() == 0) {
            if (mBarStatusListener != null && !isLoadHistory && !isLoadAll && !isRemoteMessage) {
                mBarStatusListener.setBarStatus(true, true);
            }
        } else {
            // A local page shorter than MESSAGE_COUNT (20) means there is nothing older, so paging
            // stops for good: startUpFetch and startRefresh both check isLoadAll.
            if (!isRemoteMessage && queryMessages.size() < MESSAGE_COUNT) {
                isLoadAll = true;
            }
            // Ascending order is needed because addMessageInternal decides whether to show a time
            // by comparing with the list's last item.
            sortListBySentTime(queryMessages);

            // A fresh list, so addMessageInternal's duplicate scan here sees only messages from
            // this same page. Duplicates against the adapter are handled only on the remote path.
            LinkedList<ChatMessage> noRepeatChatMessages = new LinkedList<>();

            for (Message message : queryMessages) {
                addMessageInternal(message, noRepeatChatMessages, false);
            }

            chatmessageList = mListAdapter.getData();

            if (isRemoteMessage) {
                // Copies the current items and adds each remote message not already present by id
                // or UId. The result is re-sorted because server messages can interleave with
                // local ones, and it replaces the adapter data.
                List<ChatMessage> newData = new ArrayList<>();
                newData.addAll(chatmessageList);
                for (ChatMessage chatMessage : noRepeatChatMessages) {
                    if (!containsMessage(chatmessageList, chatMessage.getMsg())) {
                        newData.add(chatMessage);
                    }
                }
                sortListByChatSentTime(newData);
                mListAdapter.setNewData(newData);
            } else if (!isLoadHistory) {
                // First local page: added at the end and shown from the bottom.
                mListAdapter.addData(noRepeatChatMessages);
                mListAdapter.notifyDataSetChanged();
                scrollToPosition(chatmessageList.size() - 1);
                // Up-fetching was switched on in setComponentFeature. It is released 500 ms later,
                // presumably so the jump to the bottom happens before a top-of-list fetch can
                // fire.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.setUpFetching(false);
                    }
                }, 500);
            } else {
                // Older page: inserted before the current first item, and up-fetching is released
                // at once.
                mListAdapter.addData(0, noRepeatChatMessages);
                mListAdapter.setUpFetching(false);
            }
            // Once nothing older exists, the oldest loaded message always shows its time, even if
            // it was built without one.
            if (isLoadAll && chatmessageList.size() > 0) {
                chatmessageList.get(0).isNeedShowTime = true;
            }
            if (!isRemoteMessage) {
                setBarStatus(true);
            }
        }
        // Both the empty and non-empty first local load end at the bottom.
        if (!isLoadHistory && !isRemoteMessage) {
            scrollToBottom();
        }
    }

    /**
     * With 5 or fewer items the listener is told to show its bar. For example, 5 items pass true
     * and 6 pass false.
     */
    public void setBarStatus(boolean isHandleHistoryMsg) {
        if (mBarStatusListener != null && mListAdapter != null) {
            if (mListAdapter.getData().size() <= 5) {
                mBarStatusListener.setBarStatus(true, isHandleHistoryMsg);
            } else {
                mBarStatusListener.setBarStatus(false, isHandleHistoryMsg);
            }
        }
    }


    private void sortListBySentTime(List<Message> list) {
        // Returns the sign of the long difference instead of casting it to int. A cast would
        // overflow for gaps over 2,147,483,647 ms, about 24.8 days.
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message thiz, Message another) {
                long ret = thiz.getSentTime() - another.getSentTime();
                return ret == 0 ? 0 : (ret > 0 ? 1 : -1);
            }
        });
    }

    private void sortListByChatSentTime(List<ChatMessage> list) {
        // Same ordering applied to wrapped messages; used after the remote merge.
        Collections.sort(list, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage thiz, ChatMessage another) {
                long ret = thiz.getMsg().getSentTime() - another.getMsg().getSentTime();
                return ret == 0 ? 0 : (ret > 0 ? 1 : -1);
            }
        });
    }

    /**
     * A match is either the same message id, or the same non-empty UId. An item whose UId is empty
     * can match only by id.
     */
    private static boolean containsMessage(List<ChatMessage> list, Message message) {
        for (ChatMessage item : list) {
            Message old = item.getMsg();
            if (old.getMessageId() == message.getMessageId()
                    || (!TextUtils.isEmpty(old.getUId()) && old.getUId().equals(message.getUId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests REMOTE_MESSAGE_COUNT (10) messages from the server. They arrive through
     * remoteCallback and are merged, not appended.
     */
    private void syncRemoteHistoryMessage() {
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, 0, REMOTE_MESSAGE_COUNT, remoteCallback);
    }

    public ChatMessageListView(Context context) {
        this(context, null);
    }

    public ChatMessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setComponentFeature() {

        // Maps the view type of each ChatMessage to an item model. Receive types are 101–105, send
        // types 201–205 with matching last digits, and 301 is the greeting.
        itemDelegate = new LzItemDelegate<ChatMessage>() {

            public BaseItemModel<ChatMessage> onCreateItemModel(ViewGroup parent, int viewType) {
                BaseItemModel<ChatMessage> itemModel = null;
                // A view type not listed here leaves itemModel null, and null is returned to the
                // adapter.
                switch (viewType) {
                    case 101:
                        itemModel = new ChatReceiveTextItemModel(parent, viewType, mUserModel, ChatMessageListView.this);
                        break;
                    // Types 102 and 103 both use the receive voice model; 202 and 203 likewise
                    // share the send voice model.
                    case 102:
                        itemModel = new ChatReceiveVoiceItemModel(parent, viewType, mUserModel);
                        break;
                    case 103:
                        itemModel = new ChatReceiveVoiceItemModel(parent, viewType, mUserModel);
                        break;
                    case 104:
                        itemModel = new ChatReceivePartyInviteItemModel(parent, viewType, mUserModel);
                        break;
                    case 201:
                        itemModel = new ChatSendTextItemModel(parent, viewType);
                        break;
                    case 202:
                        itemModel = new ChatSendVoiceItemModel(parent, viewType);
                        break;
                    case 203:
                        itemModel = new ChatSendVoiceItemModel(parent, viewType);
                        break;
                    case 204:
                        itemModel = new ChatSendPartyInviteItemModel(parent, viewType);
                        break;
                    case 301:
                        itemModel = new ChatSystemGreetItemModel(parent, viewType);
                        break;
                    case 105:
                        itemModel = new ChatReceiveSystemTipItemModel(parent,viewType);
                        break;
                    case 205:
                        itemModel = new ChatSendSystemTipItemModel(parent,viewType);
                        break;
                }
                return itemModel;
            }

            // The delegate's own handling runs first, then the outside listener, if any.
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(adapter, view, position);
                }
            }

            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemChildClick(adapter, view, position);
                }
            }

            // With an outside listener, its result alone decides whether the long click is
            // consumed.
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return mItemClickListener != null ?
                        mItemClickListener.onItemChildLongClick(adapter, view, position) : super
                        .onItemChildLongClick(adapter, view, position);
            }
        };
        mListAdapter = new LzMultiItemQuickAdapter<>(itemDelegate);
        setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(itemDelegate);
        mListAdapter.setOnItemClickListener(itemDelegate);
        mListAdapter.setOnItemLongClickListener(itemDelegate);
        mListAdapter.setOnItemChildLongClickListener(itemDelegate);
        // Only upward fetching is used; new messages arrive through addNewReceiveMessage instead
        // of load-more.
        mListAdapter.setEnableLoadMore(false);

        mLayoutManager = new ChatListLayoutManager(mContext);
        setLayoutManager(mLayoutManager);
        mListAdapter.setUpFetchEnable(true);
        // Up-fetch starts at position 5 and is switched on as "already fetching", so no older-page
        // request starts until handleOnQueryMessage clears the flag after the first page.
        mListAdapter.setStartUpFetchPosition(5);
        mListAdapter.setUpFetching(true);
        mListAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                startUpFetch();
            }
        });
    }

    public void scrollToBottom() {
        // Adapter position of the last message. For example, 1 header and 20 messages give
        // position 20.
        scrollToPosition(mListAdapter.getHeaderLayoutCount() + mListAdapter.getData().size() - 1);
    }

    public void setScrollingEnabled(boolean isScroll) {
        mLayoutManager.setScrollEnabled(isScroll);
    }

    /**
     * Calls loadHistoryMessages directly on the thread that delivers the up-fetch callback, not
     * through asyncHandler. The flag it sets is cleared by handleOnQueryMessage when the page is
     * added.
     */
    private void startUpFetch() {
        if (!isLoadAll) {
            mListAdapter.setUpFetching(true);
            loadHistoryMessages();
        }
    }

    public RecyclerView getRecyclerView() {
        return this;
    }

    /**
     * Read by every client query in loadHistoryMessages and syncRemoteHistoryMessage.
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    /**
     * The thread is created only while asyncHandlerThread is null. Every call still triggers
     * startRefresh.
     */
    public void onActivityCreated() {
        if (asyncHandlerThread == null) {
            asyncHandlerThread = new HandlerThread("RongYunMessageListView");
            asyncHandlerThread.start();
            asyncHandler = new Handler(asyncHandlerThread.getLooper(), this);
        }
        startRefresh();
    }

    public void onActivityDestroyed() {
        // HandlerThread.quit drops messages still queued, so a pending load request does not run.
        if (asyncHandlerThread != null) {
            asyncHandlerThread.quit();
        }
    }

    /**
     * Queues the load on the background looper. It uses asyncHandler, which only onActivityCreated
     * creates.
     */
    public void startRefresh() {
        if (!isLoadAll) {
            asyncHandler.sendEmptyMessage(MESSAGE_LOAD_RONGYUN_MESSAGES);
        }
    }

    /**
     * Adds the message straight into the adapter's own list with notifications. Auto-scrolling
     * happens only when the user is already near the bottom.
     */
    public void addNewReceiveMessage(Message message, int left) {
        addMessageInternal(message, mListAdapter.getData(), true);
        scrollNewMsg(message);
    }

    /**
     * Wraps message and, when isNeedNotify is true, inserts it into the adapter or refreshes an
     * existing item. Otherwise it appends it to messageList. Returns true only when another item
     * with the same id was found before any repeat match; nothing is added then.
     */
    private boolean addMessageInternal(Message message, List<ChatMessage> messageList, boolean isNeedNotify) {
        boolean hasMessage = false;
        ChatMessage repetChatMessage = null;
        // A sent greeting is dropped when the adapter's last item is already a greeting (type
        // 301). This checks the adapter even when messageList is a separate list.
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
            boolean isSystemGreetMessage = RYSystemGreetHelper.isSystemGreetMessage(message);
            if ( isSystemGreetMessage ) {
                int size = mListAdapter.getData().size();
                if( size > 0 ) {
                    ChatMessage chatMessage = (ChatMessage) mListAdapter.getData().get(size - 1);
                    if( chatMessage.getItemType() == 301 ) {
                        return false;
                    }
                }
            }
        }
        // Received add-friend system messages never enter the list.
        if(message.getMessageDirection() == Message.MessageDirection.RECEIVE && RYSystemTipHelper.isSystemAddFriendMessage(message)) {
            return false;
        }
        for (int i = 0; i < messageList.size(); i++) {
            ChatMessage msg = messageList.get(i);
            // Because && binds tighter than ||, a repeat is either the same object, or the same id
            // on an item with no UId where the new message has a UId or a different sent status.
            if (message == msg.getMsg() || (message.getMessageId() == msg.getMsg().getMessageId())
                    && (TextUtils.isEmpty(msg.getMsg().getUId())) && (!TextUtils.isEmpty(message.getUId()) || (!message.getSentStatus().equals(msg.getMsg().getSentStatus())))) {
                //同一条msg或者消息重发
                repetChatMessage = msg;
                break;
            }
            // A plain id match without the repeat condition marks the message as present, but the
            // scan continues.
            if (message.getMessageId() == msg.getMsg().getMessageId()) {
                hasMessage = true;
            }
        }
        // Nothing is built when the sender id is empty or the id already appears.
        if (!hasMessage && !TextUtils.isEmpty(message.getSenderUserId())) {
            ChatMessage chatMessage = null;
            // 1: received, 2: sent
            int messageType;
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                messageType = 1;
            } else {
                messageType = 2;
            }
            if (messageList.size() == 0) {
                //首条消息，需要显示时间
                chatMessage = new ChatMessage(message, messageType, true);
            } else if (Math.abs(message.getSentTime() - messageList.get(messageList.size() - 1).getMsg().getSentTime()) >= SHOW_TIME_DURATION) {
                chatMessage = new ChatMessage(message, messageType, true);
            } else {
                chatMessage = new ChatMessage(message, messageType, false);
            }
            if (chatMessage != null) {
                if (messageType == 1) {
                    // Received messages carrying user info update mUserModel's name, portrait
                    // (empty string when null) and time. This needs setUserModel to have been
                    // called.
                    UserInfo userInfo = chatMessage.getMsg().getContent().getUserInfo();
                    if (userInfo != null) {
                        mUserModel.setUser(userInfo.getName(),
                                userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString(), message.getSentTime());
                    }
                }
                if (isNeedNotify) {
                    if (repetChatMessage != null) {
                        // A repeat reuses the existing item in place and keeps its time flag; the
                        // one just computed is discarded.
                        repetChatMessage.setData(chatMessage.getMsg(), messageType, repetChatMessage.isNeedShowTime);
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        // The current last item is refreshed before the new one is appended after
                        // it. Data indices are offset by the header count here.
                        mListAdapter.notifyItemChanged(messageList.size() - 1 + mListAdapter.getHeaderLayoutCount());
                        mListAdapter.addData(messageList.size(), chatMessage);
                        mListAdapter.notifyDataSetChanged();
                    }
                } else {
                    messageList.add(chatMessage);
                }
            }
        }
        // False also covers messages that were skipped, repeats, and new messages that were added.
        return hasMessage;
    }

    /**
     * Starts a local query of MESSAGE_COUNT messages. With items loaded it pages backward from the
     * first item's message id; with none it loads the latest messages and also starts the server
     * sync.
     */
    private void loadHistoryMessages() {
        if (this.mListAdapter.getData().size() > 0) {
            isLoadHistory = true;
            // The first item is the oldest, because every page is sorted ascending before it is
            // added.
            int oldMsgId = ((ChatMessage) this.mListAdapter.getData().get(0)).getMsg().getMessageId();
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldMsgId, MESSAGE_COUNT, callback);
        } else {
            RongIMClient.getInstance().getLatestMessages(conversationType, targetId, MESSAGE_COUNT, callback);
            syncRemoteHistoryMessage();
        }
    }

    RongIMClient.ResultCallback<List<Message>> callback = new RongIMClient.ResultCallback<List<Message>>() {
        @Override
        public void onSuccess(final List<Message> queryMessages) {
            // The result is posted to this view's thread, because handleOnQueryMessage changes the
            // adapter and scrolls.
            ChatMessageListView.this.post(new Runnable() {
                @Override
                public void run() {
                    handleOnQueryMessage(queryMessages, false);
                }
            });
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    };

    RongIMClient.ResultCallback<List<Message>> remoteCallback = new RongIMClient.ResultCallback<List<Message>>() {
        @Override
        public void onSuccess(final List<Message> queryMessages) {
            // Same posting, but flagged as remote, so the page is merged and re-sorted, not
            // appended.
            ChatMessageListView.this.post(new Runnable() {
                @Override
                public void run() {
                    handleOnQueryMessage(queryMessages, true);
                }
            });
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    };

    private void scrollNewMsg(Message message) {
        // Auto-scrolls only when isVisBottom holds, so a user reading older messages stays in
        // place.
        boolean visBottom = isVisBottom(this);
        if (visBottom) {
            //恢复平滑滑动的速度
            float speed = 0.5f;
            String msg = message.getContent().toString();
            if( msg != null ) {
                // For example, 200 characters give 12 lines, so the speed is 0.8; 100 characters
                // give 6 lines, so it stays 0.5.
                int length = (int) ( msg.length() / SINGLE_LINE_TEXT_SIZE);
                speed = length >= FAST_SPEED_LINES ? 0.8f : 0.5f;
            }
            mLayoutManager.setSpeed(speed);
            scrollToBottom(false, false);
        }
    }

    /**
     * True when at least one child is laid out and the last visible position is within the last
     * three. For example, with 30 items the last visible position must be 27 or more. The cast
     * needs a LinearLayoutManager.
     */
    public boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 3) {
            return true;
        }
        return false;
    }

    /**
     * Scrolls smoothly to the last message, optionally jumping first and optionally using an 800
     * ms add/change animator.
     */
    private void scrollToBottom(boolean isFast, boolean isNeedAnimation) {

        List<ChatMessage> messageList = mListAdapter.getData();
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        if (isFast) {
            // The jump compares data positions without the header offset. It only runs when some
            // item is visible and the last one is not.
            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
            int lastItemPosition = messageList.size() - 1;
            if (lastPosition >= 0 && lastPosition < lastItemPosition) {
                scrollToPosition(lastItemPosition);
            }
        }
        // With fewer than 8 items and no animation requested, the current animator is left as it
        // is.
        if(!isNeedAnimation && messageList.size() >= MAX_INSERT_COUNT) {
            setItemAnimator(null);
        }

        if(isNeedAnimation) {
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(800);
            itemAnimator.setChangeDuration(800);
            setItemAnimator(itemAnimator);
        }

        smoothScrollToPosition(mListAdapter.getHeaderLayoutCount() + messageList.size() - 1);
    }

    public interface onBarStatusListener {
        /**
         * isShow comes from setBarStatus's item count. isHandleHistoryMsg is true for every call
         * made from this view.
         */
        void setBarStatus(boolean isShow, boolean isHandleHistoryMsg);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

        void onReportItemClick();
    }

    /**
     * Rebinds every item, for example after mUserModel changes, since receive items hold the model
     * passed at creation.
     */
    public void notifyUserModify() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * remove user holder current element
     */
    public void removeItem(int position) {
        if (mListAdapter != null) {
            mListAdapter.remove(position);
        }
    }

    /** Told how far the list header has scrolled away (0 shown .. 1 gone), e.g. to fade a title in. */
    public interface OnHeaderAlphaChanged {
        void setHeaderViewAlpha(float alpha);
    }

    private OnHeaderAlphaChanged mOnHeaderAlphaChanged;
    /**
     * Read on every scroll by the listener that addChatListHeader registers.
     */
    private View mChatListHeader;

    public void setOnHeaderAlphaChanged(OnHeaderAlphaChanged listener) {
        this.mOnHeaderAlphaChanged = listener;
    }

    /** Adds the header (none when null) and reports its scroll-out alpha as the list scrolls. */
    public void addChatListHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        mChatListHeader = headerView;
        addHeaderView(headerView);
        // Each call registers another scroll listener; all of them read the latest
        // mChatListHeader.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnHeaderAlphaChanged != null && mChatListHeader != null && mChatListHeader.getHeight() > 0) {
                    // A detached header counts as fully scrolled away (1). Otherwise the alpha is
                    // -top/height clamped to 0..1. For example, a 200 px header at top -50 gives
                    // 0.25.
                    float alpha = mChatListHeader.getParent() == null ? 1f : -mChatListHeader.getTop() / (float) mChatListHeader.getHeight();
                    mOnHeaderAlphaChanged.setHeaderViewAlpha(Math.max(0f, Math.min(1f, alpha)));
                }
            }
        });
    }

    /**
     * set user holder headerview
     */
    public void addHeaderView(View headerView) {
        if (mListAdapter != null) {
            mListAdapter.setHeaderView(headerView);
        }
    }

    /**
     * remove user holder headerview
     */
    public void removeHeaderView(View headerView) {
        if (mListAdapter != null) {
            mListAdapter.removeHeaderView(headerView);
        }
    }
}
