package com.dorvinia.squeak.common.base.utils.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * A room avatar (GlideOptions.roomAvatarOptions): the picture centre-cropped to the view's size,
 * with its corners rounded by a fifth of the shorter side.
 */
class ZhiyaAvatarTransform : BitmapTransformation() {

    fun getId(): String {
        return this.javaClass.name
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val radius = Math.min(cropped.width, cropped.height) / 5
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(radius, 1))
    }

    override fun equals(other: Any?): Boolean {
        return other is ZhiyaAvatarTransform
    }

    override fun hashCode(): Int {
        return getId().hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getId().toByteArray(Key.CHARSET))
    }
}
