/*
 * Data binding adapter for the "path" attribute that loads an image file into an ImageView, or
 * shows the placeholder drawable when the path's format is not recognised.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.bindingadapter.view;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

public class ViewDataBindAdapter {
    @BindingAdapter("path")
    public static void path(ImageView imageView, String path) {
        BlockTracer2.enter(77003);
        // Compares FileUtils' format label with the format_unknown string resource, so only
        // recognised formats reach Glide.
        if (!FileUtils.getImageFormat(path).equals(ResUtil.getString(R.string.format_unknown))) {
            // Decodes at 200 by 200 pixels and center-crops, so thumbnails avoid full-size
            // bitmaps; the placeholder also covers load errors.
            Glide.with(imageView.getContext())
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .override(200, 200)
                    .dontAnimate()
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.image_placeholder);
        }
        BlockTracer2.exit(77003);
    }
}
