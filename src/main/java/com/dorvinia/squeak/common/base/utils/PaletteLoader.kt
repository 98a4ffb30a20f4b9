/*
 * Loads an image by URL through Glide as a bitmap, then derives its vibrant swatch with Palette
 * asynchronously and passes that RGB value to an optional callback, so callers get no return
 * value.
 */
package com.dorvinia.squeak.common.base.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class PaletteLoader {

  /** Gets the vibrant colour of a loaded image (0: none). */
  interface Callback {
    fun onPaletteRGBCallback(rgb: Int)
  }

  companion object {

    /**
     * 加载图片的颜色
     * @param url 图片地址
     * @param callback 加载颜色回调
     */
    fun loadImagePalette(context: Context, url: String, callback: Callback?) {
      Glide.with(context).asBitmap()
          .load(url)
          .into(PaletteTarget(callback))
    }

    private class PaletteTarget(private val callback: Callback?) :
        SimpleTarget<Bitmap>() {
      override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Palette.from(resource).generate { palette ->
          val swatch = palette?.vibrantSwatch
          // Falls back to 0 when Palette yields no palette or no vibrant swatch, so the callback
          // still fires once the bitmap is ready.
          val rgb = swatch?.rgb ?: 0
          callback?.onPaletteRGBCallback(rgb)
        }
      }
    }

  }

}
