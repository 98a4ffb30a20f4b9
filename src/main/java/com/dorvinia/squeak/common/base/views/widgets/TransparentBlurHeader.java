/*
 * Provides a header bar whose title starts fully transparent and, together with the background
 * image, takes whatever opacity setHeadAlpha is given. The three-argument constructor inflates the
 * layout into this RelativeLayout and then looks up the back, title, more, share and background
 * views by id. The other two constructors delegate to it with a null attribute set and style 0.
 * The remaining methods forward text, colors, click listeners and visibility to those child views.
 */
package com.dorvinia.squeak.common.base.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.views.MarqueeControlTextView;

public class TransparentBlurHeader extends RelativeLayout {
    private TextView backView;
    private MarqueeControlTextView mTitleView;
    private TextView moreOptionView;
    private TextView shareView;
    private ImageView headerBg;

    public TransparentBlurHeader(Context context) {
        this(context, null);
    }

    public TransparentBlurHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentBlurHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children here, which the
        // findViewById calls below depend on; an id missing from that layout leaves its field
        // null, and the setters that use it would then throw.
        inflate(context, R.layout.view_common_transparent_blur_head, this);
        backView = findViewById(R.id.header_back);
        mTitleView = findViewById(R.id.header_title);
        moreOptionView = findViewById(R.id.header_more);
        shareView = findViewById(R.id.header_share);
        headerBg = findViewById(R.id.iv_head_bg);
        // The title begins invisible, while the back, more and share buttons show at full opacity
        // from the start.
        mTitleView.setAlpha(0);
    }

    /**
     * Alpha runs from 0 (transparent) to 1 (opaque). For example, 0.5 leaves both the background
     * image and the title half visible, while the three buttons keep their own opacity.
     */
    public void setHeadAlpha(float alpha){
        headerBg.setAlpha(alpha);
        mTitleView.setAlpha(alpha);
    }
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * 设置头部左侧文字的颜色
     *
     * @param color color
     */
    public void setLeftBtnTextColor(int color) {
        backView.setTextColor(color);
    }

    /**
     * 设置头部右侧文字的颜色
     *
     * @param color color
     */
    public void setRightBtnTextColor(int color) {
        // Only the more view is recolored; the share view keeps whatever color the layout gives
        // it.
        moreOptionView.setTextColor(color);
    }

    /**
     * 设置头部左侧按钮事件
     *
     * @param listener View.OnClickListener
     */
    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setMoreButtonOnClickListener(View.OnClickListener listener) {
        moreOptionView.setOnClickListener(listener);
    }

    /**
     * 设置分享按钮事件
     *
     * @param listener View.OnClickListener
     */
    public void setShareButtonOnClickListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    /**
     * 设置是否显示分享按钮
     *
     * @param isShow boolean
     */
    public void setIsShowShareButton(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the
        // RelativeLayout.
        shareView.setVisibility(isShow ? VISIBLE : GONE);
    }
    /**
     * 设置是否显示设置按钮
     *
     * @param isShow boolean
     */
    public void setIsShowSettingButton(boolean isShow) {
        // The setting button is the same view as the more button, so hiding it also hides any text
        // set through setHeaderMoreText.
        moreOptionView.setVisibility(isShow ? VISIBLE : GONE);
    }
    /**
     * 设置页面标题颜色
     *
     * @param color color
     */
    public void setTitleColor(int color){
        mTitleView.setTextColor(color);
    }

    /**
     * 设置更多按钮的文字
     *
     * @param text text
     */
    public void setHeaderMoreText(String text) {
        moreOptionView.setText(text);
    }

    /**
     * 设置分享的文字
     *
     * @param text text
     */
    public void setHeaderShareText(String text) {
        shareView.setText(text);
    }




}
