package com.dorvinia.squeak.common.base.js;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;

/**
 * The web view of the app's H5 pages (layout id webview_content): an LWebView that also reports
 * how far its page scrolled to an OnScrollChangedCallback.
 */
public class LZWebView extends LWebView implements LoadJavaScript {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public LZWebView(Context context) {
        super(context);
    }

    public LZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
        getEngineView().setOnScrollChangeListener(callback == null ? null : new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mOnScrollChangedCallback != null) {
                    mOnScrollChangedCallback.onScroll(scrollX - oldScrollX, scrollY - oldScrollY);
                }
            }
        });
    }
}
