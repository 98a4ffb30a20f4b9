/*
 * Gives the party-room background a view, presenter and model contract, in which the view's
 * initBackground is the only operation declared.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;

public interface IPartyBackgroundComponent {
    interface IView extends IBaseView {
        void initBackground();
    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel extends IBaseModel {
        interface ICallback {

        }
    }
}
