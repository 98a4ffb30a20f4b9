/*
 * Turns several kinds of share bean into an ACTION_SEND Intent of type text/plain. `buildIntent`
 * picks a converter by the runtime type of its argument. The bean converters copy fields into an
 * AndroidTextBean with a title and a text. They then pass it to `buildFromTextBean`, which joins
 * the title and text into EXTRA_TEXT. Every invalid input is logged and then thrown as a plain
 * Exception, so callers must catch it.
 */
package com.zentezo.component.share.sharesdk.android.builder

import android.content.Intent
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.android.bean.AndroidTextBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * @desc 系统媒体分享参数帮助类
 */
internal object AndroidMediaBuilder {
    private const val TAG = "AndroidMediaBuilder"

    /**
     * Joins the title and text with a space, for example title "Song" and text "u" give "Song u";
     * a blank title leaves only "u". Text of " " passes hasValidText but is skipped as blank, so
     * title "Song" yields "Song ".
     */
    private fun buildFromTextBean(textBean: AndroidTextBean?): Intent {
        BlockTracer2.enter(25417)
        if (textBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgIntentByAndroidTextBean error bean is NULL")
            val error = Exception("makeMsgIntentByAndroidTextBean error bean is NULL")
            BlockTracer2.exit(25417)
            throw error
        }
        ShareLogger.debugFormat(TAG, "bean=$textBean")
        // Only the text field is checked here, although the error message names image and video
        // paths.
        if (!hasValidText(textBean)) {
            ShareLogger.errorFormat(
                TAG, "makeMsgIntentByAndroidTextBean error param  imageLocalPath or videoLocalPath must no null"
            )
            val errIllegalParam = Exception("makeMsgIntentByAndroidTextBean error param  imageLocalPath or videoLocalPath must no null")
            BlockTracer2.exit(25417)
            throw errIllegalParam
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val sb = StringBuilder()
        if (!textBean.title.isNullOrBlank()) {
            sb.append(textBean.title + " ")
        }
        if (!textBean.text.isNullOrBlank()) {
            sb.append(textBean.text)
        }
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString())
        BlockTracer2.exit(25417)
        return intent
    }

    /**
     * The bean's name becomes the title and its url becomes the text, so a null or empty url makes
     * buildFromTextBean throw.
     */
    private fun buildFromKeyShare(keyShare: ImageDescShareBean?): Intent {
        BlockTracer2.enter(25414)
        if (keyShare == null) {
            ShareLogger.errorFormat(TAG, "makeMsgByLzKeyShare error keyShare is NULL")
            val error = Exception("makeMsgByLzKeyShare error keyShare is NULL")
            BlockTracer2.exit(25414)
            throw error
        }
        val bean = AndroidTextBean()
        bean.title = keyShare.name
        bean.text = keyShare.url
        val intent = buildFromTextBean(bean)
        BlockTracer2.exit(25414)
        return intent
    }


    /**
     * The text is the description plus a space, then the imageUrl, for example "Hi" and "u" give
     * "Hi u". With name "N" the final EXTRA_TEXT is "N Hi u". If both fields are blank, the text
     * is empty and buildFromTextBean throws.
     */
    private fun buildFromLzKeyShare(lzKeyShare: ShareBase?): Intent {
        BlockTracer2.enter(25416)
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(TAG, "makeIntentByLzKeyShare error lzKeyShare is NULL")
            val error = Exception("makeIntentByLzKeyShare error lzKeyShare is NULL")
            BlockTracer2.exit(25416)
            throw error
        }
        val textBean = AndroidTextBean()
        val sb = StringBuilder()
        if (!lzKeyShare.description.isNullOrBlank()) {
            sb.append(lzKeyShare.description + " ")
        }
        if (!lzKeyShare.imageUrl.isNullOrBlank()) {
            sb.append(lzKeyShare.imageUrl)
        }
        textBean.text = sb.toString()
        textBean.title = lzKeyShare.name
        val intent = buildFromTextBean(textBean)
        BlockTracer2.exit(25416)
        return intent
    }

    /**
     * Builds the same description and imageUrl text as buildFromLzKeyShare, but falls back to
     * description2 when imageUrl is blank. With description "Hi", no imageUrl and description2
     * "d", the text is "Hi d".
     */
    private fun buildFromMusicKeyShare(lzKeyShare: ImageTextShareBean?): Intent {
        BlockTracer2.enter(25415)
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(TAG, "makeIntentLzMusicKeyShare error lzKeyShare is NULL")
            val error = Exception("makeIntentLzMusicKeyShare error lzKeyShare is NULL")
            BlockTracer2.exit(25415)
            throw error
        }
        val textBean = AndroidTextBean()
        textBean.title = lzKeyShare.name
        val sb = StringBuilder()
        if (!lzKeyShare.description.isNullOrBlank()) {
            sb.append(lzKeyShare.description + " ")
        }
        if (!lzKeyShare.imageUrl.isNullOrBlank()) {
            sb.append(lzKeyShare.imageUrl)
        } else {
            if (!lzKeyShare.description2.isNullOrBlank()) {
                sb.append(lzKeyShare.description2)
            }
        }

        textBean.text = sb.toString()
        val intent = buildFromTextBean(textBean)
        BlockTracer2.exit(25415)
        return intent
    }


    /**
     * Returns false for a null bean or for text that is null or of length zero. Text made only of
     * whitespace counts as valid, because TextUtils.isEmpty checks only the length.
     */
    private fun hasValidText(shareBean: AndroidTextBean?): Boolean {
        BlockTracer2.enter(25418)
        if (shareBean == null) {
            BlockTracer2.exit(25418)
            return false
        }
        if (TextUtils.isEmpty(shareBean.text)) {
            BlockTracer2.exit(25418)
            return false
        }
        BlockTracer2.exit(25418)
        return true
    }

    /**
     * 构造文本 intent
     *
     * @param params：参数类型 [AndroidTextBean] 或者 [ShareBase]
     * @return Intent
     */
    fun buildIntent(params: Any?): Intent {
        BlockTracer2.enter(25413)
        if (params == null) {
            ShareLogger.errorFormat(TAG, "makeAndroidTextIntent error param is NULL")
            val errIllegalParam = Exception("makeAndroidTextIntent error param is NULL")
            BlockTracer2.exit(25413)
            throw errIllegalParam
        }
        // `when` takes the first matching branch, so ImageTextShareBean and ImageDescShareBean are
        // tested before the general ShareBase branch. An object that matches several branches uses
        // the earliest one.
        val intent = when (params) {
            is ImageTextShareBean -> {
                buildFromMusicKeyShare(params)
            }
            is ImageDescShareBean -> {
                buildFromKeyShare(params)
            }
            is ShareBase -> {
                buildFromLzKeyShare(params)
            }
            is AndroidTextBean -> {
                buildFromTextBean(params)
            }
            else -> {
                // Any other type is rejected, and the object's string form is included in the
                // thrown message.
                val errIllegalParam =
                    Exception("makeAndroidTextIntent error param is Not AndroidTextBean or LzKeyShare obj=$params")
                ShareLogger.errorFormat(TAG, errIllegalParam.message)
                BlockTracer2.exit(25413)
                throw errIllegalParam
            }
        }
        BlockTracer2.exit(25413)
        return intent
    }
}
