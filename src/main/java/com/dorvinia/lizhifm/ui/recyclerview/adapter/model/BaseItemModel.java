/*
 * Wraps one RecyclerView row: the constructor inflates the layout returned by setItemLayoutRes
 * into a BaseLzViewHolder whose setData calls back into this model's setData. Each helper looks up
 * a child view through the holder, changes it and returns the holder, so calls can be chained.
 * Click helpers also record the view id on the holder and forward events to the adapter's child
 * click listeners, with a position that excludes header rows. The holder field is the one piece of
 * state every helper reads, so it must exist before any of them is called.
 */
package com.dorvinia.lizhifm.ui.recyclerview.adapter.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseLzViewHolder;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseViewHolder;

public abstract class BaseItemModel<T> {

    /**
     * Created in the constructor, or later by the protected onCreateViewHolder when the layout id
     * is 0; it is null until then, and every helper below dereferences it.
     */
    private BaseLzViewHolder<T> mViewHolder;

    /**
     * Chosen by the caller at construction and fixed afterwards.
     */
    public final int mViewType;

    /**
     * Arbitrary caller-supplied object kept alongside the row; this class only stores and returns
     * it.
     */
    Object associatedObject;

    public BaseItemModel(ViewGroup parent, int viewType) {
        mViewType = viewType;
        // setItemLayoutRes runs during superclass construction, so a subclass implementation
        // cannot rely on its own instance fields, which are not yet assigned.
        onCreateViewHolder(setItemLayoutRes(), parent);
    }

    private int getClickPosition() {
        // Layout positions inside the header region collapse to 0; otherwise the header count is
        // subtracted, e.g. 2 headers and layout position 5 give data position 3.
        if (mViewHolder.getLayoutPosition() >= mViewHolder.getAdapter().getHeaderLayoutCount()) {
            return mViewHolder.getLayoutPosition() - mViewHolder.getAdapter().getHeaderLayoutCount();
        } else {
            return 0;
        }
    }

    private View onCreateItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * 实例化 ViewHolder
     *
     * @param view
     */
    protected void onCreateViewHolder(View view) {
        // For subclasses that return layout id 0 and build their own view; the holder's setData
        // forwards to this model's setData just as in the inflated case.
        mViewHolder = new BaseLzViewHolder<T>(view) {
            @Override
            public void setData(T data) {
                BaseItemModel.this.setData(data);
            }
        };
    }

    private void onCreateViewHolder(@LayoutRes int layoutResId, ViewGroup parent) {
        // A layout id of 0 leaves the holder unset, deferring creation to the protected overload.
        if (layoutResId == 0) {
            return;
        }
        View view = onCreateItemView(layoutResId, parent);
        mViewHolder = new BaseLzViewHolder<T>(view) {
            @Override
            public void setData(T data) {
                BaseItemModel.this.setData(data);
            }
        };
    }

    @LayoutRes
    protected abstract int setItemLayoutRes();

    /**
     * 绑定数据，供外部显示示图数据，注意做好空指针保护，避免出现找不到属性而抛崩溃
     *
     * @param data
     */
    public abstract void setData(T data);

    /**
     * 点击具体的view
     *
     * @param viewId
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        // The id is recorded before the lookup, so it is kept even if no view with that id is
        // found.
        mViewHolder.getChildClickViewIds().add(viewId);
        View view = mViewHolder.getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // The adapter and its listener are read at click time, so a listener set on the
            // adapter after this call is still used.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewHolder.getAdapter().getOnItemChildClickListener() != null) {
                        mViewHolder.getAdapter().getOnItemChildClickListener().onItemChildClick(mViewHolder.getAdapter(), v, getClickPosition());
                    }
                }
            });
        }

        return mViewHolder;
    }


    /**
     * 长按cell
     *
     * @param viewId
     */
    public BaseViewHolder addOnLongClickListener(@IdRes final int viewId) {
        mViewHolder.getItemChildLongClickViewIds().add(viewId);
        View view = mViewHolder.getView(viewId);
        if (view != null) {
            if (!view.isLongClickable()) {
                view.setLongClickable(true);
            }
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes the long press only when a child long-click listener exists and
                    // returns true; with no listener the event is not consumed.
                    return mViewHolder.getAdapter().getOnItemChildLongClickListener() != null && mViewHolder.getAdapter().getOnItemChildLongClickListener()
                            .onItemChildLongClick(mViewHolder.getAdapter(), v, getClickPosition());
                }
            });
        }

        return mViewHolder;
    }


    public void addOnViewAttachStateListener(BaseViewHolder.OnViewAttachStateListener listener) {
        mViewHolder.addOnViewAttachStateListener(listener);
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public Context getContext() {
        // Uses the holder's item view, so it needs the holder to exist.
        return mViewHolder.itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        SparseArray<View> views = mViewHolder.getViews();
        // Views are cached in the holder's SparseArray by id; a miss that findViewById also cannot
        // resolve stores null, so the search repeats on the next call. The unchecked cast means a
        // wrong target type fails with ClassCastException at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = mViewHolder.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseLzViewHolder<T> getViewHolder() {
        return mViewHolder;
    }

    public BaseViewHolder linkify(@IdRes int viewId) {
        Linkify.addLinks((TextView) mViewHolder.getView(viewId), Linkify.ALL);
        return mViewHolder;
    }

    public BaseViewHolder setAlpha(@IdRes int viewId, float value) {
        // Below API 11 View.setAlpha is unavailable, so a zero-length AlphaAnimation with
        // fillAfter holds the view at the given alpha instead.
        if (Build.VERSION.SDK_INT >= 11) {
            mViewHolder.getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            mViewHolder.getView(viewId).startAnimation(alpha);
        }
        return mViewHolder;
    }

    public void setAssociatedObject(Object val) {
        associatedObject = val;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        mViewHolder.getView(viewId).setBackgroundColor(color);
        return mViewHolder;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        mViewHolder.getView(viewId).setBackgroundResource(backgroundRes);
        return mViewHolder;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = mViewHolder.getView(viewId);
        // Views that do not implement Checkable are left unchanged without error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return mViewHolder;
    }

    public BaseViewHolder setGone(@IdRes int viewId, boolean gone) {
        mViewHolder.getView(viewId).setVisibility(gone ? View.VISIBLE : View.GONE);
        return mViewHolder;
    }

    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ((ImageView) mViewHolder.getView(viewId)).setImageBitmap(bitmap);
        return mViewHolder;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ((ImageView) mViewHolder.getView(viewId)).setImageDrawable(drawable);
        return mViewHolder;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ((ImageView) mViewHolder.getView(viewId)).setImageResource(imageResId);
        return mViewHolder;
    }

    public BaseViewHolder setMax(@IdRes int viewId, int max) {
        ((ProgressBar) mViewHolder.getView(viewId)).setMax(max);
        return mViewHolder;
    }

    public BaseViewHolder setNestView(@IdRes int viewId) {
        // Registers both click and long-click forwarding and also marks the id as nested on the
        // holder.
        addOnClickListener(viewId);
        addOnLongClickListener(viewId);
        mViewHolder.getNestViews().add(viewId);
        return mViewHolder;
    }

    public BaseViewHolder setOnCheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) mViewHolder.getView(viewId)).setOnCheckedChangeListener(listener);
        return mViewHolder;
    }

    @Deprecated
    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        // Sets a plain listener directly, bypassing the holder's id list and the adapter's child
        // click listener.
        mViewHolder.getView(viewId).setOnClickListener(listener);
        return mViewHolder;
    }

    @Deprecated
    public BaseViewHolder setOnItemClickListener(@IdRes int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView) mViewHolder.getView(viewId)).setOnItemClickListener(listener);
        return mViewHolder;
    }

    public BaseViewHolder setOnItemLongClickListener(@IdRes int viewId, AdapterView.OnItemLongClickListener listener) {
        ((AdapterView) mViewHolder.getView(viewId)).setOnItemLongClickListener(listener);
        return mViewHolder;
    }

    public BaseViewHolder setOnItemSelectedClickListener(@IdRes int viewId, AdapterView.OnItemSelectedListener listener) {
        ((AdapterView) mViewHolder.getView(viewId)).setOnItemSelectedListener(listener);
        return mViewHolder;
    }

    @Deprecated
    public BaseViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        mViewHolder.getView(viewId).setOnLongClickListener(listener);
        return mViewHolder;
    }

    @Deprecated
    public BaseViewHolder setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        mViewHolder.getView(viewId).setOnTouchListener(listener);
        return mViewHolder;
    }

    public BaseViewHolder setProgress(@IdRes int viewId, int progress) {
        ((ProgressBar) mViewHolder.getView(viewId)).setProgress(progress);
        return mViewHolder;
    }

    public BaseViewHolder setRating(@IdRes int viewId, float rating) {
        ((RatingBar) mViewHolder.getView(viewId)).setRating(rating);
        return mViewHolder;
    }

    public BaseViewHolder setTag(@IdRes int viewId, Object tag) {
        mViewHolder.getView(viewId).setTag(tag);
        return mViewHolder;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        ((TextView) mViewHolder.getView(viewId)).setText(text);
        return mViewHolder;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        ((TextView) mViewHolder.getView(viewId)).setTextColor(color);
        return mViewHolder;
    }

    public BaseViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = mViewHolder.getView(viewId);
        view.setTypeface(typeface);
        // ORing in SUBPIXEL_TEXT_FLAG keeps the view's existing paint flags while adding subpixel
        // text positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return mViewHolder;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // Unlike GONE, INVISIBLE keeps the view's space in the layout.
        mViewHolder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return mViewHolder;
    }

    public BaseViewHolder setProgress(@IdRes int viewId, int progress, int max) {
        ProgressBar pb = mViewHolder.getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // old max 100, new max 500 and progress 300, the reverse order would leave 100.
        pb.setMax(max);
        pb.setProgress(progress);
        return mViewHolder;
    }

    public BaseViewHolder setRating(@IdRes int viewId, float rating, int max) {
        RatingBar ratingBar = mViewHolder.getView(viewId);
        // Same order as the progress overload, so the rating is not limited by the previous max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return mViewHolder;
    }

    public BaseViewHolder setTag(@IdRes int viewId, int key, Object tag) {
        mViewHolder.getView(viewId).setTag(key, tag);
        return mViewHolder;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        ((TextView) mViewHolder.getView(viewId)).setText(strId);
        return mViewHolder;
    }

    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface and flag change to each id; an empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = mViewHolder.getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return mViewHolder;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId, Object... args) {
        ((TextView) mViewHolder.getView(viewId)).setText(getContext().getString(strId, args));
        return mViewHolder;
    }
}
