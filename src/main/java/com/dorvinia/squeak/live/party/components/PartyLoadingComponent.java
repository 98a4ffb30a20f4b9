/*
 * Controls the loading overlay of a party room: a cover view faded in and out, a Lottie loading
 * animation and a network-error row with a retry button. showLoadingView and hideLoadingView each
 * take a ReentrantLock. The lock is released only when their alpha animation ends, or at once when
 * no fade-in is needed. So a call from another thread waits while a fade is running, and a call
 * from the same thread re-enters. showNetError swaps the loading animation for the error row, and
 * a retry tap is passed to the listener set through setLoadingComponentListener.
 */
package com.dorvinia.squeak.live.party.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PartyLoadingComponent extends BaseMvpComponent implements IPartyLoadingComponent.IView, View.OnClickListener {
    /**
     * Held from the start of a show or hide until its fade finishes. Each lock() is matched by
     * exactly one unlock(), either in the else branch or in onAnimationEnd.
     */
    private Lock mLock = new ReentrantLock();
    private View loadingView;
    private ImageView mCenterImageCover;
    private LottieAnimationView vLoadingAnim;
    private LinearLayout llNoNet;
    private TextView tvRetry;
    @Override
    public void setLoadingComponentListener(OnLoadingComponentListener loadingComponentListener) {
        this.loadingComponentListener = loadingComponentListener;
    }

    private OnLoadingComponentListener loadingComponentListener;

    public PartyLoadingComponent(View rootView) {

        // The cover image is looked up inside the loading root; the other views are looked up
        // under the whole root view.
        loadingView = rootView.findViewById(R.id.view_live_slide_prepare_loading_root_view);
        mCenterImageCover = loadingView.findViewById(R.id.view_live_prepare_cover);
        vLoadingAnim = rootView.findViewById(R.id.vLoadingAnim);
        llNoNet = rootView.findViewById(R.id.llNoNet);
        tvRetry = rootView.findViewById(R.id.tvRetry);
        tvRetry.setOnClickListener(this);
    }

    /**
     * 创建Loading背景
     */
    @Override
    public void createLoading() {
        loadingView.setVisibility(View.VISIBLE);

    }

    private static final float ALPHA_VISIBLE = 1.0F;
    private static final float ALPHA_MIDDLE = 0.5F;
    private static final float ALPHA_INVISIBLE = 0.0F;
    private static final String ALPHA = "alpha";
    private static final int SHOW_DELAY_DURATION_HIGH = 300;
    private static final int HIDE_DELAY_DURATION = 10;
    /**
     * Set to false by showLoadingView and to true by hideLoadingView; volatile, so the latest
     * value is seen across threads.
     */
    private volatile boolean hadHideLoadingView;

    /**
     * 显示loading
     */
    @Override
    public void showLoadingView() {
        mLock.lock();
        Ln.i("SLIDE -  step - 显示并添加loadingView");
        hadHideLoadingView = false;
        Ln.i("SLIDE -  step - 显示 - mLock.lock();");
        if (vLoadingAnim != null)
            vLoadingAnim.setVisibility(View.VISIBLE);
        if (llNoNet != null)
            llNoNet.setVisibility(View.GONE);
        // The fade-in runs only when the overlay is not already fully opaque. When it is, the lock
        // is released at once in the else branch.
        if (loadingView.getAlpha() != ALPHA_VISIBLE) {
            final AnimatorSet showSet = new AnimatorSet();
            showSet.playTogether(ObjectAnimator.ofFloat(loadingView, ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE));
            // The fade-in uses HIDE_DELAY_DURATION, 10 ms, so the overlay appears almost at once.
            showSet.setDuration(HIDE_DELAY_DURATION).start();
            showSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Ln.i("SLIDE -  step - 显示 - mLock.unlock();");
                    // Listeners are removed before the unlock so this set cannot call unlock a
                    // second time.
                    showSet.removeAllListeners();
                    mLock.unlock();
                }
            });
        } else {
            mLock.unlock();
        }
    }

    /**
     * 移除loading
     */
    @Override
    public void hideLoadingView() {
        mLock.lock();
        Ln.i("SLIDE - step - 隐藏并移除loadingView");
        hadHideLoadingView = true;
        Ln.i("SLIDE - step - 隐藏 - mLock.lock();");
        final AnimatorSet hideSet = new AnimatorSet();
        // The fade always starts from fully opaque, passes through half alpha and ends at zero,
        // whatever the current alpha is. It runs for SHOW_DELAY_DURATION_HIGH, 300 ms.
        hideSet.playTogether(ObjectAnimator.ofFloat(loadingView, ALPHA, ALPHA_VISIBLE, ALPHA_MIDDLE, ALPHA_INVISIBLE));
        hideSet.setDuration(SHOW_DELAY_DURATION_HIGH).start();
        hideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (vLoadingAnim != null)
                    vLoadingAnim.setVisibility(View.GONE);


                Ln.i("SLIDE -  step - 隐藏 - mLock.unlock();");
                hideSet.removeAllListeners();
                mLock.unlock();
            }
        });
    }

    @Override
    public void showNetError() {
        // Unlike show and hide, this takes no lock and does not change the overlay's alpha; it
        // only swaps the animation for the error row.
        if (llNoNet != null)
            llNoNet.setVisibility(View.VISIBLE);
        if (vLoadingAnim != null)
            vLoadingAnim.setVisibility(View.GONE);
    }


    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tvRetry) {
            // Retry does nothing by itself; with no listener set, the tap is ignored.
            if (loadingComponentListener != null)
                loadingComponentListener.onClickRefresh();
        }
    }

    public interface OnLoadingComponentListener {
        void onClickRefresh();
    }
}
