/*
 * Declares a view and presenter pair for a friend list: the presenter requests a page for a fresh
 * type, and the view takes a page of User with a last-page flag or a failure for that fresh type.
 */
package com.dorvinia.squeak.usermodule.fans.component;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.utils.database.db.User;

import java.util.List;

public interface IMyFriendComponent {

    interface IView extends ILifecycleListener<FragmentEvent> {

        void setMyFriendListData(List<User> datas, @FreshType int freshType, boolean isLastPageIndex);

        void requestMyFriendListFailed(@FreshType int freshType);
    }

    interface IPresenter {
        void sendMyFriendListScene(@FreshType int freshType);
    }
}
