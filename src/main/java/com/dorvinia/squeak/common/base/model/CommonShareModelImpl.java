/*
 * Model half of the share component: it stores the callback it is given, and both lifecycle hooks
 * are empty, so destroying it changes nothing.
 */
package com.dorvinia.squeak.common.base.model;

import com.dorvinia.squeak.common.base.contract.ICommonShareComponent;

/**
 * 通用分享弹窗数据类
 */
public class CommonShareModelImpl implements ICommonShareComponent.IModel {
	private ICallback mCallback = null;

	public CommonShareModelImpl(ICallback callback) {
		this.mCallback = callback;
	}

	@Override
	public void setLifeCycleDestroy(boolean isDestroy) {
	}

	@Override
	public void onDestroy() {
	}
}
