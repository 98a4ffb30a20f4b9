/*
 * Same checked dispose as DisposableHelper2: null or already-disposed input does nothing.
 */
package com.dorvinia.squeak.common.base.utils;

import io.reactivex.disposables.Disposable;

/**
 * 停止RxJava事件
 */
public class DisposableUtils {

	/**
	 * 停止RxJava事件
	 * @param d 事件的Disposable
	 */
	public static void dispose(Disposable d) {
		if (null != d && !d.isDisposed()) {
			d.dispose();
		}
	}

}
