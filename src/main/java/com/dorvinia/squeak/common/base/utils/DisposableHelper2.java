/*
 * Disposes a Disposable when it is non-null and still live; null or already-disposed input is
 * ignored.
 */
package com.dorvinia.squeak.common.base.utils;

import io.reactivex.disposables.Disposable;

public class DisposableHelper2 {

	/**
	 * 停止RxJava事件
	 * @param disposable 事件的Disposable
	 */
	public static void dispose(Disposable disposable) {
		if (null != disposable && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

}
