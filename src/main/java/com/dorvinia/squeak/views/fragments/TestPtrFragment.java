/*
 * Builds a demo screen with a two-column pull-to-refresh grid of Lizhi items in three view types,
 * where refresh and load-more are simulated with a delayed callback. onCreateView inflates the
 * layout and wires the PtrRecyclerViewLayout: a delegate maps view types to item models and
 * handles refresh, load-more and clicks, and a span lookup lets BTN items fill a whole row.
 * getDelayedData posts its task to the shared main handler with this fragment as token.
 * onDestroyView removes that task by the same token.
 */
package com.dorvinia.squeak.views.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.lizhifm.ui.recyclerview.view.PtrRecyclerViewLayout;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.views.fragments.datamodel.BtnItemModel;
import com.dorvinia.squeak.views.fragments.datamodel.ImageItemModel;
import com.dorvinia.squeak.views.fragments.datamodel.Lizhi;
import com.dorvinia.squeak.views.fragments.datamodel.TextItemModel;

import java.util.ArrayList;
import java.util.List;

public class TestPtrFragment extends BaseFragment{
    private PtrRecyclerViewLayout rvlayout;
    /**
     * View-type codes stored in each Lizhi; onCreateItemModel and the span lookup both switch on
     * them, so they must match the types set in getListData.
     */
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int BTN = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_app_test_ptr, container, false);
        // 模拟添加header
        inflate.findViewById(R.id.add_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rvlayout is assigned a few lines below, but a click can only arrive after
                // onCreateView has returned, so it is set by then; each click adds one more
                // header.
                rvlayout.getAdapter().addHeaderView(getLayoutInflater().inflate(R.layout.item_app_3, rvlayout, false));
            }
        });

        rvlayout = inflate.findViewById(R.id.rv);
        // Two spans per row; each item takes one span unless the lookup below gives it two.
        rvlayout.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvlayout.setMultiItemDelegate(new LzItemDelegate<Lizhi>() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDelayedData(new DataListener() {
                    @Override
                    public void getData(List<Lizhi> data) {
                        // Refresh replaces the whole list with a fresh copy of the same ten items,
                        // then ends the refresh indicator.
                        rvlayout.setData(data);
                        rvlayout.refreshComplete();
                        Toast.makeText(getContext(), "刷新完成！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public BaseItemModel<Lizhi> onCreateItemModel(ViewGroup parent, int viewType) {
                BaseItemModel<Lizhi> baseItemModel;
                switch (viewType) {
                    case TEXT:
                        baseItemModel = new TextItemModel(parent, viewType);
                        break;
                    case IMAGE:
                        baseItemModel = new ImageItemModel(parent, viewType);
                        break;
                    case BTN:
                        baseItemModel = new BtnItemModel(parent, viewType);
                        break;
                    default:
                        // An unknown view type falls back to the text layout instead of failing.
                        baseItemModel = new TextItemModel(parent, viewType);
                        break;
                }
                return baseItemModel;
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                getDelayedData(new DataListener() {
                    @Override
                    public void getData(List<Lizhi> data) {
                        // Load-more appends another ten items, so the list grows by ten on every
                        // load, then reports this page done to the adapter.
                        rvlayout.addData(data);
                        rvlayout.getAdapter().loadMoreComplete();
                    }
                });
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // The position indexes the adapter's data list, and the cast relies on every entry
                // being a Lizhi.
                Toast.makeText(getContext(), ((Lizhi)adapter.getData().get(position)).getContent(), Toast.LENGTH_SHORT).show();
            }
        });
        rvlayout.getAdapter().setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With the initial data, items "1" and "2" share a row, "3" fills a row, "4" sits
                // alone because "5" needs both spans and wraps to its own row, then "6"/"7" and
                // "8"/"9" pair up and "10" ends alone.
                if (((Lizhi)rvlayout.getAdapter().getData().get(position)).getItemType() == BTN) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        // The first ten items show at once; only refresh and load-more go through the 2000 ms
        // delay.
        rvlayout.setData(getListData());
        rvlayout.setPullToRefresh(true);
        return inflate;
    }

    /**
     * Returns a new list on every call with ten items in a fixed order of types.
     */
    public List<Lizhi> getListData() {
        List<Lizhi> datas = new ArrayList<>();
        datas.add(new Lizhi("1", TEXT));
        datas.add(new Lizhi("2", IMAGE));
        datas.add(new Lizhi("3", BTN));
        datas.add(new Lizhi("4", IMAGE));
        datas.add(new Lizhi("5", BTN));
        datas.add(new Lizhi("6", TEXT));
        datas.add(new Lizhi("7", TEXT));
        datas.add(new Lizhi("8", IMAGE));
        datas.add(new Lizhi("9", TEXT));
        datas.add(new Lizhi("10", IMAGE));
        return datas;
    }

    public void getDelayedData(final DataListener listener) {
        // Waits 2000 ms, then runs on the main handler, so the listener can touch views directly.
        // The post carries this fragment as its token, so onDestroyView drops it when still waiting.
        ApplicationUtils.mMainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The list is built when the task runs, so each delivery gets its own list.
                listener.getData(getListData());
            }
        }, this, SystemClock.uptimeMillis() + 2000);
    }

    @Override
    public void onDestroyView() {
        // Removes every callback and message posted with this fragment as token.
        ApplicationUtils.mMainHandler.removeCallbacksAndMessages(this);
        super.onDestroyView();
    }

    /**
     * Callback that receives the list once the delay has passed.
     */
    public interface DataListener {
        void getData(List<Lizhi> data);
    }
}
