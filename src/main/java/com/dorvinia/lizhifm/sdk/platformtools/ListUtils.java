/*
 * A single static helper that treats a null list and an empty list alike, bracketing the check
 * with BlockTracer2 enter and exit calls.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;

public class ListUtils {

	/**
	 * 判断list是否为空（null或没有元素）
	 */
	public static final boolean isEmpty(List list) {
		BlockTracer2.enter(10478);
		
		boolean result = (list == null || list.size() <= 0);
		
		BlockTracer2.exit(10478);
		return result;
	}

}
