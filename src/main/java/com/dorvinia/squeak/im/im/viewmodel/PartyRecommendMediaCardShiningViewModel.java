/*
 * Binds one pulsing recommended-party card. setData hides the card's views and shows a dashed
 * placeholder circle when the bean or its card is missing; otherwise it loads the portrait and
 * name and calls startAnimation. The two AnimatorSet fields are shared by startAnimation,
 * stopAnimation and an attach listener on the line view, so binds, attaches and detaches all start
 * or stop the same two loops.
 */
package com.dorvinia.squeak.im.im.viewmodel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;

public class PartyRecommendMediaCardShiningViewModel extends BaseItemModel<PartyRecommendMediaCardBean> {

    /**
     * Created once and never cleared, so however often data is rebound each view model runs at most
     * one copy of its two loops.
     */
    private AnimatorSet set1 = null;
    /**
     * set2 drives the wave view and has no listener of its own, so it is stopped and restarted
     * only alongside set1.
     */
    private AnimatorSet set2 = null;

    public PartyRecommendMediaCardShiningViewModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_view_first_partying;
    }

    @Override
    public void setData(PartyRecommendMediaCardBean mediaCardBean) {
        ImageView ivPortrait = getView(R.id.ivPortrait);
        TextView tvUserName = getView(R.id.tvUserName);
        View vCircleLine = getView(R.id.vCircleLine);
        View vCircleWave = getView(R.id.vCircleWave);
        View vCircleDashLine = getView(R.id.vCircleDashLine);
        View tvPartying = getView(R.id.tvPartying);
        if (mediaCardBean == null || mediaCardBean.getRecommendMediaCard() == null) {
            ivPortrait.setVisibility(View.INVISIBLE);
            tvUserName.setVisibility(View.INVISIBLE);
            vCircleWave.setVisibility(View.INVISIBLE);
            tvPartying.setVisibility(View.INVISIBLE);
            vCircleLine.setVisibility(View.INVISIBLE);
            vCircleDashLine.setVisibility(View.VISIBLE);
            // On an empty first bind both sets are still null and this does nothing; later it
            // halts both loops behind the hidden views.
            stopAnimation();
        } else {
            ivPortrait.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
            vCircleWave.setVisibility(View.VISIBLE);
            vCircleLine.setVisibility(View.VISIBLE);
            tvPartying.setVisibility(View.VISIBLE);
            vCircleDashLine.setVisibility(View.INVISIBLE);
            LZImageLoader.getInstance().displayImage(
                    PictureUtil.getImageThumbUrl(mediaCardBean.getRecommendMediaCard().getPortrait(), 200, 200),
                    ivPortrait,
                    ImageOptionsModel.myUserConverOptions);
            tvUserName.setText(mediaCardBean.getRecommendMediaCard().getUserName());

            // Runs on every bind, even of the same card; startAnimation starts only a set that is
            // not running, so rebinding never restarts a pulse mid-cycle.
            startAnimation();
        }
    }

    /**
     * Starts two endless pulses: the line scales between 1.05 and 0.80, the wave between 1.0 and
     * 1.3, each leg taking 1000 ms. They are cancelled when the line view leaves the window or the
     * slot is rebound empty, and started again when it returns showing a card.
     */
    public void startAnimation() {
        // Only the first call builds set1 and registers the listener, since set1 is never reset to
        // null; later calls take the else branch.
        if (set1 == null) {
            View vCircleLine = getView(R.id.vCircleLine);
            set1 = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(vCircleLine, "scaleX", 1.05F, 0.80F).setDuration(1000);
            // INFINITE with REVERSE runs each animator forward for 1000 ms and back for 1000 ms, a
            // 2000 ms cycle that never ends by itself.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(vCircleLine, "scaleY", 1.05F, 0.80F).setDuration(1000);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatMode(ObjectAnimator.REVERSE);
            set1.play(animator).with(animatorY);
            set1.start();
            // Detaching the line view cancels both sets through stopAnimation, and reattaching it
            // restarts both, so the wave follows the line view's window state too.
            vCircleLine.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        startAnimation();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopAnimation();
                }
            });
        } else if (!set1.isStarted()) {
            set1.start();
        }
        // Built like set1 and started straight after it, so in each 1000 ms leg the line shrinks
        // from 1.05 while the wave grows from 1.0.
        if (set2 == null) {
            View vCircleWave = getView(R.id.vCircleWave);
            set2 = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(vCircleWave, "scaleX", 1.0F, 1.3F).setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(vCircleWave, "scaleY", 1.0F, 1.3F).setDuration(1000);
            animatorY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorY.setRepeatMode(ObjectAnimator.REVERSE);
            set2.play(animator).with(animatorY);
            set2.start();
        } else if (!set2.isStarted()) {
            set2.start();
        }
    }

    /**
     * cancel() stops each loop at its current value instead of jumping to an end value, so a view
     * may keep an intermediate scale until the next start.
     */
    private void stopAnimation() {
        if (set1 != null) {
            set1.cancel();
        }
        if (set2 != null) {
            set2.cancel();
        }
    }
}
