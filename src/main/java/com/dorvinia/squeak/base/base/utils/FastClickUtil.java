/*
 * Blocks repeated clicks using static state that all callers share: the time and id of the last
 * accepted click. A click is rejected only when it has the same id as the last accepted click and
 * comes within the interval. Rejected clicks don't update the state, so the window is measured
 * from the accepted click.
 */
package com.dorvinia.squeak.base.base.utils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class FastClickUtil {
    private static long clickInterval = 1000;
    private static long lastClickTime;
    private static int lastClickId = -1;

    /***
     *  防重复 -- 全局
     *  在防止按钮重复点击的两次操作中，都是触发了按钮的onclick事件，那么我们都将其拦截
     *  点击间隔小于1000ms
     */
    public static boolean isFastDoubleClick() {
      return checkFastDoubleClick(-1, clickInterval);
    }

    /***
     *  防重复 -- 按钮id
     *
     *  @param clickId 按钮id
     */
    public static boolean isFastDoubleClickById(int clickId) {
      return checkFastDoubleClick(clickId, clickInterval);
    }

    public static boolean checkFastDoubleClick(int clickId , long clickInterval) {
      long time = System.currentTimeMillis();
      long timeD = time - lastClickTime;
      // If the clock went backwards, the gap is set to exactly the interval, so the click is not
      // counted as a repeat.
      if (timeD < 0) {
         timeD = clickInterval;
      }
      // Example with an interval of 1000: after an accepted id 3 at 5000, id 3 at 5600 returns
      // true. Id 4 at 5600 returns false and becomes the new last click. The check lastClickTime >
      // 0 lets the very first click through.
      if (lastClickId == clickId && lastClickTime > 0 && timeD < clickInterval) {
          Ln.v("isFastDoubleClick", "短时间内按钮多次触发");
          return true;
      }
      lastClickTime = time;
      lastClickId = clickId;
      return false;
    }
}
