/*
 * Declares the calls and callbacks for a profile-editing view, where a portrait upload takes two
 * steps (first get an upload id, then send the image with that id) and the edited text fields are
 * saved in one call.
 */
package com.dorvinia.squeak.usermodule.usercenter.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface IMyInfoComponent {
    interface IView extends ILifecycleListener<ActivityEvent>{
        void renderUserPortrait(String userPortraitUrl);
        void getUploadUserPortraitIdSuccess(long uploadId);
        void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException e);
        void uploadUserPortraitSuccess(long uploadId, String fileUrl);
        void uploadUserPortraitFail();
        void netFail(BaseSceneWrapper.SceneException e);
        void showProgressDialog(Runnable onCancelListener);
        void dismissProgressDialog();
        void onChangeUserInfoSucceed();
    }

    interface IPresenter{
        void sendUserInfoScene(long userId);
        void sendUploadUserPortraitScene(int count);
        /**
         * The uploadId here is the id handed to getUploadUserPortraitIdSuccess, paired with a
         * local image path.
         */
        void dueWithUserPortraitUpload(long uploadId, String path);
        void sendChangeUserInfoScene(int sex, String nickName, String birthday, String location, String autograph);
    }
}
