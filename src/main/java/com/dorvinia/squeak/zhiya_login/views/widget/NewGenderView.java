/*
 * A gender tile that works like GenderView but uses a different layout and also swaps the icon's
 * background. It reads the GenderView styleable plus a pressed-background resource from XML, then
 * binds the children. On each refresh it applies the selected state, both texts, and either the
 * pressed drawable or the unselected circle. setChecked refreshes only on an actual change.
 */
package com.dorvinia.squeak.zhiya_login.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.zhiya_login.R;

public class NewGenderView extends LinearLayout {
    private String genderText = "";
    private String genderName = "";
    private boolean checked = false;
    /**
     * This default is kept only until readAttributes runs, and readAttributes falls back to the
     * same drawable when the attribute is absent.
     */
    private int pressedBackground = R.drawable.bg_circle_gender_male;

    private TextView iconView;
    private TextView nameView;

    {
        // Runs before the constructor body, so the children exist when bindViews runs.
        inflate(getContext(), R.layout.gender_view_4, this);
    }

    public NewGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        bindViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        BlockTracer2.enter(35624);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenderView);
        genderText = styledAttrs.getString(R.styleable.GenderView_gender_text);
        genderName = styledAttrs.getString(R.styleable.GenderView_gender_name);
        checked = styledAttrs.getBoolean(R.styleable.GenderView_gender_checked, false);
        // getResourceId returns the male circle when gender_pressed_background is not set in XML.
        pressedBackground = styledAttrs.getResourceId(R.styleable.GenderView_gender_pressed_background, R.drawable.bg_circle_gender_male);
        styledAttrs.recycle();
        BlockTracer2.exit(35624);
    }

    private void bindViews() {
        BlockTracer2.enter(35627);
        iconView = findViewById(R.id.ift_gender);
        nameView = findViewById(R.id.tv_gender_name);
        refreshViews();
        BlockTracer2.exit(35627);
    }

    private void refreshViews() {
        BlockTracer2.enter(35630);
        setSelected(checked);
        iconView.setText(genderText);
        nameView.setText(genderName);
        // The background tracks the checked flag. A tile declared with a custom pressed drawable
        // shows it while checked, shows the unselected circle once setChecked(false) runs, and
        // shows its drawable again on setChecked(true).
        if (checked) {
            iconView.setBackgroundResource(pressedBackground);
        } else {
            iconView.setBackgroundResource(R.drawable.bg_circle_gender_unselected);
        }
        BlockTracer2.exit(35630);
    }

    public void setChecked(boolean checked) {
        BlockTracer2.enter(35633);
        // An equal value returns early, so backgrounds are not reset needlessly.
        if (this.checked == checked) {
            BlockTracer2.exit(35633);
            return;
        }
        this.checked = checked;
        refreshViews();
        BlockTracer2.exit(35633);
    }

    public boolean isChecked() {
        return this.checked;
    }
}
