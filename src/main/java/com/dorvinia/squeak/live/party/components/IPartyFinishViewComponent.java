/*
 * Lets the party-finished screen be shown and hidden, with the view reporting through a listener
 * nested in PartyFinishViewComponent; the presenter, model and callback declare nothing of their
 * own.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;

public interface IPartyFinishViewComponent {
    interface IView extends IBaseView {


        void setOnFinishComponentListener(PartyFinishViewComponent.OnFinishComponentListener onFinishComponentListener);

        void showPartyFinish();

        void hidePartyFinish();

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel extends IBaseModel {

        interface ICallback {

        }
    }

}
