/*
 * Shows a horizontal strip of recommended party cards, opens a party room when a card is tapped,
 * and logs click and exposure events with 1-based positions. The constructor wires the layout,
 * adapter and presenter, shows one placeholder card, then asks the presenter to refresh; new data
 * arrives through renderPartyingUser. Exposure logging uses the completely visible positions
 * tracked in onScrolled, plus a visibility flag that onRefreshVisible sets before logging every
 * visible card at once. A card whose data is null is never logged or opened.
 */
package com.dorvinia.squeak.im.im.component;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzMultiItemQuickAdapter;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;
import com.dorvinia.squeak.im.im.presenter.ConversationPartyingPresenter;
import com.dorvinia.squeak.im.im.viewmodel.PartyRecommendMediaCardShiningViewModel;
import com.dorvinia.squeak.im.im.viewmodel.PartyRecommendMediaCardViewModel;

import java.util.ArrayList;
import java.util.List;

public class ConversationPartyingComponent extends BaseMvpComponent implements IConversationPartyComponent.IView {

    private Context mContext;
    private RecyclerView rvPartying;
    private LzItemDelegate<PartyRecommendMediaCardBean> itemDelegate;
    private LzMultiItemQuickAdapter<PartyRecommendMediaCardBean> adapter;
    private PartyRecommendMediaCardShiningViewModel shiningViewModel;
    private IConversationPartyComponent.IPresenter mPresenter;
    /**
     * The current pair is the completely visible window from the latest scroll. The previous pair
     * marks how far exposure has already been logged in each direction, so a card is logged again
     * only after scrolling back past it.
     */
    private int mCurrentFirstPosition;
    private int mCurrentLastPosition;
    private int mPreFirstPosition;
    private int mPreLastPosition;
    private boolean mIsScrolling;

    public ConversationPartyingComponent(View view) {
        mContext = view.getContext();
        rvPartying = view.findViewById(R.id.rvPartying);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPartying.setLayoutManager(linearLayoutManager);
        // A TYPE_FIRST row reuses one cached shining model; every other row gets a new plain card
        // model.
        itemDelegate = new LzItemDelegate<PartyRecommendMediaCardBean>() {
            @Override
            public BaseItemModel<PartyRecommendMediaCardBean> onCreateItemModel(ViewGroup parent, int itemType) {
                BaseItemModel<PartyRecommendMediaCardBean> itemModel;
                if (itemType == PartyRecommendMediaCardBean.TYPE_FIRST) {
                    if (shiningViewModel == null) {
                        shiningViewModel = new PartyRecommendMediaCardShiningViewModel(parent, itemType);
                    }
                    itemModel = shiningViewModel;
                } else {
                    itemModel = new PartyRecommendMediaCardViewModel(parent, itemType);
                }
                return itemModel;
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                List<PartyRecommendMediaCardBean> list = adapter.getData();
                // The bounds check and the null-card check make taps on the placeholder do
                // nothing.
                if (list.size() > position && list.get(position).getRecommendMediaCard() != null) {
                    NavActivityUtils.startPartyRoomActivity(mContext, list.get(position).getRecommendMediaCard().getPartyId());
                    UmsAgentUtil.onEvent("EVENT_CHAT_PARTY_PARTYRECOMMEND_CLICK", "position", position + 1,
                            "partyid", list.get(position).getRecommendMediaCard().getPartyId());
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        };
        adapter = new LzMultiItemQuickAdapter<>(itemDelegate);
        // Load-more and up-fetch are both disabled, so the list changes only through setNewData.
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.setOnItemClickListener(itemDelegate);
        rvPartying.setAdapter(adapter);

        mPresenter = new ConversationPartyingPresenter(this);
        List<PartyRecommendMediaCardBean> list = new ArrayList<>();
        // Starting with one null-card placeholder keeps the strip from being empty until the
        // presenter's data arrives.
        list.add(new PartyRecommendMediaCardBean(null)); //占位item
        adapter.setNewData(list);
        // The refresh is requested only after the adapter is attached, so renderPartyingUser has
        // an adapter to fill.
        mPresenter.refreshPartyingUser();

        rvPartying.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  //停止滑动
                        mIsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //正在拖动
                    case RecyclerView.SCROLL_STATE_SETTLING: //触摸后自由滚动
                        mIsScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                mCurrentFirstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                mCurrentLastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // When dx is positive, only a last position beyond the furthest one already logged
                // is reported. For example, with mPreLastPosition 2 and a new last position of 3,
                // card 3 is logged and the mark moves to 3. The first mark is then reset to the
                // current window so that scrolling back compares against what is on screen now. A
                // dx of 0 or less takes the mirrored branch.
                if (dx > 0) {
                    if (mCurrentLastPosition > mPreLastPosition) {
                        mPreLastPosition = mCurrentLastPosition;
                        cobub(mCurrentLastPosition);
                    }
                    mPreFirstPosition = mCurrentFirstPosition;
                } else {
                    if (mCurrentFirstPosition < mPreFirstPosition) {
                        mPreFirstPosition = mCurrentFirstPosition;
                        cobub(mCurrentFirstPosition);
                    }
                    mPreLastPosition = mCurrentLastPosition;
                }

            }
        });

    }

    /**
     * Logs every completely visible card, but only while visible and when the last visible
     * position is not 0. If only card 0 is fully shown, nothing is logged. If no card is fully
     * shown, both positions are -1 and cobub rejects that position.
     */
    private void cobubVisible() {
        if (mIsVisible && mCurrentLastPosition != 0) {
            for (int i = mCurrentFirstPosition; i <= mCurrentLastPosition; i++) {
                cobub(i);
            }
            mPreFirstPosition = mCurrentFirstPosition;
            mPreLastPosition = mCurrentLastPosition;
        }
    }

    private void cobub(int position) {
        // Positions outside the adapter's current data are ignored, because the data can be
        // replaced between a scroll and this call.
        if (position >= 0 && adapter != null && position < adapter.getData().size()) {
            List<PartyRecommendMediaCardBean> list = adapter.getData();
            PartyRecommendMediaCardBean data = list.get(position);
            // A placeholder card has a null card, so only real cards are logged.
            if (data == null || data.getRecommendMediaCard() == null) {
                return;
            }
            UmsAgentUtil.onEvent("EVENT_CHAT_PARTY_PARTYRECOMMEND_EXPOSURE", "position", position + 1,
                    "partyid", data.getRecommendMediaCard().getPartyId());
        }
    }

    /**
     * Defaults to false, so nothing is logged from cobubVisible until onRefreshVisible(true) is
     * called.
     */
    private boolean mIsVisible;

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void renderPartyingUser(List<PartyRecommendMediaCardBean> list) {
        // A null or empty result still shows one placeholder card. An empty list that is passed in
        // has the placeholder added to it in place.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            list.add(new PartyRecommendMediaCardBean(null)); //占位item
        }
        adapter.setNewData(list);
    }

    @Override
    public void onRefreshPartyingUser() {
        if (mPresenter != null) {
            mPresenter.refreshPartyingUser();
        }
    }

    @Override
    public void onRefreshVisible(boolean isVisible) {
        mIsVisible = isVisible;
        cobubVisible();
    }
}
