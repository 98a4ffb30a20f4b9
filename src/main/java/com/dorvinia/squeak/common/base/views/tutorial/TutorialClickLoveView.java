/*
 * Shows a tutorial overlay that darkens the whole view and highlights a circle centred on a
 * caller-supplied target rectangle, with a guide text above it and an outlined confirm button. The
 * caller passes the target with setHoleRect before the view is drawn; onSizeChanged records the
 * size and builds the paints; onDraw lays everything out relative to that rectangle and saves the
 * button bounds. onTouchEvent checks those bounds, so dismissal works only after at least one
 * draw. Tapping the button clears the click-love tutorial preference, hides the view and notifies
 * the close listener.
 */
package com.dorvinia.squeak.common.base.views.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ScreenUtils;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.utils.AppPreferences;

public class TutorialClickLoveView extends RelativeLayout {
    private Paint overlayPaint;
    private Paint holePaint;
    /**
     * Target area in view pixels; onDraw reads it without a null check, so it must be set before
     * the first draw.
     */
    private RectF holeRect;
    private Context context;
    private Paint textPaint;
    private Paint borderPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Confirm button bounds, rebuilt on every draw; null until the first onDraw, which keeps
     * touches from dismissing before anything is shown.
     */
    private RectF buttonRect;
    private Paint glowPaint;
    private ICloseListener closeListener;

    public TutorialClickLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        removeAllViews();
        inflate(context, R.layout.view_tutorial, null);
        // A transparent background keeps onDraw running for this ViewGroup while painting nothing
        // itself.
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Despite the name, this tests the confirm button bounds, not the circle; points exactly on an
     * edge count as outside.
     */
    private boolean isInsideHole(float x, float y) {
        if (buttonRect == null) {
            return false;
        }
        return buttonRect.left < x && x < buttonRect.right
                && buttonRect.top < y && y < buttonRect.bottom;
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFCF5);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(dpToPx(17));

        // 遮罩画笔
        overlayPaint = new Paint();
        overlayPaint.setColor(0xB2000000);
        // The overlay and the shapes drawn over it use XOR inside one saved layer, so the later
        // ovals change the overlay's pixels instead of just painting on top.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // 挖孔画笔
        holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setColor(0xFFFFFFFF);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // 按钮边框画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1));

        // 光晕画笔
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setColor(0xFFFFFFFF);
        // Faint (alpha 25 of 255) ring that sits under the main circle and extends past it.
        glowPaint.setAlpha(25);
        glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
    }


    /**
     * Rounds to the nearest pixel; at density 2.75, 17dp gives 46.75 + 0.5 = 47.25, truncated to
     * 47.
     */
    public int dpToPx(float arg) {
        return (int) (arg * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An offscreen layer is needed so XOR combines only with this view's overlay and not with
        // whatever lies behind the view.
        int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // 绘制遮罩
        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
        canvas.save();
        int circleSize = dpToPx(72);
        int glowSize = dpToPx(12) * 2 + circleSize;  // 更扩散的光晕范围
        float widthHolder = holeRect.right - holeRect.left;
        float heightHolder = holeRect.bottom - holeRect.top;
        // Centres a square on holeRect: with a 40px-wide target at density 2 the glow is 24 + 144
        // = 192px, dx1 = 76, so it spans left - 76 to left + 116, centred at left + 20.
        float dx1 = (glowSize - widthHolder) / (float) 2;
        float dy1 = (glowSize - heightHolder) / (float) 2;
        canvas.drawOval(new RectF(holeRect.left - dx1, holeRect.top - dy1, holeRect.left - dx1 + glowSize, holeRect.top - dy1 + glowSize), glowPaint);

        float dx = (circleSize - widthHolder) / (float) 2;
        float dy = (circleSize - heightHolder) / (float) 2;
        canvas.drawOval(new RectF(holeRect.left - dx, holeRect.top - dy, holeRect.left - dx + circleSize, holeRect.top - dy + circleSize), holePaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.ascent;    // 顶部坐标
        float bottom = fontMetrics.descent;    // 底部坐标
        float baseLine_top = fontMetrics.top;
        float baseLine_bottom = fontMetrics.bottom;
        float baseline = baseLine_bottom - baseLine_top;
        // This local TextPaint shadows the field; it formats only the guide text, while the button
        // label below uses the field through this.textPaint.
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0xFF00, 0x00, 0x00, 0x00);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFCF5);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(dpToPx(17));
        int textWidth = dpToPx(320);
        StaticLayout staticLayout = new StaticLayout(ResUtil.getString(R.string.common_tutorial_click_love_guide_new), textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        // Puts the bottom of the wrapped guide text 24dp above the top of the circle; the
        // 320dp-wide block is centred horizontally.
        float offsetTextBottom = holeRect.top - dy - staticLayout.getHeight() - dpToPx(24);
        canvas.translate((float) ((viewWidth - textWidth) / 2.0), offsetTextBottom);
        staticLayout.draw(canvas);
        canvas.restore();
        float left;
        // A target in the left half of the screen puts the 120dp button at the right edge of the
        // text column; otherwise it goes at the column's left edge.
        if (holeRect.left < ScreenUtils.getScreenWidth(getContext()) / 2) {
            left = viewWidth - (float) ((viewWidth - textWidth) / 2.0) - dpToPx(120);
        } else {
            left = (float) ((viewWidth - textWidth) / 2.0);
        }
        // 按钮与心形圆孔顶部对齐
        buttonRect = new RectF(left, holeRect.top - dy, left + dpToPx(120), dpToPx(44) + holeRect.top - dy);
        canvas.drawRoundRect(buttonRect, dpToPx(24), dpToPx(24), borderPaint);
        // 计算文字基准线
        float baselineY_ = buttonRect.centerY() + (baseline / 2 - baseLine_bottom);
        // 绘制文字
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline above places the font's full top-to-bottom box at the button's vertical
        // centre: with top -50 and bottom 13 it is centerY + 18.5.
        canvas.drawText(getResources().getString(R.string.string_comfirm),
                buttonRect.centerX(),
                baselineY_,
                this.textPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paints are built only when the width changes, and viewWidth starts at 0, so the first
        // layout with a non-zero width creates them.
        if (viewWidth != w) {
            viewWidth = w;
            viewHeight = h;
            initPaints();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            if (isInsideHole(event.getX(), event.getY())) {
                AppPreferences.setShowClickLoveTutorial(false);
                setVisibility(View.GONE);
                if(closeListener != null) {
                    closeListener.close();
                }
            }
        }
        // Every event is consumed, so touches never reach views beneath the overlay, even outside
        // the button.
        return true;
    }

    public void setCloseListener(ICloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Copies the values into its own RectF, so later changes to the caller's rectangle have no
     * effect until this is called again.
     */
    public void setHoleRect(RectF rectf) {
        if (holeRect == null) {
            holeRect = new RectF();
        }
        holeRect.set(rectf);
    }

    public interface ICloseListener{
        void close();
    }
}
