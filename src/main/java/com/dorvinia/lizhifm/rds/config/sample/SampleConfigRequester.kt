/*
 * Fetches a sampling configuration by POSTing device and app identifiers as JSON to the host held
 * by RDSAgentDelegate, parsing the reply with Gson and passing its data to onResult. request
 * drives the flow: getRequest builds the call, and getRequestBody builds the UTF-8 JSON bytes for
 * it. The call runs synchronously, so request blocks its thread, including during retry sleeps.
 */
package com.dorvinia.lizhifm.rds.config.sample

import com.dorvinia.lizhifm.rds.config.getOkHttpClient
import com.dorvinia.lizhifm.rds.config.sample.data.GetSampleConfigResp
import com.dorvinia.lizhifm.rds.delegate.RDSAgentDelegate
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.e
import com.dorvinia.lizhifm.rds.util.getGson
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class SampleConfigRequester {
  companion object {
    private const val TAG = "SampleConfigRequester"
  }

  private fun getRequest(deviceId: String, appKey: String, vercode: String, appId: String) = Request.Builder()
    .url("${RDSAgentDelegate.instance.rdsEnvConfig.host}/rds/get_sample_config")
    .method("POST", RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), getRequestBody(deviceId, appKey, vercode, appId)))
    .build()

  private fun getRequestBody(deviceId: String, appKey: String, vercode: String, appId: String) =
    JSONObject()
      .apply {
        put("deviceId", deviceId)
        put("appKey", appKey)
        put("vercode", vercode)
        put("appId", appId)
      }
      .toString()
      .also { d(TAG, "sample config [req] body: $it") }
      .toByteArray()

  fun request(
    deviceId: String,
    appKey: String,
    vercode: String,
    appId: String,
    retryTimes: Int = 3,
    onResult: (GetSampleConfigResp.RdsSampleConfig?) -> Unit,
  ) {
    runCatching {
      val body = getOkHttpClient().newCall(getRequest(deviceId, appKey, vercode, appId)).execute().body()?.string().orEmpty()
      d(TAG, "sample config response body is $body")
      // An empty or missing response body counts as success, so onResult receives null and no
      // retry happens.
      if (body.isEmpty()) {
        null
      } else {
        getGson().fromJson(body, GetSampleConfigResp::class.java)
      }
    }.onSuccess {
      d(TAG, "sample config [resp]: $it")
      onResult(it?.data)
    }.onFailure {
      e(TAG, "failed request sample config", it)
      // Only a thrown exception leads to a retry, after five seconds. With the default of 3, that
      // allows up to four attempts, and once the retries run out onResult is not called.
      if (retryTimes > 0) {
        Thread.sleep(5_000)
        request(deviceId, appKey, vercode, appId, retryTimes - 1, onResult)
      }
    }
  }
}
