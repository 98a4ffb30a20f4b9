/*
 * Shows a one-line or two-line gift notice: a formatted sentence naming sender, receiver and gift,
 * with the gift name tinted, followed by a separate count label that pops in with a spring.
 * setGiftTip drives everything. It first measures the sentence plus count with calLines, then has
 * rendLayout rebuild the constraints of the two child TextViews from the shared ConstraintSet, and
 * only then sets the text and starts the animation. Every constructor chains to initView, which
 * supplies the views, the screen width and the ConstraintSet that setGiftTip relies on.
 */
package com.dorvinia.squeak.live.gift.views;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.live.R;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ScreenUtils;

public class LiveSvgaGiftTipLayout extends ConstraintLayout {

    public static final int DIARYMSG_MAX_LINES = 1;
    TextView mGiftTip;
    TextView mGiftNum;
    /**
     * Screen width in pixels, captured once at construction; calLines subtracts the side margins
     * from it.
     */
    private int mScreenWidth;

    private SpringSystem springSystem = SpringSystem.create();
    private Spring viewAnimSpring;

    /**
     * Reused by every rendLayout call rather than recreated, so each call starts by clearing the
     * two views' entries.
     */
    private ConstraintSet set;

    public LiveSvgaGiftTipLayout(Context context) {
        this(context, null);
    }

    public LiveSvgaGiftTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSvgaGiftTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_live_svga_gifttips, this);
        mGiftTip = findViewById(R.id.tv_gifttip);
        mGiftNum = findViewById(R.id.tv_giftnum);
        mScreenWidth = ViewUtils.getDisplayWidth(getContext());
        set = new ConstraintSet();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 赠送礼物提示
     *
     * @param senderNamer  赠送用户名
     * @param receiverName 接收用户名
     * @param giftName     礼物名字
     * @param number       礼物数量
     */
    public void setGiftTip(String senderNamer, String receiverName, String giftName, String number) {
        Ln.e("LiveSvgaLayout ======= senderNamer = %s, receiverName = %s,giftName = %s, number = %s", senderNamer, receiverName, giftName, number);
        //赠送xxxx给xxxxxxx 不变的文字语句 总长度
        String strTip = String.format(getContext().getString(R.string.send_gift_tips), senderNamer, receiverName, giftName);
        // Layout is decided before any text is set, and it measures the full sentence with the
        // count appended, so the choice covers what both labels show together.
        rendLayout(strTip + number);

        try {
            SpannableString msp = new SpannableString(strTip);
            // Only the first occurrence of giftName is tinted. If giftName does not occur, indexOf
            // gives -1 and setSpan throws, as it does for a null giftName; the catch then shows
            // the sentence untinted.
            int startIndex = strTip.indexOf(giftName);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffef52")), startIndex, (startIndex + giftName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGiftTip.setText(msp);
        } catch (Exception e) {
            mGiftTip.setText(strTip);
        }

        mGiftNum.setText(number);
        // The number is shown right after being set, so the spring below scales a visible view.
        mGiftNum.setVisibility(VISIBLE);

        // A new spring is created on each call; a fresh rebound spring rests at 0, so moving its
        // end value to 1 scales the count label up from nothing. Tension 100 with friction 4 is
        // lightly damped, so the label bounces past full size before settling.
        viewAnimSpring = springSystem.createSpring();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(100, 4);
        viewAnimSpring.setSpringConfig(config);
        viewAnimSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                mGiftNum.setScaleX(value);
                mGiftNum.setScaleY(value);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                // The listener removes itself at rest, so the finished spring no longer touches
                // the label.
                viewAnimSpring.removeListener(this);
            }
        });
        viewAnimSpring.setEndValue(1);
    }

    private void rendLayout(String s) {

        set.clear(mGiftTip.getId());
        set.clear(mGiftNum.getId());
        // Wide text: the tip is centred between the parent's left and right edges and the count is
        // centred on its own row below it. Narrow text: the tip is pinned to the parent's left and
        // vertically centred, with the count to its right and bottom-aligned with it. Target id 0
        // is ConstraintSet.PARENT_ID.
        if (calLines(s)) {
            set.connect(mGiftTip.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            set.connect(mGiftTip.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
            set.connect(mGiftTip.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
            set.connect(mGiftTip.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftTip.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(mGiftTip.getId(), ConstraintSet.WRAP_CONTENT);

            set.connect(mGiftNum.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            set.connect(mGiftNum.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
            set.connect(mGiftNum.getId(), ConstraintSet.TOP, mGiftTip.getId(), ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftNum.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(mGiftNum.getId(), ConstraintSet.WRAP_CONTENT);

        } else {
            set.connect(mGiftTip.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            set.connect(mGiftTip.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
            set.connect(mGiftTip.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftTip.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(mGiftTip.getId(), ConstraintSet.WRAP_CONTENT);

            set.connect(mGiftNum.getId(), ConstraintSet.LEFT, mGiftTip.getId(), ConstraintSet.RIGHT);
            set.connect(mGiftNum.getId(), ConstraintSet.BOTTOM, mGiftTip.getId(), ConstraintSet.BOTTOM);
            set.constrainHeight(mGiftNum.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(mGiftNum.getId(), ConstraintSet.WRAP_CONTENT);
        }
        // The same ConstraintSet is reused across calls; both views are cleared first, so
        // connections from an earlier branch are not carried over.
        set.applyTo(this);
    }

    /**
     * 判断下给出的字符串在给定条件下是否可设置最多两行
     *
     * @return 如果是false, 字符串高度不超过一行, ture是可设置两行. 此结果仅表示TextView显示的时候状态
     */
    private boolean calLines(String string) {
        // 提示显示范围, 左右各留15dp, 再减去30dp
        final int viewWidth = mScreenWidth - ScreenUtils.dip2px(getContext(), 15) * 2 - ScreenUtils.dip2px(getContext(), 30);
        // Available width is the screen minus 15dp on each side minus another 30dp. On a 1080px
        // screen at 3px per dp that is 1080 − 90 − 90 = 900px, and a string measuring 900px or
        // more returns true and selects the stacked layout. The count is measured with mGiftTip's
        // paint too, not with mGiftNum's.
        TextPaint paint = mGiftTip.getPaint();
        float width = Layout.getDesiredWidth(string, 0, string.length(), paint);
        if (width >= viewWidth) {
            return true;
        }
        return false;
    }
}
