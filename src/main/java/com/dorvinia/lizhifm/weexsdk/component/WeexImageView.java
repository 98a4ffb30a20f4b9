/*
 * Extends the Weex image component so that the image Glide loaded into its view is cleared
 * whenever that view leaves the window. The host view built by the parent class gets this object
 * as its attach listener, and the listener is removed again when the activity is destroyed.
 */
package com.dorvinia.lizhifm.weexsdk.component;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

public class WeexImageView extends WXImage implements View.OnAttachStateChangeListener {

    private ImageView hostImageView;

    public WeexImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(@NonNull Context context) {
        hostImageView = super.initComponentHostView(context);
        hostImageView.addOnAttachStateChangeListener(this);
        return hostImageView;
    }

    @Override
    public void onActivityDestroy() {
        if (hostImageView != null) {
            hostImageView.removeOnAttachStateChangeListener(this);
        }
        super.onActivityDestroy();
    }

    @Override
    public void onViewAttachedToWindow(View v) { }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // 离开可视化窗口
        if (v != null) {
            // Clearing through Glide cancels any pending load for this view and lets Glide free
            // the image it holds for it.
            Glide.with(v).clear(v);
        }
    }
}
