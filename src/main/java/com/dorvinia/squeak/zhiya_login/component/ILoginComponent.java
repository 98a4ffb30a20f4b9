/*
 * Contract between the login screen and its presenter, with the view bound to activity lifecycle
 * events. sendLoginScene carries an invite code, phone, login type and bind platform. The view
 * then routes the user to phone verification, user info setup, voice recording or the main tab, or
 * it shows a toast, an upgrade dialog, a behaviour-test hint or the default error handling for a
 * SceneException.
 */
package com.dorvinia.squeak.zhiya_login.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Update;
import com.dorvinia.squeak.common.base.event.InvitationInfo;

public interface ILoginComponent {

    interface IView extends ILifecycleListener<ActivityEvent> {

        void showProgressDialog(Runnable runOnActivity);

        void dismissProgressDialog();

        void onEventGetInvitationInfo(InvitationInfo invitationInfo);

        /**
         * Takes the same four values as startSetUserInfoActivity, so either destination gets the
         * full login context.
         */
        void startPhoneVerifyActivity(int bindPlatformType, int loginType, long uid, boolean smsCode);

        void startSetUserInfoActivity(int bindPlatformType, int loginType, long uid, boolean smsCode);

        void startRecordVoiceActivity();

        void startMainTabActivity();

        void renderShowBehaveTest(String hint);

        void toastMsg(String msg);

        void showUpgradeDialog(Update update);

        void defaultEnd(BaseSceneWrapper.SceneException e);

        Context getContext();

        /**
         * Lets the presenter ask the view whether the GeeTest check is turned on.
         */
        boolean isEnableGeeTest();
    }

    interface IPresenter {
        /**
         * Called once the GeeTest check has passed.
         */
        void geeTestSuccess();

        void sendLoginScene(String inviteCode, String phone, int loginType, BindPlatform bindPlatform);
    }
}
