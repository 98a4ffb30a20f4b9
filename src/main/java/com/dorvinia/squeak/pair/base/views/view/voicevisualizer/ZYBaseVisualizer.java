/*
 * Abstract view that holds the latest spectrum array for subclasses to draw from. Callers push
 * data through changeSpectrum, which stores the reference, runs the binding and tick hooks, and
 * schedules a redraw.
 */
package com.dorvinia.squeak.pair.base.views.view.voicevisualizer;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class ZYBaseVisualizer extends View {

    /**
     * 音频fft变换数组
     */
    protected float[] spectrum;

    /**
     * Every constructor runs init(attrs) and then init(). Both run inside the subclass's super
     * call, before the subclass's own field setup.
     */
    public ZYBaseVisualizer(Context context) {
        super(context);
        init(null);
        init();
    }

    public ZYBaseVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        init();
    }

    public ZYBaseVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        init();
    }

    protected void init(AttributeSet attributeSet) {
        //这里可以准备自己的属性
    }

    protected void init(){
        //这里可以准备自己的画笔
    }

    public void setColor(int color) {

    }

    /**
     * 可选，如果你的View用到了ViewDataBinding
     */
    protected void setViewDataBinding(){}

    /**
     * 当ZYAudioVisualizer数据改变时候的事件的回调
     */
    public abstract void onAnimationTick();

    /**
     * 开始动画
     */
    public abstract void startAnimation();

    /**
     * 停止动画
     */
    public abstract void stopAnimation();

    /**
     * 每次刷新动画
     */
    public void changeSpectrum(float[] spectrum, int len){
        this.spectrum = spectrum;
        setViewDataBinding();
        onAnimationTick();
        // postInvalidate lets changeSpectrum be called off the UI thread, and onDraw then reads
        // spectrum.
        postInvalidate();
    }
}
