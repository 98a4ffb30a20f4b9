/*
 * Checks a remote bundle url before it is rendered. Outside debug builds the url is returned only
 * if pams carries a signature and a key id whose RSA-decrypted value equals the MD5 of the url,
 * ignoring case. Otherwise a BundleDownloadStateEvent with state 108 is posted and an empty string
 * is returned.
 */
package com.dorvinia.lizhifm.weexsdk.base.uri;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;
import com.dorvinia.lizhifm.weexsdk.base.WeexManager;
import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundleManager;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexConfiger;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexPublicKey;
import com.dorvinia.lizhifm.weexsdk.secret.RSACrypto;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;

import org.greenrobot.eventbus.EventBus;

/*
 * 获取远程URL地址
 */
public class RemoteURL implements IWeexURI {
    public RemoteURL()
    {
    }

    @Override
    public String getURI(Activity context,String path, Object... pams) {
        if (TextUtils.isEmpty(path)) {
            Log.e("weex RemoteURL", "RemoteURL: the path is empty");
            return "";
        }
        // When WeexManager is not yet initialized, init is started and this call returns empty, so
        // the caller must ask again later.
        if(!WeexManager.isInitialized)
        {
            WeexConfiger configer = new WeexConfiger.Builder().setReqBundleInfo(false).build();
            WeexBundleManager.getInstance().initWeex(context.getApplication(), configer);
            return "";
        }
        //debug版不校验签名，直接返回URL
        if(ApplicationUtil.isDebug()){
            Log.e("weex RemoteURL", "weex RemoteURL return url:" + path);
            return path;
        }

        boolean isSuc = false;

        //验证签名
        try {
            String decryptMD5 = null;
            // Fewer than two params leaves isSuc false, so the url is rejected.
            if (pams != null && pams.length > 1) {
                String sign = null;
                int keyId;

                sign = pams[0].toString();
                // The cast unboxes an Integer; any other type throws ClassCastException, which the
                // catch below turns into a rejection.
                keyId = (int) pams[1];

                String pbkey = WeexPublicKey.getPublicKey(keyId);

                //解密
                decryptMD5 = RSACrypto.decryptByPublic(RSACrypto.getPublicKeyFromX509("RSA", pbkey), sign);

                //验签
                String md5Path = Md5Util.getMD5String(path);
                // Both sides are lower-cased so hex digests written in either case match.
                if (!TextUtils.isEmpty(decryptMD5) && md5Path.toLowerCase().equals(decryptMD5.toLowerCase())) {
                    isSuc = true;
                }
            }
        } catch (Exception e) {
            Log.e("weex RemoteURL", e.getMessage());
        }

        //校验失败，通知UI层
        if(!isSuc)
        {
            sendNotify(path);

            // The event carries the original url because path is cleared only after sending.
            path = "";
        }

        Log.e("weex RemoteURL", "weex RemoteURL return url:" + path);

        return path;
    }

    /**
     * 通知UI层处理
     * @param path
     */
    private static void sendNotify(String path){
        EventBus.getDefault().post(new BundleDownloadStateEvent(108, path));
    }
}
