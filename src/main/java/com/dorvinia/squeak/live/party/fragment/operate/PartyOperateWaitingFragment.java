/*
 * Shows the host's list of users waiting to go on a seat, filled by a presenter that polls while
 * the fragment is resumed. onCreateView reads the party id stored by newInstance, sets up the list
 * and creates the presenter once; onResume and onPause start and stop polling, so they rely on
 * onCreateView having run first. The presenter pushes each result into refreshList, which keeps
 * the row count and reports it to the parent component while this page is visible, and
 * setUserVisibleHint reports the kept count again when the page becomes visible. Row taps are
 * forwarded to the parent component, so without setParentComponent, taps and counts are dropped.
 */
package com.dorvinia.squeak.live.party.fragment.operate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.lizhifm.ui.recyclerview.view.PtrRecyclerViewLayout;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.components.IPartyOperateWaitingComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.item.operate.PartyOperateWaitingItem;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyOperateWaitingPresenter;

import java.util.List;

/**
 * 主持人操作界面-待上麦列表
 */

public class PartyOperateWaitingFragment extends BaseFragment implements IPartyOperateWaitingComponent.IView {

    /**
     * Argument key under which newInstance stores the party id and onCreateView reads it back.
     */
    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";
    private PartyOperateWaitingPresenter mPartyOperateWaitingPresenter;
    private PtrRecyclerViewLayout rvWaitingUsers;
    private long mPartyId;
    /**
     * Receives taps and list counts; it may be null, so every use checks it first.
     */
    private IPartyOperationFunctionComponent.IView mParentComponent;
    /**
     * Number of rows after the last refreshList, kept so a page that becomes visible can report it
     * without waiting for the next poll.
     */
    private int mCount;
    private boolean mIsShow;


    public static PartyOperateWaitingFragment newInstance(long partyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_PARTY_ID, partyId);
        PartyOperateWaitingFragment fragment = new PartyOperateWaitingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentComponent(IPartyOperationFunctionComponent.IView parentComponent) {
        mParentComponent = parentComponent;
    }

    /**
     * 创建并初始化View
     *
     * @param inflater           布局填充器
     * @param container          父级容器
     * @param savedInstanceState bundle
     * @return 创建的view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_party_operate_watting, container, false);
        // Without arguments mPartyId stays 0, and the presenter is created with 0.
        if (getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID);
        }
        rvWaitingUsers = rootView.findViewById(R.id.rvWaitingUsers);
        initRv();
        // When the view is created again, the existing presenter is kept instead of a second one
        // being made.
        if (mPartyOperateWaitingPresenter == null) {
            mPartyOperateWaitingPresenter = new PartyOperateWaitingPresenter(mPartyId, this);
        }
        return rootView;
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvWaitingUsers.setLayoutManager(layoutManager);
        rvWaitingUsers.getRecyclerView().setNestedScrollingEnabled(true);
        rvWaitingUsers.setItemDelegate(new LzItemDelegate<User>() {
            @Override
            public BaseItemModel<User> onCreateItemModel(ViewGroup parent, int viewType) {
                return new PartyOperateWaitingItem(parent, viewType);
            }

            // Returning false blocks the pull gesture at the delegate level; pull-to-refresh and
            // load-more are also switched off at the end of initRv.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The position indexes the adapter data, which holds the User list given to
                // setData in refreshList.
                User user = (User) adapter.getData().get(position);
                int id = view.getId();
                // Portrait or content area opens the user's info; the confirm button asks the
                // parent to operate on this guest with the fixed code 1.
                if (id == R.id.ivPortrait || id == R.id.llContent) {
                    if (mParentComponent != null) {
                        mParentComponent.showUserInfo(user);
                    }
                } else if (id == R.id.tvSure) {
                    if (mParentComponent != null) {
                        mParentComponent.operateGuest(user, 1);
                    }
                }
            }
        });
        // Inflated with no parent, so the layout params on the next line are set by hand to make
        // the empty view fill the list area.
        View emptyView = LayoutInflater.from(getContext()).
                inflate(R.layout.item_party_no_waiting_error, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvWaitingUsers.getAdapter().setEmptyView(emptyView);
        rvWaitingUsers.setEnableLoadMore(false);
        rvWaitingUsers.setPullToRefresh(false);
    }

    /**
     * IPartyOperateWaitingComponent.IView方法
     * 待上麦列表变化操作
     *
     * @param waitingUsers 待上麦数据源
     */
    @Override
    public void refreshList(List<User> waitingUsers) {
        rvWaitingUsers.setData(waitingUsers);
        // The count is read back from the adapter after setData, so it matches what the list
        // actually holds.
        mCount = rvWaitingUsers.getAdapter().getData().size();
        // Only the page the user currently sees reports its count, so a hidden page cannot
        // overwrite the parent's number.
        if (mParentComponent != null && getUserVisibleHint()) {
            mParentComponent.setListCount(mCount);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Polling is tied to resume and pause, so no requests are made while the fragment is not
        // in the foreground.
        mPartyOperateWaitingPresenter.startRequestWaitingUsersPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPartyOperateWaitingPresenter.stopRequestWaitingUsersPolling();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; reporting is skipped then, and refreshList
        // reports later once data arrives.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser && mParentComponent != null) {
            mParentComponent.setListCount(mCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if onCreateView ran, hence the null check here.
        if (mPartyOperateWaitingPresenter != null) {
            mPartyOperateWaitingPresenter.onDestroy();
        }
    }

}
