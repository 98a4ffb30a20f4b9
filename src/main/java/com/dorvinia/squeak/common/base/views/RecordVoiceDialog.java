/*
 * Prompts the user to record a voice clip in a full-screen dialog whose content panel scales in
 * when shown and scales out before closing. initView starts the panel at scale 0, show runs the
 * grow animation, and the wait button runs the shrink animation, whose end or cancel dismisses the
 * dialog. The record button opens the voice identification card screen and leaves the dialog open.
 */
package com.dorvinia.squeak.common.base.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;

/**
 * 提示录制语音的dialog
 */
public class RecordVoiceDialog extends Dialog {

    private LinearLayout mLlLayout;
    private IconFontTextView mIftRecordAtOnce;
    private TextView mTVRecordWait;

    /**
     * Runs when the dialog is first created, after the constructor has set the content view, and
     * stretches the window to the display's full width and height.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽高
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth());    // 宽度设置为屏幕宽度
        p.height = (int) d.getHeight();   // 高度设置为屏幕高度
        getWindow().setAttributes(p);     // 设置生效

    }

    public RecordVoiceDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogNoBackground);
        setOwnerActivity(activity);
        init();
    }

    private void init() {
        setCancelable(true);
        // Back cancels the dialog at once, without the shrink animation, while taps outside the
        // panel are ignored.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        setContentView(R.layout.view_record_voice_dialog);
        mLlLayout = findViewById(R.id.llLayout);
        mIftRecordAtOnce = findViewById(R.id.iftRecordAtOnce);
        mTVRecordWait = findViewById(R.id.tvRecordWait);
        mIftRecordAtOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Passes false to the navigation helper and does not dismiss this dialog.
                NavActivityUtils.startVoiceIdentificationCardActivity(getContext(), false);
            }
        });
        mTVRecordWait.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                playOrStopAnimation(false);
            }
        });

        // Starting at scale 0 keeps the panel hidden until show animates it in.
        mLlLayout.setScaleX(0);
        mLlLayout.setScaleY(0);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        playOrStopAnimation(true);
    }

    /**
     * 出现和消失的动画
     *
     * @param isPlay true:动画出现；false:动画消失
     */
    private void playOrStopAnimation(boolean isPlay) {
        // Growing goes from 0 to 1 over 400 ms, with scaleX held back 250 ms so the height opens
        // first, and the overshoot interpolator passes 1 before settling. Shrinking goes from 1 to
        // 0 over 200 ms with no delay.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mLlLayout, "scaleX", isPlay ? 0f : 1.f, isPlay ? 1.f : 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mLlLayout, "scaleY", isPlay ? 0f : 1.f, isPlay ? 1.f : 0f);
        if (isPlay) {
            scaleXAnim.setDuration(400);
            scaleYAnim.setDuration(400);
            scaleXAnim.setStartDelay(250);
            animatorSet.setInterpolator(new OvershootInterpolator());
        } else {
            scaleXAnim.setDuration(200);
            scaleYAnim.setDuration(200);
        }

        // Only the shrink path dismisses the dialog. The listener sits on scaleY, which ends
        // together with scaleX because both last 200 ms with no delay. Cancel also dismisses, so
        // an interrupted animation still closes the dialog.
        if (!isPlay) {
            scaleYAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // Both animators run together in one set, so the interpolator set on the set applies to
        // each.
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.start();
    }
}
