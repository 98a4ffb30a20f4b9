/*
 * Edit text that counts how many words remain under a byte budget and draws that number in its
 * bottom-right corner. On every change a text watcher recomputes the count from the text's byte
 * length and turns the paint red once the count goes negative. onDraw then paints it in the right
 * padding. The budget comes from a maxBytes XML attribute or setMaxBytes, and setExtraBytes widens
 * it.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;

public class FixBytesEditView extends AppCompatEditText {
    /**
     * Bytes that count as one word; every word count divides a byte count by this.
     */
    private static final int WORDS_LEN = 3;

    private int mMaxBytes = 300;
    /**
     * Count before any text is typed: 300 / 3 = 100.
     */
    private int mLeftWords = mMaxBytes / WORDS_LEN;
    private Paint mPaint;
    /**
     * Added to the budget before counting, so a positive value lets the text run past mMaxBytes.
     */
    private int mExtraBytes = 0;
    private boolean showLeftWords = true;
    private int rightMargin;
    private int bottomMargin;
    /**
     * When true, the number is drawn only at zero or below.
     */
    private boolean mIsShowLeftWordsWhenLessThanZero = false;


    public FixBytesEditView(Context context) {
        super(context);
        init(context, null);
    }

    public FixBytesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixBytesEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        setPadding(getPaddingLeft(), getPaddingTop(), (int) mPaint.measureText("0") + rightMargin, getPaddingBottom());
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setTextSize(ViewUtils.dipToPx(context, 12));
        mPaint.setColor(Color.rgb(170, 170, 170));

        rightMargin = ViewUtils.dipToPx(context, 28);
        bottomMargin = ViewUtils.dipToPx(context, 5);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        if (attrs != null) {
            // Looks the attribute up with no namespace and falls back to 300 when it is absent.
            mMaxBytes = attrs.getAttributeIntValue(null, "maxBytes", 300);
            mLeftWords = mMaxBytes / WORDS_LEN;
        }
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getBytes uses the platform default charset, so the byte length depends on it.
                int leftBytes = mMaxBytes - s.toString().getBytes().length + mExtraBytes;
                // Rounds negative results down. With a 300-byte budget and 304 bytes of text,
                // leftBytes is -4 and (-4 - 3) / 3 gives -2, where plain division would give -1;
                // an exact multiple such as -3 divides directly to -1.
                mLeftWords = (leftBytes < 0 && leftBytes % WORDS_LEN != 0)
                        ? (leftBytes - WORDS_LEN)/WORDS_LEN : leftBytes/WORDS_LEN;
                if(mLeftWords >= 0) {
                    mPaint.setColor(Color.rgb(170, 170, 170));
                } else {
                    mPaint.setColor(Color.RED);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLeftWords) {
            // With the flag off the count is always drawn; with it on, only at zero or below.
            if(!mIsShowLeftWordsWhenLessThanZero || mLeftWords <= 0) {
                String content = String.valueOf(mLeftWords);
                float width = mPaint.measureText(content);
                // Adding the scroll offsets keeps the number in the visible corner while the text
                // scrolls; its right end sits rightMargin from the right edge.
                canvas.drawText(content, getScrollX() + getWidth() - rightMargin - width,
                        getScrollY() + getHeight() - bottomMargin, mPaint);
            }
        }
    }

    public void setShowLeftWords(boolean showLeftWords) {
        this.showLeftWords = showLeftWords;
    }

    public void setMaxBytes(int maxBytes) {
        mMaxBytes = maxBytes;
        // Resets the count as if the field were empty; the watcher sets the real value on the next
        // edit.
        mLeftWords = mMaxBytes / 3;
    }

    public void setExtraBytes(int extraBytes) {
        this.mExtraBytes = extraBytes;
    }

    public void setMarginRight(int marginRight) {
        this.rightMargin = marginRight;

        // Reserves room for a three-digit count plus the margin so text does not run under the
        // number.
        setPadding(getPaddingLeft(), getPaddingTop(), rightMargin + (int)mPaint.measureText("100"), getPaddingBottom());
        invalidate();
    }

    public int getMaxWordsCount() {
        return mMaxBytes/WORDS_LEN;
    }

    public int getLeftWordsCount() {
        return mLeftWords;
    }

    public void setShowLeftWordsWhenLessThanZero(boolean isShowLeftWordsWhenLessThanZero) {
        this.mIsShowLeftWordsWhenLessThanZero = isShowLeftWordsWhenLessThanZero;
    }
}
