/*
 * Sends log-upload HTTP requests through one shared OkHttpClient whose connect, read and write
 * timeouts are each 30 seconds. Every method calls execute(), so it blocks the calling thread
 * until a response arrives or a timeout passes. The sync GET hands the raw response bytes to its
 * callback. The file POST reads a content URI into memory and judges the server's JSON reply
 * through handleSendLogBackData. The JSON POST returns the bytes directly, or an empty array on
 * any failure.
 */
package com.dorvinia.lizhifm.lzlogan.upload

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostFileModel
import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostJsonModel
import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostSyncModel
import com.dorvinia.lizhifm.lzlogan.upload.http.OnPostFileHttpRequest
import com.dorvinia.lizhifm.lzlogan.upload.http.OnPostSyncHttpRequest
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 网络上传log skd
 */
object OkHttpPostRunnable {
    /**
     * 30 * 1000 = 30000 milliseconds, applied separately to each of the three timeouts below.
     */
    private const val TIME_OUT = 30 * 1000L
    /**
     * Built once and shared by all three request methods, so they reuse one client and its
     * connection pool.
     */
    private val okHttpClient = OkHttpClient.Builder().connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .build()

    /**
     * 主要是处理后台返回值，是否成功
     */
    private fun handleSendLogBackData(fileModel: HttpPostFileModel, bs: ByteArray?, request: OnPostFileHttpRequest) {
        // Reached when the response had no body or no byte stream.
        if (bs == null) {
            request.onPostFail(fileModel, RuntimeException("Error null http backData"))
        } else {
            // Assumes the body is a JSON object; a parse error throws JSONException, which
            // doPostFileRequest catches and reports through onPostFail.
            val jsonObj = JSONObject(String(bs))
            if (jsonObj.has("rcode")) {
                Logz.tag("LoganTask").i("Http-Post方式请求上传服务器返回Rcode字段: %d", jsonObj.getInt("rcode"))
            }
            if (jsonObj.has("msg")) {
                Logz.tag("LoganTask").i("Http-Post方式请求上传服务器返回Msg字段: %s", jsonObj.getString("msg"))
            }
            // Only rcode 0 counts as success: {"rcode":0} calls onPostSuccess, while {"rcode":3}
            // fails with "Error back params rcode : 3"; a missing rcode makes getInt throw here.
            if (jsonObj.getInt("rcode") == 0) {
                request.onPostSuccess(fileModel)
            } else {
                request.onPostFail(fileModel, RuntimeException("Error back params rcode : " + jsonObj.getInt("rcode")))
            }
        }
    }

    /**
     * 同步请求用的
     */
    fun doGetRequest(httpPostSyncModel: HttpPostSyncModel, callback: OnPostSyncHttpRequest) {
        try {
            val request = Request.Builder()
                    .url(httpPostSyncModel.httpUrl).header("Content-Type", "application/json;charset=UTF-8")
                    .header("client", "android")
                    .get()
                    .build()
            // use closes the response on every path, including the early return below.
            okHttpClient.newCall(request).execute().use { response ->
                Logz.tag("LoganTask").i("Sync根据时间戳请求http返回码为：" + response.code())
                if (response.code() != 200) {
                    callback.onPostSyncHttpFail(Exception("Error Http resp code : " + response.code()))
                    // Because use is inline, this return leaves doGetRequest itself, not just the
                    // lambda.
                    return
                }
                response.body()?.apply {
                    byteStream()?.apply {
                        this.use {
                            callback.onPostSyncHttpSuccess(it.readBytes())
                        }
                    }
                        }
            }

        } catch (e: Exception) {
            // Network, URL and timeout errors all end here and are passed to onPostSyncHttpFail.
            Logz.tag("LoganTask").e(e)
            callback.onPostSyncHttpFail(e)
        }

    }

    /**
     * 读取日志文件内容，以字节流方式上传到服务器
     */
    fun doPostFileRequest(context: Context, httpPostFileModel: HttpPostFileModel, callback: OnPostFileHttpRequest) {
        try {

            // The whole file is read into memory; if the resolver returns no stream, an empty body
            // is posted instead.
            val fileContents = context.contentResolver.openInputStream(httpPostFileModel.logFile)?.use {
                it.readBytes()
            } ?: byteArrayOf()
            val request = Request.Builder()
                    .url(httpPostFileModel.httpUrl)
                    .header("Content-Type", "application/octet-stream;charset=UTF-8")
                    .header("client", "android")
                    .post(RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), fileContents))
                    .build()
            okHttpClient.newCall(request).execute().use { response ->
                if (response.code() != 200) {
                    // A non-200 status fails at once without reading the body.
                    callback.onPostFail(httpPostFileModel, RuntimeException("Error http code : " + response.code()))
                    return
                }
                // A missing body becomes null bytes, which handleSendLogBackData reports as a
                // failure.
                handleSendLogBackData(httpPostFileModel, response.body()?.byteStream()?.use { inputStream ->
                    inputStream.readBytes()
                }, callback)
            }

        } catch (e: Exception) {
            callback.onPostFail(httpPostFileModel, e)
            Logz.tag("LoganTask").e(e)
        }

    }

    /**
     * 请求失败时返回空数组
     */
    fun doPostJsonRequest(jsonModel: HttpPostJsonModel): ByteArray {
        var bytes: ByteArray = byteArrayOf()
        try {
            val request = Request.Builder()
                    .url(jsonModel.url)
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .header("client", "android")
                    .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonModel.paramJson.toByteArray()))
                    .build()
            okHttpClient.newCall(request).execute().use { response ->
                if (response.code() != 200) {
                    // A non-200 status returns the still-empty array, so callers get the same
                    // result as for an exception or an empty body.
                    return bytes
                }
                bytes = response?.body()?.byteStream()?.use { inputStream ->
                    inputStream.readBytes()
                } ?:byteArrayOf()

            }
        } catch (e: Exception) {
            Logz.tag("LoganTask").e(e)
            // Any exception, including a timeout, ends in an empty array instead of being thrown
            // to the caller.
            bytes = byteArrayOf()
        }
        return bytes
    }
}
