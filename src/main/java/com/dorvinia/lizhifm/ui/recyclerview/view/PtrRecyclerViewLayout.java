/*
 * Wraps a RecyclerView, created in the constructor, inside a pull-to-refresh frame and adds the
 * classic refresh header unless the showHeader attribute is false. Calling setItemDelegate or
 * setMultiItemDelegate builds a single- or multi-type adapter, attaches it to the list and sends
 * refresh, click, long-click and load-more callbacks to that one delegate. Setters for load more,
 * footer view and page size store their value and pass it on only once an adapter exists.
 * initSetting then re-applies the stored footer and page size. Data methods do nothing until a
 * delegate has been set.
 */
package com.dorvinia.lizhifm.ui.recyclerview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.lizhifm.ui.R;
import com.dorvinia.lizhifm.ui.ptr.CusPtrFrameLayout;
import com.dorvinia.lizhifm.ui.ptr.PtrClassicDefaultHeader;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.loadmore.LoadMoreView;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;

import java.util.List;

/**
 * 下拉刷新上拉加载更多的RecyclerView封装类
 * 下拉刷新加载更多的库：{@link com.dorvinia.lizhifm.ui.ptr.CusPtrFrameLayout}
 * 使用封装类后相比于之前的使用，将不需要定义个{@link CusPtrFrameLayout}，对于多种类型的数据需要使用{@link LzMultiItemQuickAdapter}，而仅需一种类型时只需要使用：{@link LzQuickAdapter}，而对于Adapter的绑定，将
 * 可以在Item代理类{@link LzItemDelegate}中直接处理绑定数据的逻辑。
 * <p>
 * 此封装类上拉加载基本完备，而下拉刷新只有经典Header，如果需要别的方式，可以通过{@link #getRecyclerView()}拿到布局{@link RecyclerView}自己设置Ptr的处理
 */
public class PtrRecyclerViewLayout extends CusPtrFrameLayout {

    /**
     * 配置数据
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set to true by initSetting whenever a delegate is installed.
     */
    private boolean enableLoadMore;
    /**
     * Read by setEnableLoadMore; it must be set before initSetting runs so the load-more listener
     * can be registered.
     */
    private LzItemDelegate itemDelegate;
    private boolean isShowHeader = true;
    private int pageSize = 10;
    /**
     * Footer chosen by the caller, or the default one once setEnableLoadMore has created it;
     * reused when a new adapter is built.
     */
    private LoadMoreView loadMoreView;
    /**
     * Null until a delegate setter runs, which is why each method checks it first.
     */
    private BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;


    /**
     * 初始化下拉刷新的Header
     */
    private void initHead() {
        // The header is both registered as a UI handler, so it follows the pull state, and
        // installed as the header view.
        PtrClassicDefaultHeader ptrClassicHeader = new PtrClassicDefaultHeader(getContext());
        addPtrUIHandler(ptrClassicHeader);
        setHeaderView(ptrClassicHeader);
    }

    /**
     * 初始化首先设置
     */
    private void initSetting(LzItemDelegate delegate) {
        // Runs only after mAdapter has been assigned. Enabling load more here overrides any
        // earlier false, and setPageSize pushes the stored page size into the new adapter.
        setPullToRefresh(true);
        setEnableLoadMore(true);
        setPageSize(pageSize);
        setPtrHandler(delegate);
        mAdapter.setOnItemChildClickListener(delegate);
        mAdapter.setOnItemClickListener(delegate);
        mAdapter.setOnItemLongClickListener(delegate);
        mAdapter.setOnItemChildLongClickListener(delegate);
    }

    /**
     * 设置LzItem代理类，及指定了回调 并写上泛型规定ItembindModel的类型，此时必为单类型{@link LzQuickAdapter}
     *
     * @param delegate
     * @param <T>
     */
    public <T> void setItemDelegate(@NonNull LzItemDelegate<T> delegate) {
        this.itemDelegate = delegate;
        // Each call builds a new adapter, so data held by a previous adapter is not carried over.
        mAdapter = new LzQuickAdapter<T>(delegate);
        mRecyclerView.setAdapter(mAdapter);
        initSetting(delegate);
    }

    /**
     * 设置LzItem代理类，及指定了回调 并写上泛型规定ItembindModel的类型需要继承来自{@link MultiItemEntity}，此时必为多类型{@link LzMultiItemQuickAdapter}
     *
     * @param delegate
     * @param <T>
     */
    public <T extends MultiItemEntity> void setMultiItemDelegate(@NonNull LzItemDelegate<T> delegate) {
        this.itemDelegate = delegate;
        // Same steps as setItemDelegate, but the adapter picks a layout per item from its
        // MultiItemEntity type.
        mAdapter = new LzMultiItemQuickAdapter<T>(delegate);
        mRecyclerView.setAdapter(mAdapter);
        initSetting(delegate);
    }

    /**
     * 加载更多的处理
     *
     * @param enableLoadMore
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(enableLoadMore);
            if (this.enableLoadMore) {
                // Without a delegate there is nothing to call for the next page, so the listener
                // is cleared instead.
                if (this.itemDelegate != null) {
                    // The RecyclerView is passed along with the listener so the adapter can watch
                    // its scrolling.
                    mAdapter.setOnLoadMoreListener(this.itemDelegate, mRecyclerView);
                    if (loadMoreView != null) {
                        mAdapter.setLoadMoreView(loadMoreView);
                    } else if (mAdapter.getLoadMoreViewCount() == 0) {
                        // Going through setLoadMoreView stores this footer too, so later calls
                        // take the loadMoreView branch.
                        setLoadMoreView(new LoadMoreView() {
                            @Override
                            public int getLayoutId() {
                                return R.layout.view_load_more_footer;
                            }

                            @Override
                            protected int getLoadEndViewId() {
                                return 0;
                            }

                            @Override
                            protected int getLoadFailViewId() {
                                return R.id.list_footer_load_feild_text;
                            }

                            @Override
                            protected int getLoadingViewId() {
                                return R.id.footer_loading;
                            }
                        });
                    }
                } else {
                    mAdapter.setOnLoadMoreListener(null);
                }
            } else {
                mAdapter.setOnLoadMoreListener(null);
            }
        }

    }


    /**
     * 手动设置添加数据，此方法每次都会清楚之前的数据
     *
     * @param list
     * @param <T>
     */
    public <T> void setData(List<T> list) {
        if (mAdapter != null) {
            // Replaces the whole list, unlike addData, which appends.
            mAdapter.setNewData(list);
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        if (mAdapter != null) {
            mAdapter.setLoadMoreView(loadMoreView);
        }
    }

    public void setPageSize(int size) {
        // Stored even with no adapter yet; initSetting applies it later.
        this.pageSize = size;
        if (mAdapter != null) {
            // The page size is used as the preload count, so with the default of 10 load more can
            // start ahead of the list's end.
            mAdapter.setPreLoadNumber(size);
        }
    }

    /**
     * 批量添加数据，可分页添加时直接使用使用
     *
     * @param list
     * @param <T>
     */
    public <T> void addData(List<T> list) {
        if (mAdapter != null) {
            // Appends after the existing items, for loading one page at a time.
            mAdapter.addData(list);
        }
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The list is always created in the constructor, so this takes effect at once.
        this.layoutManager = layoutManager;
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public PtrRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public PtrRecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PtrRecyclerViewLayout);
        if (typedArray != null) {
            // The header is shown unless the layout sets showHeader to false.
            isShowHeader = typedArray.getBoolean(R.styleable.PtrRecyclerViewLayout_showHeader, true);
            typedArray.recycle();
        }
        // The same XML attributes are passed to the inner list, so attributes in the layout tag
        // also reach the RecyclerView.
        mRecyclerView = new RecyclerView(context, attrs);
        if (Build.VERSION.SDK_INT >= 17) {
            // View.generateViewId needs API 17; older versions use a fixed resource id.
            mRecyclerView.setId(View.generateViewId());
        } else {
            mRecyclerView.setId(R.id.refresh_load_recycler_view);
        }
        // The list fills this layout in both directions.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);
        // The header is added only after the list, so the list is already a child view.
        if (isShowHeader) {
            initHead();
        }
    }


}
