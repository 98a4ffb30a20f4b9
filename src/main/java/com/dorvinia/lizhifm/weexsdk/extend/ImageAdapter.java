package com.dorvinia.lizhifm.weexsdk.extend;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * The default image adapter WeexManager hands to the Weex engine: loads an image url into the view
 * with Glide; an empty url clears the view.
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

    public void setImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
