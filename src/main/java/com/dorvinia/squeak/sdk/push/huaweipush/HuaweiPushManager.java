/*
 * A singleton owns one HuaweiApiClient bound to the push API and reacts to its connection
 * callbacks. connect starts a connection only when the client is neither connected nor connecting.
 * Once onConnected fires, a token is requested from Huawei only if HuaweiPushPreferences holds no
 * saved token, so that stored token serves as a cache shared with the rest of the push code.
 * Enabling or disabling push runs the HMS calls on a new background thread.
 */
package com.dorvinia.squeak.sdk.push.huaweipush;

import android.content.Context;
import androidx.annotation.NonNull;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

class HuaweiPushManager implements IHuaweiPushOperator, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    private static final String TAG = "HuaweiPushManager";

    private HuaweiApiClient mPushClient;
    private Context mContext;
    private HuaweiPushPreferences mPreferences;

    private static volatile HuaweiPushManager mInstance;

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore the
     * context argument and return the existing manager.
     */
    public final static synchronized HuaweiPushManager getInstance(@NonNull Context context) {
        if (mInstance == null) {
            mInstance = new HuaweiPushManager(context);
        }
        return mInstance;
    }

    private HuaweiPushManager(@NonNull Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mPreferences = HuaweiPushPreferences.getInstance(mContext);
        mPushClient = new HuaweiApiClient.Builder(mContext)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    @Override
    public void connect() {
        // Both checks stop a second connect request while one is active or still pending.
        if(!mPushClient.isConnected() && !mPushClient.isConnecting()) {
            mPushClient.connect();
        }
    }

    @Override
    public void disconnect() {
        if(mPushClient.isConnected()){
            mPushClient.disconnect();
        }
    }

    @Override
    public void onConnected() {
        Ln.d("HuaweiPushManager onConnected");
        // Skips the request when a token is already stored, so reconnecting does not fetch it
        // again.
        if(TextUtils.isEmpty(mPreferences.getToken())) {
            requestTokenFromHuawei();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Ln.d("HuaweiPushManager onConnectionSuspended, cause=%d IsConnected=%s",cause,mPushClient.isConnected());
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Ln.d("HuaweiPushManager onConnectionFailed errorCode=%d", result.getErrorCode());
    }

    @Override
    public void pushTokenToServer() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    @Override
    public void setEnablePush(final boolean enablePush) {
        // A new thread is started on every call; normal messages are switched first, then
        // notification messages, both with the same flag.
        new Thread() {
            @Override
            public void run() {
                super.run();
                HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(mPushClient, enablePush);
                HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(mPushClient, enablePush);
            }
        }.start();
    }

    private void requestTokenFromHuawei() {
        try {
            // The connection and the stored token are checked again here; any exception from the
            // HMS call is logged rather than thrown.
            if (mPushClient.isConnected() && TextUtils.isEmpty(mPreferences.getToken())) {
                PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(mPushClient);
                tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult result) {
                    }
                });
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    protected void updateToken(String token) {
        // Writes to the same preferences store that onConnected reads, so a saved token stops
        // later requests.
        HuaweiPushPreferences.getInstance(mContext).setToken(token);
    }
}
