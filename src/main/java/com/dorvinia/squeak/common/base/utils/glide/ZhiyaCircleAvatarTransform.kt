package com.dorvinia.squeak.common.base.utils.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Crops an avatar to a circle (GlideOptions.circleAvatarOptions) and, when borderWidth (px) is above
 * 0, draws a ring of borderColor inside its edge. Both fields are part of the cache key.
 */
class ZhiyaCircleAvatarTransform(
    @ColorInt var borderColor: Int = 0,
    var borderWidth: Float = 0f
) : BitmapTransformation() {

    private val BORDER_PAINT = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    fun getId(): String {
        return this.javaClass.name
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderWidth > 0f) {
            val canvas = Canvas(result)
            BORDER_PAINT.color = borderColor
            BORDER_PAINT.strokeWidth = borderWidth
            val size = Math.min(result.width, result.height)
            canvas.drawCircle(result.width / 2f, result.height / 2f, (size - borderWidth) / 2f, BORDER_PAINT)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return (other is ZhiyaCircleAvatarTransform)
                && other.borderColor == borderColor
                && other.borderWidth == borderWidth
    }

    override fun hashCode(): Int {
        return Util.hashCode(getId().hashCode(), Util.hashCode(borderColor, Util.hashCode(borderWidth)))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getId().toByteArray(Key.CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderColor).array())
        messageDigest.update(ByteBuffer.allocate(4).putFloat(borderWidth).array())
    }
}
