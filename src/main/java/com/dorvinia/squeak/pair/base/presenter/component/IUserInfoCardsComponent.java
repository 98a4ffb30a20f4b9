/*
 * Declares a view, an empty presenter and a model for moving through voice cards. The model
 * fetches more cards or advances, and reports the new current card through its callback.
 */
package com.dorvinia.squeak.pair.base.presenter.component;

import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public interface IUserInfoCardsComponent {
    interface IView {
        void changeNextCard(ZYSouncardModelPtlbuf.voiceCard voiceCard);
    }

    interface IPresenter {
    }

    interface IModel {
        void getMoreVoiceCards();
        void changeNextCard();

        interface ICallback {
            void onChangedCurrentVoiceCard(ZYSouncardModelPtlbuf.voiceCard currentCard);
        }
    }
}
