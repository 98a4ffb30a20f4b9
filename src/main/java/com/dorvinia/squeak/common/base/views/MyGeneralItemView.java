/*
 * Builds a settings-style row from a fixed layout: a left glyph, a title, an optional right text,
 * a right image and a bottom divider. The attribute constructor inflates the layout into this view
 * and caches the children. It then reads unprefixed XML attributes and sends each through the same
 * public setters that code uses. Right-side text exists twice: rightTextView is driven by the
 * right_text attribute, while rightTv is filled only by setRightText.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResourceUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class MyGeneralItemView extends RelativeLayout {

    private IconFontTextView leftIcon;
    private TextView titleView;
    private ImageView rightIcon;

    private TextView rightTextView;
    private TextView rightTv;
    public MyGeneralItemView(Context context) {
        // Passing null attrs skips the whole attribute block, so a row built in code keeps the
        // layout's own defaults until its setters are called.
        this(context, null);
    }

    public MyGeneralItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_common_my_general_view, this);
        // Must follow inflate, because the lookups in initViews find the children that inflate has
        // just attached to this view.
        initViews();
        if (attrs != null) {
            //设置标题颜色
            String _color = attrs.getAttributeValue(null, "color");
            if (!TextUtils.isEmpty(_color)) {
                this.setColor(ResourceUtils.getResColor(context, _color, context.getResources().getColor(R.color.color_ccc7c0)));
            }
            //设置标题名称
            String _title = attrs.getAttributeValue(null, "title");
            if (!TextUtils.isEmpty(_title)) {
                this.setTitle(ResourceUtils.getResString(context, _title, _title));
            }
            //设置左边控件
            int _leftIcon = attrs.getAttributeResourceValue(null, "left_icon", 0);
            // The 0 default stands for a missing attribute, so only a real resource ID reaches
            // setLeftIcon, which shows it as a string resource on the icon text view.
            if (_leftIcon > 0) {
                this.setLeftIcon(_leftIcon);
            }

            // 左图的背景
            int _leftDrawable = attrs.getAttributeResourceValue(null, "left_drawable", 0);
            if (_leftDrawable > 0) {
                this.leftIcon.setBackgroundResource(_leftDrawable);
                // Only the size changes to 16dp square: existing layout params keep the rules the
                // layout gave them, and a fresh set is created, centered vertically, only when the
                // icon had none.
                android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)this.leftIcon.getLayoutParams();
                int width = ViewUtils.dipToPx(this.getContext(), 16.0F);
                if (layoutParams == null) {
                    layoutParams = new android.widget.RelativeLayout.LayoutParams(width, width);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = width;
                }

                // Reapplying the params is what makes the new size count in the next layout pass.
                this.leftIcon.setLayoutParams(layoutParams);
            }

            //设置右边控件
            int _rightIcon = attrs.getAttributeResourceValue(null, "right_icon", 0);
            if (_rightIcon > 0) {
                this.setRightIcon(_rightIcon);
            }


            //设置左边控件是否隐藏
            String _leftIconVisibilty = attrs.getAttributeValue(null, "left_icon_visibility");
            int _leftIconVisibiltyId = ResourceUtils.getResVisibility(_leftIconVisibilty);
            // Runs whether or not left_icon_visibility is present, so whatever the helper returns
            // for a null string becomes the icon's visibility.
            this.setLeftIconVisibilty(_leftIconVisibiltyId);

            //设置右边控件是否隐藏
            String _rightIconVisibilty = attrs.getAttributeValue(null, "right_icon_visibility");
            int _rightIconVisibiltyId = ResourceUtils.getResVisibility(_rightIconVisibilty);
            // As with the left icon, the right icon's visibility is always overwritten here, even
            // without the attribute.
            this.setRightIconVisibilty(_rightIconVisibiltyId);

            //设置是否显示底部分割线
            boolean showLine = attrs.getAttributeBooleanValue(null, "showline", true);
            // The divider is shown by default; only an explicit showline="false" removes it, and
            // GONE means it takes no space.
            if (!showLine) {
                findViewById(R.id.line).setVisibility(GONE);
            }

            //设置右边文字及其是否隐藏
            String tv = attrs.getAttributeValue(null, "right_text");
            // Empty or missing right_text collapses this view with GONE rather than leaving an
            // empty text in place.
            if (!TextUtils.isEmpty(tv)) {
                rightTextView.setVisibility(VISIBLE);
                rightTextView.setText(ResourceUtils.getResString(context, tv, tv));
            } else {
                rightTextView.setVisibility(GONE);
            }

        }

    }

    private void initViews() {
        BlockTracer2.start(59031);
        leftIcon = (IconFontTextView) findViewById(R.id.my_general_item_left_icon);
        titleView = (TextView) findViewById(R.id.my_general_item_text);
        rightTextView = (TextView) findViewById(R.id.my_general_item_right_textview);
        rightIcon = (ImageView) findViewById(R.id.my_general_item_right_normal_icon);
        rightTv = (TextView) findViewById(R.id.my_general_item_right_tv);
        BlockTracer2.end(59031);
    }

    /**
     * 右侧图片控件的参数
     */
    public android.widget.RelativeLayout.LayoutParams getRightImageViewLayoutParams() {
        BlockTracer2.start(59039);
        // Returns the icon's own params when it has them; otherwise a new WRAP_CONTENT instance
        // that is not attached to the view, so edits to it only count after passing it to
        // setLayoutParams.
        LayoutParams params = (LayoutParams) rightIcon.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        BlockTracer2.end(59039);
        return params;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setColor(int color) {
        BlockTracer2.start(59033);
        titleView.setTextColor(color);
        BlockTracer2.end(59033);
    }

    public void setLeftIcon(int resId) {
        BlockTracer2.start(59037);
        // resId is read as a string resource ID and shown as the icon's text.
        leftIcon.setText(resId);
        BlockTracer2.end(59037);
    }

    public void setLeftIconVisibilty(int visibilty) {
        BlockTracer2.start(59040);
        leftIcon.setVisibility(visibilty);
        BlockTracer2.end(59040);
    }


    public void setRightIcon(int resId) {
        BlockTracer2.start(59038);
        rightIcon.setImageResource(resId);
        BlockTracer2.end(59038);
    }


    public ImageView getRightImageView() {
        return rightIcon;
    }

    public void setRightIconColor(int color) {
        BlockTracer2.start(59044);
        rightTextView.setTextColor(color);
        BlockTracer2.end(59044);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setRightIconVisibilty(int visibilty) {
        BlockTracer2.start(59042);
        rightIcon.setVisibility(visibilty);
        BlockTracer2.end(59042);
    }


    public void setTitle(String title) {
        BlockTracer2.start(59035);
        titleView.setText(title);
        BlockTracer2.end(59035);
    }

    public void setTitle(int resId) {
        BlockTracer2.start(59036);
        titleView.setText(resId);
        BlockTracer2.end(59036);
    }
    public void setLeftIconColor(int color) {
        BlockTracer2.start(59041);
        leftIcon.setTextColor(color);
        BlockTracer2.end(59041);
    }

    /**
     * size must be a dimension resource and textColor a color resource, not raw values;
     * getDimension already returns pixels, hence COMPLEX_UNIT_PX so the size is not scaled twice.
     * Every call also makes rightTv visible.
     */
    public void setRightText(String tv, @DimenRes int size, @ColorRes int textColor){
        BlockTracer2.start(59046);
        rightTv.setText(tv);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        rightTv.setTextColor(getResources().getColor(textColor));
        rightTv.setVisibility(VISIBLE);
        BlockTracer2.end(59046);
    }

    public void setRightIconSize(int width,int height){
        BlockTracer2.start(59045);
        // width and height are pixels written into the icon's current params; setLayoutParams is
        // then needed so the view requests a new layout.
        ViewGroup.LayoutParams layoutParams = rightIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rightIcon.setLayoutParams(layoutParams);
        BlockTracer2.end(59045);
    }
}
