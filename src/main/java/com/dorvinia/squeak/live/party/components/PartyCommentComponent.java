package com.dorvinia.squeak.live.party.components;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;
import com.dorvinia.squeak.live.party.presenters.PartyCommentPresenter;
import com.dorvinia.squeak.live.party.views.PartyComments.PartyCommentsLayout;
import com.dorvinia.squeak.live.party.views.PartyComments.PartyCommentsLayoutManager;
import com.dorvinia.squeak.live.party.views.PartyComments.PartyCommentsNewMessageTipsView;
import com.dorvinia.squeak.live.party.views.PartyComments.PartyCommentsRecyclerView;

import java.util.Collections;
import java.util.List;

public class PartyCommentComponent extends BaseMvpComponent implements IPartyCommentComponent.IView {

    private PartyCommentsRecyclerView mPartyCommentsRecyclerView;
    private PartyCommentsLayout mPartyCommentsLayout;
    private PartyCommentsNewMessageTipsView mPartyCommentsNewMessageTipsView;

    private LinearLayout mLlNewMessageTips;

    private OnCommentItemListener mOnCommentItemListener;
    private RecyclerView.OnScrollListener mOnScrollListener;

    private boolean mIsAtBottom = true;
    private boolean mIsScrollIdle = true;//列表滚动时不添加数据
    private int mUnReadCount = 0;

    private IPartyCommentComponent.IPresenter mPartyCommentPresenter;
    private IPartyProcessComponent.IView mRootComponent;


    public PartyCommentComponent(IPartyProcessComponent.IView rootComponent, View rootView) {
        mRootComponent = rootComponent;
        initView(rootView);
        initListener();
        mPartyCommentPresenter = new PartyCommentPresenter(this);
    }

    private void initView(View rootView) {

        mPartyCommentsLayout = rootView.findViewById(R.id.liveChatLayout);
        mPartyCommentsRecyclerView = rootView.findViewById(R.id.liveChatListView);
        mPartyCommentsNewMessageTipsView = rootView.findViewById(R.id.newMessageTipsView);
        mLlNewMessageTips = rootView.findViewById(R.id.llNewMessageTips);
    }

    @Override
    public void setonCommentItemListener (OnCommentItemListener onCommentItemListener) {
        mOnCommentItemListener = onCommentItemListener;
    }

    private void initListener() {

        mLlNewMessageTips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                updateUnreadCount(0);
                setListAtBottom();
            }
        });
        mPartyCommentsRecyclerView.setOnItemClickListener(new PartyCommentsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                PartyCommentBean partyCommentBean = (PartyCommentBean) adapter.getData().get(position);
                if (view.getId() == R.id.rlHeaderLayout) {//用户信息(包括头像和昵称)
                    if (null != mOnCommentItemListener && partyCommentBean != null && partyCommentBean.commentUser != null) {
                        mOnCommentItemListener.showUserInfo(partyCommentBean.commentUser);
                    }
                } else if (view.getId() == R.id.iftStatus) {//发送状态 ICON
                    switch (partyCommentBean.sendStatus) {
                        case 3:
                            mRootComponent.showToast("状态" + position);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //长按

                if (view.getId() == R.id.tvContent) {
                    TextView tvPartyCommentContent = (TextView) view;
                    CharSequence text = tvPartyCommentContent.getText();
                    if (null != mOnCommentItemListener && text != null && text.length() > 0) {
                        mOnCommentItemListener.copyComment(text);
                    }
                }

            }
        });
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 处于空闲状态可以继续添加数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrollIdle = true;
                    PartyCommentsLayoutManager layoutManager = mPartyCommentsRecyclerView.getLayoutManager();
                    if (null != layoutManager) {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int size = mPartyCommentsRecyclerView.getSize();
                        //滚动底部
                        if (lastVisibleItemPosition >= size - 1) {
                            updateUnreadCount(0);
                        }
                    }
                } else {
                    mIsScrollIdle = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    mIsAtBottom = false;
                } else if (dy > 0) {
                    int lastVisibleItemPosition = 0;
                    PartyCommentsLayoutManager layoutManager = mPartyCommentsRecyclerView.getLayoutManager();
                    if (null != layoutManager) {
                        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    }
                    if (lastVisibleItemPosition >= 0) {
                        for (int i = 0; i <= lastVisibleItemPosition; i++) {
                            mPartyCommentsRecyclerView.getData().get(i).isRead = true;
                        }
                    }
                    if (!mIsAtBottom) {
                        mIsAtBottom = lastVisibleItemPosition < 0 || (lastVisibleItemPosition + 1 >= mPartyCommentsRecyclerView.getSize());
                        //滚动到底部
                        if (mIsAtBottom) {
                            updateUnreadCount(0);
                        } else {
                            if (!mPartyCommentsRecyclerView.getData().get(lastVisibleItemPosition + 1).isRead) {
                                int temp = mUnReadCount;
                                int commentsCount = mPartyCommentsRecyclerView.getSize() - lastVisibleItemPosition - 1;
                                if (temp > commentsCount) {
                                    updateUnreadCount(commentsCount);
                                }
                            }
                        }
                    }
                }
            }
        };
        mPartyCommentsRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void updateUnreadCount(int unReadCount) {

        Ln.w("updateUnreadCount call with unReadCount = %s ", unReadCount);
        mIsAtBottom = unReadCount == 0;
        mUnReadCount = unReadCount;
        mLlNewMessageTips.setVisibility(unReadCount <= 0 ? View.GONE : View.VISIBLE);
        mPartyCommentsNewMessageTipsView.setUnreadCount(unReadCount);
    }

    public interface OnCommentItemListener {
        /**
         * 复制评论文字
         *
         * @param commentContent
         */
        void copyComment(CharSequence commentContent);

        /**
         * 显示用户信息
         */
        void showUserInfo(CommentUser commentUser);
    }

    @Override
    public ILifecycleListener<FragmentEvent> getLifecycleContext() {
        return mRootComponent;
    }

    @Override
    public int getShowPartyListSize() {
        return mPartyCommentsRecyclerView != null ? mPartyCommentsRecyclerView.getSize() : 0;
    }

    @Override
    public void setListAtBottom() {
        if (mPartyCommentsRecyclerView != null) {
            mPartyCommentsRecyclerView.scrollToBottom(true);
            updateUnreadCount(0);
        }
    }

    @Override
    public void onToastTip(String tip) {
        mRootComponent.showToast(tip);
    }

    @Override
    public void startCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.startRequestCommentsPolling();
        }
    }

    @Override
    public void stopCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.stopRequestCommentsPolling();
        }
    }

    @Override
    public void resetCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.resetCommentsPolling();
        }
    }

    @Override
    public void onResumeCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onResumeCommentsPolling();
        }
    }

    @Override
    public void onStopCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onStopCommentsPolling();
        }
    }

    @Override
    public void onDestroyCommentsPolling() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onDestroyCommentsPolling();
        }
    }

    @Override
    public boolean canAddComment() {

        PartyCommentsLayoutManager layoutManager = mPartyCommentsRecyclerView.getLayoutManager();
        return mIsScrollIdle && null != layoutManager && !layoutManager.isSmoothScrolling();
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(PartyCommentBean partyCommentBean) {
        onAddItemAndAutoRemoveAtFull(Collections.singletonList(partyCommentBean));
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(List<PartyCommentBean> PartyCommentBeans) {
        if (PartyCommentBeans != null && !PartyCommentBeans.isEmpty()) {
            mPartyCommentsRecyclerView.addData(PartyCommentBeans);
            mPartyCommentsRecyclerView.notifyItemRangeInserted(mPartyCommentsRecyclerView.getSize() - PartyCommentBeans.size(), PartyCommentBeans.size());
            if (mIsAtBottom) {
                mPartyCommentsRecyclerView.scrollToBottom(false);
            } else {
                mUnReadCount += PartyCommentBeans.size();
                updateUnreadCount(mUnReadCount);
            }
            mPartyCommentsRecyclerView.removeOverflow();
        }
    }

    @Override
    public void resetHandlerComment() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.resetHandlerComment();
        }
    }

    @Override
    public void onResumeHandlerComment() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onResumeHandlerComment();
        }
    }

    @Override
    public void onStopHandlerComment() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onStopHandlerComment();
        }
    }

    @Override
    public void onDestroyHandlerComment() {
        if (mPartyCommentPresenter != null) {
            mPartyCommentPresenter.onDestroyHandlerComment();
        }
    }

    @Override
    public void onPreHandleSendLocalNormalText(PartyCommentBean partyCommentBean) {
        mIsAtBottom = true;
        if (mPartyCommentsRecyclerView != null) {
            mPartyCommentsRecyclerView.scrollToBottom();
            updateUnreadCount(0);
        }
    }

    @Override
    public void onHandleSendSuccess(PartyCommentBean partyCommentBean) {

    }

    @Override
    public void onHandleSendFail(PartyCommentBean partyCommentBean) {

    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPartyCommentPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        onDestroyCommentsPolling();
        onDestroyHandlerComment();
    }
}
