/*
 * Renders a check mark as an icon-font glyph that toggles between selected and unselected text and
 * colour on each tap. Every constructor chains to the three-argument one, so a new view always
 * starts out selected. Callers can read the state with isSelect or force it with setStatus.
 */
package com.dorvinia.squeak.common.base.coins.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class RechargeSelectIconTextView extends IconFontTextView {

    private boolean mIsSelect;

    public RechargeSelectIconTextView(Context context) {
        this(context, null);
    }

    public RechargeSelectIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeSelectIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts in the selected state and draws the matching icon right away.
        setStatus(true);
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is first reported to the GrowingIO agent, then the selection is
                // toggled.
                VdsAgent.onClick(this, v);
                select();
            }
        });
    }

    public void select() {
        // Flips the state and redraws, so two taps return the view to where it began.
        mIsSelect = !mIsSelect;
        showIcon();
    }

    public void setStatus(boolean isSelect){
        mIsSelect = isSelect;
        showIcon();
    }

    /**
     * Both the glyph string and its colour come from resources, so the two states look different
     * only through those resource values.
     */
    private void showIcon() {
        if (mIsSelect) {
            setText(R.string.ic_select_recharge);
            setTextColor(getResources().getColor(R.color.color_select_recharge));
        } else {
            setText(R.string.ic_no_select_recharge);
            setTextColor(getResources().getColor(R.color.color_no_select_recharge));
        }
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha is reset to fully opaque after the superclass handles the press, so pressing never
        // dims the view.
        setAlpha(1.0f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {//恢复可点击状态,还原自身样式即可
            // Alpha is set to fully opaque whether the view is enabled or disabled.
            setAlpha(1.0f);
        } else {
            setAlpha(1.0f);
        }
    }
}
