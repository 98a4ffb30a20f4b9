/*
 * Declares the MVP contract for the list of users banned from commenting in a party. The presenter
 * asks the model for the list, with firstRefresh for the opening load. The model also listens for
 * comment-ban events. Results return through ICallback to the view's onRefreshList and
 * onCancelBanSuccess. The view is an ILifecycleListener of fragment events rather than an
 * IBaseView.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.party.event.PartyOperateCommentBanEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOperateForbiddenWordComponent {

	interface IView extends ILifecycleListener<FragmentEvent> {
		void onRefreshList(List<User> userList, boolean needSmoothScrollToTop, boolean firstSmoothScrollToTopAdded,
		                   int forbiddenWordSum);

		void onCancelBanSuccess(int position);
	}

	interface IPresenter extends IBasePresenter {
		void requestPartyForbiddenWordList();

		void firstRefresh();

	}

	interface IModel extends IBaseModel {
		void requestPartyForbiddenWordList();

		@Subscribe
		void onEventOperateCommentBanEvent(PartyOperateCommentBanEvent partyOperateCommentBanEvent);

		void firstRefresh();

		interface ICallback {
			void onResponseForbiddenWordList(List<User> userList, boolean hasUserNameList,
			                                 boolean firstSmoothScrollToTopAdded, int forbiddenWordSum);

			void onCancelBanSuccess(int position);
		}

	}
}
