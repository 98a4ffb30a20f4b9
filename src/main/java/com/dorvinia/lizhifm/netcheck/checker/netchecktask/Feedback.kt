/*
 * Sends network-check feedback either by email or by HTTP POST. feedBack wraps the text in a JSON
 * object tagged type 11 and turns it into bytes through ITFeedBackBean. It then posts those bytes
 * to the redirected feedback URL and returns a JSONObject that is filled only on a 2xx response.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask

import com.dorvinia.lizhifm.cdn.util.HttpRedirectUtils
import com.dorvinia.lizhifm.netcheck.checker.model.ITFeedBackBean
import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig
import com.dorvinia.lizhifm.netcheck.util.EMailUtils
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils
import org.json.JSONObject

/**
 * 联网检测的意见反馈类
 */
object Feedback {

    // 通过email 的形式上报日志
    @Throws(Exception::class)
    fun sendEmail(body : String?) : JSONObject {
        // A null or empty body skips sending, but the caller still gets an empty JSONObject, the
        // same as after a send.
        if (!TextUtils.isEmpty(body)) {
            EMailUtils.sendMail("smtp.163.com", "reporter@mail.example", "YOUR_SMTP_PASSWORD",
                    "network@support.example", body)
        }
        return JSONObject()
    }

    // 反馈结果
    @Throws(Exception::class)
    fun feedBack(body:String) : JSONObject {
        val postBody = string2Byte(body)
        val header = HashMap<String, String>()
        header.put("User-Agent", Const.userAgentAfx)
        header.put("Content-Type", "application/octet-stream");
        val result = JSONObject()
        val url = HttpRedirectUtils.redirect(NetCheckConfig.getFeedbackUrl());
        PlatformHttpUtils
                .openUrlConnByPostMethod(url, "", header, postBody) { conn ->
                    try {
                        val status = conn.responseCode
                        Ln.d("feedback status= %d", status)
                        // Only statuses 200 to 299 record respCode and respContent. Other statuses
                        // and caught exceptions leave result empty, so a missing respCode marks
                        // failure.
                        if (status in 200..299) {
                            result.put("respCode",status)
                            val respContent = IOUtils.toString(conn.inputStream)
                            result.put("respContent",respContent)
                        }

                    } catch (e: Exception) {
                        Ln.e(e)
                    }

                }
        return result
    }

    private fun string2Byte(body:String) : ByteArray {
        // If building the JSON throws, content falls back to an empty string, and the request is
        // still sent.
        val content = try {
            val json = JSONObject()
            json.put("type", 11)
            json.put("content", body)
            json.toString()
        } catch (e: Exception) {
            Ln.e(e)
            ""
        }
        return ITFeedBackBean("", content, null).requestBody()
    }


}
