/*
 * Base pager adapter that pairs each page view with a holder object, so a reused view skips
 * creation and is only rebound. When no view is offered for reuse, getView asks the subclass's
 * onCreateViewHolder for a holder and stores it as the view's tag. Later calls recover the holder
 * from that tag, and onBindViewHolder fills it in every case. Subclasses can build their page
 * layouts with inflate.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;

public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.ViewHolder, T> extends RecyclingPagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes to the caller's list change what getCount reports;
     * a null list makes getCount throw.
     */
    protected List<T> mList;

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> datas) {
        mContext = context;
        mList = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        BlockTracer2.enter(76463);
        int count = mList.size();
        BlockTracer2.exit(76463);
        return count;
    }

    public List<T> getDatas() {
        return mList;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BlockTracer2.enter(76462);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = onCreateViewHolder(container, position);
            // The tag is the only link from a view back to its holder; a reused view whose tag is
            // not a ViewHolder fails the cast below.
            viewHolder.view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused views alike, so onBindViewHolder must reset every part
        // of the page it shows.
        onBindViewHolder((VH) viewHolder, position);
        View view = viewHolder.view;
        BlockTracer2.exit(76462);
        return view;
    }

    public View inflate(@LayoutRes int layoutId, ViewGroup parent) {
        BlockTracer2.enter(76464);
        // attachToRoot is false, so parent only supplies layout params and the returned view is
        // not yet added to it.
        View view = mInflater.inflate(layoutId, parent, false);
        BlockTracer2.exit(76464);
        return view;
    }

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int position);

    public static class ViewHolder {
        View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
