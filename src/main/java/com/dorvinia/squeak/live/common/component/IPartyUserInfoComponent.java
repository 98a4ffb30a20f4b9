/*
 * Declares view, model and presenter contracts for fetching user info by a list of user ids. The
 * model reports a ZYUserBusinessPtlbuf.ResponseUserInfos or a failure through ICallback, and the
 * view is told to refresh through onUpdateUserData.
 */
package com.dorvinia.squeak.live.common.component;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public interface IPartyUserInfoComponent {
    interface IView {
        void onUpdateUserData();
    }

    interface IModel extends IBaseModel {

        void requestLiveUserInfo(List<Long> userIds,ICallback iCallback);

        interface ICallback {
            void onResponseUserinfos(ZYUserBusinessPtlbuf.ResponseUserInfos user);

            void onResponseUserinfosFail();
        }
    }

    interface IPresenter extends IBasePresenter {
        void requestPartyUserInfo(List<Long> userIds);
        /**
         * Overload that also hands the result to a BaseCallback typed as a list of User.
         */
        void requestPartyUserInfo(List<Long> userIds,BaseCallback<List<User>> callback);
    }
}
