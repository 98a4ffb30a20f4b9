/*
 * Builds event maps for authorization statistics and hands each one to
 * Statistic.Companion.getOut().stat under one of the AuthEventName strings. Every report method
 * puts a new IdGenerator id under transactionId, adds its own fields, sends the map and then
 * writes it to the debug log. Any exception inside a report method is caught and passed to
 * AuthLog.logError, so reporting does not throw to the caller. The share flow keeps its timing in
 * one static startTime that all callers share; a start report or setStartTime sets it, and later
 * share reports read it.
 */
package com.zentezo.component.auth.base.statistics;

import com.zentezo.component.auth.base.utils.AuthLog;
import com.zentezo.component.basetool.common.Statistic;
import com.zentezo.im5.sdk.core.IdGenerator;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashMap;
import java.util.Map;

public final class AuthStatistics {

  private static final String TAG = "AuthRds";
  private static final int STATUS_START = 1;
  public static final int STATUS_END = 2;
  public static final int STATUS_FAILED = 3;
  public static final AuthStatistics INSTANCE = new AuthStatistics();
  /**
   * Static, so one value serves every share flow, and a second start before the first flow ends
   * overwrites it. If no start was ever reported it stays 0, and costTime becomes the full current
   * epoch milliseconds.
   */
  private static long startTime;

  private AuthStatistics() {
  }

  private final void reportEvent(String eventName, Map<String, ? extends Object> map) {
    BlockTracer2.enter(40238);
    Statistic.Companion.getOut().stat(eventName, map);
    BlockTracer2.exit(40238);
  }

  public final long getStartTime() {
    return startTime;
  }

  public final void setStartTime(long time) {
    startTime = time;
  }

  /**
   * STATUS_START resets the shared timer.
   */
  public final void reportShareStart(int platform) {
    BlockTracer2.enter(40240);
    reportShareAuth(platform, STATUS_START, null);
    BlockTracer2.exit(40240);
  }

  /**
   * Any status other than STATUS_START is treated as a finish and gets costTime, including values
   * outside the three constants.
   */
  public final void reportShareAuth(int platform, int status, @org.jetbrains.annotations.Nullable String errMsg) {
    BlockTracer2.enter(40239);
    try {
      HashMap hashMap = new HashMap();
      hashMap.put("transactionId", IdGenerator.nextId());
      hashMap.put("platform", platform);
      hashMap.put("status", status);
      // An error message is attached only for STATUS_FAILED, never for STATUS_START or STATUS_END.
      if (status == STATUS_FAILED && errMsg != null) {
        hashMap.put("errMsg", errMsg);
      }
      // the start status restarts the timer; every later status reports the elapsed time
      if (status != STATUS_START) {
        // Example: a start at 1000 ms and an end at 1450 ms report costTime 450. startTime is not
        // reset here, so a later failure report in the same flow also measures from that start.
        hashMap.put("costTime", System.currentTimeMillis() - startTime);
      } else {
        startTime = System.currentTimeMillis();
      }
      reportEvent("EVENT_SUPPORT_SHARE_AUTH", hashMap);
      AuthLog.debugWithTag("AuthRds", "授权状态打点：" + hashMap);
    } catch (Exception e) {
      AuthLog.logError(e);
    }
    BlockTracer2.exit(40239);
  }

  public final void reportAccountAuthStatus(int platform, @org.jetbrains.annotations.Nullable Integer network, @org.jetbrains.annotations.Nullable String content, int status, @org.jetbrains.annotations.Nullable String errMsg) {
    BlockTracer2.enter(40241);
    try {
      HashMap hashMap = new HashMap();
      hashMap.put("transactionId", IdGenerator.nextId());
      hashMap.put("platform", platform);
      // content and network are left out of the map when null, rather than stored as null values.
      if (content != null) {
        hashMap.put("content", content);
      }
      if (network != null) {
        network.intValue();
        hashMap.put("network", network);
      }
      hashMap.put("status", status);
      // Unlike the share report, any nonzero status carries errMsg, not only one specific failure
      // value.
      if (status != 0 && errMsg != null) {
        hashMap.put("errMsg", errMsg);
      }
      reportEvent("EVENT_SUPPORT_AUTH_ACCOUNT", hashMap);
      AuthLog.debugWithTag("AuthRds", "账号鉴权状态打点：" + hashMap);
    } catch (Exception e) {
      AuthLog.logError(e);
    }
    BlockTracer2.exit(40241);
  }

  public final void reportIdentifySent(@org.jetbrains.annotations.Nullable String phone, int status, @org.jetbrains.annotations.Nullable Integer code, @org.jetbrains.annotations.Nullable String errMsg) {
    BlockTracer2.enter(40242);
    try {
      HashMap hashMap = new HashMap();
      hashMap.put("transactionId", IdGenerator.nextId());
      // phone is put even when null, so the map may hold a null value under this key, which
      // HashMap permits.
      hashMap.put("phone", phone);
      if (code != null) {
        code.intValue();
        hashMap.put("code", code);
      }
      hashMap.put("status", status);
      if (status != 0 && errMsg != null) {
        hashMap.put("errMsg", errMsg);
      }
      reportEvent("EVENT_SUPPORT_AUTH_SEND_IDENTIFY", hashMap);
      AuthLog.debugWithTag("AuthRds", "发送验证码打点：" + hashMap);
    } catch (Exception e) {
      AuthLog.logError(e);
    }
    BlockTracer2.exit(40242);
  }

  public final void reportCountryCodeSent(int status, @org.jetbrains.annotations.Nullable Integer code, @org.jetbrains.annotations.Nullable String errMsg) {
    BlockTracer2.enter(40243);
    try {
      HashMap hashMap = new HashMap();
      hashMap.put("transactionId", IdGenerator.nextId());
      // The country-code report has no phone or platform; only code, status and errMsg vary.
      if (code != null) {
        code.intValue();
        hashMap.put("code", code);
      }
      hashMap.put("status", status);
      if (status != 0 && errMsg != null) {
        hashMap.put("errMsg", errMsg);
      }
      reportEvent(AuthEventName.COUNTRY_CODE, hashMap);
      AuthLog.debugWithTag("AuthRds", "发送国家码打点：" + hashMap);
    } catch (Exception e) {
      AuthLog.logError(e);
    }
    BlockTracer2.exit(40243);
  }
}
