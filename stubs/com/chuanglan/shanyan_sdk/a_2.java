// Stand-in for the Shanyan one-click carrier login SDK's manager (OneKeyLoginManager, shipped
// obfuscated as a_2), not served by any registry. One-click sign-in is not available on this build:
// init, phone prefetch and the auth page all answer their listeners with a failure code, so the
// app falls back to its other login ways. Only the members the app calls are here.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.d_2;

public class a_2 {
    /** Failure code reported for every request: the service is not available here. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    public static final String NOT_AVAILABLE = "one-click login is not available";

    private static final a_2 INSTANCE = new a_2();

    private ActionListener actionListener;
    private d_2 portraitConfig;
    private d_2 landscapeConfig;

    /** getInstance */
    public static a_2 b() {
        return INSTANCE;
    }

    /** setDebug */
    public void n(boolean debug) {
    }

    /** init(context, appId, listener): reports failure. */
    public void f(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** getPhoneInfo(listener): reports failure. */
    public void d(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** setActionListener */
    public void j(ActionListener listener) {
        this.actionListener = listener;
    }

    /** setAuthThemeConfig(portrait, landscape) */
    public void l(d_2 portrait, d_2 landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    /** openLoginAuth(finish, openListener, loginListener): the page cannot open. */
    public void g(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** finishAuthActivity */
    public void a() {
    }

    /** setLoadingVisibility */
    public void p(boolean visible) {
    }

    /** removeAllListener */
    public void h() {
        actionListener = null;
        portraitConfig = null;
        landscapeConfig = null;
    }
}
