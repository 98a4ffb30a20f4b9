/*
 * Operations a party comment list exposes to its callers. Callers can append, replace, read and
 * remove comment beans, notify inserted ranges, scroll to the bottom, toggle scrolling, trim
 * overflow, and reach the underlying RecyclerView and its PartyCommentsLayoutManager.
 */
package com.dorvinia.squeak.live.party.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;
import com.dorvinia.squeak.live.party.views.PartyComments.PartyCommentsLayoutManager;

import java.util.List;

/**
 * 会话区域需求功能
 */
public interface PartyCommentsRecyclerListener {

    /** 添加一条新数据*/
    void addData(PartyCommentBean partyCommentBean);

    /** 添加多条数据*/
    void addData(List<PartyCommentBean> comments);

    /**
     * Tells the list that itemCount rows were inserted at positionStart, so only that range is
     * refreshed.
     */
    void notifyItemRangeInserted(int positionStart, int itemCount);

    /** 获取所有数据*/
    List<PartyCommentBean> getData();

    /** 设置替换新数据*/
    void setNewData(List<PartyCommentBean> comments);

    /** 获取数量大小*/
    int getSize();

    /** 获取LayoutManager*/
    PartyCommentsLayoutManager getLayoutManager();

    /**
     * 滚动到最底部
     */
    void scrollToBottom(boolean smoothScroll);

    /**
     * Scrolls to the last item, with no flag to choose between a smooth and an immediate scroll.
     */
    void scrollToBottom();

    /**
     * 设置滚动是否可用
     */
    void setScrollingEnabled(boolean scrollingEnabled);

    /**
     * 清除超出部分数据
     */
    void removeOverflow();

    /**
     * 获取recycler view对象
     */
    RecyclerView getRecyclerView();

    /** 删除一条消息*/
    void removeItem(int position);
}
