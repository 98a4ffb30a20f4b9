/*
 * Supplies a fresh, empty LinkedList of LogInterceptor each time this function object is invoked.
 */
package com.dorvinia.lizhifm.lzlogan.config

import com.dorvinia.lizhifm.lzlogan.interfaces.LogInterceptor
import java.util.LinkedList

/**
 * 创建日志拦截器的工厂
 */
internal object GlobalLogInterceptorsProvider : () -> LinkedList<LogInterceptor> {

  override fun invoke(): LinkedList<LogInterceptor> {
    return LinkedList<LogInterceptor>()
  }
}
