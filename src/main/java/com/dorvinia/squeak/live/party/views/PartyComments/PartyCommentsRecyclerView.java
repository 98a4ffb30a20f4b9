package com.dorvinia.squeak.live.party.views.PartyComments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.live.party.item.comment.PartyCommentsGiftItem;
import com.dorvinia.squeak.live.party.item.comment.PartyCommentsNormalItem;
import com.dorvinia.squeak.live.party.item.comment.PartyCommentsSystemItem;
import com.dorvinia.squeak.live.party.item.comment.PartyCommentsUnknowItem;
import com.dorvinia.squeak.live.party.item.comment.PartyCommentsUserHandleItem;
import com.dorvinia.squeak.live.party.listener.PartyCommentsRecyclerListener;
import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentType;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

import java.util.Collections;
import java.util.List;

/**
 * The party room's comment list (liveChatListView): one row per PartyCommentBean, the row kind
 * chosen by the comment type. addData only adds to the list; the caller then reports the inserted
 * range with notifyItemRangeInserted (PartyCommentComponent does both). removeOverflow keeps the
 * newest MAX_COMMENTS_COUNT comments.
 */
public class PartyCommentsRecyclerView extends RecyclerView implements PartyCommentsRecyclerListener {

    public static final int MAX_COMMENTS_COUNT = 200;

    private LzMultiItemQuickAdapter<PartyCommentBean> mAdapter;
    private PartyCommentsLayoutManager mLayoutManager;
    private OnItemClickListener mOnItemClickListener;
    private boolean mScrollingEnabled = true;

    public interface OnItemClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public PartyCommentsRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PartyCommentsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PartyCommentsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LzItemDelegate<PartyCommentBean> itemDelegate = new LzItemDelegate<PartyCommentBean>() {
            @Override
            public BaseItemModel<PartyCommentBean> onCreateItemModel(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case CommentType.NORMAL:
                    case CommentType.EMOTIONS:
                        return new PartyCommentsNormalItem(parent, viewType);
                    case CommentType.SYSTEM:
                        return new PartyCommentsSystemItem(parent, viewType);
                    case CommentType.GIFT:
                        return new PartyCommentsGiftItem(parent, viewType);
                    case CommentType.USER:
                        return new PartyCommentsUserHandleItem(parent, viewType);
                    default:
                        return new PartyCommentsUnknowItem(parent, viewType);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemChildClick(adapter, view, position);
                }
            }

            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemChildLongClick(adapter, view, position);
                    return true;
                }
                return false;
            }
        };
        mAdapter = new LzMultiItemQuickAdapter<>(itemDelegate);
        mAdapter.setOnItemChildClickListener(itemDelegate);
        mAdapter.setOnItemChildLongClickListener(itemDelegate);
        mAdapter.setEnableLoadMore(false);
        mLayoutManager = new PartyCommentsLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void addData(PartyCommentBean partyCommentBean) {
        addData(Collections.singletonList(partyCommentBean));
    }

    @Override
    public void addData(List<PartyCommentBean> comments) {
        if (comments != null) {
            mAdapter.getData().addAll(comments);
        }
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(mAdapter.getHeaderLayoutCount() + positionStart, itemCount);
    }

    @Override
    public List<PartyCommentBean> getData() {
        return mAdapter.getData();
    }

    @Override
    public void setNewData(List<PartyCommentBean> comments) {
        mAdapter.setNewData(comments);
    }

    @Override
    public int getSize() {
        return mAdapter.getData().size();
    }

    @Override
    public PartyCommentsLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public void scrollToBottom(boolean smoothScroll) {
        int size = getSize();
        if (size <= 0) {
            return;
        }
        int last = mAdapter.getHeaderLayoutCount() + size - 1;
        if (smoothScroll) {
            smoothScrollToPosition(last);
        } else {
            scrollToPosition(last);
        }
    }

    @Override
    public void scrollToBottom() {
        scrollToBottom(false);
    }

    @Override
    public void setScrollingEnabled(boolean scrollingEnabled) {
        mScrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mScrollingEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mScrollingEnabled && super.onTouchEvent(e);
    }

    @Override
    public void removeOverflow() {
        int overflow = getSize() - MAX_COMMENTS_COUNT;
        if (overflow > 0) {
            mAdapter.getData().subList(0, overflow).clear();
            mAdapter.notifyItemRangeRemoved(mAdapter.getHeaderLayoutCount(), overflow);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this;
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < getSize()) {
            mAdapter.remove(position);
        }
    }
}
