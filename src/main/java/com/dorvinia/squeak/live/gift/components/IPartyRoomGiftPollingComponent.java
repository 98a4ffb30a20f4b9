/*
 * MVP contract for polling party-room gifts: the presenter starts and stops polling, and the model
 * adds a single poll request; the callback and view interfaces declare no methods.
 */
package com.dorvinia.squeak.live.gift.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;

public interface IPartyRoomGiftPollingComponent {

    interface IModel extends IBaseModel {

        void startGiftPolling();
        void stopGiftPolling();
        void requestPartyGiftPolling();

        interface ICallback {

        }
    }

    interface IPresenter extends IBasePresenter {
        void startGiftPolling();
        void stopGiftPolling();
    }

    interface IView {

    }
}
