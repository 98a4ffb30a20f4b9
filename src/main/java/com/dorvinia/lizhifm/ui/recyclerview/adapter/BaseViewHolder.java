package com.dorvinia.lizhifm.ui.recyclerview.adapter;

import android.view.View;
import android.util.SparseArray;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The holder of one row of a BaseQuickAdapter: caches the row's views by id, keeps the ids whose
 * clicks and long clicks go to the adapter's child listeners, and the adapter it belongs to.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Hears when the row is attached to or detached from the window. */
    public interface OnViewAttachStateListener {
        void onViewAttachedToWindow(BaseViewHolder holder);

        void onViewDetachedFromWindow(BaseViewHolder holder);
    }

    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> itemChildLongClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> nestViews = new LinkedHashSet<>();
    private final List<OnViewAttachStateListener> attachStateListeners = new ArrayList<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public LinkedHashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }

    public LinkedHashSet<Integer> getNestViews() {
        return nestViews;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void addOnViewAttachStateListener(OnViewAttachStateListener listener) {
        if (listener != null && !attachStateListeners.contains(listener)) {
            attachStateListeners.add(listener);
        }
    }

    void dispatchAttached(boolean attached) {
        for (OnViewAttachStateListener l : new ArrayList<>(attachStateListeners)) {
            if (attached) {
                l.onViewAttachedToWindow(this);
            } else {
                l.onViewDetachedFromWindow(this);
            }
        }
    }
}
