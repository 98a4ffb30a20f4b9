/*
 * Sends one event at once: RDSBody builds it from the id and field map, it is serialized and
 * encrypted, and RDSSender sends it through retryWhenUnSuccess.
 */
package com.dorvinia.lizhifm.rds.delegate

import com.dorvinia.lizhifm.rds.protocal.RDSBody
import com.dorvinia.lizhifm.rds.upload.RDSSender
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.encrypt

internal class RealTimeDelegate {

  companion object {
    internal const val TAG = "RealTimeDelegate"
  }

  private val rdsSender = RDSSender()

  internal var realtimeEventSet: Set<String> = hashSetOf<String>()

  fun postImmediately(eventId: String, map: Map<String, Any?>): Boolean {
    val realtimeEvent = RDSBody.createRDSEvent(eventId, map).serialize()
    if (realtimeEvent != null) {
      d(TAG, "实时打点：$realtimeEvent")
      // A null encryption result gives false with no send attempt, as a null serialization does.
      return realtimeEvent.encrypt()?.let { encrypted ->
        retryWhenUnSuccess {
          rdsSender.send(encrypted)
        }
      } ?: false
    } else {
      return false
    }
  }
}
