/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A native view behind one Weex node. Fired events are recorded, since no page listens here. */
public abstract class WXComponent<T extends View> {
    /** The node's style map, read by name. */
    public static class WXStyle {
        private final Map<String, Object> styles;

        WXStyle(Map<String, Object> styles) {
            this.styles = styles;
        }

        public String getBackgroundColor() {
            Object color = styles.get("backgroundColor");
            return color == null ? "" : color.toString();
        }
    }

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mData;
    private T mHost;
    private final List<String> mFiredEvents = new ArrayList<>();

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** Creates the host view once, from the instance's context. */
    public T getHostView() {
        if (mHost == null && getContext() != null) {
            mHost = initComponentHostView(getContext());
        }
        return mHost;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public String getRef() {
        return mData == null ? null : mData.mRef;
    }

    public WXStyle getStyles() {
        return new WXStyle(mData == null ? new java.util.HashMap<String, Object>() : mData.styles);
    }

    public void fireEvent(String type) {
        mFiredEvents.add(type);
    }

    public List<String> getFiredEvents() {
        return mFiredEvents;
    }

    public void onActivityCreate() { }

    public void onActivityStart() { }

    public void onActivityResume() { }

    public void onActivityPause() { }

    public void onActivityStop() { }

    public void onActivityDestroy() { }
}
