/*
 * Looks up the device's public IP, city and country by requesting a JSON endpoint, keeps the
 * parsed LocationModel in memory and stores the raw response in MMKV under MYIP. getNetIp uses the
 * memory model first and then the stored string, and it requests again only when forced, on a
 * network change or when no IP is known. innerReportMyip adds a retry counter around getNetIp and
 * writes the IP, or a placeholder, to RDStatUtils.myip. start runs a separate fetch on its own
 * thread and hands results to a callback without touching either cache.
 */
package com.dorvinia.myip

import com.zentezo.component.basetool.common.StringUtils2
import com.zentezo.component.basetool.network.NetworkUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.myip.bean.LocationModel
import com.dorvinia.myip.`interface`.MyIpCallback
import com.dorvinia.socket.network.http.HttpsUtils
import com.dorvinia.socket.network.http.ShortLinkBaseException
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils

import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

import kotlinx.coroutines.runBlocking

import org.json.JSONException
import org.json.JSONObject

object MyIpUtils {

    /**
     * This store is opened when the object is first accessed, so ApplicationUtils.context has to
     * be ready before any member here is used.
     */
    val mmkv = MmkvSharedPreferences.getSharedPreferences(ApplicationUtils.context)

    const val MYIP = "MYIP"
    /**
     * getNetIp uses this unless configIpUrl is non-empty, and start uses it when given an empty
     * url.
     */
    var myip = "https://myip.lizhifm.com/myip"
        set(value) {
            BlockTracer2.enter(51772)
            field = value
            BlockTracer2.exit(51772)
        }


    const val EVENT_NET_HTTP_MYIP = "EVENT_NET_HTTP_MYIP" //获取网络ip定位
    /**
     * This is sent as connId and then incremented, so successive reports carry 0, 1, 2 and so on.
     */
    private var myipConnId = 0
    private const val TAG = "ITRDSUtils myip: "
    /**
     * getNetIp overwrites this after every call, even with null or with a model that has no IP.
     * Once it is non-null, the stored string is no longer parsed.
     */
    var mLocationModel: LocationModel? = null
        set

    /***
     * myip重试计数，超过两次后上报缓存文件中取到的myip
     */
    @Volatile //保证有序性
    private var sRetryCount = 2

    /**
     * [reacquireRefresh]是否强制刷新获取ip
     * [configIpUrl]获取网络地址的url，非空时替换默认的请求地址
     * [isNetWorkChange] 是否强制上报dd日志 :接收到网络状态变化时调用
     */
    suspend fun getNetIp(reacquireRefresh: Boolean, configIpUrl: String, isNetWorkChange: Boolean): LocationModel? {
        BlockTracer2.enter(51781)
        var locationDetailsModel: LocationModel? = null
        // An empty stored string makes jsonAsLocationModel return null, so the model stays null
        // and a request follows.
        if (mLocationModel == null) {
            mmkv.getString(MYIP, "")?.let {
                locationDetailsModel = jsonAsLocationModel(it)
            }
        } else {
            locationDetailsModel = mLocationModel

        }

        // When no flag is set and an IP is already known, the model is returned without any
        // request.
        if (reacquireRefresh || locationDetailsModel?.mIpAddress.isNullOrEmpty() || isNetWorkChange) {

            var forString: String? = ""
            var statusCode = 0
            val netUtil = NetUtil
            val now = netUtil.now()
            var url = myip
            netUtil.info(netUtil.logger, "${NetUtil.EVENTNET_TAG} myip url is $url")
            if (configIpUrl.isNotEmpty()) {
                url = configIpUrl
            }
            try {

                forString = HttpsUtils.getForString(url, null)

                // The raw body is saved before parsing, so getCacheMyIp and later fallbacks see it
                // even when it holds no usable IP.
                mmkv.putString(MYIP, forString)
                netUtil.info(netUtil.logger, "getNetIp result=$forString")
                // The status is fixed at 200 on success. It is not read from the response.
                statusCode = 200
                locationDetailsModel = jsonAsLocationModel(forString)
            } catch (e: ShortLinkBaseException) {
                // The empty model replaces the memory model further down, so an earlier IP held in
                // memory is dropped after a failed request.
                statusCode = e.code
                forString = e.message
                netUtil.warn(netUtil.logger, "getNetIp Error!", e)
                locationDetailsModel = LocationModel()
            }
            /**
             * 如果是当前是通过网络连接发起的定位，则上报定时结果
             */
            if (isNetWorkChange) {
                // The event is posted only when the model carries a non-empty IP.
                locationDetailsModel?.let {

                    if (!it.mIpAddress.isNullOrEmpty()) {
                        netUtil.info(netUtil.logger, "ITRDSUtils myip:  report EVENT_NET_HTTP_MYIP event")
                        postEventNetHttpMyip(
                            statusCode,
                            forString,
                            netUtil.now() - now,
                            url,
                            it.mIpAddress
                        )
                    }
                }
            }

        }

        // The country is copied into ApplicationUtils.mCountry only when the model is non-null,
        // and that includes a model with no country set.
        mLocationModel = locationDetailsModel
        mLocationModel?.let {
            ApplicationUtils.mCountry = it.mCountry
            NetUtil.info(NetUtil.logger, "mLocationModel is=${mLocationModel?.toString()}")
        }

        BlockTracer2.exit(51781)
        return locationDetailsModel
    }

    /***
     * 见方法名  获取ip地址 并上报
     */
    suspend fun innerReportMyip(
        reacquireRefresh: Boolean,
        isNetWorkChange: Boolean
    ) {
        BlockTracer2.enter(51777)
        val locationDetailsModel =
            getNetIp(reacquireRefresh, "", isNetWorkChange)
        // Worked count: after a reset to 0, failures raise the counter to 1 and then 2, and each
        // of those retries by recursing. The third failure makes it 3, which is above MAX_COUNT,
        // and control falls to the cache path. The counter starts at 2, so the first failure in a
        // process goes straight to the cache.
        if (locationDetailsModel?.mIpAddress.isNullOrEmpty()) {
            sRetryCount++
            NetUtil.info(NetUtil.logger, String.format("ITRDSUtils myip: the retryCount is %d", sRetryCount))
            if (sRetryCount <= MAX_COUNT) {
                // A retry keeps the caller's network-change mode. A retry without it still sends a
                // request, because the memory model now has no IP.
                if (isNetWorkChange) {
                    innerReportMyip(true, true)
                } else {
                    innerReportMyip(false, false)

                }
            } else {
                // The cache is read when memory holds no model or a model without an IP, so a
                // cached IP from an earlier run is still reported after a failed request.
                if (mLocationModel?.mIpAddress.isNullOrEmpty()) {
                    mmkv.getString(MYIP, "")?.let {
                        mLocationModel = jsonAsLocationModel(it)

                    }
                }

                // A null model and a model without an IP both give MYIP_UKNOWN.
                mLocationModel?.let {
                    if (it.mIpAddress.isNullOrEmpty()) {
                        RDStatUtils.myip = MYIP_UKNOWN
                        NetUtil.info(NetUtil.logger, "ITRDSUtils myip: cache is null,report UKNOWN")
                    } else {

                        RDStatUtils.myip = mLocationModel?.mIpAddress
                        NetUtil.info(NetUtil.logger, "ITRDSUtils myip: cache report success")
                    }
                } ?: run {
                    RDStatUtils.myip = MYIP_UKNOWN
                    NetUtil.info(NetUtil.logger, "ITRDSUtils myip: cache is null,report UKNOWN")
                }


                // The reset gives the next run of failures two fresh retries.
                sRetryCount = 0
            }

        } else {

            // On success the counter is also reset, so the next failure starts counting from 0.
            RDStatUtils.myip = locationDetailsModel?.mIpAddress
            NetUtil.info(NetUtil.logger, "ITRDSUtils myip:  network data report success")

            sRetryCount = 0
        }
        BlockTracer2.exit(51777)
    }

    /***
     * 见方法名  获取ip地址 并上报
     */
    fun innerReportMyipRunBlock(reacquireRefresh: Boolean, isNetWorkChange: Boolean) {
        BlockTracer2.enter(51775)
        // This blocks the calling thread until the request and every recursive retry have
        // finished.
        runBlocking {
            BlockTracer2.enter(51579)
            innerReportMyip(reacquireRefresh, isNetWorkChange)
            BlockTracer2.exit(51579)
        }
        BlockTracer2.exit(51775)
    }

    ///合作方dd日志上报ip
    suspend fun reportMyip() {
        BlockTracer2.enter(51774)
        // Neither flag is set, so a request is made only when no IP is known yet.
        innerReportMyip(false, false)
        BlockTracer2.exit(51774)
    }

    fun start(callback: MyIpCallback, url: String = myip) { //自定义地址获取ip时的监听
        BlockTracer2.enter(51795)
        // The callback can fire twice: once here with the memory model, and again from the thread
        // with the fresh result.
        if (mLocationModel != null) {//当已经可以获取到ip时直接回调出去

            callback.myipCallbackSuccess(mLocationModel!!)
        }
        // The callback runs on this background thread. Its result updates neither mLocationModel
        // nor MMKV.
        Thread {
            BlockTracer2.enter(51671)
            try {
                val forString = when {
                    url.isEmpty() -> HttpsUtils.getForString(myip, null)
                    else -> HttpsUtils.getForString(url, null)

                }
                NetUtil.info(NetUtil.logger, "user getNetIp result=$forString")
                // If the body parses to null, the thread makes no callback.
                jsonAsLocationModel(forString)?.let {

                    callback.myipCallbackSuccess(it)
                }
            } catch (e: Exception) {
                // Any exception falls back to the memory model, or to a new empty LocationModel,
                // so a failure still calls back once.
                NetUtil.warn(NetUtil.logger, "user getNetIp Error,callbackcache!", e)
                if (mLocationModel != null) {
                    callback.myipCallbackSuccess(mLocationModel!!)
                } else {
                    callback.myipCallbackSuccess(LocationModel())
                }
            }
            BlockTracer2.exit(51671)
        }.start()
        BlockTracer2.exit(51795)
    }

    fun getCacheMyIp(): String? {
        BlockTracer2.enter(51785)
        // This reads only the stored string and ignores mLocationModel.
        val ip = mmkv.getString(MYIP, "")?.let { jsonAsLocationModel(it)?.mIpAddress }
        BlockTracer2.exit(51785)
        return ip
    }

    /**
     * Decodes comma-separated decimal character codes, for example "72,105" becomes "Hi". Any part
     * that is not an integer throws NumberFormatException, and that includes spaces and the single
     * empty part that empty input produces.
     */
    fun asciiTransformString(value: String): String {
        BlockTracer2.enter(51788)
        val sb = StringBuffer()
        val ascii = value.split(",".toRegex()).toTypedArray()
        for (i in ascii.indices) {
            sb.append(ascii[i].toInt().toChar())
        }
        BlockTracer2.exit(51788)
        return sb.toString()
    }

    /**
     * Returns null only when StringUtils2.isEmpty reports the input empty. Otherwise it returns a
     * model, which stays empty when code is missing or not 0, or when data is absent.
     */
    private fun jsonAsLocationModel(it: String): LocationModel? {
        BlockTracer2.enter(51783)
        if (!StringUtils2.isEmpty(it)) {
            val locationModel = LocationModel()

            try { //获取ip 以及定位地址位置

                val obj = JSONObject(it)  //返回的数据
                // For example {"code":0,"data":{"city":"X"}} sets only mCity, and the IP stays
                // unset.
                if (obj.has("code") && obj.getInt("code") == 0 && obj.has("data")) {
                    val objData = obj.getJSONObject("data")
                    if (objData.has("ip")) {
                        locationModel.mIpAddress = objData.getString("ip")
                    }

                    if (objData.has("city")) {
                        locationModel.mCity = objData.getString("city")
                    }
                    if (objData.has("country")) {
                        locationModel.mCountry = objData.getString("country")
                        NetUtil.info(
                            NetUtil.logger,
                            "国家为:" + locationModel.mCountry
                        )
                    }
                }
            } catch (e: JSONException) {

            }

            BlockTracer2.exit(51783)
            return locationModel
        }
        BlockTracer2.exit(51783)
        return null
    }

    /**
     * Written to RDStatUtils.myip when no IP can be found in memory or in the store.
     */
    private const val MYIP_UKNOWN = "UNKNOW"

    /**
     * 数据尝试上报的最大次数
     */
    private const val MAX_COUNT = 2

    /**
     * 上报的myip埋点统一处理接口
     */
    private fun postEvent(event: String, json: JSONObject) {
        BlockTracer2.enter(51793)
        // This adds a key to the caller's JSONObject before it is serialized.
        json.put("network", NetworkUtils.getNetworkType(ApplicationUtils.context))
        RDStatUtils.postEvent(ApplicationUtils.context, event, json.toString(), 0)

        BlockTracer2.exit(51793)
    }

    /**
     * 上报myip数据
     * [statusCode]请求状态码
     * [content]如果是请求失败，该参数表示异常信息，请求成功则为返回结果
     * [cost]当前请求的耗时
     * [url]请求网络的url
     * [lastIp]本次请求结果中的Ip地址
     */
    private fun postEventNetHttpMyip(statusCode: Int, content: String?, cost: Long, url: String?, lastIp: String?) {
        BlockTracer2.enter(51792)
        try {
            // connId here is the value before this report's increment.
            val json = JSONObject().also {
                it.put("connId", myipConnId)
                it.put("url", url)
                it.put("statusCode", statusCode)
                it.put("cost", cost)
                it.put("content", content)
            }

            postEvent(EVENT_NET_HTTP_MYIP, json)
            // The counter advances only when postEvent returns normally. Exceptions are logged and
            // swallowed, so a failed report never reaches getNetIp.
            myipConnId++
            NetUtil.info(NetUtil.logger, TAG + "report EVENT_NET_HTTP_MYIP success")
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "postEventNetHttpMyipErr", e)
        }
        BlockTracer2.exit(51792)
    }
}
