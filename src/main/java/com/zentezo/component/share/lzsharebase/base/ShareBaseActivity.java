package com.zentezo.component.share.lzsharebase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentezo.component.share.lzsharebase.ShareProxyProvider;
import com.zentezo.component.share.lzsharebase.interfaces.IPlatform;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.qq.receiver.QQCallbackReceiver;
import com.zentezo.component.share.sharesdk.sina.receiver.SinaWeiboShareCallBackReceiver;

import java.util.Map;

/**
 * Base of the share bridge activities (system share, QQ, Weibo): each hands one share to its
 * platform's app and reports the outcome with {@link #sendShareCallBackBroadcast}. The outcome goes
 * to the platform registered in ShareProxyProvider for {@link #getPlatformType()} and, for QQ,
 * QZone and Weibo, to their callback receivers. Extras: "status" (BasePlatform.STATUS_*), "errCode",
 * "errStr", "shareType".
 */
public abstract class ShareBaseActivity extends Activity {

    /** set once the share flow has returned and the activity finishes on purpose */
    private boolean mIsFinishActivity = false;

    public abstract int getPlatformType();

    public String getTag() {
        return getClass().getSimpleName();
    }

    public boolean getMIsFinishActivity() {
        return mIsFinishActivity;
    }

    public void setMIsFinishActivity(boolean isFinishActivity) {
        mIsFinishActivity = isFinishActivity;
    }

    public void sendShareCallBackBroadcast(int status, int errCode, String errStr) {
        sendShareCallBackBroadcast(status, errCode, errStr, null);
    }

    public void sendShareCallBackBroadcast(int status, int errCode, String errStr, Map<String, ?> extraMap) {
        int platformType = getPlatformType();
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("errCode", errCode);
        if (errStr != null) {
            intent.putExtra("errStr", errStr);
        }
        intent.putExtra("shareType", platformType);
        if (extraMap != null) {
            for (Map.Entry<String, ?> entry : extraMap.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value != null) {
                    intent.putExtra(entry.getKey(), value.toString());
                }
            }
        }
        Context context = getApplicationContext();
        try {
            if (ShareProxyProvider.INSTANCE.checkIsInitProxy(platformType)) {
                IPlatform platform = ShareProxyProvider.INSTANCE.getProxy(platformType);
                if (platform instanceof BasePlatform) {
                    ((BasePlatform) platform).onBroadcastReceiver(context, intent);
                }
            }
        } catch (Exception e) {
            ShareLogger.errorThrowable(getTag(), e);
        }
        if (platformType == 0 || platformType == 4) {
            context.sendBroadcast(new Intent(intent).setClass(context, QQCallbackReceiver.class));
        } else if (platformType == 2) {
            context.sendBroadcast(new Intent(intent).setClass(context, SinaWeiboShareCallBackReceiver.class));
        }
    }
}
