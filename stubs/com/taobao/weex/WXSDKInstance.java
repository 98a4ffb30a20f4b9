/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One Weex page. No JS engine runs here: render calls are recorded, and the listener hears of none; callModule plays a page's call of a native module. */
public class WXSDKInstance {
    /** One recorded render call: the page name and either the bundle url or the template text. */
    public static class RenderCall {
        public final String pageName;
        public final String url;
        public final String template;
        public final Map<String, Object> options;
        public final String jsonInitData;
        public final WXRenderStrategy strategy;

        RenderCall(String pageName, String url, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy strategy) {
            this.pageName = pageName;
            this.url = url;
            this.template = template;
            this.options = options;
            this.jsonInitData = jsonInitData;
            this.strategy = strategy;
        }
    }

    private Context mContext;
    private IWXRenderListener mRenderListener;
    private final List<RenderCall> mRenderCalls = new ArrayList<>();
    private final List<String> mLifecycle = new ArrayList<>();
    private final Map<String, Map<String, Object>> mGlobalEvents = new HashMap<>();
    private final List<String> mFiredEvents = new ArrayList<>();
    private boolean mDestroyed;
    /** The page's module objects, made on first call, one per registered module name. */
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public IWXRenderListener getRenderListener() {
        return mRenderListener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mRenderCalls.add(new RenderCall(pageName, url, null, options, jsonInitData, flag));
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mRenderCalls.add(new RenderCall(pageName, null, template, options, jsonInitData, flag));
    }

    public List<RenderCall> getRenderCalls() {
        return mRenderCalls;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        mGlobalEvents.put(eventName, params);
    }

    public Map<String, Map<String, Object>> getGlobalEvents() {
        return mGlobalEvents;
    }

    /** Sends an event to an element of the page; with no JS engine it is only recorded as "ref:type". */
    public void fireEvent(String elementRef, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        mFiredEvents.add(elementRef + ":" + type);
    }

    public List<String> getFiredEvents() {
        return mFiredEvents;
    }

    /**
     * A page's call of a native module, as its JS makes it (weex.requireModule(module).method(args)): the module
     * registered under that name with WXSDKEngine, bound to this page, runs its @JSMethod of that name (or alias);
     * the method's return value is returned. No JS engine runs, so the caller plays the page.
     */
    public Object callModule(String module, String method, Object... args) throws Exception {
        WXModule target = mModules.get(module);
        if (target == null) {
            Class<?> cls = WXSDKEngine.getModules().get(module);
            if (cls == null) {
                throw new IllegalArgumentException("no module registered as " + module);
            }
            target = (WXModule) cls.getDeclaredConstructor().newInstance();
            target.mWXSDKInstance = this;
            mModules.put(module, target);
        }
        for (Method m : target.getClass().getMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            if (js != null && (m.getName().equals(method) || js.alias().equals(method))
                    && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new IllegalArgumentException(module + " has no method " + method);
    }

    public List<String> getLifecycle() {
        return mLifecycle;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void onActivityCreate() { mLifecycle.add("create"); }

    public void onActivityStart() { mLifecycle.add("start"); }

    public void onActivityResume() { mLifecycle.add("resume"); }

    public void onActivityPause() { mLifecycle.add("pause"); }

    public void onActivityStop() { mLifecycle.add("stop"); }

    public void onActivityDestroy() { mLifecycle.add("destroy"); }

    public void destroy() {
        mDestroyed = true;
        mRenderListener = null;
        mContext = null;
    }
}
