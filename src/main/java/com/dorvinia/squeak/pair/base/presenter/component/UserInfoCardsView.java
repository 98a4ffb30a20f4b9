/*
 * A view that does nothing: the constructor ignores its View, and changeNextCard discards the card
 * it is given.
 */
package com.dorvinia.squeak.pair.base.presenter.component;

import android.view.View;

import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public class UserInfoCardsView implements IUserInfoCardsComponent.IView {

    public UserInfoCardsView(View v) {

    }

    @Override
    public void changeNextCard(ZYSouncardModelPtlbuf.voiceCard voiceCard) {

    }
}
