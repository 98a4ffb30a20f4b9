/*
 * Header bar made of a left icon button, a title and a right icon button, inflated into this
 * horizontal LinearLayout. When built from XML, the header_title and header_show_rightBtn
 * attributes set the initial title and the right button's visibility; afterwards callers can
 * replace the title and attach click listeners to either button.
 */
package com.dorvinia.lizhifm.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.share.R;

public class SimpleHeader extends LinearLayout {

    ShareIconFontTextView headerLeftButtonImg;
    TextView headerTitle;
    ShareIconFontTextView headerRightButtonImg;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
        // Without attributes, as from the one-argument constructor, the right button keeps the
        // visibility given in the layout.
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleHeader);
            String title = a.getString(R.styleable.SimpleHeader_header_title);
            // When attributes are given but the flag is absent, the right button is hidden.
            boolean showRightBtn = a.getBoolean(R.styleable.SimpleHeader_header_show_rightBtn, false);
            headerRightButtonImg.setVisibility(showRightBtn ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(title)) {
                headerTitle.setText(title);
            }
            // Returns the TypedArray for reuse once the values are read.
            a.recycle();
        }
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with this as root attaches the layout's views directly under the header.
        LayoutInflater.from(context).inflate(R.layout.simplt_header_layout, this);
        headerLeftButtonImg = (ShareIconFontTextView) findViewById(R.id.header_left_button_img);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerRightButtonImg = (ShareIconFontTextView) findViewById(R.id.header_right_button_img);
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    public void setHeaderTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            headerTitle.setText(title);
        }
    }

    /**
     * Takes a string resource id; unlike the String version it sets the text unconditionally.
     */
    public void setHeaderTitle(@StringRes int title) {
        headerTitle.setText(title);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        headerLeftButtonImg.setOnClickListener(listener);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        headerRightButtonImg.setOnClickListener(listener);
    }

}
