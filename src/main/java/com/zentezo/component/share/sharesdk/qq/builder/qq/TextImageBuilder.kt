/*
 * Builds the Bundle for a QQ link share with a title, a target URL and an optional summary, image
 * and app name. makeTextImageBundle dispatches by runtime type. Three converters copy share-bean
 * fields into a new QqLinkTextImageBean, and a QqLinkTextImageBean is passed straight through.
 * Every path ends in makeBundleFromTextImageBean, which validates the bean and writes the keys.
 * Each null or invalid input is logged with ShareLogger and thrown as an Exception, and no state
 * is kept between calls.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qq

import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.QqLinkTextImageBean

/**
 *  Description:
 * 图文类型的构建管理类  包含ImageShareBean ImageDescShareBean ShareBase QqLinkTextImageBean 的构建
 */
internal object TextImageBuilder {
    const val TAG = "QQTextImageBuilder"

    private fun isValid(bean: QqLinkTextImageBean?): Boolean {
        bean ?: return false
        if (bean.title.isNullOrEmpty() || bean.targetUrl.isNullOrEmpty() || bean.targetUrl?.startsWith(
                        "http"
                ) == false) {
            return false
        }
        return true
    }

    private fun makeBundleFromImageKeyShare(keyShare: ImageShareBean?): Bundle {
        if (null == keyShare) {
            ShareLogger.errorFormat(
                    TAG,
                    "makeTextImageBundleByLzImageKeyShare error lzKeyShare is NULL"
            )
            throw Exception("makeTextImageBundleByLzImageKeyShare error lzKeyShare is NULL")
        }
        val bean = QqLinkTextImageBean()
        bean.summary = keyShare.description
        bean.title = keyShare.name
        bean.targetUrl = keyShare.imageUrl
        bean.imageUrl = keyShare.pageUrl
        return makeBundleFromTextImageBean(bean)
    }

    /**
     * Reached for any ShareBase that no earlier branch matched, and reads only the name,
     * description, imageUrl and pageUrl that ShareBase exposes.
     */
    private fun makeBundleFromTextKeyShare(keyShare: ShareBase?): Bundle {
        if (null == keyShare) {
            ShareLogger.errorFormat(
                    TAG,
                    "makeTextImageBundleByLzTextKeyShare error lzKeyShare is NULL"
            )
            throw Exception("makeTextImageBundleByLzTextKeyShare error lzKeyShare is NULL")
        }
        val bean = QqLinkTextImageBean()
        bean.summary = keyShare.description
        bean.title = keyShare.name
        bean.targetUrl = keyShare.imageUrl
        bean.imageUrl = keyShare.pageUrl
        return makeBundleFromTextImageBean(bean)
    }

    private fun makeBundleFromWebpageKeyShare(keyShare: ImageDescShareBean?): Bundle {
        if (null == keyShare) {
            val errorMessage = "makeMsgByLzKeyShare error keyShare is NULL"
            ShareLogger.errorFormat(TAG, errorMessage)
            throw Exception(errorMessage)
        }
        val bean = QqLinkTextImageBean()
        bean.summary = keyShare.description
        bean.title = keyShare.name
        bean.imageUrl = keyShare.pageUrl
        bean.targetUrl = keyShare.url
        if (TextUtils.isEmpty(bean.targetUrl)) {
            bean.targetUrl = keyShare.imageUrl
        }
        return makeBundleFromTextImageBean(bean)
    }

    private fun makeBundleFromTextImageBean(bean: QqLinkTextImageBean?): Bundle {
        if (null == bean) {
            ShareLogger.errorFormat(
                    TAG,
                    "makeTextImageBundleByQQTextImageBean error qqTextImageBean is NULL"
            )
            throw Exception("makeTextImageBundleByQQTextImageBean error qqTextImageBean is NULL")
        }
        ShareLogger.debugFormat(TAG, "qqTextImageBean=$bean")
        // An invalid bean throws before any Bundle is created, so a caller never receives a partly
        // filled bundle.
        if (!isValid(bean)) {
            val errorMessage =
                    "makeTextImageBundleByQQTextImageBean error param  title and targetUrl must no null and targetUrl must http/https"
            ShareLogger.errorFormat(TAG, errorMessage)
            throw Exception(errorMessage)
        }
        val bundle = Bundle()
        bundle.putInt(
                "req_type",
                1
        )
        bundle.putString("title", bean.title)
        bundle.putString("targetUrl", bean.targetUrl)
        // Optional keys are left out rather than written empty when their value is null or empty.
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

    fun makeTextImageBundle(o: Any?): Bundle {
        if (null == o) {
            val errorMessage = "makeTextImageBundle error param is NULL"
            ShareLogger.errorFormat(TAG, errorMessage)
            throw Exception(errorMessage)
        }
        // A when takes the first matching branch, so an object that is both a ShareBase and an
        // ImageShareBean or ImageDescShareBean goes to the more specific converter. If the
        // ShareBase branch were moved above them, such objects would lose the url fallback.
        return when (o) {
            is ImageShareBean -> {
                makeBundleFromImageKeyShare(o)
            }
            is ImageDescShareBean -> {
                makeBundleFromWebpageKeyShare(o)
            }
            is ShareBase -> {
                makeBundleFromTextKeyShare(o)
            }
            is QqLinkTextImageBean -> {
                makeBundleFromTextImageBean(o)
            }
            else -> {
                val errorMessage =
                        "makeTextImageBundle error param is Not LzImageKeyShare LzTextKeyShare LzWebpageKeyShare obj=$o"
                ShareLogger.errorFormat(TAG, errorMessage)
                throw Exception(errorMessage)
            }
        }
    }
}
