/*
 * Keeps a static in-progress flag that gates running a request task, and logs the task parameters
 * returned by the server.
 */
package com.dorvinia.lizhifm.cobub;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.wbtech.ums.common.Persistent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.List;

public class CobubUtil {

	/**
	 * Starts as true, so startRequest runs nothing until some caller sets it to false.
	 */
	public static boolean isRequested = true; // 是否正在请求中

	/**
	 * 启动request请求
	 */
	public static void startRequest(final Runnable task) {
		BlockTracer2.begin(54475);
		// The flag is set before task.run(), so a task that calls startRequest again does not run
		// twice. Nothing in this method clears the flag.
		if (!isRequested) {
			isRequested = true;
			if (task != null) {
				task.run();
			}
		}
		BlockTracer2.end(54475);
	}

	/**
	 * 记录服务端返回的任务参数；respCode 为 0 且本地校验码不低于 COBUB_CHECK_CODE 时直接返回
	 * 
	 * @param respCode
	 * @param keyVersion
	 * @param key
	 * @param versionList
	 * @param templateID
	 * @param weConfig
	 */
	public static void startTask(int respCode, int keyVersion, String key, List<String> versionList, int templateID, String weConfig) {
		BlockTracer2.begin(54476);
		Ln.d("startTask == " + respCode);
		// Any other code does nothing beyond the first log. For example, with code 0, a stored
		// check code of 3 and COBUB_CHECK_CODE of 2, the method returns early.
		if (respCode == 0 || respCode == 2) {
			if (respCode == 0 && Persistent.getCheckCode() >= Cobub.COBUB_CHECK_CODE) {
				BlockTracer2.end(54476);
				return;
			}
			Ln.d("startTask respCode = %d, keyVersion = %d, key = %s, size = %d", respCode, keyVersion, key,
					templateID);

		}
		BlockTracer2.end(54476);
	}

}
