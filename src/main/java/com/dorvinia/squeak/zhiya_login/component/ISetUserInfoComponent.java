/*
 * Contract between the user-info setup screen and its presenter, with the view bound to activity
 * lifecycle events. The presenter loads user info, submits gender, name and location changes,
 * uploads a portrait file and then handles the resulting portrait id and URI, and fetches an A/B
 * testing version by gender. The view renders each result, including success and failure callbacks
 * for the portrait upload and for fetching the portrait id.
 */
package com.dorvinia.squeak.zhiya_login.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

import java.io.File;

public interface ISetUserInfoComponent {

    interface IView extends ILifecycleListener<ActivityEvent> {

        void showProgressDialog(Runnable runOnActivity);

        void dismissProgressDialog();

        void onChangeUserInfoSucceed();

        void renderUserName(String nickName);

        void renderInfoError(String error);

        void uploadUserPortraitSuccess(long portraitId, String url);

        void uploadUserPortraitFail();

        void renderUserPortrait(String uri, boolean isCustom);

        void getUploadUserPortraitIdSuccess(long portraitId);

        /**
         * Failure receives the SceneException, so the view can react to the specific error.
         */
        void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException e);

        void renderABTestVersion(int abTestVersion);

        boolean isCustomAvatar();
    }

    interface IPresenter {

        void sendUserInfoScene(long uid);

        void sendChangeUserInfoScene(int gender, String name, String cityCode, String city, String proviceCode, int provice, int showType);

        void sendUploadUserPortraitScene(int avatarType, File file);

        /**
         * Takes the portrait id and URI produced by an earlier upload, so it is meant to run after
         * sendUploadUserPortraitScene.
         */
        void dueWithUserPortraitUpload(long portraitId, String portraitUri);

        void getABTestingVersion(int gender);

        /**
         * Returns whether the given name, gender, width, city code, city popup flag and avatar
         * count as a complete profile.
         */
        boolean checkInfoComplete(String nickName, int gender, int width, String cityCode, boolean popCity, String avtar);
    }
}
