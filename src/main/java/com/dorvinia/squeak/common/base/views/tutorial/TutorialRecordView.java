/*
 * Draws a full-screen tutorial overlay: a dimmed layer with a rounded hole cut around a target
 * rectangle, an icon, two lines of text and an outlined "got it" button under the hole. The hole
 * is supplied through setHoleRect, the paints and view size arrive through onSizeChanged, and
 * onDraw lays everything out relative to the hole on each pass. onDraw also records the button
 * bounds so onTouchEvent can hit-test a tap. A tap released on the button clears the
 * record-tutorial preference, hides the view and notifies the optional close listener.
 */
package com.dorvinia.squeak.common.base.views.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.utils.AppPreferences;

/**
 * Tutorial overlay that dims the screen, cuts a hole around the record entry
 * and closes when its "got it" button is tapped.
 */
public class TutorialRecordView extends RelativeLayout {

    /**
     * Optional callback run after the button is tapped; a null listener is skipped.
     */
    private ICloseListener closeListener;

    /**
     * Owned copy of the caller's hole bounds in view pixels; onDraw reads it directly, so
     * setHoleRect must run before the first draw.
     */
    private RectF holeRect;
    private Paint textPaint;
    /**
     * Rebuilt on every draw and read by touch handling, so it stays null until the first onDraw.
     */
    private RectF buttonRect;
    /**
     * Width and height are stored by onSizeChanged and bound both the offscreen layer and the dim
     * rectangle.
     */
    private int viewWidth;
    private Paint overlayPaint;
    private Paint holePaint;
    private int viewHeight;
    private Paint strokePaint;

    private Context context;

    public TutorialRecordView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        RelativeLayout.inflate(context, R.layout.view_tutorial, null);
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Uses strict comparisons, so a touch exactly on an edge is outside; before the first draw
     * there are no bounds and every touch misses.
     */
    private boolean isInsideButton(float x, float y){
        if(buttonRect == null){
            return false;
        }
        return x > buttonRect.left
            && x < buttonRect.right
            && y > buttonRect.top
            && y < buttonRect.bottom;
    }

    /**
     * Runs from onSizeChanged rather than the constructor, so the paints exist only once the view
     * has been sized.
     */
    private void initPaints(){
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xfffffcf5);        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(dpToPx(17));

        overlayPaint = new Paint();
        overlayPaint.setColor(0xb2000000);
        // XOR lets the later hole shape knock the dim out of the layer instead of stacking on top
        // of it.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setColor(0xffffffff);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xffffffff);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(1));

    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 17dp gives 17 * 2.0 + 0.5 = 34.5, truncated to
     * 34.
     */
    public int dpToPx(float dp){
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer confines the XOR blending to the overlay alone; without it the hole
        // would also combine with the content already drawn beneath this view.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, saveFlags);
        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
        canvas.drawRoundRect(holeRect, dpToPx(12), dpToPx(12), holePaint);

        // The icon, text and button share this x, 55dp left of the hole; the icon sits 10dp below
        // the hole's top.
        float left = holeRect.left - dpToPx(55);
        float top = holeRect.top + dpToPx(10);
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_tutorial)).getBitmap();
        canvas.drawBitmap(bitmap, left, top, null);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float textTop = holeRect.bottom + dpToPx(42);
        // Font height from top to bottom is used both as the line spacing and for centering the
        // button label.
        float lineHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        canvas.drawText(ApplicationContext.getContext().getString(R.string.common_tutorial_record_view_recording_different_types_of_sound), left, textTop, textPaint);
        textTop += lineHeight;
        canvas.drawText(ApplicationContext.getContext().getString(R.string.common_tutorial_record_view_voice_finds_interesting_friends), left, textTop, textPaint);
        textTop += lineHeight + dpToPx(2);
        // The button is 99dp by 48dp, starting 2dp plus one line height below the second text
        // baseline.
        buttonRect = new RectF(left , textTop, left + dpToPx(99) , textTop + dpToPx(48));
        canvas.drawRoundRect(buttonRect, dpToPx(24), dpToPx(24), strokePaint);

        // The baseline is center + (bottom - top) / 2 - bottom, which equals center - (top +
        // bottom) / 2, placing the glyph box's middle on the button's middle.
        float textY = (float) (buttonRect.centerY() + (lineHeight / 2 - textPaint.getFontMetrics().bottom));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(ApplicationContext.getContext().getString(R.string.common_tutorial_record_view_got_it), buttonRect.centerX(), textY, textPaint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(viewWidth != w){
            viewWidth = w;
            viewHeight = h;
            initPaints();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP && isInsideButton(event.getX(), event.getY())){
            // The preference is cleared before hiding, so the tutorial is marked done even if the
            // listener misbehaves.
            AppPreferences.setShowRecordTutorial(false);
            setVisibility(GONE);
            if(closeListener != null){
                closeListener.close();
            }
        }

        return true;
    }

    public void setCloseListener(ICloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Copies the values into a RectF held by the view, so later changes to the caller's rect do
     * not move the hole.
     */
    public void setHoleRect(RectF rect){
        if(holeRect == null){
            holeRect = new RectF();
        }
        holeRect.set(rect);
    }

    public interface ICloseListener {
        void close();
    }
}
