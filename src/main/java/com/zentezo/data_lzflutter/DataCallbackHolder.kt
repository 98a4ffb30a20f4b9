/*
 * Holds two optional provider lambdas in one lazily created shared instance: one supplies a header
 * map, the other a body byte array. Callers get the instance through getInstance, then set or read
 * the providers directly.
 */
package com.zentezo.data_lzflutter

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class DataCallbackHolder private constructor() {

  var headersProvider: (() -> Map<String, String>?)? = null
  var bodyProvider: (() -> ByteArray?)? = null

  companion object {

    private var instance: DataCallbackHolder? = null

    private fun getOrCreateInstance(): DataCallbackHolder? {
      BlockTracer2.start(27918);
      if (instance == null) {
        setInstance(DataCallbackHolder())
      }
      val instance1 = instance
      BlockTracer2.end(27918);
      return instance1
    }

    private fun setInstance(instance: DataCallbackHolder) {
      BlockTracer2.start(27919);
      this.instance = instance
      BlockTracer2.end(27919);
    }

    @Synchronized
    fun getInstance(): DataCallbackHolder {
      BlockTracer2.start(27920);
      // The !! holds because getOrCreateInstance assigns instance before it reads it back.
      val instance = getOrCreateInstance()!!
      BlockTracer2.end(27920);
      return instance
    }
  }
}
