/*
 * Shows an area picker whose first row is the user's own area (item type 0), followed by
 * selectable areas (item type 1), and reports the area the user taps. The constructor builds the
 * list and draws any area list AreaManager already holds, together with its selected area. It then
 * creates a ChooseRegionPresenter and calls getRegionList, and the presenter answers through
 * renderLoading, renderLoadFail or renderArea. A tap on vContent passes that row's Area to the
 * callback, and the error view's retry repeats the request. initView must come before both the
 * cached render and the presenter, because renderArea writes to emptyView and adapter.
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
import com.dorvinia.squeak.common.base.manager.area.AreaManager;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;
import com.dorvinia.squeak.common.base.views.widgets.empty.CommonExceptionView;
import com.dorvinia.squeak.common.base.views.widgets.empty.ICommonExceptionView;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.presenter.ChooseRegionPresenter;
import com.dorvinia.squeak.usermodule.usercenter.bean.AreaItem;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class ChooseRegionView extends BaseMvpView implements IChooseRegionComponent.IView {

    private RecyclerView regionList;
    private CommonExceptionView emptyView;
    private LzMultiItemQuickAdapter<AreaItem> adapter;

    private IChooseRegionComponent.IPresenter presenter = null;
    private IChooseRegionComponent.IView.ICallback callback;

    /**
     * The parent must contain a RecyclerView with id rvRegionList.
     */
    public ChooseRegionView(View parent, IChooseRegionComponent.IView.ICallback callback) {
        this.callback = callback;
        initView(parent);

        // Show cached areas first, then refresh them through the presenter
        List<ZYCommonModelPtlbuf.Area> areaList = AreaManager.getInstance().getAreaList();
        if (areaList != null && !areaList.isEmpty()) {
            // This runs before the presenter exists. The result of getSelectedArea becomes the
            // type 0 first row, whatever value it has.
            renderArea(AreaManager.getInstance().getSelectedArea(), areaList);
        }
        presenter = new ChooseRegionPresenter(this);
        presenter.getRegionList();
    }

    private void initView(View parent) {
        regionList = parent.findViewById(R.id.rvRegionList);
        // Not attached to parent; it goes to the adapter as its empty view, which also shows
        // loading and failure states.
        emptyView = (CommonExceptionView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_excpetion_empty, null, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        regionList.setLayoutManager(layoutManager);
        regionList.setNestedScrollingEnabled(true);

        LzItemDelegate<AreaItem> delegate = new LzItemDelegate<AreaItem>() {
            @Override
            public BaseItemModel<AreaItem> onCreateItemModel(ViewGroup parent, int itemType) {
                if (itemType == 0) { // 我所在的地区
                    return new MineAreaItemModel(parent, itemType);
                }
                // Any type other than 0 gets the selection row model; renderArea only creates type
                // 1 for these rows.
                return new SelectionAreaItemModel(parent, itemType);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.vContent) {
                    // The outer field is named in full because the parameter called adapter hides
                    // it. The position includes the type 0 row at index 0.
                    AreaItem areaItem = ChooseRegionView.this.adapter.getData().get(position);
                    if (callback != null) {
                        callback.onSelectArea(areaItem.getArea());
                    }
                }
            }
        };

        adapter = new LzMultiItemQuickAdapter<>(delegate);
        adapter.setEmptyView(emptyView);
        // Needed so that vContent taps reach onItemChildClick.
        adapter.setOnItemChildClickListener(delegate);

        emptyView.setListener(new ICommonExceptionView.ICallback() {
            @Override
            public void onClickErrorRetry() {
                emptyView.renderLoading();
                // Repeats the same request the constructor makes after the cached render.
                presenter.getRegionList();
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
    public void renderArea(ZYCommonModelPtlbuf.Area myArea, List<ZYCommonModelPtlbuf.Area> regionList) {
        emptyView.renderSuccess();
        List<AreaItem> items = new ArrayList<>();

        // This row always comes first, so the area at index i of regionList ends up at adapter
        // position i + 1.
        items.add(new AreaItem(0, myArea, true));

        if (!CollectionUtils.isEmpty(items)) {
            // Counts over regionList, so only the first area is built with true as its third
            // argument. For example, [A, B, C] gives four rows: own area (type 0, true), A (1,
            // true), B (1, false), C (1, false).
            int position = 0;
            for (ZYCommonModelPtlbuf.Area area : regionList) {
                if (position == 0) {
                    items.add(new AreaItem(1, area, true));
                } else {
                    items.add(new AreaItem(1, area, false));
                }
                position++;
            }
        }

        // Replaces both the cached rows and any earlier response instead of adding to them.
        adapter.setNewData(items);
    }
}
