/*
 * Sets out the contract for the party loading view. The presenter only shows and hides it, while
 * the view also builds it, shows a network error and takes a listener nested in
 * PartyLoadingComponent.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;

public interface IPartyLoadingComponent {
    interface IView extends IBaseView {

        /**
         * The listener type lives in PartyLoadingComponent, so this contract depends on that
         * class.
         */
        void setLoadingComponentListener(PartyLoadingComponent.OnLoadingComponentListener onLoadingComponentListener);

        void hideLoadingView();

        void showLoadingView();

        void showNetError();

        void createLoading();
    }

    interface IPresenter extends IBasePresenter {
        void hideLoadingView();

        void showLoadingView();
    }

    interface IModel extends IBaseModel {

        interface ICallback {

        }
    }

}
