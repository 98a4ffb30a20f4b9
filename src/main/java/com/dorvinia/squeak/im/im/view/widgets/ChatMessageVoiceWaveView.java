/*
 * Draws a continuously animated voice-level indicator: rows of bars scroll outward from the
 * horizontal center toward both edges, and bars spawned while a volume ramp is active are taller.
 * The first onDraw after construction or after becoming visible builds the initial row. Every
 * frame then appends a bar to each side list whenever the horizontal offset passes a multiple of
 * the bar pitch, shifts the canvas by that offset, advances state in rectChange and schedules the
 * next frame 30 ms later. setVolume only sets a target height; rectChange ramps the current value
 * up to it and back down to the rest value 10.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.dorvinia.squeak.im.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageVoiceWaveView extends View {
    private int voiceLineColor = Color.BLACK;  //线条颜色
    private List<Rect> rectLeftList; //左边矩形集合
    private List<Rect> rectRightList; //右边矩形集合
    /**
     * Extra half-height in pixels added above and below each new bar; 10 is the rest value, and
     * bars created while it equals exactly 10 get no extra height.
     */
    private float volume = 10; //当前音量
    /**
     * Peak for the ramp in rectChange, in pixels; the starting 1 is below the rest value, so
     * nothing ramps until setVolume runs.
     */
    private float targetVolume = 1; //目标音量
    private float maxVolume = 100;//最大音量
    private float rectWidth;  //矩形宽度
    private float rectSpace; //矩形之间的间距
    private float rectInitHeight; //矩形初始高度
    private boolean isSet = false; //是否给矩形重新赋值
    private Paint voicePaint; //画笔
    private int totalWidth;//矩形宽度+空格
    private int translateSpeed = 3; //移动速度
    /**
     * Horizontal scroll offset in pixels, grown by translateSpeed each frame and used both to
     * translate the canvas and to place new bars.
     */
    private long speedY = 1; //当前位移
    private boolean mIsInit = true; //是否首次打开

    public ChatMessageVoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initDrawPaint();
        initData();
    }

    public ChatMessageVoiceWaveView(Context context) {
        this(context, null);
    }

    public ChatMessageVoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voiceView);

        voiceLineColor = typedArray.getColor(R.styleable.voiceView_voiceLine, Color.BLACK);

        maxVolume = typedArray.getFloat(R.styleable.voiceView_maxVolume, 100);

        // getDimension defaults are raw pixels, not dp, so without attributes bars are 25 px wide,
        // 5 px apart and 4 px tall.
        rectWidth = typedArray.getDimension(R.styleable.voiceView_rectWidth, 25);

        rectSpace = typedArray.getDimension(R.styleable.voiceView_rectSpace, 5);

        rectInitHeight = typedArray.getDimension(R.styleable.voiceView_rectInitHeight, 4);

        typedArray.recycle();
    }

    private void initDrawPaint() {
        voicePaint = new Paint();
        //设置颜色与抗锯齿
        voicePaint.setColor(voiceLineColor);
        voicePaint.setAntiAlias(true);
        //设置画笔样式
        voicePaint.setStyle(Paint.Style.FILL);
    }

    private void initData() {
        if (rectLeftList == null) {
            rectLeftList = new LinkedList<>();
        }
        if (rectRightList == null) {
            rectRightList = new LinkedList<>();
        }
        // Bar pitch truncated to int; with the default sizes it is 30. The draw methods divide by
        // it and take remainders, so it must not be 0.
        totalWidth = (int) (rectSpace + rectWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lists must be filled before the draw methods append to and trim them, so this runs
        // on the first frame only.
        if (mIsInit) {
            mIsInit = false;
            drawInitRect(canvas);
        }
        // Order matters: the left pass translates the canvas by -speedY and the right pass by
        // 2*speedY, so right bars end up shifted by +speedY.
        drawVoiceLeftRect(canvas);
        drawVoiceRightRect(canvas);

        //矩形重置
        rectChange();

        //动画
        postInvalidateDelayed(30);


    }

    //绘制初始画面
    private void drawInitRect(Canvas canvas) {
        // For a width of 300 and a pitch of 30, (i - 1) * 30 < 150 gives i = 0..5, so there are
        // six bars per side, each 3 px off center and rectInitHeight tall.
        for (int i = 0; (i - 1) * totalWidth < getWidth() / 2; i++) {
            //绘制左边矩形，向左
            Rect rectLeft = new Rect((int) (getWidth() / 2 - rectWidth - 3 - totalWidth * i)
                    , (int) (getHeight() / 2 - rectInitHeight / 2)
                    , getWidth() / 2 - 3 - totalWidth * i
                    , (int) (getHeight() / 2 + rectInitHeight / 2));

            rectLeftList.add(rectLeft);

            //绘制右边矩形,向右
            Rect rectRight = new Rect((int) (getWidth() / 2 - rectWidth + 3 + totalWidth * i)
                    , (int) (getHeight() / 2 - rectInitHeight / 2)
                    , getWidth() / 2 + 3 + totalWidth * i
                    , (int) (getHeight() / 2 + rectInitHeight / 2));
            rectRightList.add(rectRight);


            canvas.drawRect(rectLeft, voicePaint);
            canvas.drawRect(rectRight, voicePaint);

        }
        // Reversing puts the bar farthest from center at index 0, matching the draw methods, which
        // append the newest bar at the end and trim from index 0.
        Collections.reverse(rectLeftList);
        Collections.reverse(rectRightList);
    }


    //绘制左边矩形
    private void drawVoiceLeftRect(Canvas canvas) {
        //快到屏幕的边缘的时候创建新的矩形
        if (speedY % totalWidth < translateSpeed) {
            //创建新的矩形，向左运动
            Rect rect = new Rect(
                    (int) (getWidth() / 2 - rectWidth + speedY - speedY % totalWidth - 3),
                    (int) (getHeight() / 2 - rectInitHeight / 2 - (volume == 10 ? 0 : volume)),
                    (int) (getWidth() / 2 + speedY - speedY % totalWidth - 3),
                    (int) (getHeight() / 2 + rectInitHeight / 2 + (volume == 10 ? 0 : volume)));

            //删除矩形
            if (rectLeftList.size() > getWidth() / 2 / totalWidth + 2) {
                // The limit is half the width in pitches plus two, which is 7 for a width of 300
                // and a pitch of 30. The oldest bar is dropped before appending, so the list holds
                // at most one more than that.
                rectLeftList.remove(0);
            }
            // The new bar is placed at speedY rounded down to a pitch multiple, so after the shift
            // by -speedY it appears near center and drifts left. With speedY at 1, 4, 7 and so on
            // and a pitch of 30, the remainder falls below 3 every tenth frame.
            rectLeftList.add(rect);
        }
        //画布向左运动
        canvas.translate(-speedY, 0);

        //按顺序画对象
        for (int i = rectLeftList.size() - 1; i >= 0; i--) {
            canvas.drawRect(rectLeftList.get(i), voicePaint);
        }
    }

    private void drawVoiceRightRect(Canvas canvas) {
        //快到屏幕的边缘的时候创建新的矩形
        if (speedY % totalWidth < translateSpeed) {
            //创建新的矩形，向右运动
            Rect rect = new Rect(
                    (int) (getWidth() / 2 - rectWidth - speedY + speedY % totalWidth + 3),
                    (int) (getHeight() / 2 - rectInitHeight / 2 - (volume == 10 ? 0 : volume)),
                    (int) (getWidth() / 2 - speedY + speedY % totalWidth + 3),
                    (int) (getHeight() / 2 + rectInitHeight / 2 + (volume == 10 ? 0 : volume)));

            //删除矩形
            if (rectRightList.size() > getWidth() / 2 / totalWidth + 2) {
                rectRightList.remove(0);
            }
            // Mirror of the left side: x is the center minus the rounded offset, and the net
            // +speedY shift puts the bar near center, moving right.
            rectRightList.add(rect);
        }
        //画布向右运动
        canvas.translate(2 * speedY, 0);

        //按顺序画对象
        for (int i = rectRightList.size() - 1; i >= 0; i--) {
            canvas.drawRect(rectRightList.get(i), voicePaint);
        }
    }


    //设置音量
    public void setVolume(int volume) {
        isSet = true;
        // getHeight() * volume and the division by 2 are int arithmetic; only the last division is
        // float. With height 300, volume 50 and maxVolume 100: 15000 / 2 = 7500, then / 100 = 75
        // px, so full volume reaches half the height.
        this.targetVolume = getHeight() * volume / 2 / maxVolume;
    }

    //设置重置音量
    private void rectChange() {
        //X方向移动
        speedY += translateSpeed;
        //Y方向移动
        if (volume < targetVolume && isSet) {
            // The step is getHeight() / 30 in whole pixels, which is 10 for a 300 px view, so a
            // target of 75 is passed after 7 frames (10 → 80).
            volume += getHeight() / 30;
        } else {
            // Clearing isSet makes the ramp run once per setVolume call; after that the value
            // falls back rather than chasing the target again.
            isSet = false;
            //矩形恢复常态
            if (volume <= 10) {
                // Below getHeight() / 30 the step halves. For a 900 px view, 20 is below 30, so it
                // drops by 15 to 5 and is clamped to 10 on the next frame.
                volume = 10;
            } else if (volume < getHeight() / 30) {
                volume -= getHeight() / 60;
            } else {
                volume -= getHeight() / 30;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // On becoming visible, every animation field and both lists return to their starting
        // state, and mIsInit makes the next onDraw rebuild the initial row. The lists are created
        // here if they do not exist yet.
        if (visibility == View.VISIBLE) {
            volume = 10; //当前音量
            targetVolume = 1; //目标音量
            speedY = 1; //当前位移
            if (rectLeftList == null) {
                rectLeftList = new LinkedList<>();
            } else {
                rectLeftList.clear();
            }
            if (rectRightList == null) {
                rectRightList = new LinkedList<>();
            } else {
                rectRightList.clear();
            }
            mIsInit = true; //是否首次打开
            isSet = false; //是否给矩形重新赋值
        }
    }
}
