// Stand-in for the Shanyan one-click carrier login SDK's manager (OneKeyLoginManager), not served
// by any registry. It answers as the phone's carrier would on this
// machine: the prefetch finds the number of the SIM that the system's TelephonyManager reports
// (none: failure), the auth page (view.ShanYanOneKeyActivity) shows it, and its login button hands
// the app a one-time token for that number. The carrier's side of the exchange, which the app's
// back end asks for the number behind a token, is mobileQuery. Only the members the app calls are here.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OneKeyLoginManager {
    public static final int CODE_READY = 1022;
    public static final int CODE_OK = 1000;
    public static final int CODE_CLOSED = 1011;
    /** Failure code: no SIM with a number, or the SDK not initialised. */
    public static final int CODE_NOT_AVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    /** Tokens given out and not yet exchanged, with their numbers. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private Context context;
    private String phone;
    public ActionListener actionListener;
    public ShanYanUIConfig portraitConfig;
    public OneKeyLoginListener loginListener;
    public ShanYanOneKeyActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The carrier's side: the number a token was given for, once; null for an unknown or used token. */
    public static String mobileQuery(String token) {
        return token == null ? null : TOKENS.remove(token);
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (listener != null) {
            listener.getInitStatus(CODE_READY, "{\"appId\":\"" + appId + "\"}");
        }
    }

    /** The SIM's number, or null: no SIM ready, no number, or no permission to read it. */
    private String simNumber() {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm.getLine1Number() : null;
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The prefetch of the SIM's number. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phone = simNumber();
        if (listener != null) {
            if (phone != null) {
                listener.getPhoneInfoStatus(CODE_READY, "{\"number\":\"" + masked() + "\"}");
            } else {
                listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, "no SIM number");
            }
        }
    }

    /** The number as the auth page shows it. */
    public String masked() {
        return phone == null || phone.length() < 7 ? phone
                : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
    }

    /** The auth page, when the SIM has a number. */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (phone == null) {
            phone = simNumber();
        }
        if (phone == null) {
            openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, "no SIM number");
            return;
        }
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        openListener.getOpenLoginAuthStatus(CODE_OK, "{}");
    }

    /** The auth page's login button: a token for the number. */
    public void login() {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, phone);
        loginListener.getOneKeyLoginStatus(CODE_OK, "{\"token\":\"" + token + "\"}");
    }

    public void finishAuthActivity() {
        if (page != null) {
            page.finish();
        }
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void removeAllListener() {
        actionListener = null;
        portraitConfig = null;
        loginListener = null;
    }
}
