/*
 * Builds preset ImageLoaderOptions for common image shapes: circles, rounded corners, GIFs and
 * several avatar styles. Each function starts a fresh ImageLoaderOptions.Builder, sets placeholder
 * and error images where needed, picks bitmap or GIF decoding and a transform, and returns the
 * built options, so no state is shared between calls. buildBorderOptions delegates to
 * circleAvatarOptions, and polygonAvatarOptions to buildPolygonAvatarOptions.
 */
package com.dorvinia.squeak.common.base.utils.glide

import android.content.Context
import android.graphics.PorterDuff

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.squeak.base.base.utils.ViewUtils2
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.route.ServiceLocator

object GlideOptions {

    fun circleOptions(): ImageLoaderOptions = ImageLoaderOptions.Builder().circle().build()

    /**
     * The radius arrives in dp and is converted to pixels before the builder takes it. A
     * placeholderColor of 0 leaves both placeholder and error unset, since 0 is never a valid
     * Android resource id.
     */
    fun roundCornerOptions(cornerRadiusDp: Float, @DrawableRes placeholderColor: Int = 0): ImageLoaderOptions =
            ImageLoaderOptions.Builder()
                    .apply {
                        roundCorner(ViewUtils2.dpToPx(cornerRadiusDp))
                                .centerCrop()
                        if (placeholderColor != 0) {
                            placeholder(placeholderColor)
                                    .error(placeholderColor)
                        }
                    }
                    .build()

    /**
     * RGB_565 drops the alpha channel and stores two bytes per pixel instead of four, halving
     * decoded frame memory.
     */
    fun gifOptions(): ImageLoaderOptions = ImageLoaderOptions.Builder()
            .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
            .asGif()
            .build()

    fun polygonAvatarOptions(isGuild: Boolean = false): ImageLoaderOptions = buildPolygonAvatarOptions(isGuild, false)

    /**
     * The mask, border, dig mode and border color all go to ZhiyaPolygonAvatarTransform, with
     * DST_OUT as the default mode. The result is decoded as a bitmap and cached on disk with the
     * All strategy.
     */
    fun buildPolygonAvatarOptions(
            isGuild: Boolean = false,
            hasBorder: Boolean = false,
            @DrawableRes maskResId: Int = R.drawable.common_polygon_shape_mask,
            @DrawableRes borderResId: Int = R.drawable.common_polygon_shape_border,
            @ColorInt borderColor: Int = 0,
            digStyle: PorterDuff.Mode = PorterDuff.Mode.DST_OUT
    ): ImageLoaderOptions {
        return ImageLoaderOptions.Builder()
                .apply {
                    // A single lookup serves both placeholder and error, so a loading avatar and a
                    // failed one show the same default head for the given isGuild.
                    val headId = ServiceLocator.guildService.getGuildDefaultHead(isGuild)
                    placeholder(headId)
                    error(headId)
                }
                .asBitmap()
                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                .transform(ZhiyaPolygonAvatarTransform(maskResId, borderResId, digStyle, borderColor, hasBorder))
                .build()
    }

    /**
     * A nonzero placeholderColor replaces zy_common_head_default_bg for both placeholder and
     * error. borderColor and borderWidth go to ZhiyaCircleAvatarTransform.
     */
    fun circleAvatarOptions(context: Context? = null, hasBorder: Boolean = false, @DrawableRes placeholderColor: Int = 0, @ColorInt borderColor: Int = 0, borderWidth: Float = 0f): ImageLoaderOptions {
        return ImageLoaderOptions.Builder()
                .apply {
                    if (placeholderColor != 0) {
                        placeholder(placeholderColor)
                                .error(placeholderColor)
                    } else {
                        placeholder(R.drawable.zy_common_head_default_bg).error(R.drawable.zy_common_head_default_bg)
                    }
                }
                .asBitmap()
                .transform(ZhiyaCircleAvatarTransform(borderColor, borderWidth))
                .build()
    }

    /**
     * A circle avatar with a ring of color, bgRadius px wide (the user home page's head). The
     * context parameter is not read here.
     */
    fun buildBorderOptions(context: Context? = null, @ColorInt color: Int = 0, bgRadius: Float = 0f): ImageLoaderOptions =
            circleAvatarOptions(context, hasBorder = true, borderColor = color, borderWidth = bgRadius)

    /**
     * Every room avatar uses common_bg_room_avatar_default while loading and on failure, and is
     * decoded as a bitmap and passed through ZhiyaAvatarTransform.
     */
    fun roomAvatarOptions(context: Context? = null): ImageLoaderOptions {
        return ImageLoaderOptions.Builder()
                .apply {
                    placeholder(R.drawable.common_bg_room_avatar_default).error(R.drawable.common_bg_room_avatar_default)
                }
                .asBitmap()
                .transform(ZhiyaAvatarTransform())
                .build()
    }
}
