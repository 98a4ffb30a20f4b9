/*
 * Declares the MVP contract for the party-card strip. The view renders cards and passes on refresh
 * and visibility signals. The presenter and the model each expose refreshPartyingUser, and the
 * model reports its results through ICallback. ConversationPartyingComponent is the view
 * implementation shown.
 */
package com.dorvinia.squeak.im.im.component;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;

import java.util.List;

public interface IConversationPartyComponent {
    interface IView extends IBaseView {
        /**
         * ConversationPartyingComponent accepts a null or empty list here and shows a placeholder
         * card in its place.
         */
        void renderPartyingUser(List<PartyRecommendMediaCardBean> list);

        void onRefreshPartyingUser();

        /**
         * In ConversationPartyingComponent, the flag controls whether exposure events are logged
         * for the visible cards.
         */
        void onRefreshVisible(boolean isVisible);

    }

    interface IModel extends IBaseModel {
        interface ICallback {
            void onGetPartyingUser(List<PartyRecommendMediaCardBean> list);
        }

        void refreshPartyingUser();
    }

    interface IPresenter extends IBasePresenter {
        void refreshPartyingUser();
    }

}
