/*
 * Shows the paged list of users banned from commenting in one party and lets the operator open a
 * user's profile or lift a ban. The presenter loads pages and calls back onRefreshList and
 * onCancelBanSuccess. Item clicks are passed to the parent component set through
 * setParentComponent, which is asked to lift the ban. The fragment keeps the server total in
 * mCount and sends it to the parent only while this is the visible page, so the parent shows the
 * count of the tab in front.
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
import com.dorvinia.squeak.live.party.components.IPartyOperateForbiddenWordComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.item.operate.PartyOperateForbiddenWordItem;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyOperateForbiddenWordPresenter;

import java.util.List;

/**
 * 管理派对房的禁言名单
 */
public class PartyOperateForbiddenWordFragment extends BaseFragment implements
        IPartyOperateForbiddenWordComponent.IView {
    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";
    private PartyOperateForbiddenWordPresenter mPartyOperateForbiddenWordPresenter;
    private PtrRecyclerViewLayout rvUsers;
    private long mPartyId;
    /**
     * Holds the total reported by the server, not the number of rows loaded so far; it is lowered
     * locally after each lifted ban.
     */
    private int mCount;
    /**
     * May stay null; every use checks for null, so without a parent, clicks and count updates are
     * simply dropped.
     */
    private IPartyOperationFunctionComponent.IView mParentComponent;

    public static PartyOperateForbiddenWordFragment newInstance(long partyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_PARTY_ID, partyId);
        PartyOperateForbiddenWordFragment fragment = new PartyOperateForbiddenWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentComponent(IPartyOperationFunctionComponent.IView parentComponent) {
        this.mParentComponent = parentComponent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_party_operate_forbidden_word, container, false);
        if (getArguments() != null) {
            // Without arguments, the id stays 0.
            mPartyId = getArguments().getLong(KEY_PARTY_ID);
        }
        // The presenter is kept when the view is recreated, while firstRefresh below reloads the
        // first page into the new view.
        if (mPartyOperateForbiddenWordPresenter == null) {
            mPartyOperateForbiddenWordPresenter = new PartyOperateForbiddenWordPresenter(mPartyId, this);
        }
        rvUsers = rootView.findViewById(R.id.rvUsers);
        initRv();
        mPartyOperateForbiddenWordPresenter.firstRefresh();
        return rootView;
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvUsers.setLayoutManager(layoutManager);
        rvUsers.getRecyclerView().setNestedScrollingEnabled(true);
        rvUsers.setItemDelegate(new LzItemDelegate<User>() {
            @Override
            public BaseItemModel<User> onCreateItemModel(ViewGroup viewGroup, int viewType) {
                return new PartyOperateForbiddenWordItem(viewGroup, viewType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Asks for the next page; the result comes back to onRefreshList with isLoadMore
                // set.
                mPartyOperateForbiddenWordPresenter.requestPartyForbiddenWordList();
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
                        // The false flag asks the parent to lift the ban, and the position is
                        // passed along so that onCancelBanSuccess can remove that row.
                        mParentComponent.operateCommentBan(user, false, position);
                    }
                }
            }
        });
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_party_no_forbidden_word, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rvUsers.getAdapter().setEmptyView(emptyView);
        // Load-more starts disabled; onRefreshList turns it on once a page that is not the last
        // has arrived.
        rvUsers.setEnableLoadMore(false);
        rvUsers.setPullToRefresh(false);
    }

    @Override
    public void onRefreshList(List<User> users, boolean isLoadMore, boolean isLastPage, int allCount) {
        // The first page replaces the list and later pages are appended. For example, with pages
        // of 20 and allCount 45, the list holds 20, then 40, then 45 rows, and load-more is
        // switched off after the third page.
        if (!isLoadMore) {
            rvUsers.setData(users);
        } else {
            rvUsers.addData(users);
            rvUsers.getAdapter().loadMoreComplete();
        }
        if (isLastPage) {
            rvUsers.getAdapter().loadMoreEnd(true);
        }
        // Same as !isLastPage.
        rvUsers.setEnableLoadMore(isLastPage ? false : true);
        mCount = allCount;
        // Only the visible tab reports its count; a hidden tab's count is sent later by
        // setUserVisibleHint.
        if (mParentComponent != null && getUserVisibleHint()) {
            mParentComponent.setListCount(mCount);
        }
    }

    @Override
    public void onCancelBanSuccess(int operatePosition) {
        // This check keeps a success that arrives before the view exists from touching the list.
        if (rvUsers != null) {
            // Removes the row at the position captured when tvSure was clicked and lowers the
            // total, for example from 12 to 11.
            rvUsers.getAdapter().remove(operatePosition);
            mCount--;
            if (mParentComponent != null && getUserVisibleHint()) {
                mParentComponent.setListCount(mCount);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the stored count again when this tab comes into view, so the parent's number
        // follows the tab in front.
        if (getView() != null && isVisibleToUser && mParentComponent != null) {
            mParentComponent.setListCount(mCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment is destroyed.
        if (mPartyOperateForbiddenWordPresenter != null) {
            mPartyOperateForbiddenWordPresenter.onDestroy();
        }
    }
}
