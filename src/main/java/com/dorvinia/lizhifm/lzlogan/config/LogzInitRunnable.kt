/*
 * Runs the logging setup as one Runnable. It merges configured interceptors into the global list,
 * initializes CloudConfig and applies its "logz" JSON to the local settings, and resolves the
 * upload host for the current environment. It then works out the mmap, disk and zip paths, builds
 * the Logan configuration and installs a crash handler. initCallback runs only after every earlier
 * step has returned.
 */
package com.dorvinia.lizhifm.lzlogan.config

import android.content.Context
import android.os.Environment
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.cloudconfig.CloudConfig
import com.dorvinia.lizhifm.lzlogan.upload.HttpPostUrlBuilder
import com.dorvinia.lizhifm.lzlogan.utils.CrashLogHandler
import com.dorvinia.lizhifm.lzlogan.utils.FileDisposeUtils
import com.dorvinia.lizhifm.lzlogan.utils.GsonUtils

internal class LogzInitRunnable(
  private val logzConfig: LogzConfig,
  private val context: Context,
  private val appId: String,
  private val deviceId: String,
  private val channelId: String,
  private val diskConfig: LogDiskCacheConfig,
  private val debug: Boolean,
  private val initCallback: () -> Unit
) : Runnable {

  override fun run() {
    logzConfig.interceptors?.let {
      LogzConfig.globalLogInterceptors.addAll(it)
    }
    CloudConfig.init(context, appId, deviceId, channelId)
    val configJson = CloudConfig.getConfigJson("logz")
    val remoteConfig = GsonUtils.fromJson<RemoteConfig>(configJson, RemoteConfig::class.java)
    logzConfig.resetConfigByRemote(remoteConfig, diskConfig, debug)
    Environments.readComponentConfig(context, "logz") { component: Component? ->
      component?.let {
        // If the component gives no host for the current environment, the existing
        // HttpPostUrlBuilder.host is kept.
        HttpPostUrlBuilder.host = it.getServerHostOnEnv(Environments.getEnv(context)) ?: HttpPostUrlBuilder.host
      }
    }
    val mmapPath = logzConfig.checkMmapPath(context)
    //未配置保存路径时使用默认路径
    val path = diskConfig.savePath
    // For example, with no savePath and package com.example.app, diskPath becomes
    // "com.example.app/log", a relative path.
    val diskPath = if (path == null) {
      context.packageName + "/log"
    } else {
      path
    }
    val internalZipPath = FileDisposeUtils.getDefaultInternalZipPath(context)

    diskConfig.sdkZipRPath = internalZipPath

    val emulated = Environment.isExternalStorageEmulated()
    logzConfig.buildConfigIntoLoganMeituan(context, mmapPath, diskPath, internalZipPath, emulated)

    //设置全局崩溃日志处理
    val handle = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(
      CrashLogHandler(
        context,
        handle
      )
    )

    initCallback()
  }

}
