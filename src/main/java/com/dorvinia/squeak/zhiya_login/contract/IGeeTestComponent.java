/*
 * Presenter contract for the GeeTest check: a custom flow is started with a phone number, and the
 * registered ICallback reports success.
 */
package com.dorvinia.squeak.zhiya_login.contract;

import com.dorvinia.squeak.base.mvp.IBasePresenter;

public interface IGeeTestComponent {

  interface IPresenter extends IBasePresenter {

    void startCustomFlow(String phone);

    void setCallback(ICallback callback);

    boolean isEnableGeeTest();

    interface ICallback {
      void onGeeTestSuccess();
    }
  }
}
