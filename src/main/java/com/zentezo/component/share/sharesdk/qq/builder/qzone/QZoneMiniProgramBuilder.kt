/*
 * Turns either a ShareInfo or a QqShareConfig into an Android Bundle of QZone mini-program share
 * keys. The public entry point dispatches on runtime type. A ShareInfo is first copied field by
 * field into a fresh QqShareConfig, so both paths end in the same bundle builder, which checks the
 * two required fields before writing any keys. Every failure is logged through ShareLogger and
 * thrown as a plain Exception, so callers must catch it. Each method brackets its work with
 * BlockTracer2 start and end calls under its own id, ending the span before each return and throw
 * written in that method.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qzone

import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ShareInfo
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.qzone.QqShareConfig
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.ArrayList

object QZoneMiniProgramBuilder {
    const val TAG = "QZoneMiniProgramBuilder"

    /**
     * Takes Any? so callers can pass either bean type; null or any other type is logged and
     * rejected with an Exception rather than turned into a default bundle.
     */
    fun makeMiniProgramBundle(param: Any?): Bundle {
        BlockTracer2.start(14783)
        if (null == param) {
            val message = "makeMiniProgramBundle error param is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(14783)
            throw e
        }
        if (param is ShareInfo) {
            val bundle = makeBundleFromKeyShare(param)
            BlockTracer2.end(14783)
            return bundle
        } else if (param is QqShareConfig) {
            val bundle = makeBundleFromQQMiniProgramBean(param)
            BlockTracer2.end(14783)
            return bundle
        } else {
            val message = "makeMiniProgramBundle error param is Not QQMiniProgramBean or LzKeyShare obj=$param"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(14783)
            throw e
        }

    }


    private fun makeBundleFromKeyShare(keyShare: ShareInfo?): Bundle {
        BlockTracer2.start(14784)
        if (keyShare == null) {
            val message = "makeMiniProgramBundleByLzKeyShare error keyShare is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(14784)
            throw e
        }
        // A new bean is filled, so the caller's ShareInfo is only read. Fields are copied
        // crosswise: url goes to thumbUrl and imagePath to imageUrl, which the bundle builder
        // writes under the path and appid keys. pageUrl becomes targetUrl, which ends up as the
        // single entry of the imageUrl list, so changing an assignment here changes which bundle
        // key gets the value.
        val qqMiniProgramBean = QqShareConfig()
        qqMiniProgramBean.thumbUrl = keyShare.url
        qqMiniProgramBean.imageUrl = keyShare.imagePath
        qqMiniProgramBean.shareType = keyShare.platform
        qqMiniProgramBean.targetUrl = keyShare.pageUrl
        qqMiniProgramBean.title = keyShare.name
        qqMiniProgramBean.summary = keyShare.description
        val bundle = makeBundleFromQQMiniProgramBean(qqMiniProgramBean)
        BlockTracer2.end(14784)
        return bundle
    }

    private fun makeBundleFromQQMiniProgramBean(qqMiniProgramBean: QqShareConfig?): Bundle {
        BlockTracer2.start(14785)
        if (qqMiniProgramBean == null) {
            val message = "makeMiniProgramBundleByQQMiniProgramBean error qqMiniProgramBean is NULL"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(14785)
            throw e
        }
        ShareLogger.debugFormat(TAG, "qZoneMiniProgramBean=$qqMiniProgramBean")
        // Only imageUrl and thumbUrl are required, because they feed the appid and path keys;
        // title, summary and targetUrl are optional and are simply skipped when empty.
        if (!isMiniProgramBeanValid(qqMiniProgramBean)) {
            val message =
                "makeMiniProgramBundleByQQMiniProgramBean error param " + "programAppId programPath must no null"
            ShareLogger.errorFormat(TAG, message)
            val e = Exception(message)
            BlockTracer2.end(14785)
            throw e
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 7)
        bundle.putString("mini_program_appid", qqMiniProgramBean.imageUrl)
        bundle.putString("mini_program_path", qqMiniProgramBean.thumbUrl)
        // Only types 3 and 1 are passed through; anything else falls back to 3
        if (qqMiniProgramBean.shareType != 3 &&
            qqMiniProgramBean.shareType != 1
        ) {
            // The fallback writes back into the bean itself, so a QqShareConfig passed in directly
            // keeps shareType 3 after this call; for example shareType 0 becomes 3, while 1 stays
            // 1.
            qqMiniProgramBean.shareType = 3
        }
        bundle.putInt("mini_program_type", qqMiniProgramBean.shareType)
        if (!TextUtils.isEmpty(qqMiniProgramBean.title)) {
            bundle.putString("title", qqMiniProgramBean.title)
        }
        if (!TextUtils.isEmpty(qqMiniProgramBean.summary)) {
            bundle.putString("summary", qqMiniProgramBean.summary)
        }
        // A non-empty targetUrl is wrapped in a one-element list under the imageUrl key; when it
        // is null or empty the key is left out of the bundle.
        if (!TextUtils.isEmpty(qqMiniProgramBean.targetUrl)) {
            val imageUrlList = ArrayList<String>()
            imageUrlList.add(qqMiniProgramBean.targetUrl!!)
            bundle.putStringArrayList("imageUrl", imageUrlList)
        }
        BlockTracer2.end(14785)
        return bundle
    }

    /**
     * Returns false for null instead of throwing, so the caller reports it as an invalid bean;
     * TextUtils.isEmpty treats null and "" alike for both fields.
     */
    private fun isMiniProgramBeanValid(qqMiniProgramBean: QqShareConfig?): Boolean {
        BlockTracer2.start(14786)
        if (qqMiniProgramBean == null) {
            BlockTracer2.end(14786)
            return false
        }
        val result = !TextUtils.isEmpty(qqMiniProgramBean.imageUrl) &&
                !TextUtils.isEmpty(qqMiniProgramBean.thumbUrl)
        BlockTracer2.end(14786)
        return result
    }
}
