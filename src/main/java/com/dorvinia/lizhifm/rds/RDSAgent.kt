/*
 * Static entry point for event reporting: `init` sets up the shared delegate, the request header,
 * NTP sync, the sample-config request, the storage repository and the app and network watchers,
 * and the `postEvent` overloads filter and route events. Each event ID is first checked against
 * `delegate.rdsEventBlockSet`; IDs in `realTimeDelegate.realtimeEventSet` (or forced realtime) are
 * sent at once, the rest go to `delegate.postEventPrivate` for stored batch upload. Both sets are
 * replaced asynchronously when the sample request answers, so earlier events are checked against
 * whatever the sets held before. `delegate.initState` 0 means not initialized, and every realtime
 * path then stores instead.
 */
package com.dorvinia.lizhifm.rds

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.basetool.common.NetStateWatcher
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.basetool.network.NetworkUtils
import com.zentezo.component.basetool.common.Statistic
import com.zentezo.component.basetool.ntp.NtpTime
import com.zentezo.component.basetool.ntp.RealNtpImpl
import com.zentezo.component.basetool.util.DigestUtils
import com.zentezo.component.cloudconfig.CloudConfig
import com.dorvinia.lizhifm.rds.config.RDSConfig
import com.dorvinia.lizhifm.rds.config.executor
import com.dorvinia.lizhifm.rds.config.sample.SampleConfigRequester
import com.dorvinia.lizhifm.rds.delegate.RDSAgentDelegate
import com.dorvinia.lizhifm.rds.delegate.RealTimeDelegate
import com.dorvinia.lizhifm.rds.impl.RDSStatistic
import com.dorvinia.lizhifm.rds.protocal.RDSBody
import com.dorvinia.lizhifm.rds.protocal.RDSHeader
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.e
import com.dorvinia.lizhifm.rds.util.i
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The constructor is private and never called here; the whole API lives on the companion.
 */
class RDSAgent private constructor() {

  companion object {
    private const val TAG = "RDSAgent"
    @Deprecated(message = "优先级已抛弃")
    const val EVENT_POLICY_BATCH = 0
    /**
     * The same key is used as the header's appKey, inside the init signature and in the
     * sample-config request.
     */
    private const val rdsKey: String = "YOUR_RDS_APP_KEY"

    @SuppressLint("StaticFieldLeak")
    internal val delegate: RDSAgentDelegate = RDSAgentDelegate.instance
    /** This process's name, read at init; RDSPersistence keeps one record folder per process. */
    @JvmField
    var processName: String? = null
    /**
     * Created on first use, which is the first realtime check or realtime post.
     */
    private val realTimeDelegate: RealTimeDelegate by lazy { RealTimeDelegate() }

    /**
     * @Deprecated 不再需要Context
     */
    @Deprecated(message = "不再需要Context", replaceWith = ReplaceWith("postEvent(eventId)", "com.dorvinia.lizhifm.rds.RDSAgent"))
    @JvmStatic
    fun postEvent(context: Context, eventId: String) {
      if (delegate.rdsEventBlockSet.contains(eventId)) {
        i(TAG, "$eventId in event block set, skipping report")
        return
      }
      // The cast selects the label overload of `postEventPrivate`.
      delegate.postEventPrivate(eventId, null as String?)
    }

    /**
     * @Deprecated 不再需要Context
     */
    @Deprecated(message = "不再需要Context", replaceWith = ReplaceWith("postEvent(eventId, label)", "com.dorvinia.lizhifm.rds.RDSAgent.Companion.instance"))
    @JvmStatic
    fun postEvent(context: Context, eventId: String, label: String) {
      if (delegate.rdsEventBlockSet.contains(eventId)) {
        i(TAG, "$eventId in event block set, skipping report")
        return
      }
      delegate.postEventPrivate(eventId, label)
    }

    internal val context: Context?
      get() = delegate.context

    /**
     * Inline, so a `return` written inside `block` returns from the calling `postEvent`, as
     * `postRealTimeEventSync` relies on.
     */
    private inline fun checkBlockEvent(eventId: String, block: () -> Unit) {
      if (delegate.rdsEventBlockSet.contains(eventId)) {
        i(TAG, "$eventId in event block set, skipping report")
        return
      }
      block()
    }

    private fun isRealtimeReportEvent(eventId: String): Boolean {
      return realTimeDelegate.realtimeEventSet.contains(eventId).also {
        if (it) d(TAG, "real time report event $eventId")
      }
    }

    /**
     * 优先级已抛弃
     */
    @Deprecated(
      message = "优先级已抛弃",
      replaceWith = ReplaceWith(
        "RDSAgent.getInstance().postEvent(eventId)",
        "com.dorvinia.lizhifm.rds.RDSAgent"
      )
    )
    @JvmStatic
    fun postEvent(context: Context, eventId: String, label: String?, policy: Int?) {
      if (delegate.rdsEventBlockSet.contains(eventId)) {
        i(TAG, "$eventId in event block set, skipping report")
        return
      }
      delegate.postEventPrivate(eventId, label)
      // policy 1 requests an immediate upload
      if (policy != null && policy == 1) {
        delegate.triggerUploadPrivate()
      }
    }

    @JvmStatic
    fun postEvent(eventId: String, callback: ReceiveMapParamsCallback) {
      checkBlockEvent(eventId) {
        if (isRealtimeReportEvent(eventId)) {
          // This flag only tracks whether `callback.get()` threw. The realtime overload handles
          // its own send failures by storing the event.
          var isRealTimeSuccess = true
          try {
            postEvent(eventId, callback.get(), true)
          } catch (e: Exception) {
            e(e)
            isRealTimeSuccess = false
          }
          if (!isRealTimeSuccess) {
            // On failure the callback itself is stored, so the delegate can call `get` again
            // later.
            delegate.postEventPrivate(eventId, callback)
          }
        } else {
          delegate.postEventPrivate(eventId, callback)
        }
      }
    }

    @Deprecated(message = "尽量避免直接传递字符串")
    @JvmStatic
    @JvmOverloads
    fun postEvent(eventId: String, label: String? = null) {
      checkBlockEvent(eventId) {
        delegate.postEventPrivate(eventId, label)
      }
    }

    @JvmStatic
    fun postRealTimeEventSync(eventId: String, paramsMap: Map<String, Any?>?): Boolean {
      // A null map returns false and stores nothing.
      paramsMap ?: return false
      checkBlockEvent(eventId) {
        // Before `init`, the event is stored and false returned.
        if (delegate.initState == 0) {
          delegate.postEventPrivate(eventId, paramsMap)
          return false
        }
        // Sends on the caller's thread, so the caller blocks. The result is true only if the
        // immediate post succeeded, and on failure the event is stored for batch upload.
        val result = realTimeDelegate.postImmediately(eventId, paramsMap)
        if (!result) delegate.postEventPrivate(eventId, paramsMap)
        return result
      }
      // Reached only when the event is blocked.
      return false
    }

    @JvmStatic
    @JvmOverloads
    fun postEvent(eventId: String, paramsMap: Map<String, Any?>?, realTime: Boolean = false) {
      checkBlockEvent(eventId) {
        // Inside the inline block, this return exits `postEvent`, so a null map is ignored.
        paramsMap ?: return
        // Realtime if forced or listed by the sample config, and only once `init` has run;
        // otherwise the event is stored.
        if ((realTime || isRealtimeReportEvent(eventId)) && delegate.initState != 0) {
          // Runs the immediate post off the caller's thread and falls back to storage if it fails.
          executor.execute {
            if (!realTimeDelegate.postImmediately(eventId, paramsMap)) {
              delegate.postEventPrivate(eventId, paramsMap)
            }
          }
        } else {
          delegate.postEventPrivate(eventId, paramsMap)
        }
      }
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(context: Context, appId: String, channelId: String, deviceId: String, config: RDSConfig = RDSConfig.Builder().also {
      // The default save path is the external files dir "rds2", or filesDir/rds2 when external
      // storage returns null.
      it.setDataSavePath(context.getExternalFilesDir("rds2")?.path ?: File(context.filesDir, "rds2").path)
    }.build()) {
      // Only the first call proceeds. `initState` becomes 1 below, so later calls return here.
      if (delegate.initState != 0) return
      // Keeps the application context, not the caller's.
      delegate.context = context.applicationContext
      processName = ProcessUtils.getProcessName(context)
      delegate.initState = 1
      delegate.rdsConfigNullable = config
      delegate.loadHostConfig(delegate.rdsConfig)
      val initTimeMs = System.currentTimeMillis()
      // The signature hashes key + deviceId + initTimeMs, and the same `initTimeMs` goes into the
      // header, so both agree.
      val rdsSign = DigestUtils.getMd5OrOriginal(rdsKey + deviceId + initTimeMs)
      val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
      val versionCode = "${packageInfo.versionCode}"
      val versionName = packageInfo.versionName

      // NTP setup runs in a coroutine and does not delay `init`. Hosts come from the "rds" cloud
      // config's "ntp_hosts" array. If that key is missing, `optJSONArray` gives null,
      // `hosts.length()` throws, and the catch yields an empty list, as does bad JSON or no
      // config.
      GlobalScope.launch {
        NtpTime.setTimeManager(RealNtpImpl(context))
        val config = CloudConfig.getConfigJson("rds")?.run {
          try {
            i(TAG, "rds cloudconfig: $this")
            val hosts = JSONObject(this).optJSONArray("ntp_hosts")
            (0 until hosts.length()).mapNotNull { hosts.optString(it) }
          } catch (e: Exception) {
            emptyList()
          }
        } ?: emptyList()
        NtpTime.startSync(config)
      }

      // The network type is read once, here at init.
      RDSHeader.init(
        deviceId = deviceId,
        packageName = context.packageName,
        appKey = rdsKey,
        versionCode = versionCode,
        channelId = channelId,
        appId = appId,
        network = NetworkUtils.getNetworkType(context),
        initTime = initTimeMs,
        version = versionName,
        sign = rdsSign,
        rdsToken = null
      )
      // The sample request runs on the executor. Its answer replaces both sets, so a null
      // `sampleItem` clears them.
      executor.execute {
        SampleConfigRequester().request(
          deviceId,
          rdsKey,
          versionCode,
          appId
        ) { sampleItem ->
          delegate.rdsEventBlockSet =
            sampleItem?.items?.asSequence()?.filter { it.enable == false }
              ?.mapNotNull { it.name }
              ?.toHashSet() ?: hashSetOf()
          i(TAG, "rdsEventBlockSet ${delegate.rdsEventBlockSet}")

          realTimeDelegate.realtimeEventSet = sampleItem?.instants?.toHashSet() ?: hashSetOf()
          i(TAG, "realtimeEventSet ${realTimeDelegate.realtimeEventSet}")
        }
      }
      // Runs after the config and header are set.
      delegate.initRepository()
      NetStateWatcher.registerNetWatcherInternal(context)
      // Uploads stored events whenever the app goes to the background.
      AppStateWatcher.addExitBackListener(onExitBack = {
        d(TAG, "切换到后台时触发上报")
        delegate.triggerUploadPrivate()
      })
      // Routes the shared `Statistic` output to this SDK's statistics.
      Statistic.out = RDSStatistic.instance
    }

    /**
     * 不再需要Context
     */
    @Deprecated(message = "不再需要Context，方法名改为 triggerUpload")
    @JvmStatic
    fun postArchivedData(context: Context) {
      // The context is ignored.
      delegate.triggerUploadPrivate()
    }

    @JvmStatic
    fun triggerUpload() {
      delegate.triggerUploadPrivate()
    }

    /**
     * These setters forward to `RDSBody`.
     */
    @JvmStatic
    fun setUserId(uid: String?) {
      RDSBody.setUserId(uid)
    }

    @JvmStatic
    fun setBizId(bizId: String?) {
      RDSBody.setBizId(bizId)
    }

    @JvmStatic
    fun setMyip(ip: String) {
      RDSBody.setIp(ip)
    }

    @JvmStatic
    fun setTraceId(tid: String) {
      RDSBody.setTraceId(tid)
    }

    @JvmStatic
    fun postEvent(eventId: String, param: RdsParam?) {
      checkBlockEvent(eventId) {
        // A null param skips realtime and goes straight to the delegate.
        if (isRealtimeReportEvent(eventId) && param != null) {
          postEvent(eventId, param.params, true)
        } else {
          delegate.postEventPrivate(eventId, param)
        }
      }
    }

    @JvmStatic
    fun postEvent(eventId: String, callback: RdsAgent.RdsParamCallback) {
      checkBlockEvent(eventId) {
        if (isRealtimeReportEvent(eventId)) {
          var isRealTimeSuccess = true
          try {
            // As in the map-callback overload, only an exception from `get()` causes the fallback
            // below.
            postEvent(eventId, callback.get().params, true)
          } catch (e: Exception) {
            e(e)
            isRealTimeSuccess = false
          }
          if (!isRealTimeSuccess) {
            delegate.postEventPrivate(eventId, callback)
          }
        } else {
          delegate.postEventPrivate(eventId, callback)
        }
      }
    }

    /**
     * Builder form: the block puts the event's parameters.
     */
    @JvmStatic
    fun postEvent(eventId: String, block: RdsParam.() -> Unit) {
      // The block fills a fresh `RdsParam`, so the param passed on is never null.
      postEvent(eventId, RdsParam().apply(block))
    }

    @JvmStatic
    fun setUncaughtExceptionHandler(uncaughtExceptionHandler: (t: Thread, e: Throwable) -> Unit) {
      delegate.setUncaughtExceptionHandler(uncaughtExceptionHandler)
    }

  }

  /**
   * An exception from `get` on the realtime path makes `postEvent` store the callback instead.
   */
  interface ReceiveMapParamsCallback {
    @Throws(Exception::class)
    fun get(): Map<String, Any?>?
  }
}
