/*
 * Declares the MVP contract for the dialog used to act on a party user or seat: set guest or host,
 * ban comments, change a seat's status, and grant or revoke admin. Each presenter action has a
 * same-named model method. The model answers through ICallback, which mirrors the view's loading,
 * toast, close and success methods. Through the callback the model also reads back the dialog's
 * current user and area and whether the dialog is shown, and it listens for seat-info events.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOperationDialogComponent {
	interface IView extends IBaseView {
		void showGuestAreaDialog(User user, int role, int operateArea);

		void closeDialog();

		void showHostAreaDialog(User user);

		void showLoading();

		void hideLoading();

		void onShowToast(String toast);

		void showCommentAreaDialog(User user);

		void onOperateCommentBanSuccess(User user, boolean banSpeak);

		void onOperateGuestSuccess(User user, int operateArea);

		void onOperateHostSuccess(User user, int operateArea);

		void onShowCommentAreaDialog(User user, int status, boolean shouldShow);

		boolean isDialogShow();

		void onOperateSeatSuccess(int operateArea, int operateStatus);

		void onShowGuestAreaDialog(User user, int role, int guestStatus, int operateArea, boolean shouldShow);

		User getCurrentOperatedUser();

		int getCurrentOperateArea();

		void onOperateAdminSuccess(User user, boolean admin);
	}

	interface IPresenter extends IBasePresenter {
		/**
		 * The matching callbacks onShowGuestAreaDialog and onShowCommentAreaDialog carry a
		 * shouldShow flag, so a status request can end without any dialog being shown.
		 */
		void requestOperatedUserStatus(User user, int role, int status, int operateArea);

		void operateGuest(User user, int operateArea);

		void operateHost(User user, int operateArea);

		void operateCommentBan(User user, boolean banSpeak);

		void operateSeat(int operateArea, int operateStatus);

		void operateAdmin(User user, boolean admin);
	}

	interface IModel extends IBaseModel {
		void requestOperatedUserStatus(User user, int role, int status, int operateArea);

		void operateGuest(User user, int operateArea);

		void operateHost(User user, int operateArea);

		void operateCommentBan(User user, boolean banSpeak);

		void operateSeat(int operateArea, int operateStatus);

		void operateAdmin(User user, boolean admin);

		@Subscribe
		void onEventPartySeatInfo(PartySeatInfoEvent partySeatInfoEvent);

		/**
		 * Some names differ from the view's: onShowLoading, onHideLoading and onCloseDialog pair
		 * with showLoading, hideLoading and closeDialog on IView.
		 */
		interface ICallback {
			User getCurrentOperatedUser();

			int getCurrentOperateArea();

			void onShowCommentAreaDialog(User operatedUser, int status, boolean shouldShow);

			void onShowGuestAreaDialog(User operatedUser, int role, int status, int operateArea, boolean shouldShow);

			void onShowLoading();

			void onHideLoading();

			void onShowToast(String toast);

			void onCloseDialog();

			void onOperateGuestSuccess(User operatedUser, int operateArea);

			void onOperateHostSuccess(User operatedUser, int operateArea);

			void onOperateCommentBanSuccess(User operatedUser, boolean banSpeak);

			boolean isDialogShow();

			void onOperateSeatSuccess(int operateArea, int operateStatus);

			void onOperateAdminSuccess(User operatedUser, boolean admin);
		}
	}

}
