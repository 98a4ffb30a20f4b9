/*
 * Shows a pairing tutorial overlay that darkens the view, highlights a caller-supplied rectangle,
 * and places an icon, wrapped guide text and an outlined "got it" button below it. The caller
 * supplies the rectangle with setHoleRect before drawing; onSizeChanged records the size and
 * builds the paints; onDraw derives every position from that rectangle and stores the button
 * bounds. onTouchEvent dismisses only on a release inside those bounds: it clears the pair
 * tutorial preference, hides the view and calls the close listener.
 */
package com.dorvinia.squeak.common.base.views.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ScreenUtils;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.utils.AppPreferences;

public class TutorialPairView extends RelativeLayout {
    private Paint overlayPaint;
    private Paint buttonPaint;
    /**
     * Highlighted area in view pixels; it must be set before onDraw runs, which dereferences it
     * directly.
     */
    private RectF holeRect;
    private Context context;
    private Paint textPaint;
    private Paint borderPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Button bounds computed during onDraw; they stay null until the first draw, so no touch can
     * dismiss before then.
     */
    private RectF buttonRect;
    private ICloseListener closeListener;

    public TutorialPairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_tutorial, null);
        // Setting a background, even a transparent one, lets this ViewGroup's onDraw run.
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Uses strict comparisons, so a point on the button's border does not count as a hit.
     */
    private boolean isInsideButton(float x, float y) {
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
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // 挖孔画笔
        buttonPaint = new Paint();
        buttonPaint.setAntiAlias(true);
        buttonPaint.setColor(0xFFFFFFFF);
        // Like the overlay it uses XOR, so the rectangle drawn with it alters the overlay inside
        // the saved layer rather than covering it.
        buttonPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // 按钮边框画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1));
    }


    public int dpToPx(float arg) {
        return (int) (arg * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws into an offscreen layer so XOR affects only this view's overlay, and the layer is
        // merged back at restoreToCount.
        int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // 绘制遮罩
        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
        // Zero corner radii make this a plain rectangle with exactly the target's bounds.
        canvas.drawRoundRect(holeRect, dpToPx(0), dpToPx(0), buttonPaint);
        float left = holeRect.left + dpToPx(16) ;
        float Top = holeRect.bottom + dpToPx(16);
        // The icon's top-left corner sits 16dp right of and 16dp below the target's bottom-left
        // corner; the drawable is assumed to be a BitmapDrawable.
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_tutorial)).getBitmap(), left, Top, null);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Text column starts 73dp from the target's left edge, and both the text and the button
        // use this x.
        float dx = holeRect.left + dpToPx(73);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.ascent;    // 顶部坐标
        float bottom = fontMetrics.descent;    // 底部坐标
        float baseLine_top = fontMetrics.top;
        float baseLine_bottom = fontMetrics.bottom;
        float baseline = baseLine_bottom - baseLine_top;
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0xFF00, 0x00, 0x00, 0x00);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFCF5);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(dpToPx(17));
        // The wrap width runs from the text column to the right edge of the screen, not of the
        // view.
        int textWidth = (int) (ScreenUtils.getScreenWidth(getContext()) - dx);
        StaticLayout staticLayout = new StaticLayout(ApplicationContext.getContext().getString(R.string.common_tutorial_pair_view_click_on_switch_to_find_different_types_of_friends), textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();

        // The text's top lines up with the icon's top, 16dp below the target.
        canvas.translate(dx, (float) ( holeRect.bottom + dpToPx(16)));
        staticLayout.draw(canvas);
        canvas.restore();
        // Button top = target bottom + 55dp + text height; at density 2 with bottom 400 and 100px
        // of text it runs from 610 to 706.
        float exposureText = holeRect.bottom + dpToPx(55) + staticLayout.getHeight();
        buttonRect = new RectF(dx, exposureText, dx + dpToPx(99), dpToPx(48) + exposureText);
        canvas.drawRoundRect(buttonRect, dpToPx(24), dpToPx(24), borderPaint);
        // 计算文字基准线
        float baselineY_ = buttonRect.centerY() + (baseline / 2 - baseLine_bottom);
        // 绘制文字
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(ApplicationContext.getContext().getString(R.string.common_tutorial_pair_view_got_it),
                buttonRect.centerX(),
                baselineY_,
                this.textPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paints are created only on a width change; viewWidth starts at 0, so the first non-zero
        // layout sets them up.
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
            if (isInsideButton(event.getX(), event.getY())) {
                AppPreferences.setShowPairTutorial(false);
                setVisibility(View.GONE);
                if(closeListener != null) {
                    closeListener.close();
                }
            }
        }
        // Consumes every touch, so the screen below stays blocked until the button is tapped.
        return true;
    }

    public void setCloseListener(ICloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Copies the rectangle's values, so the caller may reuse or change its own RectF afterwards.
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
