/*
 * Operations a gift popup offers to its owner. The owner can show and close the popup, toggle its
 * loading and refresh views, render the coin balance and user icon, reset the popup, set a source
 * string and attach an OnGiftPopupHandleListener.
 */
package com.dorvinia.squeak.live.party.listener;

import com.dorvinia.squeak.live.party.models.bean.User;

/**
 * 礼物弹窗处理接口
 */
public interface PartyGiftPopupHandleListener {
    void showLoadingView();

    void hideLoadingView();

    boolean isShowing();

    void showPopup();

    boolean dismissPopup(final Runnable yesOrNoRunnable);

    void renderCoin(int coinsBalance);

    void renderUserIcon(User user);

    void resetPopup();

    void showRefreshView();

    void hideRefreshView();

    void setSource(String source);

    void setOnGiftPopupHandleListener(OnGiftPopupHandleListener listener);
}
