/*
 * Converts share beans into a Bundle for a QZone text-and-image share. makeBundle picks a
 * converter by runtime type. Three converters map ImageTextShareBean, ImageDescShareBean or
 * ShareBase fields onto a new QZoneTextImageBean, and every path, including a QZoneTextImageBean
 * passed in directly, ends in one bundle builder. That builder requires a title, a targetUrl and
 * at least one image URL, so a converter result missing any of them fails there rather than inside
 * the converter. Errors are logged via ShareLogger and raised as plain Exceptions, and every
 * method wraps its body in BlockTracer2 start and end calls under its own id.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qzone

import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.qzone.QZoneTextImageBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.ArrayList

object QZoneTextImageBuilder {
    const val TAG = "QZoneTextImageBuilder"

    /**
     * Builds a QZone text-image share bundle from a share bean or a [QZoneTextImageBean].
     */
    fun makeBundle(param: Any?): Bundle {
        BlockTracer2.start(15047)
        if (null == param) {
            val message = "makeTextImageBundle error param is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15047)
            throw e
        }
        // Branches are tested in order and the first match wins, so an object matching more than
        // one type goes to the earliest branch listed. Moving the ShareBase test above the two
        // specific beans would redirect such objects to the text converter.
        if (param is ImageTextShareBean) {
            val bundle = makeBundleFromMusicKeyShare(param)
            BlockTracer2.end(15047)
            return bundle
        } else if (param is ImageDescShareBean) {
            val bundle = makeBundleFromWebpageKeyShare(param)
            BlockTracer2.end(15047)
            return bundle
        } else if (param is ShareBase) {
            val bundle = makeBundleFromTextKeyShare(param)
            BlockTracer2.end(15047)
            return bundle
        } else if (param is QZoneTextImageBean) {
            val bundle = makeBundleFromQZoneImageBean(param)
            BlockTracer2.end(15047)
            return bundle
        } else {
            val message =
                "makeTextImageBundle error param is Not QZoneTextImageBean or LzKeyShare LzMusicKeyShare LzWebpageKeyShare  obj=$param"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15047)
            throw e
        }
    }

    private fun makeBundleFromMusicKeyShare(keyShare: ImageTextShareBean?): Bundle {
        BlockTracer2.start(15048)
        if (keyShare == null) {
            val message = "makeTextImageBundleByLzMusicKeyShare error keyShare is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15048)
            throw e
        }
        // Each converter fills a fresh bean and only reads the incoming share object, so the
        // caller's data is left unchanged.
        val qZoneImageBean = QZoneTextImageBean()
        qZoneImageBean.title = keyShare.name
        qZoneImageBean.summary = keyShare.description
        // targetUrl comes from description2 and falls back to imageUrl when that is null or empty;
        // if both are empty, the bean fails validation later and makeBundle throws.
        qZoneImageBean.targetUrl = keyShare.description2
        if (TextUtils.isEmpty(qZoneImageBean.targetUrl))
            qZoneImageBean.targetUrl = keyShare.imageUrl
        qZoneImageBean.imageUrl=ArrayList()
        if (!TextUtils.isEmpty(keyShare.pageUrl)) {
            qZoneImageBean.imageUrl?.add(keyShare.pageUrl!!)
        }
        val bundle = makeBundleFromQZoneImageBean(qZoneImageBean)
        BlockTracer2.end(15048)
        return bundle
    }

    private fun makeBundleFromWebpageKeyShare(keyShare: ImageDescShareBean?): Bundle {
        BlockTracer2.start(15051)
        if (keyShare == null) {
            val message = "makeTextImageBundleByLzWebpageKeyShare error keyShare is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15051)
            throw e
        }
        val qZoneImageBean = QZoneTextImageBean()
        qZoneImageBean.summary = keyShare.description
        qZoneImageBean.title = keyShare.name
        // This uses the same fallback as the ImageTextShareBean converter, but the primary source
        // is url rather than description2.
        qZoneImageBean.targetUrl = keyShare.url
        if (TextUtils.isEmpty(qZoneImageBean.targetUrl))
            qZoneImageBean.targetUrl = keyShare.imageUrl
        qZoneImageBean.imageUrl=ArrayList()
        if (!TextUtils.isEmpty(keyShare.pageUrl)) {
            qZoneImageBean.imageUrl?.add(keyShare.pageUrl!!)
        }
        val bundle = makeBundleFromQZoneImageBean(qZoneImageBean)
        BlockTracer2.end(15051)
        return bundle
    }

    private fun makeBundleFromTextKeyShare(keyShare: ShareBase?): Bundle {
        BlockTracer2.start(15055)
        if (keyShare == null) {
            val message = "makeTextImageBundleByLzTextKeyShare error lzKeyShare is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15055)
            throw e
        }
        val qZoneImageBean = QZoneTextImageBean()
        qZoneImageBean.title = keyShare.name
        qZoneImageBean.summary = keyShare.description
        // There is no fallback here: targetUrl is taken straight from imageUrl, so an empty
        // imageUrl makes validation fail.
        qZoneImageBean.targetUrl = keyShare.imageUrl
        qZoneImageBean.imageUrl=ArrayList()
        if (!TextUtils.isEmpty(keyShare.pageUrl)) {
            qZoneImageBean.imageUrl?.add(keyShare.pageUrl!!)
        }
        val bundle = makeBundleFromQZoneImageBean(qZoneImageBean)
        BlockTracer2.end(15055)
        return bundle
    }

    private fun makeBundleFromQZoneImageBean(qZoneImageBean: QZoneTextImageBean?): Bundle {
        BlockTracer2.start(15057)
        if (qZoneImageBean == null) {
            val message = "makeTextImageBundleByQZoneImageBean error qZoneImageBean is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15057)
            throw e
        }
        ShareLogger.debugFormat(TAG, "qZoneImageBean=$qZoneImageBean")
        // Validation runs before any key is written, so a failing bean never yields a partly
        // filled bundle.
        if (!isTextImageBeanValid(qZoneImageBean)) {
            val message = "error param  title and targetUrl imageUrlList must no null"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(15057)
            throw e
        }
        val bundle = Bundle()
        // title and targetUrl are put without checks because validation has already ensured both
        // are non-empty; summary is optional and omitted when empty.
        bundle.putInt("req_type", 1)
        bundle.putString("title", qZoneImageBean.title)
        bundle.putString("targetUrl", qZoneImageBean.targetUrl)
        if (!TextUtils.isEmpty(qZoneImageBean.summary)) {
            bundle.putString("summary", qZoneImageBean.summary)
        }
        val imageUrlList = qZoneImageBean.imageUrl
        if (null != imageUrlList && imageUrlList.size > 0) {
            // putStringArrayList needs an ArrayList, so a bean whose imageUrl is another list type
            // is rejected here. The converters above always assign an ArrayList, so only a
            // QZoneTextImageBean passed in directly can reach the else branch.
            if (imageUrlList is ArrayList<String>) {
                bundle.putStringArrayList("imageUrl", imageUrlList)
            } else {
                val message = "makeTextImageBundleByQZoneImageBean error param imageUrlList must be ArrayList"
                ShareLogger.errorFormat(TAG, message)
                val e = Exception(message)
                BlockTracer2.end(15057)
                throw e
            }
        }
        BlockTracer2.end(15057)
        return bundle
    }


    /**
     * Returns false for null instead of throwing. A bean passes only with a non-empty title, a
     * non-empty targetUrl and a non-null image list holding at least one element; summary is not
     * checked.
     */
    private fun isTextImageBeanValid(qZoneImageBean: QZoneTextImageBean?): Boolean {
        BlockTracer2.start(15059)
        if (qZoneImageBean == null) {
            BlockTracer2.end(15059)
            return false
        }
        val result = (!TextUtils.isEmpty(qZoneImageBean.title) &&
                !TextUtils.isEmpty(qZoneImageBean.targetUrl)
                && null != qZoneImageBean.imageUrl && qZoneImageBean.imageUrl!!.size > 0)
        BlockTracer2.end(15059)
        return result
    }
}
