/*
 * Declares a view and presenter pair for a liked-users list: the presenter requests a page by
 * relation and fresh type, or likes a user by id, and the view accepts a page of LikeUser with a
 * last-page flag, a like success, or a failure tied to the fresh type.
 */
package com.dorvinia.squeak.usermodule.fans.component;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.bean.RelationType;
import com.dorvinia.squeak.usermodule.base.models.bean.LikeUser;

import java.util.List;

public interface ILikeUsersComponent {

    interface IView extends ILifecycleListener<FragmentEvent> {

        void setLikeUsersData(List<LikeUser> datas, @FreshType int freshType, boolean isLastPageIndex);

        void likeSucceed(long likeId);

        void requestLikeUsersFailed(@FreshType int freshType);
    }

    interface IPresenter {
        void sendLikeUsersScene(@RelationType int relationType, @FreshType int freshType);

        void sendLikeScene(long likeId);
    }
}
