/*
 * Declares the MVP contract for a polled list of party admins. The presenter starts and stops
 * polling through the model. The model fetches the list and also receives admin-list and
 * admin-change events over EventBus. The list reaches the view through
 * ICallback.onResponseAdminList and IView.refreshList. The start method says Manager and the stop
 * method says Managers, and implementations must use these names exactly.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.party.event.PartyAdminListEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateAdminEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOperateManagerComponent {

	interface IView extends ILifecycleListener<FragmentEvent> {
		void refreshList(List<User> list);
	}

	interface IPresenter extends IBasePresenter {
		void startRequestManagerPolling();

		void stopRequestManagersPolling();
	}

	interface IModel extends IBaseModel {
		void startRequestManagerPolling();

		void stopRequestManagersPolling();

		void requestPartyAdminList();

		@Subscribe
		void onEventAdminList(PartyAdminListEvent partyAdminListEvent);

		@Subscribe
		void onEventOperateAdmin(PartyOperateAdminEvent partyOperateAdminEvent);

		interface ICallback {
			void onResponseAdminList(List<User> list);
		}
	}

}
