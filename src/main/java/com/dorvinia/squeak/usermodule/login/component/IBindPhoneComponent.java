package com.dorvinia.squeak.usermodule.login.component;

/**
 * The phone page of the login guide (BindPhoneFragment): sends the SMS code, then binds the phone
 * to the account or logs in with it.
 */
public interface IBindPhoneComponent {

    interface IView {
        void renderBindPlatform(int platform);

        void sendSmsCodeSucceed();

        void bindPhoneSucceed();

        void showProgressDialog(Runnable cancelRunnable);

        void dismissProgressDialog();

        void loginPhoneSucceed(int flag, long userId);

        void loginNormalGuidePage(int flag, long userId, boolean isPresetUserName);
    }

    interface IPresenter {
        void sendQueryPhoneStatus(String phone, int type);

        void sendBindPhoneScene(String phone, String smsCode);
    }
}
