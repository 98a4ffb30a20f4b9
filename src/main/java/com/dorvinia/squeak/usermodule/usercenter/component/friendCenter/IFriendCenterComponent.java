/*
 * MVP contract for the friend center screen. The view switches between normal and no-network
 * states, shows toasts and chat, supplies its User and getFromWhere value, and receives activity
 * lifecycle events; the presenter exposes only onDestroy.
 */
package com.dorvinia.squeak.usermodule.usercenter.component.friendCenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.utils.database.db.User;

public interface IFriendCenterComponent {

    interface IView extends ILifecycleListener<ActivityEvent> {

        void showNormal();

        void showNoNet();

        int getFromWhere();

        void showToast(String toast);

        User getUser();

        void showChat(boolean isBlack);
    }

    interface IPresenter {

        void onDestroy();

    }
}
