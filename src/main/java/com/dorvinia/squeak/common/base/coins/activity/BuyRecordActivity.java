/*
 * Shows a paged list of transaction records in a RecyclerView, with BuyRecordPresenter fetching
 * the data. onCreate builds the list, creates the presenter and asks it for the first page with
 * true; the up-fetch listener also passes true, while scrolling to the end passes false for the
 * next page. The presenter answers through renderProductList, which swaps the adapter data and
 * either finishes or ends load-more. onDestroy passes teardown to the presenter, and the return
 * icon closes the screen.
 */
package com.dorvinia.squeak.common.base.coins.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.coins.adapter.TransationRecordModel;
import com.dorvinia.squeak.common.base.coins.component.IBuyRecordComponent;
import com.dorvinia.squeak.common.base.coins.model.bean.TransationRecordBean;
import com.dorvinia.squeak.common.base.coins.presenter.BuyRecordPresenter;

import java.util.List;

@RouteNode(path = "/BuyRecordPage")
public class BuyRecordActivity extends BaseActivity implements IBuyRecordComponent.IView, View.OnClickListener {

    IBuyRecordComponent.IPresenter mPresenter;

    private IconFontTextView iftvReturn;
    private RecyclerView rvRecord;

    private LzItemDelegate<TransationRecordBean> itemDelegate;
    private LzMultiItemQuickAdapter<TransationRecordBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        LinearLayout lyContent = findViewById(R.id.lyContent);
        // Adds the status bar height to the layout's own top padding, e.g. 16px padding plus a
        // 72px bar gives 88px, so content starts below the bar.
        lyContent.setPadding(lyContent.getPaddingLeft(), lyContent.getPaddingTop() + StatusBarUtil.getStatusBarHeight(this), lyContent.getPaddingRight(), lyContent.getPaddingBottom());
        // initView must run before the first request because renderProductList uses the adapter
        // that initView creates.
        initView();
        mPresenter = new BuyRecordPresenter(this);
        mPresenter.getRecordList(true);
    }

    private void initView() {
        iftvReturn = findViewById(R.id.iftvReturn);
        rvRecord = findViewById(R.id.rvRecord);

        iftvReturn.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(linearLayoutManager);
        // Each row is built as a TransationRecordModel; row and child clicks add no handling of
        // their own.
        itemDelegate = new LzItemDelegate<TransationRecordBean>() {

            @Override
            public BaseItemModel<TransationRecordBean> onCreateItemModel(ViewGroup parent, int viewType) {
                return new TransationRecordModel(parent, viewType);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        };
        adapter = new LzMultiItemQuickAdapter<TransationRecordBean>(itemDelegate);
        adapter.setEnableLoadMore(true);
        adapter.setUpFetchEnable(true);
        // The empty layout is shown inside rvRecord whenever the adapter holds no records.
        adapter.setEmptyView(R.layout.layout_buy_record_empty, rvRecord);
        adapter.setStartUpFetchPosition(5);
        adapter.setUpFetching(true);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Up-fetch requests the first page again, the same call onCreate makes.
                mPresenter.getRecordList(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // false asks the presenter for the page after the ones already loaded.
                mPresenter.getRecordList(false);
            }
        }, rvRecord);
        rvRecord.setAdapter(adapter);
    }

    /**
     * Ignored; the presenter is created directly in onCreate instead.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before onCreate assigned the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void renderProductList(List<TransationRecordBean> transactionRecords, boolean isLastPage) {
        if (transactionRecords != null) {
            // Replaces the whole adapter list rather than appending, so the rows shown are exactly
            // the list passed in.
            adapter.setNewData(transactionRecords);
            if (isLastPage) {
                // On the last page load-more is ended so no further false requests are made.
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // A null result keeps the current rows and only clears the loading state, so load-more
            // can trigger again.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showToast(String toast) {
        ShowUtils.toast(toast);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled here.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iftvReturn) {
            finish();
        }
    }
}
