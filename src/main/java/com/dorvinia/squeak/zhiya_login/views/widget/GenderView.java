/*
 * A selectable gender tile that inflates its own layout and fills an icon text and a name text
 * from XML attributes. After inflation, the constructor reads the attributes and then binds the
 * child views. refreshViews pushes the checked flag into the view's selected state and rewrites
 * both texts. setChecked only refreshes when the value actually changes.
 */
package com.dorvinia.squeak.zhiya_login.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.zhiya_login.R;

public class GenderView extends LinearLayout {
    private String genderText = "";
    private String genderName = "";
    private boolean checked = false;

    private AppCompatTextView iconView;
    private AppCompatTextView nameView;

    {
        // The instance initializer runs after the superclass constructor and before
        // readAttributes, so the children already exist when bindViews looks them up.
        inflate(getContext(), R.layout.gender_view, this);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        bindViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        BlockTracer2.enter(50476);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenderView);
        // getString returns null when an attribute is missing, which replaces the empty-string
        // default; setText(null) then shows empty text.
        genderText = styledAttrs.getString(R.styleable.GenderView_gender_text);
        genderName = styledAttrs.getString(R.styleable.GenderView_gender_name);
        checked = styledAttrs.getBoolean(R.styleable.GenderView_gender_checked, false);

        // recycle must come after every read from the array.
        styledAttrs.recycle();
        BlockTracer2.exit(50476);
    }

    private void bindViews() {
        BlockTracer2.enter(50477);
        iconView = findViewById(R.id.ift_gender);
        nameView = findViewById(R.id.tv_gender_name);
        refreshViews();
        BlockTracer2.exit(50477);
    }

    private void refreshViews() {
        BlockTracer2.enter(50478);
        // setSelected on this layout is passed down to its children, so selector drawables in the
        // inflated layout follow the checked flag.
        setSelected(checked);
        iconView.setText(genderText);
        nameView.setText(genderName);
        BlockTracer2.exit(50478);
    }

    public void setChecked(boolean checked) {
        BlockTracer2.enter(50480);
        // Returning early on an unchanged value skips a redundant refresh.
        if (this.checked == checked) {
            BlockTracer2.exit(50480);
            return;
        }
        this.checked = checked;
        refreshViews();
        BlockTracer2.exit(50480);
    }

    public boolean isChecked() {
        return this.checked;
    }
}
