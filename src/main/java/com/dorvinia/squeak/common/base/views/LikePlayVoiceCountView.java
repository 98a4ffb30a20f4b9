/*
 * Shows a play-voice icon next to a countdown view that starts hidden. startCountDown restarts the
 * countdown for a given count, or hides it when the count is zero. resetPlayVoice stops any
 * running countdown and always resets the icon text to the play string resource.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.views.widgets.CountDownView;

public class LikePlayVoiceCountView extends RelativeLayout {

    private IconFontTextView playVoiceIcon;
    private CountDownView countDownView;
    private int voiceCount;
    private Context context;

    public LikePlayVoiceCountView(Context context) {
        this(context, null);
    }

    public LikePlayVoiceCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikePlayVoiceCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        BlockTracer2.enter(72575);
        View view = LayoutInflater.from(context).inflate(R.layout.view_play_voice_count, this);
        playVoiceIcon = view.findViewById(R.id.iftPlayVoice);
        countDownView = view.findViewById(R.id.countDownPlayView);
        countDownView.setVisibility(GONE);
        BlockTracer2.exit(72575);
    }

    public void setIconText(String icText) {
        BlockTracer2.enter(72576);
        playVoiceIcon.setText(icText);
        BlockTracer2.exit(72576);
    }

    /**
     * A running countdown is stopped before anything else, so two countdowns never overlap. A
     * count of 0 hides the view; any other value, negative included, is passed to start.
     */
    public synchronized void startCountDown(int playVoiceCount) {
        BlockTracer2.enter(72577);
        if (countDownView.isRunning()) {
            countDownView.stop();
        }
        if (playVoiceCount != 0) {
            this.voiceCount = playVoiceCount;
            countDownView.setVisibility(VISIBLE);
            countDownView.start(playVoiceCount);
        } else {
            this.voiceCount = 0;
            countDownView.setVisibility(GONE);
        }
        BlockTracer2.exit(72577);
    }

    public void resetPlayVoice() {
        BlockTracer2.enter(72578);
        // voiceCount is cleared and the countdown hidden only while it is running; the icon text
        // below is reset in either case.
        if (countDownView.isRunning()) {
            voiceCount = 0;
            countDownView.setVisibility(GONE);
            countDownView.stop();
        }
        playVoiceIcon.setText(ResUtil.getString(R.string.ic_play));
        BlockTracer2.exit(72578);
    }
}
