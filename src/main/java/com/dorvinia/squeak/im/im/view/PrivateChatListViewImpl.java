/*
 * Runs the message list area of a private chat. It binds ChatMessageListView to the conversation
 * type and target id, shows or hides an add-friend bar with a matching list header, and passes
 * scrolling, removal, new messages, user model updates and lifecycle calls through to the list.
 * Keyboard visibility is worked out from how much shorter the list is than the display, inside a
 * global layout listener that notifies the keyboard listener. That callback calls the keyboard
 * listener without a null check, so setOnKeyboardChangedListener has to come before
 * registerKeyboardListener. A tap on the add-friend button logs an event and asks the main chat
 * view to send the request.
 */
package com.dorvinia.squeak.im.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.contract.IPrivateChatListComponent;
import com.dorvinia.squeak.im.im.contract.IPrivateChatMainComponent;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.presenter.PrivateChatListPresenterImpl;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageListView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class PrivateChatListViewImpl extends BaseMvpComponent implements IPrivateChatListComponent.IView, View.OnClickListener {

    /**
     * Set when the keyboard is detected, and cleared on the next hide after the list bar has been
     * reset once.
     */
    private boolean mHadShowKeyboard;

    private Context mContext;

    /**
     * 聊天列表
     */
    private ChatMessageListView mChatListView;

    /**
     * 添加好友按钮
     */
    private LinearLayout mLlAddFriend;

    /**
     * 添加好友栏
     */
    private LinearLayout mLlAddFriendRoot;


    /**
     * Header shown while the add-friend bar is visible. It is inflated only once and then reused,
     * so that hideAddFriendView removes the same instance that was added.
     */
    private View mHeaderTempleView;

    private OnKeyboardChangedListener onKeyboardChangedListener;

    private IPrivateChatListComponent.IPresenter mPresenter = null;

    private IPrivateChatMainComponent.IView mRootView;

    private long mTargetId;
    private Conversation.ConversationType mConversationType;

    public PrivateChatListViewImpl(IPrivateChatMainComponent.IView rootComponent, View rootView,
                                   Conversation.ConversationType conversationType, long targetId) {
        mRootView = rootComponent;
        // The conversation type and target id must be stored before initView, because initView
        // reads these fields rather than its parameters.
        mConversationType = conversationType;
        mTargetId = targetId;
        initView(rootView, conversationType, targetId);
        mPresenter = new PrivateChatListPresenterImpl(this);
    }

    @Override
    public void setOnChatListItemListener(ChatMessageListView.OnItemClickListener onChatListItemListener) {
        if (mChatListView != null) {
            mChatListView.setOnItemClickListener(onChatListItemListener);
        }
    }

    @Override
    public void setOnKeyboardChangedListener(OnKeyboardChangedListener onKeyboardChangedListener) {
        this.onKeyboardChangedListener = onKeyboardChangedListener;
    }


    @Override
    public void setOnBarStatusListener(ChatMessageListView.onBarStatusListener onBarStatusListener) {
        // There is no null guard here; mChatListView is assigned during construction.
        mChatListView.setOnBarStatusListener(onBarStatusListener);
    }


    public interface OnKeyboardChangedListener {
        void onKeyboardHide();

        void onKeyboardShow();
    }


    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }



    private void initView(View rootView, Conversation.ConversationType conversationType, long targetId) {
        mContext = rootView.getContext();

        mChatListView = (ChatMessageListView) rootView.findViewById(R.id.chat_list_container);

        // The list takes the target id as a string.
        mChatListView.setConversation(mConversationType, String.valueOf(mTargetId));

        // The list's creation hook runs during construction; the public onActivityCreated below
        // passes it on again whenever it is called.
        mChatListView.onActivityCreated();

        mLlAddFriend = (LinearLayout) rootView.findViewById(R.id.llAddFriend);
        mLlAddFriendRoot = (LinearLayout) rootView.findViewById(R.id.llAddFriendRoot);

        mLlAddFriend.setOnClickListener(this);

    }

    @Override
    public void showAddFriendView() {
        if (mLlAddFriendRoot != null && mChatListView != null) {
            mLlAddFriendRoot.setVisibility(View.VISIBLE);
            if (mHeaderTempleView == null) {
                // Inflated with no parent, so its layout parameters come only from its own XML.
                mHeaderTempleView = LayoutInflater.from(mContext).inflate(R.layout.chat_list_add_friend_temple, null);
            }
            mChatListView.addHeaderView(mHeaderTempleView);
        }
    }

    @Override
    public void hideAddFriendView() {
        if (mLlAddFriendRoot != null && mChatListView != null) {
            mLlAddFriendRoot.setVisibility(View.GONE);
            if (mHeaderTempleView != null) {
                // Removed only if it was ever inflated; before the first show there is nothing to
                // remove.
                mChatListView.removeHeaderView(mHeaderTempleView);
            }
        }
    }

    @Override
    public void modifyFriendUserModel() {
        mChatListView.notifyUserModify();
    }

    @Override
    public void updateFriendUserModel(ChatUserModel userModel) {
        mChatListView.setUserModel(userModel);
    }

    @Override
    public void registerKeyboardListener() {
        mChatListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Taken once, when the listener is created, from the display height rather than the
            // window height.
            int mRootHeight = ViewUtils.getDisplayHeight(ApplicationContext.getContext());
            int heightDiff;

            @Override
            public void onGlobalLayout() {
                // The keyboard counts as showing when the list is shorter than the display by more
                // than two fifths, using integer division first. For a 2000 display the limit is
                // 2000/5*2 = 800, so a list 1100 high (gap 900) means showing.
                boolean keyboardShowing = (mRootHeight - mChatListView.getHeight()) > (mRootHeight / 5 * 2);
                if (keyboardShowing) {
                    // An unchanged gap means layout ran again with the same keyboard, so
                    // onKeyboardShow is not repeated; a new keyboard height fires it again.
                    if (heightDiff == (mRootHeight - mChatListView.getHeight())) {
                        return;
                    } else {
                        mHadShowKeyboard = true;
                        heightDiff = mRootHeight - mChatListView.getHeight();
                        onKeyboardChangedListener.onKeyboardShow();
                    }
                } else {
                    // Resetting the gap makes the next appearance of the keyboard fire
                    // onKeyboardShow even if its height is the same as before.
                    heightDiff = 0;
                    if (mHadShowKeyboard) {
                        mHadShowKeyboard = false;
                        // The bar status is reset only on the first hidden pass after a show.
                        mChatListView.setBarStatus(false);
                    }
                    // This fires on every layout pass while the keyboard is hidden, not only when
                    // it closes.
                    onKeyboardChangedListener.onKeyboardHide();

                }
            }
        });
    }

    @Override
    public void scrollToBottom() {
        mChatListView.scrollToBottom();
    }

    @Override
    public boolean isViewContains(int rawX, int rawY) {
        // Expects raw screen coordinates and tests them against the inner recycler view, not the
        // whole list widget.
        return ViewUtils.isViewContains(mChatListView.getRecyclerView(), rawX, rawY);
    }

    @Override
    public void removeItem(int position) {
        mChatListView.removeItem(position);
    }

    @Override
    public void onActivityCreated() {
        mChatListView.onActivityCreated();
    }

    @Override
    public void onActivityDestroyed() {
        if(mChatListView!=null){
            mChatListView.onActivityDestroyed();
        }
    }

    @Override
    public void addHistoryReceiveMessage(Message message, int left) {

    }

    @Override
    public void addNewReceiveMessage(Message message, int left) {
        if (mChatListView != null) {
            mChatListView.addNewReceiveMessage(message, left);
        }
    }

    @Override
    public void scrollToBottomAndDisableScroll() {
        // The list scrolls to the end first, and only then is scrolling disabled, so the user
        // stays at the newest message.
        mChatListView.scrollToBottom();
        mChatListView.setScrollingEnabled(false);
    }

    @Override
    public int getMessageListCount() {
        // Returns 0 when the list or its adapter is not set up yet.
        if(mChatListView==null||mChatListView.mListAdapter==null)
            return  0;
        return mChatListView.mListAdapter.getData().size();
    }

    @Override
    public void enableScroll() {
        mChatListView.setScrollingEnabled(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.llAddFriend) {
            // The analytics event is recorded before the request goes to the main view.
            UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_ADDFRIEND_CLICK");
            mRootView.requestAddFriend();
        }
    }


}
