/*
 * Prepares the report context, then queues a task with the event data and a nanoTime stamp taken
 * on the calling thread.
 */
package com.geetest.sdk;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class EventReporter {
	public static void report(String location, String event, String detail) {
		BlockTracer2.enter(10426);
		ReportContext.prepare();
		Long timestamp = System.nanoTime();
		TaskExecutor.getInstance().execute(new ReportTask(location, event, detail, timestamp));
		BlockTracer2.exit(10426);
	}
}
