/*
 * Inflates a background layout holding a PhotoView and loads an image into it from a URL. Calling
 * showPhoto makes the view visible and scales the photo up from nothing over 250 ms. A click on
 * the background or a tap on the photo hides the whole view again.
 */
package com.dorvinia.squeak.usermodule.login.views.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.usermodule.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout mRlBg;
    private PhotoView mPhotoView;
    /**
     * Holds the URL last passed to the image loader. It starts empty so that the first non-empty
     * URL gets through initPhoto.
     */
    private String mUrl = "";

    public ShowPhotoView(Context context) {
        this(context, null);
    }

    public ShowPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init must run first, because initListener attaches listeners to the views that init
        // looks up.
        init();
        initListener();
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout as children of this view, so the
        // lookups below search the new hierarchy.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_show_photo, this);
        mRlBg = rootView.findViewById(R.id.rlBg);
        mPhotoView = rootView.findViewById(R.id.photoView);
    }

    private void initListener() {
        mRlBg.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setVisibility(GONE);
            }
        });
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                setVisibility(GONE);
            }

            public void onOutsidePhotoTap() {
                setVisibility(GONE);
            }
        });
    }

    public void initPhoto(String url) {
        // Null or empty URLs are ignored, and a URL equal to the current one is not reloaded.
        // Showing the same photo twice therefore reuses the image already loaded.
        if (!TextUtils.isEmpty(url) && !mUrl.equals(url)) {
            mUrl = url;
            LZImageLoader.getInstance().displayImage(url, mPhotoView, ImageOptionsModel.EnlargeImage);
        }
    }

    public void showPhoto(String url) {
        initPhoto(url);
        // Visibility is set before the animation starts so that the scale-up is drawn. Both axes
        // grow together from 0 to 1 over 250 ms.
        setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mPhotoView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mPhotoView, "scaleY", 0.0f, 1.0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(250);
        animatorSet.start();
    }
}
