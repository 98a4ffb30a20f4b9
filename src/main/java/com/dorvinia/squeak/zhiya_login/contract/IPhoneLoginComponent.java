/*
 * Empty model, view and presenter contract for phone login, built on the shared MVP base
 * interfaces, with a model callback interface that declares no methods.
 */
package com.dorvinia.squeak.zhiya_login.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;

public interface IPhoneLoginComponent {

  interface IModel extends IBaseModel {

    interface ICallback {

    }
  }

  interface IView extends IBaseView {

  }

  interface IPresenter extends IBasePresenter {

  }
}
