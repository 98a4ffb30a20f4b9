/*
 * Shows a paged list of users tied to the current user by a relation type, which comes from the
 * fragment arguments and is passed to every request. Pull-to-refresh and the retry button ask the
 * presenter for page kind 1, and load-more asks for page kind 2. The presenter answers through
 * setLikeUsersData or requestLikeUsersFailed, which replace or append rows and switch the shared
 * empty view between its empty and no-network looks. Like and dislike results arrive on the "LIKE"
 * and "DIS_LIKE" bus channels and flip the mutual-like flag on the first matching row.
 */
package com.dorvinia.squeak.usermodule.fans.views.fragment;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.lizhifm.ui.ptr.PtrFrameLayout;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.lizhifm.ui.recyclerview.view.PtrRecyclerViewLayout;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.base.models.bean.LikeUser;
import com.dorvinia.squeak.usermodule.fans.component.ILikeUsersComponent;
import com.dorvinia.squeak.usermodule.fans.model.item.LikeUserItemModel;
import com.dorvinia.squeak.usermodule.fans.presenter.LikeUsersPresenter;
import com.dorvinia.squeak.usermodule.fans.views.activity.LikeUsersActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Callback view for LikeUsersPresenter; the adapter data held by rvLayout is the only row state,
 * and every update edits it in place and then redraws the changed row.
 */
public class LikeUsersFragment extends BaseFragment implements ILikeUsersComponent.IView {
    /**
     * Argument key read by initData; a missing bundle leaves relationType at 0, which matches
     * neither 1 nor 2, so no analytics event is sent and the like button does nothing.
     */
    public static final String KEY_RELATION_TYPE = "RelationType";

    private ILikeUsersComponent.IPresenter presenter;
    private PtrRecyclerViewLayout rvLayout;
    private int relationType;
    private View rootView;

    //空布局View
    private View emptyView;
    private TextView tvErrorRetry;
    private TextView tvErrorTips;
    private IconFontTextView iftvError;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The steps below run in a fixed order: the presenter and relationType must exist, and the
        // adapter must be set up, before autoRefresh fires onRefreshBegin and sends the first
        // request.
        rootView = inflater.inflate(R.layout.fragment_like_users, container, false);
        presenter = new LikeUsersPresenter(this);
        findViews();
        initData();
        initViews();
        registerObserve();
        rvLayout.autoRefresh();
        return rootView;
    }

    private void registerObserve() {
        // A like result carries the target user id, and likeSucceed marks the first row with that
        // id as mutually liked.
        LiveDataBus.get().with("LIKE", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long userId) {
                if (userId != null) {
                    likeSucceed(userId);
                }
            }
        });
        LiveDataBus.get().with("DIS_LIKE", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long userId) {
                // The fragment is the lifecycle owner, so a value can still arrive while rvLayout
                // is unset; the check skips it instead of touching a missing list.
                if (userId == null || rvLayout == null) {
                    return;
                }
                List<LikeUser> likeUsers = rvLayout.getAdapter().getData();
                // Only the first row that has the id and is still mutual is cleared; if no row
                // matches, nothing is redrawn.
                for (int i = 0; i < likeUsers.size(); i++) {
                    LikeUser likeUser = likeUsers.get(i);
                    if ((likeUser.user.id == userId) && likeUser.isEachLike) {
                        likeUser.isEachLike = false;
                        rvLayout.getAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    private void findViews() {
        rvLayout = rootView.findViewById(R.id.ptr_rv_layout);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            relationType = bundle.getInt(KEY_RELATION_TYPE);
        }
    }

    private void initViews() {
        initRV();
        initEmptyView();
    }

    private void initRV() {
        layoutManager = new LinearLayoutManager(getContext());
        rvLayout.setLayoutManager(layoutManager);
        rvLayout.getRecyclerView().setNestedScrollingEnabled(true);
        // The delegate joins list events to presenter calls: 1 reloads from the start and 2 asks
        // for the next page, and the presenter sends that same value back as freshType.
        rvLayout.setItemDelegate(new LzItemDelegate<LikeUser>() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Load-more is turned back on here because reaching the last page (loadMoreEnd)
                // stops it until the next refresh.
                rvLayout.setEnableLoadMore(true);
                presenter.sendLikeUsersScene(relationType, 1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When hosted by LikeUsersActivity, pull-to-refresh is allowed only while its app
                // bar is fully expanded, so a pull made while the bar is collapsed does not start
                // a refresh; any other host uses the default check alone.
                boolean canDoRefresh = false;
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof LikeUsersActivity) {
                    LikeUsersActivity likeUsersActivity = (LikeUsersActivity) fragmentActivity;
                    if (likeUsersActivity.isExpandedAppBarLayout()) {
                        canDoRefresh = super.checkCanDoRefresh(frame, content, header);
                    }
                } else {
                    canDoRefresh = super.checkCanDoRefresh(frame, content, header);
                }
                return canDoRefresh;
            }

            @Override
            public BaseItemModel<LikeUser> onCreateItemModel(ViewGroup parent, int viewType) {
                // Each row model gets relationType so it can draw the row for the list it belongs
                // to.
                return new LikeUserItemModel(parent, viewType, relationType);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                presenter.sendLikeUsersScene(relationType, 2);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The row is looked up by its adapter position and cast to LikeUser, because the
                // adapter holds only LikeUser rows.
                LikeUser likeUser = (LikeUser) adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.iftv_send || id == R.id.rl_like_users_layout) {//聊天点击
                    if (relationType == 1) {//我喜欢的人
                        UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_LIKELIST_CHATCLICK");
                    } else if (relationType == 2) {//喜欢我的人
                        UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_FANSLIST_CHATCLICK");
                    }
                    NavActivityUtils.startPrivateChatActivity(getContext(), likeUser.user.id, likeUser.user.nickname, likeUser.user.cardImage);
                } else if (id == R.id.iv_card_img) {//跳到个人中心页
                    NavActivityUtils.startFriendCenterActivity(getContext(), likeUser.user.id, 2);
                } else if (id == R.id.iftv_like) {
                    // A like is sent only from the list of users who like me, and only if the row
                    // is not mutual yet; the row changes later, when likeSucceed runs.
                    if (relationType == 2 && !likeUser.isEachLike) {
                        UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_FANSLIST_LIKECLICK");
                        presenter.sendLikeScene(likeUser.user.id);
                    }
                }
            }
        });
        rvLayout.setPullToRefresh(false);
        rvLayout.setEnableLoadMore(true);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_firend_list_net_error, null, false);
        tvErrorRetry = emptyView.findViewById(R.id.tv_error_retry);
        tvErrorTips = emptyView.findViewById(R.id.tv_error_tips);
        iftvError = emptyView.findViewById(R.id.iftv_error);
        tvErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendLikeUsersScene(relationType, 1);
            }
        });
        // The adapter shows emptyView whenever its data is empty, so the texts set by
        // setLikeUsersData and noNetwork decide what an empty list shows.
        rvLayout.getAdapter().setEmptyView(emptyView);
    }


    @Override
    public void setLikeUsersData(List<LikeUser> likeUsers, int freshType, boolean isLastPage) {
        // For freshType 1 the empty-view texts are reset to the empty-list message before the data
        // is replaced, so an empty answer no longer shows the no-network message left by an
        // earlier failure.
        if (freshType == 1) {
            tvErrorTips.setText(ResUtil.getString(R.string.conversation_list_empty_tips));
            iftvError.setText(ResUtil.getString(R.string.ic_analysis_fail));
            rvLayout.setData(likeUsers);
            rvLayout.refreshComplete();
        } else {
            rvLayout.addData(likeUsers);
            rvLayout.getAdapter().loadMoreComplete();
        }
        // After the last page the footer is closed; onRefreshBegin turns load-more back on.
        if (isLastPage) {
            rvLayout.getAdapter().loadMoreEnd(true);
        }
    }

    /**
     * Sets the empty view to its no-network look and shows the retry button, which reloads page
     * kind 1.
     */
    public void noNetwork() {
        ShowUtils.toast(ResUtil.getString(R.string.network_fail));
        tvErrorTips.setText(ResUtil.getString(R.string.no_net));
        iftvError.setText(ResUtil.getString(R.string.ic_no_net));
        tvErrorRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestLikeUsersFailed(int freshType) {
        // A failed refresh changes the empty view and ends the pull spinner, while a failed page
        // fetch only marks the load-more footer as failed and keeps the rows already loaded.
        if (freshType == 1) {
            noNetwork();
            rvLayout.refreshComplete();
        } else {
            rvLayout.getAdapter().loadMoreFail();
        }
    }

    @Override
    public synchronized void likeSucceed(long targetId) {
        List<LikeUser> likeUsers = rvLayout.getAdapter().getData();
        for (int i = 0; i < likeUsers.size(); i++) {
            LikeUser likeUser = likeUsers.get(i);
            if (likeUser.user.id == targetId && !likeUser.isEachLike) {
                likeUser.isEachLike = true;
                rvLayout.getAdapter().notifyItemChanged(i);
                break;
            }
        }
    }

    private void reportCobubData() {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                try {
                    int startItem = layoutManager.findFirstVisibleItemPosition();
                    int endItem = layoutManager.findLastVisibleItemPosition();
                    if (startItem >= 0 && endItem >= 0) {
                        List<LikeUser> localItems = new LinkedList<>(rvLayout.getAdapter().getData());
                        int position = startItem;
                        while (position < localItems.size() && position <= endItem) {
                            position++;
                        }
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
                return false;
            }
        }, ExecuteThread.single());
    }
}
