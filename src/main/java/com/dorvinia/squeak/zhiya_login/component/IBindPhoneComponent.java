/*
 * Contract between the phone-binding screen and its presenter. The presenter runs the risk check,
 * SMS code, phone status, bind and login requests, and the view, tied to fragment lifecycle
 * events, renders the outcome. This includes success callbacks, loading and progress indicators,
 * the behaviour-test prompt and the guide page that takes the login type, uid and SMS flag.
 */
package com.dorvinia.squeak.zhiya_login.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface IBindPhoneComponent {

    interface IView extends ILifecycleListener<FragmentEvent> {

        void loginPhoneSucceed(int type, long uid);

        void renderBindPlatform(int bindPlatformType);

        void showSendCodeKeyboard();

        /**
         * The Runnable is handed to the view along with the request to show the dialog.
         */
        void showProgressDialog(Runnable runOnActivity);

        void dismissProgressDialog();

        void sendSmsCodeSucceed();

        void bindPhoneSucceed();

        void hideSmsLoading();

        void showSmsLoading();

        void loginNormalGuidePage(int loginType, long uid, boolean smsCode);

        void renderShowBehaveTest();

        Context getContext();
    }

    interface IPresenter {

        void sendCheckRiskLevelBeforeSms(String phone, int bindPlatform);

        void sendBindPhoneScene(String code, String invitationCode);

        void sendBindAndPhoneLogin(String invitationCode, String code);

        void sendPhoneLogin(String code, String invitationCode);

        void sendQueryPhoneStatus(String phone, int bindPlatform);

        void sendSmsCodeScene(String number, int bindPlatform);
    }
}
