/*
 * Slide-in panel, inflated into this RelativeLayout, that offers show-photo, album and take-photo
 * actions plus cancel. showDialog makes the view visible and slides the llPhotoLayout panel up
 * into place. closeDialog slides the panel down by its own height and hides the whole view when
 * done. The isAnim flag is true while either 300 ms animation runs, and every click handler
 * ignores taps during that time. The three action taps go only to the registered
 * PhotoDialogListener and do not close the panel; tapping the rlBg background or cancel closes it.
 */
package com.dorvinia.squeak.usermodule.login.views.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.usermodule.R;

public class PhotoDialogView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout mRlBg;
    private LinearLayout mLlPhotoLayout;
    private TextView mTvShowPhoto;
    private TextView mTvAlbum;
    private TextView mTvTakePhoto;
    private TextView mTvCancel;
    private PhotoDialogListener mPhotoDialogListener;
    /**
     * True from the start to the end of a show or close animation. The click handlers read it to
     * drop taps mid-animation.
     */
    private boolean isAnim;

    /**
     * May be left null, in which case the three action taps do nothing.
     */
    public void setPhotoDialogListener(PhotoDialogListener photoDialogListener) {
        mPhotoDialogListener = photoDialogListener;
    }

    public PhotoDialogView(Context context) {
        this(context, null);
    }

    public PhotoDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Views must be bound before initListener, which attaches handlers to them.
        intiView();
        initListener();
    }


    private void intiView() {
        // Inflates with this view as parent, so the layout's views become children of this
        // RelativeLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_dialog, this);
        mRlBg = view.findViewById(R.id.rlBg);
        mLlPhotoLayout = view.findViewById(R.id.llPhotoLayout);
        mTvShowPhoto = view.findViewById(R.id.tvShowPhoto);
        mTvAlbum = view.findViewById(R.id.tvAlbum);
        mTvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        mTvCancel = view.findViewById(R.id.tvCancel);
    }

    private void initListener() {
        // Tapping the background closes the panel, unless an animation is running.
        mRlBg.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAnim) {
                    closeDialog();
                }
            }
        });
        // Action taps only notify the listener. The caller decides whether to call closeDialog.
        mTvShowPhoto.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAnim) {
                    if (mPhotoDialogListener != null) {
                        mPhotoDialogListener.showPhoto();
                    }
                }
            }
        });
        mTvAlbum.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAnim) {
                    if (mPhotoDialogListener != null) {
                        mPhotoDialogListener.album();
                    }
                }
            }
        });
        mTvTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAnim) {
                    if (mPhotoDialogListener != null) {
                        mPhotoDialogListener.takePhoto();
                    }
                }
            }
        });
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAnim) {
                    closeDialog();
                }
            }
        });
    }

    public void showDialog() {
        // Made visible first so the slide is seen. The panel starts 210 dp below its resting place
        // and ends at translationY 0.
        setVisibility(View.VISIBLE);
        isAnim = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlPhotoLayout, "translationY",
                new float[]{ViewUtils.dipToPx(210.0F), 0}).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Taps are accepted again only once the panel is fully in place.
                isAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * The isAnim check lives in the click handlers, not here, so direct callers start the close
     * animation whenever they call it.
     */
    public void closeDialog() {
        isAnim = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlPhotoLayout,
                "translationY",
                new float[]{0, mLlPhotoLayout.getHeight()}).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits for the end so the slide stays visible. GONE also removes the view
                // from layout.
                setVisibility(View.GONE);
                isAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    /**
     * Receives the three action taps, one method call per accepted tap.
     */
    public interface PhotoDialogListener {
        void showPhoto();

        void takePhoto();

        void album();
    }
}
