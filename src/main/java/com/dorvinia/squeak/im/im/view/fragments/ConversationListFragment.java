/*
 * Shows the chat conversation list in a RecyclerView with an in-list header row and an empty/error
 * view, and keeps the adapter's in-memory list in step with profile updates, blacklist changes,
 * pushed conversation changes and draft edits. onCreateView builds the views first, then creates
 * the presenter that initData needs, then registers for EventBus, draft and network callbacks. The
 * EventBus handlers run on the main thread and merge changes through onConversationChange, which
 * either moves a conversation to the top or replaces it in place; the handler then refreshes the
 * adapter. Tapping a row opens a chat, and deleting takes two taps plus a network check.
 */
package com.dorvinia.squeak.im.im.view.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.sdk.platformtools.ListUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.bus.AddUserBlackListEvent;
import com.dorvinia.squeak.common.base.event.ConversationInfoReplaceEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.ConversationListUserInfosEvent;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.component.ConversationPartyingComponent;
import com.dorvinia.squeak.im.im.component.IConversationListComponent;
import com.dorvinia.squeak.im.im.component.IConversationPartyComponent;
import com.dorvinia.squeak.im.im.event.RongConversationChangeEvent;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;
import com.dorvinia.squeak.im.im.presenter.ConversationListPresenter;
import com.dorvinia.squeak.im.im.view.adapter.ChatListAdapter;
import com.dorvinia.squeak.im.im.view.widgets.animators.SlideInLeftAnimator;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the adapter's row-click listener; every list change goes
 * through adapter.getDatas(), so the adapter's list is the single source the rows show.
 */
public class ConversationListFragment extends BaseFragment implements IConversationListComponent.IView, ChatListAdapter.ChatListListener {
    private View rootView;
    private IConversationListComponent.IPresenter presenter;
    private RecyclerView rvConversations;
    private FrameLayout mHeader;
    private TextView tvHeaderTitle;
    private TextView itemHeaderTitle;

    private IconFontTextView iftvError;
    private View tvErrorRetry;
    private TextView tvErrorTips;
    private ChatListAdapter adapter;
    private View tvHint;
    /**
     * The handler and callback work as a pair: the callback is replaced each time the hint is
     * shown, and it is removed when the hint is hidden early, so a pending hide never fires on a
     * hint shown later.
     */
    private Handler mDelayShowHintHandler = new Handler();
    private Runnable mDelayShowHintCallback = null;
    private View vClickTutorial;
    private View iftvMyFriend;
    /**
     * Holds at most one running delete-button animation; onClickDelete cancels a running set
     * before it starts a new one.
     */
    AnimatorSet deleteBtnAnimSet = new AnimatorSet();
    private NetWorkChangeListener mNetStateListener;

    private View emptyView;
    private View itemHeader;
    /**
     * Created last in onCreateView from the in-list header view; setUserVisibleHint and onResume
     * both call into it.
     */
    private IConversationPartyComponent.IView mConversationComponent;

    /**
     * Kept in a field so onDestroyView can remove the same instance that
     * registerConversationChange added.
     */
    private ChatDraftManager.OnChatDraftChangeListener onChatDraftChangeListener;
    private View tvMoreParty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_im_conversations, container, false);
        // The order matters: findView must run before initView, because initItemHeader calls
        // setHeadAlpha, which touches mHeader and tvHeaderTitle.
        findView();
        initView();
        // The presenter must exist before initData, and before the empty view's retry button can
        // be tapped.
        presenter = new ConversationListPresenter(this);
        initData();
        registerConversationChange();
        addNetWorkChangeEvent();
        mConversationComponent = new ConversationPartyingComponent(itemHeader);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView but removal happens only here, so the view can be
        // rebuilt while the subscription stays; the check skips unregistering when the fragment
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConversationListUserInfos(ConversationListUserInfosEvent event) {
        // For each user, finds the stored conversation by id and updates it only when the user has
        // both a card image and a nickname.
        for (int i = 0; i < event.getUsers().size(); i++) {
            User user = event.getUsers().get(i);
            long userId = user.id;
            ZYConversation conversation = ConversationDao.getInstance().getConversation(userId);
            // Stored conversations are rewritten only when the portrait or the title really
            // differs. For example, with a stored title "A" and portrait p, an incoming ("A", p)
            // is skipped, while an incoming ("B", p) overwrites both fields, saves them and swaps
            // them into the list without moving the row.
            if (conversation != null && !TextUtils.isNullOrEmpty(user.cardImage) && !TextUtils.isNullOrEmpty(user.nickname)) {
                //对比是否为同一个人
                if (!TextUtils.isNullOrEmpty(conversation.portrait) && !TextUtils.isNullOrEmpty(conversation.title)
                        && user.cardImage.contentEquals(conversation.portrait) && user.nickname.contentEquals(conversation.title))
                { // old is new
                    continue;
                }
                conversation.portrait = user.cardImage;
                conversation.title = user.nickname;
                //更新用户资料
                ConversationDao.getInstance().replaceConversation(conversation);
                onConversationChange(conversation, false);
            }
        }
        // A single full refresh after the loop, which runs even when no conversation changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConversationInfoReplace(ConversationInfoReplaceEvent event) {
        ZYComuserModelPtlbuf.user user = event.getUser();
        // Same merge as the batch handler, but for one protobuf user; an unchanged profile returns
        // before the refresh, while a missing conversation still reaches notifyDataSetChanged.
        long userId = user.getUserId();
        ZYConversation conversation = ConversationDao.getInstance().getConversation(userId);
        if (conversation != null && !TextUtils.isNullOrEmpty(user.getPortrait()) && !TextUtils.isNullOrEmpty(user.getNickname())) {
            //对比是否为同一个人
            if (!TextUtils.isNullOrEmpty(conversation.portrait) && !TextUtils.isNullOrEmpty(conversation.title)
                    && user.getPortrait().contentEquals(conversation.portrait) && user.getNickname().contentEquals(conversation.title))
            { // old is new
                return;
            }
            conversation.portrait = user.getPortrait();
            conversation.title = user.getNickname();
            //更新用户资料
            ConversationDao.getInstance().replaceConversation(conversation);
            onConversationChange(conversation, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 检测列表中是否有此用户，如有，更改显示黑名单标识，并且清零红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddUserBlackList(AddUserBlackListEvent addUserBlackListEvent) {
        if (adapter == null || addUserBlackListEvent == null) {
            return;
        }
        // Only the first conversation with a matching id is updated. Rows are offset by the header
        // count, so with one header the data index 2 refreshes adapter position 3.
        List<ZYConversation> ZYConversations = adapter.getDatas();
        for (int i = 0; i < ZYConversations.size(); i++) {
            ZYConversation ZYConversation = ZYConversations.get(i);
            if (addUserBlackListEvent.targetId == ZYConversation.id) {
                ZYConversation.isBlack = addUserBlackListEvent.isBlackList;
                ZYConversation.unreadCount = 0;
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);//更新
                break;
            }
        }
    }

    /**
     * 增量更新数据库的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRongConversationChange(RongConversationChangeEvent rongConversationChangeEvent) {
        // A pushed conversation change always moves that conversation to the top of the list
        // (isTop true), and then the whole list redraws.
        if (rongConversationChangeEvent == null || rongConversationChangeEvent.conv == null) {
            return;
        }
        onConversationChange(rongConversationChangeEvent.conv, true);
        adapter.notifyDataSetChanged();
    }

    private void registerConversationChange() {
        // EventBus throws when the same subscriber registers twice, and onCreateView can run again
        // while the fragment instance lives, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onChatDraftChangeListener = new ChatDraftManager.OnChatDraftChangeListener() {
            @Override
            public void onChatDraft(long uid) {
                // A draft change redraws only the matching row, using the same header offset as
                // the blacklist handler, so the row's draft text can update.
                List<ZYConversation> ZYConversations = adapter.getDatas();
                for (int i = 0; i < ZYConversations.size(); i++) {
                    ZYConversation ZYConversation = ZYConversations.get(i);
                    if (uid == ZYConversation.id) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                        break;
                    }
                }
            }
        };
        ChatDraftManager.getInstance().addOnChatDraftChangeListener(onChatDraftChangeListener);
    }

    /**
     * Merges one conversation into the adapter's backing list without notifying the adapter, so
     * every caller must refresh it afterwards. With isTop true, a list [A,B,C] changed by C
     * becomes [C,A,B], and a new D gives [D,A,B,C]. With isTop false, only a conversation already
     * in the list is replaced, and unknown ids are dropped.
     */
    private void onConversationChange(@Nullable ZYConversation conversation, boolean isTop) {
        if (conversation == null || adapter == null) {
            return;
        }
        // Locks the fragment itself, the same monitor that the synchronized onClickSureDelete
        // uses, so a merge and a delete never change the list at the same time.
        synchronized (this) {
            List<ZYConversation> data = adapter.getDatas();
            int movedPos = -1;
            for (int i = 0; i < data.size(); i++) {
                ZYConversation temp = data.get(i);
                if (temp.id == conversation.id) {
                    movedPos = i;
                    // An incoming conversation with no portrait keeps the portrait the list
                    // already shows.
                    if (TextUtils.isNullOrEmpty(conversation.portrait) && !TextUtils.isNullOrEmpty(temp.portrait)) {
                        conversation.portrait = temp.portrait;//防止融云丢了头像
                    }
                    break;
                }
            }
            if (isTop) {
                if (movedPos != -1) {
                    // The old entry is removed before the insert, so a conversation never appears
                    // twice.
                    data.remove(movedPos);//先删除
                }
                data.add(0, conversation);//再插入
            } else {
                if (movedPos != -1) {
                    data.set(movedPos, conversation);//替换数据，不是头部不需要
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the draft and network registrations made in onCreateView; EventBus stays
        // registered until onDestroy.
        if (onChatDraftChangeListener != null) {
            ChatDraftManager.getInstance().removeOnChatDraftChangeListener(onChatDraftChangeListener);
        }
        removeNetWorkChangeEvent();
    }

    private void findView() {
        // mHeader and tvHeaderTitle belong to the fragment's own layout. They are separate from
        // itemHeader, which scrolls inside the list.
        rvConversations = rootView.findViewById(R.id.rv_conversation_list);
        mHeader = rootView.findViewById(R.id.fl_header);
        tvHeaderTitle = rootView.findViewById(R.id.tv_header_title);
    }

    private void initData() {
        // The presenter's results come back through setConversationListData and noNetwork.
        presenter.sendITRequestGetBlackListScene();
        presenter.loadConversationListData();
    }

    private void initView() {
        // initRv attaches itemHeader and emptyView to the adapter, so both must be inflated first,
        // or a null view would be attached.
        initEmptyView();
        initItemHeader();
        initRv();
    }

    private void initRv() {
        rvConversations.setBackground(ResUtil.getDrawable(R.drawable.im_shape_list_bg));
        rvConversations.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvConversations.setLayoutManager(linearLayoutManager);
        adapter = new ChatListAdapter(getContext());
        rvConversations.setAdapter(adapter);
        adapter.setChatListListener(this);
        // The cast on the next line needs the animator set here to be a SimpleItemAnimator;
        // turning off change animations keeps notifyItemChanged from animating a row each time
        // unread counts or drafts refresh it.
        rvConversations.setItemAnimator(new SlideInLeftAnimator());
        ((SimpleItemAnimator) rvConversations.getItemAnimator()).setSupportsChangeAnimations(false);

        // The header sits at adapter position 0, which is why row positions are mapped with
        // getHeaderLayoutCount or getRealItemPosition before the list is indexed.
        adapter.addHeaderView(itemHeader);

        adapter.setEmptyView(emptyView);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation_list_error, null);
        // The empty view fills the screen height minus 318dp. For example, if dipToPx(318) returns
        // 954 on a 1920px-tall display, the view is 966px tall.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDisplayHeight(getContext()) - ViewUtils.dipToPx(318)));

        tvErrorRetry = emptyView.findViewById(R.id.tv_error_retry);
        tvErrorTips = emptyView.findViewById(R.id.tv_error_tips);
        iftvError = emptyView.findViewById(R.id.iftv_error);
        tvErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button hides itself before it resends; only noNetwork makes it visible
                // again.
                tvErrorRetry.setVisibility(View.INVISIBLE);
                presenter.sendITRequestGetBlackListScene();
            }
        });
    }

    private void onClickFriend() {
        // Taps are guarded by ButtonUtils.isFastDoubleClick with key -1 and 500, so a quick second
        // tap does not open the friend screen twice.
        if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
            UmsAgentUtil.onEvent("EVENT_CHAT_CHATLIST_FRIENDLIST_BUTTON_CLICK");
            NavActivityUtils.startMyFriendActivity(getContext());
        }
    }

    private void initItemHeader() {
        itemHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_header, null);
        itemHeaderTitle = itemHeader.findViewById(R.id.tv_title);
        iftvMyFriend = itemHeader.findViewById(R.id.iftv_my_friend);
        vClickTutorial = itemHeader.findViewById(R.id.iftv_click_question);
        tvHint = itemHeader.findViewById(R.id.tv_hint);

        //派对中房间的一行
        tvMoreParty = itemHeader.findViewById(R.id.tvMoreParty);
        // The fixed top header starts fully transparent; setHeadAlpha can raise it later.
        setHeadAlpha(0);

        iftvMyFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFriend();
            }
        });
        vClickTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShowHint();
            }
        });
        // With the tutorial button gone, the hint can only be toggled off through its own click
        // listener below, which acts only while the hint is visible.
        vClickTutorial.setVisibility(View.GONE);
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvHint.getVisibility() == View.VISIBLE) {
                    onClickShowHint();
                }
            }
        });
        tvMoreParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NavActivityUtils.startPartyListActivity(getActivity());
                UmsAgentUtil.onEvent("EVENT_CHAT_PARTY_MOREPARTYR_CLICK");
            }
        });

    }

    private void onClickShowHint() {
        // Toggles the hint. Showing it posts a hide after 4000 ms; hiding it early removes that
        // pending hide first.
        if (tvHint.getVisibility() == View.VISIBLE) {
            mDelayShowHintHandler.removeCallbacks(mDelayShowHintCallback);
            tvHint.setVisibility(View.INVISIBLE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            mDelayShowHintCallback = new Runnable() {
                @Override
                public void run() {
                    tvHint.setVisibility(View.INVISIBLE);
                }
            };
            mDelayShowHintHandler.postDelayed(mDelayShowHintCallback, 4000);
        }
    }

    public void setTvHeaderTitle(String text) {
        // Both titles get the same text, so the fixed header and the in-list header always match.
        tvHeaderTitle.setText(text);
        itemHeaderTitle.setText(text);
    }

    public void setHeadAlpha(float alpha) {
        // Only values above 1 are clamped; values below 0 are passed through as they are.
        if (alpha > 1) {
            alpha = 1;
        }
        mHeader.setAlpha(alpha);
        tvHeaderTitle.setAlpha(alpha);
    }

    @Override
    public void setConversationListData(List<ZYConversation> conversations) {
        // The empty view is reset to its "empty list" state before the empty check, so a retry
        // that succeeds clears the no-network look even when no data comes back.
        tvErrorTips.setText(ResUtil.getString(R.string.conversation_list_empty_tips));
        iftvError.setText(ResUtil.getString(R.string.ic_empty));
        iftvError.setVisibility(View.VISIBLE);
        tvErrorRetry.setVisibility(View.GONE);

        if (ListUtils.isEmpty(conversations)) {
            return;
        }
        List<ZYConversation> tempConversation = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            // Drops conversations whose title is just their id as text; for example, id 12345 with
            // title "12345" is left out.
            if (!conversations.get(i).title.equals("" + conversations.get(i).id)) {
                tempConversation.add(conversations.get(i));
            }
        }

        // When every conversation is filtered out, the adapter keeps the data it already had
        // instead of being cleared.
        if (!ListUtils.isEmpty(tempConversation)) {
            adapter.setDatas(tempConversation);
        }
    }

    @Override
    public void noNetwork() {
        // Switches the empty view to its no-network state and shows the retry button that the
        // retry click hid.
        iftvError.setVisibility(View.VISIBLE);
        tvErrorRetry.setVisibility(View.VISIBLE);
        ShowUtils.toast(ResUtil.getString(R.string.network_fail));
        tvErrorTips.setText(ResUtil.getString(R.string.no_net));
        iftvError.setText(ResUtil.getString(R.string.ic_no_net));
    }

    private void addNetWorkChangeEvent() {
        // The listener is created once and reused, so a rebuilt view registers the same instance
        // that the next onDestroyView removes.
        if (mNetStateListener == null) {
            mNetStateListener = new NetWorkChangeListener();
        }
        ModuleServiceUtil.HostService.module.addNetworkEventListener(mNetStateListener);
    }

    private void removeNetWorkChangeEvent() {
        if (mNetStateListener != null) {
            ModuleServiceUtil.HostService.module.removeNetworkEventListener(mNetStateListener);
        }
    }

    /**
     * 点击会话
     */
    @Override
    public void onClickChatItem(View v) {
        // The view's tag holds the adapter position, which includes the header;
        // getRealItemPosition turns it into a data index.
        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
            int position = (int) v.getTag();
            int realPos = adapter.getRealItemPosition(position);
            UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_CHATLIST_CHATCLICK");
            ZYConversation c = adapter.getDatas().get(realPos);
            // A messageType of 1 opens the system chat and leaves the unread count as it is. Every
            // other type clears the unread count locally and redraws the row, using the adapter
            // position, before the private chat opens.
            if (c.messageType == 1) {
                NavActivityUtils.startSystemChatActivity(getContext(), c.id, c.title);
            } else {
                c.unreadCount = 0;
                adapter.notifyItemChanged(position);//清除未读
                NavActivityUtils.startPrivateChatActivity(getContext(), c.id, c.title, c.portrait);
            }
        }
    }

    /**
     * 点击删除
     */
    @Override
    public void onClickDelete(View v) {
        int position = (int) v.getTag();
        // The first tap on delete swaps the delete icon for the confirm button; nothing happens if
        // that row's holder is not currently laid out.
        final ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) rvConversations.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder.iftv_delete != null && viewHolder.tv_sure_delete != null) {
            viewHolder.iftv_delete.setVisibility(View.INVISIBLE);
            viewHolder.tv_sure_delete.setVisibility(View.VISIBLE);
            viewHolder.tv_sure_delete.setText("");
            // A delete animation still running on another row is cancelled, so only one confirm
            // button animates at a time.
            if (deleteBtnAnimSet != null && deleteBtnAnimSet.isRunning()) {
                deleteBtnAnimSet.cancel();
                deleteBtnAnimSet = null;
            }
            deleteBtnAnimSet = new AnimatorSet();
            // The confirm button grows from half width to full width over 200 ms and gets its
            // label only when the animation ends, so the text does not appear squeezed.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewHolder.tv_sure_delete, "scaleX", 0.5f, 1.0f).setDuration(200);
            deleteBtnAnimSet.play(objectAnimator1);
            deleteBtnAnimSet.start();
            deleteBtnAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (viewHolder.tv_sure_delete != null) {
                        viewHolder.tv_sure_delete.setText("确定删除");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * 确认是否删除
     */
    @Override
    public synchronized void onClickSureDelete(View v) {
        // Deleting needs a network connection; without one, only a toast is shown and the list
        // stays unchanged.
        if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
            showToast("操作失败，请检查网络设置");
        } else {
            int position = (int) v.getTag();
            int realPos = adapter.getRealItemPosition(position);
            List<ZYConversation> data = adapter.getDatas();
            // The bounds check protects against a stale tag whose row is no longer in the list.
            if (realPos < data.size()) {
                UmsAgentUtil.onEvent("EVENT_CHAT_CHATLIST_DELETECHAT_CLCICK");
                ZYConversation c = data.get(realPos);
                // The conversation is removed from the messaging SDK, the presenter, the list and
                // the draft store. notifyItemRangeChanged rebinds the following rows so their
                // position tags shift down by one.
                RYMessageUtil.deleteRYConversation(Conversation.ConversationType.PRIVATE, String.valueOf(c.id));
                presenter.delete(c.id);
                data.remove(realPos);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, data.size());
                ChatDraftManager.getInstance().remove(c.id);
            }
        }
    }

    /**
     * 显示数据时更新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Ln.d("setUserVisibleHint isVisibleToUser=%s", isVisibleToUser);
        // This can run before the view exists, and getView() being non-null also means the adapter
        // and mConversationComponent have been created.
        if (getView() != null && isVisibleToUser) {
            adapter.notifyDataSetChanged();
            mConversationComponent.onRefreshPartyingUser();
            // Together with the check in onResume, onRefreshVisible(true) runs once the fragment
            // is both visible and resumed, whichever happens last.
            if (isResumed()) {
                mConversationComponent.onRefreshVisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens can change unread counts or drafts, so the whole list redraws when the
        // fragment comes back.
        adapter.notifyDataSetChanged();//用于其它界面回来刷新
        if (getActivity() != null) {
            NotificationManager nMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nMgr != null) {
                // NotificationManager.cancelAll clears every notification this app has shown while
                // the list is open.
                nMgr.cancelAll();
            }
        }
        if (getUserVisibleHint()) {
            mConversationComponent.onRefreshVisible(true);
        }
    }

    /**
     * Receives network state from the host service through an IOnNetworkChange stub. A state of 0
     * shows the connection-failed title and 1 shows the normal chat title; any other state leaves
     * the title unchanged.
     */
    class NetWorkChangeListener extends IOnNetworkChange.Stub {

        @Override
        public void fireState(final int state) throws RemoteException {
            Ln.d("fireState state=%s", state);
            if (state == 0) {
                setTvHeaderTitle(getString(R.string.chat_fail_conn));
            } else if (state == 1) {
                setTvHeaderTitle(getString(R.string.chat_tip));
            }
        }
    }

}
