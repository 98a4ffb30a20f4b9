/*
 * Forwards each log call unchanged to the shared Logger.out, keeping level, tag, message and
 * throwable.
 */
package com.zentezo.component.tekiapm.logger

import com.zentezo.component.basetool.common.Logger

class DefaultLogChannel : LogChannel {
  override fun log(level: Int, tag: String, msg: String?) {
    Logger.out.log(level, tag, msg)
  }

  override fun log(level: Int, tag: String, msg: String?, error: Throwable?) {
    Logger.out.log(level, tag, msg, error)
  }
}
