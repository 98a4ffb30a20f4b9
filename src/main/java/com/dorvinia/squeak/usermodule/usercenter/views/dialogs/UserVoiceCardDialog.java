/*
 * Shows a full-screen dialog with a voice card: a score on an arc progress bar, up to two tags and
 * a message, all taken from a protobuf userVoiceCard. The constructors inflate the layout, wire
 * the listeners and leave the card panel at scale zero. Only the card constructor fills in the
 * fields. show() fills the score arc after a delay and grows the panel with an overshoot. Tapping
 * the root layout shrinks the panel and dismisses the dialog. The dismiss listener puts the scale
 * and score back to zero, so every later show starts from the same state.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialogs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.common.base.manager.soundpool.SoundPoolHelper;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.pair.base.views.view.ColorArcProgressBar;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public class UserVoiceCardDialog extends Dialog {

    private TextView         mTextSurface;
    private TextView         mTag1TextView;
    private TextView         mTag2TextView;
    private TextView         mIdentifyTextView;
    private ColorArcProgressBar mScoreTextView;
    private RelativeLayout   mRoot;

    /**
     * Stays 0 when the one-argument constructor is used or the card has no score. showScore reads
     * it again on each run.
     */
    private int mScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to the default display's width and height, so the layout fills the
        // screen instead of wrapping its content.
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }

    public UserVoiceCardDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogNoBackground);
        setOwnerActivity(context);
        init();
    }

    /**
     * init must run before renderView, because renderView writes into the views that initView
     * looks up.
     */
    public UserVoiceCardDialog(@NonNull Activity context, ZYSouncardModelPtlbuf.userVoiceCard userVoiceCard) {
        super(context, R.style.CommonDialogNoBackground);
        setOwnerActivity(context);
        init();
        renderView(userVoiceCard);

    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // The arc fills 200 ms after showing. Meanwhile the panel scale-up runs, with its X part
        // delayed by 250 ms.
        showScore(200);
        playOrStopAnimation(true);
    }

    private void showScore(long delayMills){
        // Runs on the main thread after delayMills. It sets the arc's hint color and then moves
        // the arc to the current mScore.
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                mScoreTextView.setHintColor(getContext().getResources().getColor(R.color.color_000000_30));
                mScoreTextView.setCurrentValues(mScore);
                return false;
            }
        }, ExecuteThread.mainThread(), delayMills);
    }

    private SoundPoolHelper mBtnClickSoundPoolHelper;
    /**
     * Creates the helper on first use and returns the same instance after that.
     */
    private SoundPoolHelper getBtnClickSoundPoolHelper(){
        if(mBtnClickSoundPoolHelper == null){
            mBtnClickSoundPoolHelper = new SoundPoolHelper(getContext());
        }
        return mBtnClickSoundPoolHelper;
    }

    private View rlDialog;
    private void initView(){
        setContentView(R.layout.layout_user_voice_card);
        rlDialog = findViewById(R.id.user_center_voice_card_layout);
        mRoot = (RelativeLayout) findViewById(R.id.user_center_voice_card_dialog);
        mScoreTextView = (ColorArcProgressBar) findViewById(R.id.voice_card_score);
        mTag1TextView = (TextView) findViewById(R.id.voice_card_tag1);
        mTag2TextView = (TextView) findViewById(R.id.voice_card_tag2);
        mTextSurface = (TextView) findViewById(R.id.voice_card_message);
        mIdentifyTextView = (TextView) findViewById(R.id.voice_card_identify_again);

        mIdentifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clears the in-step login record flag, then opens the identification screen and
                // closes this dialog.
                SharedPreferencesCommonUtils.setInStepLoginRecord(false);
                NavActivityUtils.startVoiceIdentificationCardActivity(getContext(), false);
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the panel scale and the arc. A later show() then animates up from zero
                // again, not from where the card was left.
                rlDialog.setScaleX(0f);
                rlDialog.setScaleY(0f);
                mScoreTextView.setCurrentValues(0);
            }
        });

        mScoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Empties the arc and refills it 500 ms later, which replays the score animation
                // on each tap.
                mScoreTextView.setCurrentValues(0);
                showScore(500);
            }
        });
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                playOrStopAnimation(false);
            }
        });
        // The panel starts at scale zero so the first show() grows it from nothing.
        rlDialog.setScaleX(0f);
        rlDialog.setScaleY(0f);
    }

    public void playOrStopAnimation(boolean isPlay) {
        AnimatorSet animatorSet = new AnimatorSet();
        // With isPlay true the scale goes from 0 to 1. With isPlay false it goes from 1 to 0.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(rlDialog, "scaleX", isPlay ? 0.0f : 1.0f, isPlay ? 1.0f : 0.0f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(rlDialog, "scaleY", isPlay ? 0.0f : 1.0f, isPlay ? 1.0f : 0.0f);

        if (isPlay) {
            scaleAnimatorX.setDuration(400);
            scaleAnimatorY.setDuration(400);

            // Only X gets the 250 ms delay, so the panel first stretches vertically and then
            // widens. The overshoot interpolator is set on the set, so it applies to both
            // animators.
            scaleAnimatorX.setStartDelay(250);

            animatorSet.setInterpolator(new OvershootInterpolator());

        } else {
            scaleAnimatorX.setDuration(200);
            scaleAnimatorY.setDuration(200);

        }

        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        animatorSet.start();

        if (!isPlay) {
            // The listener sits on the Y animator only. With no delay and both at 200 ms, X and Y
            // finish together. Dismissing on both end and cancel closes the dialog even if the
            // shrink is cut short.
            scaleAnimatorY.addListener(new Animator.AnimatorListener() {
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
    }

    private void renderView(ZYSouncardModelPtlbuf.userVoiceCard userVoiceCard){
        if(userVoiceCard.hasScore()){
           mScore = userVoiceCard.getScore();
        }
        // Each tag goes into the first tag view that is still GONE. For example, tags [a, b, c]
        // show a and b, and the break drops c. A tag view that is already visible is skipped.
        if(userVoiceCard.getTagsCount()>0){
            for(String tag:userVoiceCard.getTagsList()){
                if(mTag1TextView.getVisibility() == View.GONE){
                    mTag1TextView.setText(tag);
                    mTag1TextView.setVisibility(View.VISIBLE);
                }else if(mTag2TextView.getVisibility() == View.GONE){
                    mTag2TextView.setText(tag);
                    mTag2TextView.setVisibility(View.VISIBLE);
                }else{
                    break;
                }
            }
        }
        // When the card has no message, the text view keeps whatever the layout gave it.
        if(userVoiceCard.hasMessage()){
            mTextSurface.setText(userVoiceCard.getMessage());
        }
    }

}
