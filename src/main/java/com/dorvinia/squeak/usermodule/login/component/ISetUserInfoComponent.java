package com.dorvinia.squeak.usermodule.login.component;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;

/**
 * The info page of the login guide (SetUserInfoFragment): nickname, gender and portrait.
 */
public interface ISetUserInfoComponent {

    interface IView {
        void renderUserPortrait(String cardImage);

        void getUploadUserPortraitIdSuccess(long uploadId);

        void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException e);

        void uploadUserPortraitSuccess(long uploadId, String filePath);

        void uploadUserPortraitFail();

        void showProgressDialog(Runnable runnable);

        void dismissProgressDialog();

        void onChangeUserInfoSucceed();
    }

    interface IPresenter {
        void sendUserInfoScene(long userId);

        void sendUploadUserPortraitScene(int size);

        void dueWithUserPortraitUpload(long uploadId, String path);

        void sendChangeUserInfoScene(int gender, String nickName, String birthday);
    }
}
