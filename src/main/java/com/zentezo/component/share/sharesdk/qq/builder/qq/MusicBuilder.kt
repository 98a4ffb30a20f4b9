/*
 * Turns a music share request, given as a QqSimpleBean or an ImageTextShareBean, into a Bundle of
 * string keys for a QQ share. makeMusicBundle is the only public entry and dispatches on the
 * argument's runtime type. An ImageTextShareBean is first copied into a new QqSimpleBean, so both
 * paths end in makeBundleFromMusicBean, which validates the bean and fills the Bundle. Every
 * failure is logged through ShareLogger and then thrown as a plain Exception, so callers must
 * catch it.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qq

import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.QqSimpleBean

/**
 *  Description:
 *  音乐的构建  分为QqSimpleBean 和 ImageTextShareBean
 */
internal object MusicBuilder {
    const val TAG = "QQMusicBuilder"

    private fun isValid(bean: QqSimpleBean?): Boolean {
        bean ?: return false
        if (bean.title.isNullOrEmpty() || bean.content.isNullOrEmpty() || bean.content?.startsWith("http") == false) {
            return false
        }
        return true
    }

    private fun makeBundleFromKeyShare(keyShare: ImageTextShareBean?): Bundle {
        if (null == keyShare) {
            ShareLogger.errorFormat(TAG, "makeMusicBundleByLzKeyShare error keyShare is NULL")
            throw Exception("makeMusicBundleByLzKeyShare error keyShare is NULL")
        }
        val qqBean = QqSimpleBean()
        qqBean.title = keyShare.name
        qqBean.summary = keyShare.description
        qqBean.targetUrl = keyShare.imageUrl
        qqBean.imageUrl = keyShare.pageUrl
        qqBean.content = keyShare.description2
        // An empty target falls back to description2, the same value used as the audio URL.
        if (TextUtils.isEmpty(qqBean.targetUrl)) {
            qqBean.targetUrl = keyShare.description2
        }
        return makeBundleFromMusicBean(qqBean)
    }

    private fun makeBundleFromMusicBean(bean: QqSimpleBean?): Bundle {
        if (null == bean) {
            ShareLogger.errorFormat(TAG, "makeMusicBundleByQQMusicBean error qqMusicBean is NULL")
            throw Exception("makeMusicBundleByQQMusicBean error qqMusicBean is NULL")
        }
        ShareLogger.debugFormat(TAG, "qqMusicBean=$bean")
        if (!isValid(bean)) {
            val message = "error param  title and targetUrl and audioUrl must no null"
            ShareLogger.errorFormat(TAG, message)
            throw Exception(message)
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 2)
        bundle.putString("title", bean.title)
        // This fallback writes into the bean that was passed in, so a caller's QqSimpleBean keeps
        // the filled-in targetUrl after the call.
        if (TextUtils.isEmpty(bean.targetUrl)) {
            bean.targetUrl = bean.content
        }
        bundle.putString("targetUrl", bean.targetUrl)
        bundle.putString("audio_url", bean.content)
        // Optional keys are put only when their value is non-empty, so the bundle lacks the key
        // instead of holding an empty string.
        if (!TextUtils.isEmpty(bean.summary)) {
            bundle.putString("summary", bean.summary)
        }
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            bundle.putString("imageUrl", bean.imageUrl)
        }
        if (!TextUtils.isEmpty(bean.appName)) { // 选填项  应用名称
            bundle.putString("appName", bean.appName)
        }
        return bundle
    }

    /**
     * Null, or any type other than the two beans, is logged and thrown, and the message includes
     * the object's toString.
     */
    fun makeMusicBundle(o: Any?): Bundle {
        if (null == o) {
            val errorMessage = "makeMusicBundle error param is NULL"
            ShareLogger.errorFormat(TAG, errorMessage)
            throw Exception(errorMessage)
        }
        return when (o) {
            is ImageTextShareBean -> {
                makeBundleFromKeyShare(o)
            }
            is QqSimpleBean -> {
                makeBundleFromMusicBean(o)
            }
            else -> {
                val errMsg = "makeMusicBundle error param is Not QQMusicBean or LzKeyShare obj=$o"
                ShareLogger.errorFormat(TAG, errMsg)
                throw Exception(errMsg)
            }
        }
    }
}
