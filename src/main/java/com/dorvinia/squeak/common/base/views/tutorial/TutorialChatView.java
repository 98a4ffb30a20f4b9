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
 * Tutorial overlay of the chat list (TutorialViewManager.TYPE_CHAT): dims the screen, cuts a hole
 * around the chat entry given by TutorialViewManager and closes when its "got it" button is tapped.
 * Written from its caller, in the style of TutorialRecordView.
 */
public class TutorialChatView extends RelativeLayout {

    private ICloseListener closeListener;

    private RectF holeRect;
    private RectF buttonRect;
    private int viewWidth;
    private int viewHeight;
    private Paint textPaint;
    private Paint overlayPaint;
    private Paint holePaint;
    private Paint strokePaint;

    private Context context;

    public TutorialChatView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    private boolean isInsideButton(float x, float y){
        if(buttonRect == null){
            return false;
        }
        return buttonRect.contains(x, y);
    }

    private void initPaints(){
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xfffffcf5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(17));

        overlayPaint = new Paint();
        overlayPaint.setColor(0xb2000000);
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

    public int dpToPx(float dp){
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(holeRect == null || overlayPaint == null){
            return;
        }
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
        canvas.drawRoundRect(holeRect, dpToPx(12), dpToPx(12), holePaint);

        // The pointer sits below the hole, towards its left, as the hole is at the screen's right edge.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_tutorial)).getBitmap();
        float pointerLeft = holeRect.left - bitmap.getWidth() / 2f;
        float pointerTop = holeRect.bottom + dpToPx(6);
        canvas.drawBitmap(bitmap, pointerLeft, pointerTop, null);

        float lineHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        float buttonTop = pointerTop + bitmap.getHeight() + dpToPx(12);
        buttonRect = new RectF(viewWidth / 2f - dpToPx(50), buttonTop, viewWidth / 2f + dpToPx(49), buttonTop + dpToPx(48));
        canvas.drawRoundRect(buttonRect, dpToPx(24), dpToPx(24), strokePaint);
        float textY = buttonRect.centerY() + (lineHeight / 2 - textPaint.getFontMetrics().bottom);
        canvas.drawText(ApplicationContext.getContext().getString(R.string.common_tutorial_record_view_got_it), buttonRect.centerX(), textY, textPaint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(viewWidth != w || viewHeight != h){
            viewWidth = w;
            viewHeight = h;
            initPaints();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release inside the button closes the overlay and stores that the chat tutorial was seen.
        if(event.getAction() == MotionEvent.ACTION_UP && isInsideButton(event.getX(), event.getY())){
            AppPreferences.setShowChatListTutorial(false);
            setVisibility(GONE);
            if(closeListener != null){
                closeListener.close();
            }
        }
        // Consumes every touch so the views under the overlay stay blocked.
        return true;
    }

    public void setCloseListener(ICloseListener closeListener) {
        this.closeListener = closeListener;
    }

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
