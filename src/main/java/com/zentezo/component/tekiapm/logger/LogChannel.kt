package com.zentezo.component.tekiapm.logger

/**
 * Where ApmLogger writes: a level of android.util.Log, a tag and a message, with or without a
 * throwable (DefaultLogChannel passes them to the base Logger).
 */
interface LogChannel {
  fun log(level: Int, tag: String, msg: String?)

  fun log(level: Int, tag: String, msg: String?, error: Throwable?)
}
