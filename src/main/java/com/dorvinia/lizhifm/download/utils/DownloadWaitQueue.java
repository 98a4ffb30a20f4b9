/*
 * A LinkedList used as a download wait queue. Its contains() skips null elements, so
 * contains(null) is always false. Callers must synchronize access themselves.
 */
package com.dorvinia.lizhifm.download.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.LinkedList;

/**
 * LinkedList是非线程安全的类，需要同步的情况，外层自行在外面做同步。
 *
 */
public class DownloadWaitQueue<E> extends LinkedList<E> {

	@Override
	public boolean contains(Object object) {
        BlockTracer2.begin(49247);
		for (E e : this) {
			if (e != null && e.equals(object)) {
                BlockTracer2.end(49247);
				return true;
			}
		}
        BlockTracer2.end(49247);
		return false;
	}

}
