/*
 * Phone-login model that keeps the callback given at construction and does nothing in its
 * lifecycle hooks.
 */
package com.dorvinia.squeak.zhiya_login.model;

import com.dorvinia.squeak.zhiya_login.contract.IPhoneLoginComponent;

public class PhoneLoginModel implements IPhoneLoginComponent.IModel {

  private IPhoneLoginComponent.IModel.ICallback callback = null;

  public PhoneLoginModel(IPhoneLoginComponent.IModel.ICallback callback) {
    this.callback = callback;
  }

  /**
   * Takes no action when the lifecycle is marked destroyed.
   */
  @Override
  public void setLifeCycleDestroy(boolean isLifeCycleDestroy) {
  }

  @Override
  public void onDestroy() {
  }
}
