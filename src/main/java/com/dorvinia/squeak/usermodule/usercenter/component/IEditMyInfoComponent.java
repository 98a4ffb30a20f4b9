/*
 * Contract between the edit-profile screen and its presenter. The presenter interface carries
 * requests for user info, the voice card, profile changes and portrait upload. The view interface
 * has render methods for each profile field, plus success and failure callbacks. The upload
 * signatures pair up: getUploadUserPortraitIdSuccess receives portraitId, channelType, uploadUrl,
 * accessToken and authorizeValid, and dueWithUserPortraitUpload takes a portraitId, channel, token
 * and authorizeValid back along with portraitUrl and key. uploadUserPortraitSuccess and
 * uploadUserPortraitFail report the final upload result.
 */
package com.dorvinia.squeak.usermodule.usercenter.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.manager.UploadChannelType;
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public interface IEditMyInfoComponent {
    /**
     * Extends ILifecycleListener typed on ActivityEvent, so any view implementation is also a
     * listener for activity lifecycle events.
     */
    interface IView extends ILifecycleListener<ActivityEvent> {

        void renderUserPortrait(String portrait);

        void renderUserName(String name);

        void renderUserSignature(String signature);

        void renderUserCity(String city);

        void renderUserHomeTown(String hometown);

        void onShowVoiceIdentify(ZYSouncardModelPtlbuf.userVoiceCard userVoiceCard);

        void onChangeUserInfoSucceed();

        void getUploadUserPortraitIdSuccess(long portraitId, UploadChannelType channelType, String uploadUrl, String accessToken, long authorizeValid);

        void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException sceneException);

        void netFail(BaseSceneWrapper.SceneException sceneException);

        void showProgressDialog(Runnable runnable);

        void dismissProgressDialog();

        void uploadUserPortraitSuccess(long userId, String key);

        void uploadUserPortraitFail();
    }

    interface IPresenter {
        /**
         * 释放资源
         */
        void onDestroy();

        /**
         * 获取已经选择的头像
         */
        PhotoUpload getPhotoUpload();

        /**
         * One call carries every editable profile field together with an int operate and the
         * gender, rather than one call per field.
         */
        void sendChangeUserInfoScene(int operate, String name, String bio, String birthday, String country, String province, String city, String avatar, String orginalVoiceUrl, int gender);

        void sendUserInfoScene(long userId);

        void requestVoiceIdentify(long userId);

        void sendUploadUserPortraitScene(int photoSource);

        void dueWithUserPortraitUpload(long portraitId, String portraitUrl, UploadChannelType uploadUrl, String accessToken, String key, long authorizeValid);
    }
}
