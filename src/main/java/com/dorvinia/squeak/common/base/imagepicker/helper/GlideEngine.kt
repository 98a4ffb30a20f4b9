package com.dorvinia.squeak.common.base.imagepicker.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The image loader CommonGallerySelectorActivity gives the picture selector (imageEngine): every
 * thumbnail and preview is loaded with Glide. A long picture is shown in the plain ImageView too.
 */
class GlideEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        callback?.onShowLoading()
        longImageView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        Glide.with(context).load(url).into(imageView)
        callback?.onHideLoading()
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }
}
