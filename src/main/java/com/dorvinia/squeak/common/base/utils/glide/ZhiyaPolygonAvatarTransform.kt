/*
 * A Glide bitmap transformation that center-crops an avatar into an outWidth by outHeight
 * ARGB_8888 bitmap. It then draws a mask drawable over the avatar with a configurable Porter-Duff
 * mode to cut it to the mask's shape, and can draw a border drawable on top. transform reuses the
 * two paints that each instance holds, so the xfermode on DEFAULT_PAINT has to be reset before
 * each avatar draw. equals, hashCode and updateDiskCacheKey let Glide tell instances apart in its
 * caches by their settings.
 */
package com.dorvinia.squeak.common.base.utils.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.R
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * With the default DST_OUT mode, avatar pixels survive only where the mask is transparent and are
 * erased where the mask is opaque. A borderColor of 0 leaves the border untinted.
 */
class ZhiyaPolygonAvatarTransform(

    @DrawableRes var maskRes: Int = R.drawable.common_polygon_shape_mask,

    @DrawableRes var borderRes: Int = R.drawable.common_polygon_shape_border,

    var mode: PorterDuff.Mode = PorterDuff.Mode.DST_OUT,
    @ColorInt
    var borderColor: Int = 0,

    var showBorder: Boolean = false
) : BitmapTransformation() {


    private val DEFAULT_PAINT = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isAntiAlias = true
        shader = null
    }
    /**
     * borderColor is applied to this paint once, when the paint is built. A non-zero value tints
     * through SRC_IN, which keeps the border's alpha but replaces its colour.
     */
    private val BORDER_PAINT = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isAntiAlias = true
        shader = null
        if (borderColor != 0) {
            colorFilter = PorterDuffColorFilter(borderColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * The class name is the first part of both the hash and the disk cache key, so those keys
     * differ from the keys of other transformation classes.
     */
    fun getId(): String {
        return this.javaClass.name
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        Logz.tag("ZhiyaPolygonAvatarTransform").d("maskRes - $maskRes")
        Logz.tag("ZhiyaPolygonAvatarTransform").d("borderRes - $borderRes")
        Logz.tag("ZhiyaPolygonAvatarTransform").d("mode - $mode")
        Logz.tag("ZhiyaPolygonAvatarTransform").d("showBorder - $showBorder")
        Logz.tag("ZhiyaPolygonAvatarTransform").d("--------------------------")
        // Takes a bitmap of the target size from Glide's pool, or creates one when the pool
        // returns none.
        val result = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
            ?: Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // centerCrop scales the source until it fills the target and trims the overflow. For
        // example, a 400×200 source for 100×100 is scaled by 0.5 to 200×100, and then 50 px is cut
        // from each side.
        val avatar = TransformationUtils.centerCrop(
            pool, toTransform, outWidth, outHeight
        )
        // If a previous call's DST_OUT mode were still set, drawing the avatar onto the empty
        // result would leave it fully transparent.
        DEFAULT_PAINT.xfermode = null
        canvas.drawBitmap(avatar, null, RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()), DEFAULT_PAINT)

        // cut the avatar with the mask shape
        val maskBitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().resources, maskRes)
        // The xfermode stays set on DEFAULT_PAINT until it is cleared before the next avatar
        // draw.
        DEFAULT_PAINT.xfermode = PorterDuffXfermode(mode)
        // A null source rect stretches the whole mask to the output size, whatever the drawable's
        // own dimensions are.
        canvas.drawBitmap(maskBitmap, null, RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()), DEFAULT_PAINT)

        if (showBorder) {
            val decodeBorderResource = BitmapFactory.decodeResource(ApplicationContext.getContext().resources, borderRes)
            BORDER_PAINT.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            // The border's full bounds are stretched over the output and drawn with SRC_OVER on
            // top of the already-masked avatar.
            canvas.drawBitmap(
                decodeBorderResource,
                Rect(0, 0, decodeBorderResource.width, decodeBorderResource.height),
                RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()),
                BORDER_PAINT
            )
        }


        return result
    }


    /**
     * Two transforms are equal only when all five constructor settings match.
     */
    override fun equals(other: Any?): Boolean {
        return (other is ZhiyaPolygonAvatarTransform)
                && other.maskRes == maskRes
                && other.borderRes == borderRes
                && other.mode == mode
                && other.showBorder == showBorder
                && other.borderColor == borderColor
    }

    /**
     * Chains the class id and the settings through Glide's Util.hashCode into a single value.
     */
    override fun hashCode(): Int {
        return Util.hashCode(
            getId().hashCode(), Util.hashCode(
                maskRes, Util.hashCode(
                    borderRes, Util.hashCode(
                        showBorder, Util.hashCode(
                            borderColor
                        )
                    )
                )
            )
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val data = getId().toByteArray(Key.CHARSET)
        messageDigest.update(data)

        // Each int is written as 4 big-endian bytes in a fixed order. Reordering these writes
        // changes every key, so existing disk cache entries would no longer be found.
        messageDigest.update(ByteBuffer.allocate(4).putInt(maskRes).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderRes).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(if (showBorder) 1 else 0).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderColor).array())
    }


}
