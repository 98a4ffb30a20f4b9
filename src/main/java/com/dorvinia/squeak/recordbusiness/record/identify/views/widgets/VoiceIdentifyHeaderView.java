/*
 * Header bar with a title and a close icon, which isRecord switches between a recording state and
 * an idle state.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.recordbusiness.R;

public class VoiceIdentifyHeaderView extends LinearLayout{

    private TextView mTvTitle;
    private IconFontTextView mIvClose;

    public VoiceIdentifyHeaderView(Context context) {
        this(context, null);
    }

    public VoiceIdentifyHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceIdentifyHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVoiceIdentifyHeaderView();

    }

    private void initVoiceIdentifyHeaderView() {
        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookups search the header's own children.
        View inflate = inflate(getContext(), R.layout.view_record_identify_header, this);
        mTvTitle = inflate.findViewById(R.id.tvTitle);
        mIvClose = inflate.findViewById(R.id.iftClose);
    }

    public void isRecord(boolean isRecord){
        // While recording, the close icon turns INVISIBLE and stops being clickable; INVISIBLE
        // keeps its space, so the title does not shift. Otherwise both are restored along with the
        // default title.
        if (isRecord){
            mIvClose.setVisibility(INVISIBLE);
            mIvClose.setClickable(false);
            mTvTitle.setText("正在录制…");
        }else {
            mIvClose.setVisibility(VISIBLE);
            mIvClose.setClickable(true);
            mTvTitle.setText("声音瓶");
        }
    }

}
