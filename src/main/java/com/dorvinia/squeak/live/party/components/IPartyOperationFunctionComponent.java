/*
 * Declares the MVP contract for running guest, comment-ban and admin operations from the party's
 * function panel. The view starts each operation. The presenter and the model each expose the same
 * three calls. The model reports through ICallback with success handlers, a toast and
 * onHandleDialog, and it listens for MyRoleEvent over EventBus. initPanel receives the process
 * component's view and the user's first role, which ties this panel to IPartyProcessComponent.
 */
package com.dorvinia.squeak.live.party.components;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOperationFunctionComponent {
	interface IView extends IBaseView {
		void showUserInfo(User clickUser);

		/**
		 * The parameter named fragmentManager is typed FragmentActivity, not FragmentManager, so
		 * callers pass the activity.
		 */
		void initPanel(FragmentActivity fragmentManager, IPartyProcessComponent.IView partyProcessView, int userFirstRole);

		void setListCount(int size);

		void operateCommentBan(User currentOperatedUser, boolean currentOperateUserIsComment, int index);

		void operateAdmin(User currentOperatedUser, boolean admin);

		void operateGuest(User currentOperatedUser, int currentOperateMicIndex);

		void onOperateGuestSuccess(User currentOperatedUser, int currentOperateMicIndex);

		void onOperateCommentBanSuccess(User currentOperatedUser, boolean currentOperateUserIsComment, int index);

		void onOperateAdminSuccess(User currentOperatedUser, boolean admin);

		void onHandleDialog();

		void onShowToast(String msg);
	}

	interface IPresenter extends IBasePresenter {
		void operateGuest(User currentOperatedUser, int currentOperateMicIndex);

		void operateCommentBan(User currentOperatedUser, boolean currentOperateUserIsComment, int index);

		void operateAdmin(User currentOperatedUser, boolean admin);
	}

	interface IModel extends IBaseModel {
		void operateGuest(User currentOperatedUser, int currentOperateMicIndex);

		void operateCommentBan(User currentOperatedUser, boolean currentOperateUserIsComment, int index);

		void operateAdmin(User currentOperatedUser, boolean admin);

		@Subscribe
		void onEventMyRole(MyRoleEvent myRoleEvent);

		interface ICallback {
			void onHandleDialog();

			void onOperateGuestSuccess(User currentOperatedUser, int currentOperateMicIndex);

			void onOperateCommentBanSuccess(User currentOperatedUser, boolean currentOperateUserIsComment, int index);

			/**
			 * This callback is onOperateAdmin, while the view's counterpart is
			 * onOperateAdminSuccess, so the names do not pair one to one here.
			 */
			void onOperateAdmin(User currentOperatedUser, boolean admin);

			void onShowToast(String msg);
		}
	}

}
