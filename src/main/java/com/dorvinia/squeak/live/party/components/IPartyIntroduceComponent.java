/*
 * Sets out the contract for the party introduce dialog and for reporting a party. A report moves
 * from the presenter to the model with the same id, title and email, and its boolean result comes
 * back through the callback to the view's onReportPartyResult.
 */
package com.dorvinia.squeak.live.party.components;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;

public interface IPartyIntroduceComponent {

    interface IView extends IBaseView {
        /**
         * Needs a FragmentActivity to open the dialog, along with the owner and base info it
         * shows.
         */
        void showPartyIntroduceDialog(FragmentActivity fragmentActivity, User ownerInfo, PartyBaseInfo introduce);

        boolean isShow();

        void onReportPartyResult(boolean result);
    }

    interface IModel extends IBaseModel {
        void requestReportParty(long id, String title, String email);

        interface ICallback {

            void onReportPartyResult(boolean result);
        }
    }

    interface IPresenter extends IBasePresenter {
        void requestReportParty(long id, String title, String email);
    }
}
