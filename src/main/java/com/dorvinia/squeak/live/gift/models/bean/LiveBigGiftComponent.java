/*
 * Presenter and view contracts for the big gift effect display: append check, load, double hit and
 * close.
 */
package com.dorvinia.squeak.live.gift.models.bean;

public interface LiveBigGiftComponent {

    interface IPresenter {
        void closeSvgaView();
    }

    interface IView {

        boolean isAppendAnimEffect(PartyGiftEffect giftEffect);

        void loadAnim(PartyGiftEffect giftEffect);

        void triggerDoubleHit();

        void closeView(boolean shouldClean);
    }
}
