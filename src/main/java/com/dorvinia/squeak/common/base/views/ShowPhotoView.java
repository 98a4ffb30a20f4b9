/*
 * Shows one image full-screen and reports taps to a single listener. loadImage passes a URL sized
 * for 600 by 600 to the image loader, skips the request when it matches the last one loaded, and
 * shows a bundled cover for null or empty input. showPhotoWithAnimation loads the image and scales
 * the photo up from zero to full size over 250ms. A click on the background layout, a tap on the
 * photo and a call to onOutsidePhotoTap all end in the same onPhotoViewClick callback.
 */
package com.dorvinia.squeak.common.base.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.manager.image.ImageOptions;
import com.dorvinia.squeak.common.base.utils.ImageUrlUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片全屏展示view
 */
public class ShowPhotoView extends RelativeLayout implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    private RelativeLayout backgroundLayout;
    private PhotoView photoView;


    private Context context;
    /**
     * Last URL handed to the image loader; compared against so the same image is not fetched
     * again.
     */
    private String currentUrl = "";
    private OnPhotoViewClickListener clickListener;

    public ShowPhotoView(Context context) {
        this(context, null);
    }

    public ShowPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        BlockTracer2.start(69086);
        View view = LayoutInflater.from(context).inflate(R.layout.view_show_photo, this);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.rlBg);

        photoView = (PhotoView) view.findViewById(R.id.photoView);
        BlockTracer2.end(69086);
    }

    private void initListeners() {
        BlockTracer2.start(69087);
        // Only the background layout gets the click listener; taps on the photo arrive through
        // onPhotoTap instead.
        CobraListeners.setClickListener(backgroundLayout, this);

        photoView.setOnPhotoTapListener(this);
        photoView.setFocusable(true);
        photoView.setClickable(true);
        BlockTracer2.end(69087);
    }

    public void loadImage(String imageUrl) {
        BlockTracer2.start(69088);
        // The placeholder path leaves currentUrl as it was, so a later call with the previously
        // loaded URL counts as already shown and is not fetched again.
        if(TextUtils.isNullOrEmpty(imageUrl)) {
            photoView.setImageResource(R.mipmap.app_default_user_cover);
            BlockTracer2.end(69088);
            return;
        }
        if (!currentUrl.equals(imageUrl)) {
            currentUrl = imageUrl;
            String source = ImageUrlUtils.appendImageSize(imageUrl, 600, 600);
            LZImageLoader.getInstance().displayImage(source, photoView, ImageOptions.options5);
        }
        BlockTracer2.end(69088);
    }

    public void showPhotoWithAnimation(String imagUrl) {
        BlockTracer2.start(69089);
        loadImage(imagUrl);
        // Sets the background click listener, the photo tap listener and the focus and clickable
        // flags again before the animation runs.
        initListeners();

        AnimatorSet set = new AnimatorSet();

        // Scaling uses the view's default pivot, its center, and starts at 0, so the photo is
        // invisible on the first frame.
        ObjectAnimator animSx = ObjectAnimator.ofFloat(photoView, "scaleX", 0.0F, 1.0F);
        ObjectAnimator animSy = ObjectAnimator.ofFloat(photoView, "scaleY", 0.0F, 1.0F);
        set.playTogether(animSx, animSy);
        final int duration = 250;
        set.setDuration(duration);
        set.start();
        BlockTracer2.end(69089);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        BlockTracer2.start(69083);
        // Only the background's ID is acted on; the analytics call below runs for every click that
        // reaches this method.
        if (view.getId() == R.id.rlBg) {
            if (clickListener != null) {
                clickListener.onPhotoViewClick();
            }
        }
        BlockTracer2.end(69083);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        BlockTracer2.start(69084);
        if (clickListener != null) {
            clickListener.onPhotoViewClick();
        }
        BlockTracer2.end(69084);
    }

    /**
     * Nothing in this view calls it; it lets outside code raise the same callback.
     */
    public void onOutsidePhotoTap() {
        BlockTracer2.start(69085);
        if (clickListener != null) {
            clickListener.onPhotoViewClick();
        }
        BlockTracer2.end(69085);
    }

    /**
     * Holds one listener: a new one replaces the old, and null silences all three tap paths.
     */
    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
        clickListener = listener;
    }


    public interface OnPhotoViewClickListener {
        void onPhotoViewClick();
    }
}
