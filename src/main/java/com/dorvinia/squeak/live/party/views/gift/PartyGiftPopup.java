package com.dorvinia.squeak.live.party.views.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.live.party.adapter.GiftAdapter;
import com.dorvinia.squeak.live.party.event.PartyGiftSelectedEvent;
import com.dorvinia.squeak.live.party.listener.OnGiftPopupHandleListener;
import com.dorvinia.squeak.live.party.listener.OnPartyGiftItemClickListener;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The party room's gift panel (written from PartyGiftComponent, GiftAdapter and the live module's
 * EventBus index): a panel over the room (in the wrapper view given by id) that shows whom the
 * gift goes to, the gifts of all groups in a grid, the user's coins and a send button. A tapped
 * gift (or a PartyGiftSelectedEvent carrying one) becomes the selected gift; send hands it to the
 * listener; each time the panel opens it asks for the gift groups; while loading or after an error the
 * panel says so, and a tap on the error asks for them again.
 */
public class PartyGiftPopup implements OnPartyGiftItemClickListener<PartyGiftProduct> {

    private final Context mContext;
    private final ViewGroup mWrapper;
    private final LinearLayout mPanel;
    private final TextView mTargetText;
    private final TextView mStateText;
    private final TextView mCoinText;
    private final GiftAdapter mAdapter;
    private final List<PartyGiftProduct> mProducts = new ArrayList<>();
    private OnGiftPopupHandleListener mListener;
    private PartyGiftProduct mSelected;
    private User mTargetUser;

    public PartyGiftPopup(Context context, View rootView, int wrapperId) {
        mContext = context;
        View wrapper = rootView != null ? rootView.findViewById(wrapperId) : null;
        mWrapper = wrapper instanceof ViewGroup ? (ViewGroup) wrapper
                : (rootView instanceof ViewGroup ? (ViewGroup) rootView : null);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(0xE6000000);
        mPanel.setClickable(true);
        mTargetText = new TextView(context);
        mTargetText.setTextColor(0xFFFFFFFF);
        mTargetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mTargetUser != null) {
                    mListener.onUserInfo(mTargetUser);
                }
            }
        });
        mPanel.addView(mTargetText);
        mStateText = new TextView(context);
        mStateText.setTextColor(0x99FFFFFF);
        mStateText.setGravity(Gravity.CENTER);
        mStateText.setVisibility(View.GONE);
        mStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRequestGiftGroup();
                }
            }
        });
        mPanel.addView(mStateText);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new GiftAdapter(this);
        mAdapter.setLiveGiftProduct(mProducts);
        grid.setAdapter(mAdapter);
        mPanel.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (220 * context.getResources().getDisplayMetrics().density)));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        mCoinText = new TextView(context);
        mCoinText.setTextColor(0xFFFFFFFF);
        bottom.addView(mCoinText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("赠送");
        send.setTextColor(0xFFFFFFFF);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mSelected != null) {
                    mListener.onRequestSendGift(mSelected);
                }
            }
        });
        bottom.addView(send);
        mPanel.addView(bottom);
    }

    public void setOnGiftPopupHandleListener(OnGiftPopupHandleListener listener) {
        mListener = listener;
    }

    public void renderUserIcon(User user) {
        mTargetUser = user;
        mTargetText.setText(user != null ? "送给 " + user.getNickname() : "");
    }

    public void renderCoin(int coin) {
        mCoinText.setText(String.valueOf(coin));
    }

    public void showPopup() {
        if (mWrapper == null || isShowing()) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mWrapper.addView(mPanel, params);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mListener != null) {
            mListener.onRequestGiftGroup();
        }
    }

    public boolean isShowing() {
        return mPanel.getParent() != null;
    }

    /**
     * Closes the panel; the runnable, if any, runs once it is closed.
     */
    public void dismissPopup(Runnable onDismissed) {
        if (mPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPanel.getParent()).removeView(mPanel);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mListener != null) {
            mListener.onDismiss();
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    /**
     * Clears the selection, for the next time the panel opens.
     */
    public void resetPopup() {
        select(null);
    }

    public void onShowGiftGroup(List<PartyGiftGroup> groups) {
        mProducts.clear();
        if (groups != null) {
            for (PartyGiftGroup group : groups) {
                if (group != null && group.gifts != null) {
                    mProducts.addAll(group.gifts);
                }
            }
        }
        mStateText.setVisibility(mProducts.isEmpty() ? View.VISIBLE : View.GONE);
        mStateText.setText(mProducts.isEmpty() ? "暂无礼物" : "");
        mAdapter.notifyDataSetChanged();
    }

    public void showLoadingView() {
        mStateText.setText("加载中…");
        mStateText.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mStateText.setVisibility(View.GONE);
    }

    public void showRefreshView() {
        mStateText.setText("加载失败，点击重试");
        mStateText.setVisibility(View.VISIBLE);
    }

    public void hideRefreshView() {
        mStateText.setVisibility(View.GONE);
    }

    public void onGetGiftError() {
        showRefreshView();
    }

    @Override
    public void onClickItem(PartyGiftProduct item) {
        select(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyGiftSelectedEvent(PartyGiftSelectedEvent event) {
        if (event != null && event.data instanceof PartyGiftProduct) {
            select((PartyGiftProduct) event.data);
        }
    }

    private void select(PartyGiftProduct product) {
        mSelected = product;
        for (PartyGiftProduct p : mProducts) {
            p.isSelected = p == product;
        }
        mAdapter.notifyDataSetChanged();
        if (mListener != null && product != null) {
            mListener.savePosition(product.mGroupId, mProducts.indexOf(product));
        }
    }
}
