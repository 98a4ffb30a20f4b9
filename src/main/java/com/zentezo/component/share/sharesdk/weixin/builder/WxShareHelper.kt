/*
 * Stateless helpers for building message shares. They turn a file path into a shareable URI string
 * on newer Android versions, tag share ids with a "_share_" marker and detect that marker, and map
 * flag strings to scene codes. An id built from a non-null shareId always contains "_share", so
 * isShareUri returns true for it.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.utils.FileUriUtils
import com.zentezo.component.share.sharesdk.weixin.bean.WXMsgBaseBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object WxShareHelper {

    private val isNougatOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun toShareUri(context: Context?, filePath: String?): String? {
        BlockTracer2.enter(17605);
        // The path comes back unchanged when the API level is below 24, when context is null, or
        // when FileUriUtils returns null.
        if (isNougatOrLater && context != null) {
            val fileUri = FileUriUtils.getFileUri(context, filePath, "com.tencent.mm")
            if (fileUri != null) {
                val result = fileUri.toString()
                BlockTracer2.exit(17605);
                return result
            }
        }
        BlockTracer2.exit(17605);
        return filePath
    }

    fun isShareUri(path: String?): Boolean {
        BlockTracer2.enter(17604);
        if (TextUtils.isEmpty(path)) {
            BlockTracer2.exit(17604);
            return false
        }
        // This is a substring match, so "_share" anywhere in the path counts.
        val result = path?.contains("_share") == true
        BlockTracer2.exit(17604);
        return result
    }

    fun buildShareId(shareId: String?, flag: String?): String? {
        BlockTracer2.enter(17603);
        // For example, shareId "a" with flag "session" gives "a", then the current millis, then
        // "_share_session". A null flag gives "_share_null", and a null shareId gives only the
        // millis.
        val result = if (shareId == null) {
            System.currentTimeMillis().toString()
        } else {
            "$shareId${System.currentTimeMillis()}_share_$flag"
        }
        BlockTracer2.exit(17603);
        return result
    }

    fun sceneOf(flag: String?): Int {
        BlockTracer2.enter(17602);
        // Null or unknown flags fall back to SCENE_SESSION (0), not to the bean's TIMELINE
        // default.
        val scene = when (flag) {
            "session" -> WXMsgBaseBean.SCENE_SESSION
            "moments" -> WXMsgBaseBean.SCENE_TIMELINE
            "favorite" -> WXMsgBaseBean.SCENE_FAVORITE
            else -> WXMsgBaseBean.SCENE_SESSION
        }
        BlockTracer2.exit(17602);
        return scene
    }
}
