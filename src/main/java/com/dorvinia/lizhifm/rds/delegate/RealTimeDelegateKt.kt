/*
 * Runs action up to retryTime times, counting exceptions as failures and sleeping three seconds
 * after each failed try.
 */
@file:JvmName("RealTimeDelegateKt")

package com.dorvinia.lizhifm.rds.delegate

import com.dorvinia.lizhifm.rds.util.d

fun retryWhenUnSuccess(retryTime: Int = 3, action: () -> Boolean):Boolean {
  repeat(retryTime) {
    if (kotlin.runCatching { action() }.getOrElse{ false }) {
      d(RealTimeDelegate.TAG, "实时打点成功")
      return true
    } else {
      Thread.sleep(3_000)
    }
  }
  return false
}
