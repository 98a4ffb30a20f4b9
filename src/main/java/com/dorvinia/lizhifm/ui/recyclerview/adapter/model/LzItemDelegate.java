package com.dorvinia.lizhifm.ui.recyclerview.adapter.model;

import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.ptr.PtrHandler;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * What a list built with the Lz adapters asks of its page: the item model of each view type
 * (onCreateItemModel), and the clicks, load-more and pull-to-refresh callbacks, which do nothing
 * unless overridden. A refresh may start while the content is scrolled to its top.
 */
public abstract class LzItemDelegate<T> implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    public abstract BaseItemModel<T> onCreateItemModel(ViewGroup parent, int viewType);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
