/*
 * Puts a texture-backed canvas view into a Weex page and tells the page when the canvas is ready.
 * Weex calls initComponentHostView, which clears the ready flag and builds the view, registering a
 * native callback and this object as the surface listener. When the surface size changes, the
 * screen width is turned into a pixel ratio and passed to the native side under this component's
 * ref. sendEvent fires a global GCanvasReady event at most once until a pause clears mSended.
 * Activity lifecycle calls are forwarded to the page as component events.
 */
package com.dorvinia.lizhifm.weexsdk.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.TextureView;

import com.taobao.gcanvas.GCanvasJNI;
import com.taobao.gcanvas.bridges.spec.module.IGBridgeModule;
import com.taobao.gcanvas.util.GLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.dorvinia.lizhifm.weexsdk.view.LZWXGTextureView;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Component(lazyload = false)
public class LZWXGCanvasComponent extends WXComponent<LZWXGTextureView> implements TextureView.SurfaceTextureListener {

    private static final String TAG = "CANVAS.comp";
    private LZWXGTextureView mSurfaceView;
    public IGBridgeModule.ContextType mType;

    //是否已经发送的ready事件
    public AtomicBoolean mSended = new AtomicBoolean(false);

    public LZWXGCanvasComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData){

        super(instance, parent, basicComponentData);

        GLog.d("LZWXGCanvasComponent()");
    }

    //根据输入参数创建View实例
    private void addGCanvasView() {
        //从自定义的style中获取Event属性
        String background_color = getStyles().getBackgroundColor();

        mSurfaceView = new LZWXGTextureView(getContext(), this);

        GLog.i("addGCanvasView() Start to load Weex core library");
        // 注册 native 调用回调
        GCanvasJNI.registerWXCallNativeFunc(getContext());

        // An empty style falls back to fully transparent rgba(0,0,0,0), so whatever lies behind
        // the canvas shows through.
        if (background_color.isEmpty()) {
            background_color = "rgba(0,0,0,0)";
        }
        mSurfaceView.setBackgroundColor(background_color);
        // Registering this component is what routes the size-change callback below to the native
        // pixel-ratio setup.
        mSurfaceView.addSurfaceTextureListener(this);
    }

    //～～～～～～～～～～～～～～～～～～～以下方法为WXActivity声明周期方法～～～～～～～～～～～～～～～～～～～
    @Override
    public void onActivityResume() {
        GLog.d("onActivityResume");
        fireEvent("onComponentResume");
    }

    @Override
    public void onActivityDestroy() {
        GLog.d("onActivityDestroy");
        fireEvent("onComponentDestroy");
    }

    @Override
    public void onActivityPause() {
        GLog.d("onActivityPause");
        fireEvent("onComponentPause");
        // Clearing the flag here lets a later sendEvent fire GCanvasReady again after the activity
        // has been paused.
        mSended.set(false);
    }

    //～～～～～～覆写方法～～～～～～
    //初始化HostView，返回的View会被缓存，随后随着div的dom tree结构建立而被添加到视图树上。
    //保证SurfaceView和视图结构一致，对接口的响应事件也更容易处理
    @Override
    protected LZWXGTextureView initComponentHostView(@NonNull Context context) {
        GLog.d("initComponentHostView");
        // The flag is reset here as well, so a freshly built host view starts with no ready event
        // recorded.
        mSended.set(false);
        addGCanvasView();

        return mSurfaceView;

    }

    //～～～～～～SurfaceView生命周期回调	 ～～～～～～～～
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        Context ctx = getContext();
        if (ctx == null) {
            GLog.e(TAG, "onSurfaceTextureSizeChanged error ctx is null");
            return;
        }

        // The cast assumes the component's context is an Activity. The width used is the default
        // display's width, not the view's width passed to this callback.
        Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        // For example, a width of 1080 gives 1080/750.0 = 1.44 and 720 gives 0.96. The .0 forces
        // floating-point division, where integer division would give 1 and 0.
        double devicePixelRatio = deviceWidth/750.0;

        GLog.d(TAG, "onSurfaceTextureSizeChanged width="+deviceWidth+", devicePixelRatio="+devicePixelRatio);

        // 设置设备像素比
        GCanvasJNI.setWrapperDevicePixelRatio(getRef(), devicePixelRatio);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells Android the SurfaceTexture may be released once this callback
        // returns; nothing here keeps a hold on it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public LZWXGTextureView getSurfaceView() {
        return mSurfaceView;
    }

    public void sendEvent() {
        // The lock makes the check and the set one step, so two threads calling at once cannot
        // both send the event.
        synchronized (this) {
            if (!mSended.get()) {
                Map<String, Object> dv = new HashMap<String, Object>();
                // The payload carries this component's ref so the page can tell which canvas
                // became ready.
                dv.put("ref", this.getRef());
                getInstance().fireGlobalEventCallback("GCanvasReady", dv);
                GLog.i("Send \"GcanvasReady\" event");
                mSended.set(true);
            } else {
                GLog.d("\"GcanvasReady\" event already sent.");
            }
        }
    }

    /**
     * A factory Weex can use to create this component for a page; it only forwards its three
     * arguments to the constructor.
     */
    public static class Creator implements ComponentCreator {

        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) throws IllegalAccessException, InvocationTargetException, InstantiationException {

            return new LZWXGCanvasComponent(instance, parent, basicComponentData);
        }
    }
}
