/*
 * Keeps the server's list of web resource packages in memory and hands each package to
 * WebPackageDownloader. loadWebPackages downloads the cached list if there is one; otherwise it
 * fetches with the performanceId saved in AppPreferences. WebPackageObserver then stores the
 * returned list, starts the downloads and saves the new performanceId for the next request. The
 * requesting flag and the single observer field keep at most one fetch in flight.
 */
package com.dorvinia.squeak.common.base.manager.webpackage

import android.Manifest
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.permission.LzPermission
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.download.DownloadCenter
import com.dorvinia.squeak.common.base.download.DownloadConfiguration
import com.dorvinia.squeak.common.base.manager.download.WebPackageDownloader
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseWebPackages
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf.WebPackage
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object WebPackageManager {

    const val PERFORMANCE_ID_KEY = "KEY_WEB_PACKAGE_PERFORMANCE_ID"
    /**
     * Set when a fetch starts and cleared only by the observer's onFailed or onSucceed.
     */
    var requesting = false
    /**
     * Null until the first successful response with a package list; each update replaces the whole
     * list.
     */
    var webPackages: List<WebPackage>? = null
    var observer: SceneObserver<SceneResult<ResponseWebPackages>>? = null

    private class WebPackageObserver : SceneObserver<SceneResult<ResponseWebPackages>>() {

        /**
         * A failure leaves the cached list and the saved id unchanged, so the next loadWebPackages
         * fetches again if nothing is cached.
         */
        override fun onFailed(e: BaseSceneWrapper.SceneException?) {
            super.onFailed(e)
            requesting = false
            Ln.d("requestWebPackages onFailed")
        }

        override fun onSucceed(result: SceneResult<ResponseWebPackages>?) {
            // A non-zero rcode skips both the list and the id, but return@let only leaves the
            // lambda, so requesting is still cleared below.
            result?.resp?.let { resp ->
                if (resp.rcode != 0) return@let
                resp.packagesList?.let { webPackageList ->
                    Ln.d("requestWebPackages onSucceed 资源包数量 %s", webPackageList.size)
                    // The list is stored before the download starts because downloadWebPackages
                    // reads the field.
                    updateWebPackages(webPackageList)
                    downloadWebPackages()
                }
                // The id is saved even when the response carries no package list.
                val performanceId = resp.performanceId
                if (performanceId != null){
                    savePerformanceId(performanceId)
                }

            }
            requesting = false
        }
    }

    /**
     * Runs once, on first access to the object, so DownloadCenter is configured before any
     * download starts.
     */
    init {
        val request = DownloadConfiguration().apply {
            downloadMode = 3
        }
        DownloadCenter.getInstance().init(ApplicationContext.getContext(), request)
    }

    private fun hasStoragePermission() = LzPermission.hasPermissions(
        ApplicationContext.getContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Linear scan that returns the first match; it returns null when no list is loaded or no id
     * matches.
     */
    fun getWebPackage(packageId: Long): WebPackage? {
        webPackages?.let {
            for (webPackage in it) {
                if (webPackage.packageId == packageId) {
                    return webPackage
                }
            }

        }
        return null
    }

    fun getPerformanceId(): String {
        // Falls back to an empty string when nothing is saved, and that value is passed unchanged
        // to fetchWebPackages.
        return AppPreferences.getPreferenceString(PERFORMANCE_ID_KEY, "")
    }

    /**
     * 加载资源包
     */
    fun loadWebPackages() {
        // A cached list is never refreshed here; only a direct fetchWebPackages call replaces it.
        if (webPackages != null) {
            downloadWebPackages()
        } else {
            fetchWebPackages(getPerformanceId())
        }
    }

    /**
     * 请求获取资源包
     */
    fun fetchWebPackages(performanceId: String) {
        // Calls made during a pending fetch are dropped, not queued, along with their
        // performanceId.
        if (requesting) return
        requesting = true
        // Unsubscribing the previous observer before replacing the field stops its callbacks from
        // acting on shared state.
        observer?.unSubscribe()
        observer = WebPackageObserver()
        val request = NetworkScenes.getInstance().requestWebPackages(performanceId)
            .asObservable()
            .timeout(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        request.subscribe(observer!!)
    }

    /**
     * 下载资源包列表
     */
    fun downloadWebPackages() {
        webPackages?.forEach {
            Logz.d("准备下载 packageId：%s",it.packageId)
            // Each package is passed by id together with the full object, in list order.
            WebPackageDownloader.downloadGameZip(it.packageId, it)
        }
    }

    /**
     * 更新数据
     */
    fun updateWebPackages(webPackageList: List<WebPackage>) {
        webPackages = webPackageList
    }

    /**
     * 保存 performanceId 请求使用
     */
    fun savePerformanceId(performanceId: String) {
        // Overwrites any earlier id, so each fetch sends the id from the most recent successful
        // response.
        AppPreferences.setPrefString(PERFORMANCE_ID_KEY, performanceId)
    }
}
