/*
 * Tracks whether a sync is in progress with a flag that expires after 30 seconds, so a sync that
 * never calls setCompleted is not reported as running forever.
 */
package com.zentezo.im5.sdk.message;

class SyncStateTracker {

  private static final String TAG = "im5.IM5SyncService";
  private boolean doing;
  private long doingSinceMillis;
  private final long timeoutMillis = 30 * 1000;

  public void setCompleted() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(36592);
    doing = false;
    com.zentezo.im5.mlog.Logs.d("im5.IM5SyncService", "completed() isDoing=" + doing);
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(36592);
  }

  public void setDoing() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(36591);
    doing = true;
    // isDoing2 measures the timeout from this start time, and calling setDoing again restarts the
    // window.
    doingSinceMillis = System.currentTimeMillis();
    com.zentezo.im5.mlog.Logs.d("im5.IM5SyncService", "doing() isDoing=" + doing);
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(36591);
  }

  public boolean isDoing2() {
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(36590);
    // Example: setDoing at 10000 ms, then a check at 39999 ms gives true and one at 40000 ms gives
    // false. Because of Math.abs, a clock set backwards counts by the size of the jump.
    boolean isdoing = doing && Math.abs(System.currentTimeMillis() - doingSinceMillis) < timeoutMillis;
    com.zentezo.im5.mlog.Logs.d("im5.IM5SyncService", "isDoing() isdoing=" + isdoing);
    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(36590);
    return isdoing;
  }


}
