/*
 * MVP contract for a user's signature. The presenter fetches a user's signature by id and toggles
 * whether it is collected. The view renders the returned UserSignature, and goToEdit opens editing
 * from a supplied Context.
 */
package com.dorvinia.squeak.usermodule.usercenter.component.usercenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public interface IUserSignatureComponent {

    interface IView extends IBaseView {

        /**
         * 展示个性签名
         */
        void onShowSignature(ZYComuserModelPtlbuf.UserSignature userSignature);

        /**
         * View-side trigger with no id, mirroring the presenter's requestSignature(long).
         */
        void requestSignature();
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 申请个性签名
         */
        void requestSignature(long userId);


        /**
         * 收藏or取消
         * @param userId 用户id
         * @param collected 收藏情况
         */
        void requestOperationSignature(long userId, boolean collected);

        void goToEdit(Context context);
    }
}
