/*
 * Shows the current user's friends as a paged list of User rows. Pull-to-refresh and retry ask
 * MyFriendPresenter for page kind 1, and load-more asks for page kind 2. The presenter answers
 * through setMyFriendListData or requestMyFriendListFailed, which replace or append rows and set
 * the empty view to its loading, no-friends or no-network state, each state starting from
 * resetEmpty. A RefreshFriendListEvent received from EventBus between onCreateView and onDestroy
 * removes one row by its position.
 */
package com.dorvinia.squeak.usermodule.fans.views.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.loadmore.LoadMoreView;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.lizhifm.ui.recyclerview.view.PtrRecyclerViewLayout;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.event.RefreshFriendListEvent;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.fans.component.IMyFriendComponent;
import com.dorvinia.squeak.usermodule.fans.model.item.MyFriendItemModel;
import com.dorvinia.squeak.usermodule.fans.presenter.MyFriendPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendFragment extends BaseFragment implements IMyFriendComponent.IView {
    private IMyFriendComponent.IPresenter presenter;
    private PtrRecyclerViewLayout rvLayout;
    private View rootView;

    //空布局View
    private View emptyView;
    private TextView tvErrorRetry;
    private TextView tvErrorTips;
    private IconFontTextView iftError;
    private ProgressBar pbLoading;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are built before showRefresh and autoRefresh, because both use the empty view
        // and the delegate set up in initViews.
        rootView = inflater.inflate(R.layout.fragment_like_users, container, false);
        presenter = new MyFriendPresenter(this);
        findViews();
        initViews();
        showRefresh();
        rvLayout.autoRefresh();
        // onCreateView can run again for the same fragment instance while it stays registered
        // until onDestroy, so the check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void findViews() {
        rvLayout = rootView.findViewById(R.id.ptr_rv_layout);
    }

    private void initViews() {
        initRV();
        initEmptyView();
    }

    private void initRV() {
        layoutManager = new LinearLayoutManager(getContext());
        rvLayout.setLayoutManager(layoutManager);
        rvLayout.getRecyclerView().setNestedScrollingEnabled(true);
        // The load-more footer takes its layout and view ids from the shared common footer layout.
        rvLayout.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_common_load_more_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.footer_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_load_feild_text;
            }

            @Override
            protected int getLoadEndViewId() {
                return 0;
            }
        });
        rvLayout.setItemDelegate(new LzItemDelegate<User>() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                rvLayout.setEnableLoadMore(true);
                // Page kind 1 reloads from the start and 2 fetches the next page; the presenter
                // sends the same value back as freshType.
                presenter.sendMyFriendListScene(1);
            }

            @Override
            public BaseItemModel<User> onCreateItemModel(ViewGroup parent, int viewType) {
                return new MyFriendItemModel(parent, viewType);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                presenter.sendMyFriendListScene(2);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The row is looked up by its adapter position and cast to User, because the
                // adapter holds only User rows.
                User user = (User) adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.rl_like_users_layout) {//聊天点击
                    UmsAgentUtil.onEvent("EVENT_FRIEND_FRIENDLIST_CHAT_CLICK");
                    // The row position is passed to the chat and profile screens along with the
                    // user fields.
                    NavActivityUtils.startPrivateChatActivity(getContext(), position, user.id, user.nickname, user.cardImage);
                } else if (id == R.id.iv_card_img) {//跳到个人中心页
                    UmsAgentUtil.onEvent("EVENT_FRIEND_FRIENDLIST_HEAD_CLICK");
                    NavActivityUtils.startFriendCenterActivity(getContext(), position, user.id, 2);
                }
            }
        });
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_firend_list_net_error, null, false);
        tvErrorRetry = emptyView.findViewById(R.id.tv_error_retry);
        tvErrorTips = emptyView.findViewById(R.id.tv_error_tips);
        iftError = emptyView.findViewById(R.id.iftv_error);
        pbLoading = emptyView.findViewById(R.id.pbLoading);
        tvErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendMyFriendListScene(1);
            }
        });
        rvLayout.getAdapter().setEmptyView(emptyView);
    }


    @Override
    public void setMyFriendListData(List<User> users, int freshType, boolean isLastPage) {
        if (freshType == 1) {
            // The empty view is switched to the no-friends state before the rows are replaced, so
            // an empty first page shows that message instead of the loading bar.
            showNoFriend();
            rvLayout.setData(users);
            rvLayout.refreshComplete();
        } else {
            rvLayout.addData(users);
            rvLayout.getAdapter().loadMoreComplete();
        }
        if (isLastPage) {
            rvLayout.getAdapter().loadMoreEnd(true);
        }
        // Load-more stays on only while more pages remain; a later refresh turns it back on in
        // onRefreshBegin.
        rvLayout.setEnableLoadMore(!isLastPage);
    }

    @Override
    public void requestMyFriendListFailed(int freshType) {
        if (freshType == 1) {
            showNoNetwork();
            rvLayout.refreshComplete();
        } else {
            rvLayout.getAdapter().loadMoreFail();
        }
    }

    private void showRefresh() {
        // Each state first hides all four empty-view widgets and then shows only its own, so no
        // widget is left over from the previous state.
        resetEmpty();
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void showNoFriend() {
        resetEmpty();
        tvErrorTips.setVisibility(View.VISIBLE);
        iftError.setVisibility(View.VISIBLE);
        tvErrorTips.setText("暂无好友");
        iftError.setText(ResUtil.getString(R.string.ic_empty));
    }

    private void showNoNetwork() {
        resetEmpty();
        tvErrorTips.setVisibility(View.VISIBLE);
        iftError.setVisibility(View.VISIBLE);
        tvErrorRetry.setVisibility(View.VISIBLE);
        ShowUtils.toast(ResUtil.getString(R.string.network_fail));
        tvErrorTips.setText(ResUtil.getString(R.string.no_net));
        iftError.setText(ResUtil.getString(R.string.ic_no_net));
    }

    private void resetEmpty() {
        pbLoading.setVisibility(View.GONE);
        tvErrorTips.setVisibility(View.GONE);
        iftError.setVisibility(View.GONE);
        tvErrorRetry.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshFriendList(RefreshFriendListEvent event) {
        // Events can be delivered after registration but before the list or its adapter is ready,
        // so those cases are ignored.
        if (event == null || rvLayout == null || rvLayout.getAdapter() == null) {
            return;
        }
        // The row is removed by position alone, so event.listPosition must still point at the
        // intended row in the current adapter data.
        rvLayout.getAdapter().remove(event.listPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration in onCreateView, so no events are
        // delivered to the fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
