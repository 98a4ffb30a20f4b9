package com.dorvinia.squeak.im.notification.view.adapter

import android.widget.ImageView
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions

/**
 * Loads url into this view as a circular avatar through the shared image loader.
 */
fun ImageView.displayAvatar(url: String?) {
    LZImageLoader.getInstance().displayImage(
        url,
        this,
        GlideOptions.circleAvatarOptions(this.context, true)
    )
}

/**
 * The providers' call form: the view comes first instead of as the receiver.
 */
@JvmName("displayAvatarOf")
fun displayAvatar(view: ImageView, url: String?) = view.displayAvatar(url)
