/*
 * Shows the party's admin list and lets the operator open a profile or ask to remove an admin.
 * Unlike PartyOperateForbiddenWordFragment, it has no paging. The presenter polls while the
 * fragment is resumed and hands each full list to refreshList, which replaces the adapter data.
 * The list size becomes mCount, which is sent to the parent component only while this page is
 * visible.
 */
package com.dorvinia.squeak.live.party.fragment.operate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.components.IPartyOperateManagerComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.item.operate.PartyOperateManagerItem;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyOperateManagerPresenter;

import java.util.List;

/**
 * 管理派对房的管理员
 */
public class PartyOperateManagerFragment extends BaseFragment implements
        IPartyOperateManagerComponent.IView {
    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";
    private PartyOperateManagerPresenter mPartyOperateManagerPresenter;
    private RecyclerView rvUsers;
    /**
     * Serves both as the adapter's item factory and as its child-click listener.
     */
    private LzItemDelegate<User> mItemDelegate;
    private LzQuickAdapter<User> mAdapter;
    private long mPartyId;
    /**
     * Size of the last list received, not a server total.
     */
    private int mCount;
    private IPartyOperationFunctionComponent.IView mParentComponent;

    public static PartyOperateManagerFragment newInstance(long partyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_PARTY_ID, partyId);
        PartyOperateManagerFragment fragment = new PartyOperateManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentComponent(IPartyOperationFunctionComponent.IView parentComponent) {
        this.mParentComponent = parentComponent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_party_operate_manager, container, false);
        if (getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID);
        }
        // Created once for each fragment instance and reused if the view is recreated; onResume
        // relies on it, which works because onCreateView runs before onResume.
        if (mPartyOperateManagerPresenter == null) {
            mPartyOperateManagerPresenter = new PartyOperateManagerPresenter(mPartyId, this);
        }
        rvUsers = rootView.findViewById(R.id.rvUsers);
        initRv();

        return rootView;
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvUsers.setLayoutManager(layoutManager);

        mItemDelegate = new LzItemDelegate<User>() {
            @Override
            public BaseItemModel<User> onCreateItemModel(ViewGroup viewGroup, int viewType) {
                return new PartyOperateManagerItem(viewGroup, viewType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is never allowed; new data comes only from polling.
                return false;
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                User user = (User) adapter.getData().get(position);
                int i = view.getId();
                if (i == R.id.ivPortrait) {
                    if (mParentComponent != null) {
                        mParentComponent.showUserInfo(user);
                    }

                } else if (i == R.id.llContent) {
                    if (mParentComponent != null) {
                        mParentComponent.showUserInfo(user);
                    }

                } else if (i == R.id.tvSure) {
                    if (mParentComponent != null) {
                        // Asks the parent to remove admin rights. The row is not removed here; the
                        // list changes only when refreshList next delivers data.
                        mParentComponent.operateAdmin(user, false);
                    }
                }
            }
        };
        mAdapter = new LzQuickAdapter<User>(mItemDelegate);
        mAdapter.setEnableLoadMore(false);  //禁止加载更多
        // Without this registration, onItemChildClick above would never be called.
        mAdapter.setOnItemChildClickListener(mItemDelegate);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_party_no_manager, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        rvUsers.setAdapter(mAdapter);
    }

    @Override
    public void refreshList(List<User> users) {
        // Replaces the whole list, so a user missing from the new data disappears. For example, a
        // list of 3 admins sets mCount to 3, and an empty list shows the no-manager empty view.
        mAdapter.setNewData(users);
        mCount = mAdapter.getData().size();
        if (mParentComponent != null && getUserVisibleHint()) {
            mParentComponent.setListCount(mCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only between onResume and onPause, so no admin requests are made while the
        // fragment is paused.
        mPartyOperateManagerPresenter.startRequestManagerPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPartyOperateManagerPresenter.stopRequestManagersPolling();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser && mParentComponent != null) {
            // Turns on nested scrolling when the tab becomes visible, then sends the last count
            // again so the parent shows this tab's number.
            rvUsers.setNestedScrollingEnabled(true);
            mParentComponent.setListCount(mCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPartyOperateManagerPresenter != null) {
            // Lets the presenter release its work; polling has already been stopped in onPause.
            mPartyOperateManagerPresenter.onDestroy();
        }
    }
}
