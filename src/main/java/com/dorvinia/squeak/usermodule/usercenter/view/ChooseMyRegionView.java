/*
 * Shows a one-level list of regions inside a given parent view and reports the row the user taps.
 * The constructor builds the list, adapter and empty/error view, then creates a
 * ChooseMyRegionPresenter and asks it for the parent region list. The presenter answers through
 * renderLoading, renderLoadFail or renderRegion, which switch the shared emptyView state and
 * replace the adapter rows. A tap on a row's vContent child passes that row's Region to the
 * callback, and the error view's retry sends the same request again. initView must run before the
 * presenter is created, because every render method uses emptyView and adapter, which initView
 * sets up.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.base.mvp.BaseMvpView;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;
import com.dorvinia.squeak.common.base.views.widgets.empty.CommonExceptionView;
import com.dorvinia.squeak.common.base.views.widgets.empty.ICommonExceptionView;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.presenter.ChooseMyRegionPresenter;
import com.dorvinia.squeak.usermodule.usercenter.bean.RegionItem;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseMyRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class ChooseMyRegionView extends BaseMvpView implements IChooseMyRegionComponent.IView {

    private RecyclerView regionList;
    private CommonExceptionView emptyView;
    /**
     * Holds one RegionItem per region, in the order received, so a click position indexes straight
     * into getData().
     */
    private LzMultiItemQuickAdapter<RegionItem> adapter;

    private IChooseMyRegionComponent.IPresenter presenter = null;
    /**
     * May be null; taps are then ignored.
     */
    private IChooseMyRegionComponent.IView.ICallback callback;

    /**
     * The parent must contain a RecyclerView with id rvRegionList, or initView fails on the layout
     * manager call.
     */
    public ChooseMyRegionView(View parent, IChooseMyRegionComponent.IView.ICallback callback) {
        this.callback = callback;
        initView(parent);
        presenter = new ChooseMyRegionPresenter(this);
        presenter.getParentRegionList();
    }

    private void initView(View parent) {
        regionList = parent.findViewById(R.id.rvRegionList);
        // Inflated with no root and not added to parent; it is given to the adapter as its empty
        // view, which also lets it show loading and failure states.
        emptyView = (CommonExceptionView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_excpetion_empty, null, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        regionList.setLayoutManager(layoutManager);
        regionList.setNestedScrollingEnabled(true);

        LzItemDelegate<RegionItem> delegate = new LzItemDelegate<RegionItem>() {
            @Override
            public BaseItemModel<RegionItem> onCreateItemModel(ViewGroup parent, int itemType) {
                // Every item type gets the same row model.
                return new RegionItemModel(parent, itemType);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only vContent counts as a selection, and RegionItemModel is what registers that
                // child for clicks.
                if (view.getId() == R.id.vContent) {
                    // The outer field is named in full because the method parameter called adapter
                    // hides it.
                    RegionItem regionItem = ChooseMyRegionView.this.adapter.getData().get(position);
                    if (callback != null) {
                        callback.onSelectArea(regionItem.getRegion());
                    }
                }
            }
        };

        adapter = new LzMultiItemQuickAdapter<>(delegate);
        adapter.setEmptyView(emptyView);
        // Without this the delegate's onItemChildClick is never called, so no selection would
        // reach the callback.
        adapter.setOnItemChildClickListener(delegate);

        emptyView.setListener(new ICommonExceptionView.ICallback() {
            @Override
            public void onClickErrorRetry() {
                // Switches to loading at once so the failure state is not shown while the new
                // request is running.
                emptyView.renderLoading();
                presenter.getParentRegionList();
            }
        });

        regionList.setAdapter(adapter);
    }

    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void renderLoading() {
        emptyView.renderLoading();
    }

    @Override
    public void renderLoadFail() {
        emptyView.renderLoadFailed();
    }

    @Override
    public void renderRegion(List<ZYCommonModelPtlbuf.Region> regionList) {
        // A null or empty list gives an empty item list, so the adapter has no rows. Three regions
        // give three RegionItem rows in the same order.
        emptyView.renderSuccess();
        List<RegionItem> items = new ArrayList<>();

        if (!CollectionUtils.isEmpty(regionList)) {
            for (ZYCommonModelPtlbuf.Region region : regionList) {
                items.add(new RegionItem(region));
            }
        }

        // Replaces all earlier rows, so a second load after a retry does not add duplicates.
        adapter.setNewData(items);
    }
}
