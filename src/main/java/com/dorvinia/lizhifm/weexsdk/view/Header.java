/*
 * Provides a header bar: a LinearLayout that inflates a back button, a title and a right-side
 * text, and exposes setters that write straight into those child views. Clicking the back button
 * finishes the hosting Activity.
 */
package com.dorvinia.lizhifm.weexsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.weexsdk.R;

public class Header extends LinearLayout {

    private ImageView leftbtn;// 左侧返回按钮

    private TextView rightTv;

    private TextView titleTv;

    /**
     * Kept for the back button handler, which casts it to Activity. A Header built with any other
     * Context throws ClassCastException on click.
     */
    private Context mContext;

    public Header(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the header layout into the view here.
     */
    public Header(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(getContext(), R.layout.common_header, this);
        initView();
        // A background set through XML attributes is kept; only a header without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        }

    }

    /**
     * Must run after inflate, because the findViewById lookups need the inflated children. The
     * setters below rely on these fields being non-null.
     */
    private void initView() {
        leftbtn = findViewById(R.id.common_header_back);
        titleTv = findViewById(R.id.common_header_title);
        rightTv = findViewById(R.id.common_header_rightTxt);
        leftbtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the Activity is finished.
                VdsAgent.onClick(this, v);
                ((Activity) mContext).finish();
            }
        });
    }

    public void setLeftbtn(Drawable drawable) {
        leftbtn.setImageDrawable(drawable);
    }

    public void setLeftbtn(Bitmap bitmap) {
        leftbtn.setImageBitmap(bitmap);
    }

    public void setTitle(String string) {
        titleTv.setText(string);
    }

    public void setRightTxt(String string) {
        rightTv.setText(string);
    }
}
