/*
 * Shows a play or pause glyph together with a countdown ring that stays hidden until a countdown
 * starts. startCountDown switches to the pause look and, for a nonzero duration, shows and starts
 * the ring; showPlayState switches back to the play look and stops and hides a running ring.
 * resetCountDown only cancels the ring and leaves the icon and the ring's visibility as they are.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.views.widgets.CountDownView;

public class PlayVoiceCountView extends RelativeLayout {

    private IconFontTextView icon;
    private CountDownView countDownView;

    private int countDownSeconds;

    private Context context;

    public PlayVoiceCountView(Context context) {
        this(context, null);
    }

    public PlayVoiceCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayVoiceCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        BlockTracer2.start(76245);
        // Inflating with this as root attaches the layout's children to this view; the ring is set
        // GONE right after so nothing shows before a countdown.
        View view = LayoutInflater.from(context).inflate(R.layout.view_play_vooice_count, this);
        icon = view.findViewById(R.id.iftPlayVoice);
        countDownView = view.findViewById(R.id.countDownPlayView);
        countDownView.setVisibility(GONE);
        BlockTracer2.end(76245);
    }

    public void setCountDownViewAlpha(float alpha) {
        BlockTracer2.start(76244);
        if (countDownView != null) {
            countDownView.setAlpha(alpha);
        }
        BlockTracer2.end(76244);
    }

    public void setIconText(String iconText) {
        BlockTracer2.start(76246);
        icon.setText(iconText);
        BlockTracer2.end(76246);
    }

    public void resetCountDown() {
        BlockTracer2.start(76247);
        if (countDownView != null) {
            countDownView.cancel();
        }
        BlockTracer2.end(76247);
    }

    /**
     * Synchronized on this view, so calls from different threads run one at a time. A running
     * countdown is cancelled first, so a new start begins again from the given seconds instead of
     * overlapping; startCountDown(0) cancels and hides the ring but still switches to the pause
     * look.
     */
    public synchronized void startCountDown(int seconds) {
        BlockTracer2.start(76249);
        if (countDownView.isRunning()) {
            countDownView.cancel();
        }
        if (seconds != 0) {
            countDownSeconds = seconds;
            countDownView.setVisibility(VISIBLE);
            countDownView.start(seconds);
        } else {
            countDownSeconds = 0;
            countDownView.setVisibility(GONE);
        }
        // Runs in both branches, so the pause glyph and its color are applied even when no ring is
        // shown.
        icon.setText(ResUtil.getString(R.string.ic_pause));
        icon.setTextColor(Color.parseColor("#48000000"));
        BlockTracer2.end(76249);
    }

    public void showPlayState() {
        BlockTracer2.start(76250);
        // Only a running ring is hidden and cleared; a ring whose countdown has already finished
        // keeps its visibility here.
        if (countDownView.isRunning()) {
            countDownSeconds = 0;
            countDownView.setVisibility(GONE);
            countDownView.cancel();
        }
        icon.setText(ResUtil.getString(R.string.ic_play));
        icon.setTextColor(Color.parseColor("#000000"));
        BlockTracer2.end(76250);
    }

    public void setCountDownViewColor(int color) {
        BlockTracer2.start(76248);
        if (countDownView != null) {
            countDownView.setPaintArcColor(color);
        }
        BlockTracer2.end(76248);
    }
}
