/*
 * Inflates view_voice_identify_top into itself on construction and holds no state or behaviour
 * beyond that layout.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorvinia.squeak.recordbusiness.R;

public class VoiceIdentifyTopView extends RelativeLayout {



    public VoiceIdentifyTopView(@NonNull Context context) {
        this(context,null);
    }

    public VoiceIdentifyTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All three constructors end here. The layout is inflated before initLayoutViewComponent runs,
     * so child views can already be looked up there.
     */
    public VoiceIdentifyTopView(@NonNull Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initLayoutRootView();
        initLayoutViewComponent();
    }


    private void initLayoutRootView() {
        inflate(getContext(), R.layout.view_voice_identify_top,this);
    }

    private void initLayoutViewComponent() {

    }

}
