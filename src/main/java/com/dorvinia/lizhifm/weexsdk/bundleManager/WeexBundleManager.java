/*
 * Keeps the local bundle records in step with a server bundle list. execute decides whether a sync
 * is due, and reqWeexBundle posts the app key, framework version and last stored timestamp. The
 * OkHttp callbacks hand a good reply to dowork on a new thread. dowork reconciles the records,
 * fills in missing zip digests, starts a priority download for the pending package and then queues
 * the other preloaded bundles. initWeex must run first, because it sets the config fields and the
 * two storage handles that every later step reads; the pending-refresh list is touched from the
 * caller, the HTTP callback and the worker thread.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;
import com.dorvinia.lizhifm.weexsdk.base.WeexApi;
import com.dorvinia.lizhifm.weexsdk.base.WeexManager;
import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundleData;
import com.dorvinia.lizhifm.weexsdk.db.IWeexBundleStorage;
import com.dorvinia.lizhifm.weexsdk.db.IWeexKeyValueStorage;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.download.WeexDownloadManager;
import com.dorvinia.lizhifm.weexsdk.network.http.LZOkHttpClient;
import com.dorvinia.lizhifm.weexsdk.network.http.LZRequest;
import com.dorvinia.lizhifm.weexsdk.network.serverpackets.WeexBundlesResponse;
import com.dorvinia.lizhifm.weexsdk.secret.RSACrypto;
import com.dorvinia.lizhifm.weexsdk.util.CommonSharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.weexsdk.util.WeexBundleFileUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * A single instance serves as its own OkHttp callback, so every reqWeexBundle reply, including a
 * retry after a host change, comes back to onFailure or onResponse here.
 */
public class WeexBundleManager implements Callback{

    private final static String TAG = WeexBundleManager.class.getSimpleName();
    private static WeexBundleManager weexBundleManager = new WeexBundleManager();
    private int weexVersion;
    /**
     * This 1800-second default applies only while timeInterval is still -1.
     */
    private int default_time = 30 * 60;//秒
    /**
     * -1 means not configured; initWeex overwrites it with the configer's value.
     */
    private int timeInterval = -1;//秒
    private String appKey;
    private WeexApi.Environments environments;
    /**
     * Holds at most one package name. A non-empty list forces a request whatever the interval, and
     * it is the package named in failure notifications.
     */
    private LinkedList<String> wattingRefreshBundleList = new LinkedList<>();
    /**
     * Passed to WeexDownloadManager.execute for the preload queue only; the priority download
     * starts without it.
     */
    private long delayDownload = 0L;
    private IWeexKeyValueStorage weexKeyValueStorage;
    private IWeexBundleStorage weexBundleStorage;

    private WeexBundleManager() {
    }

    public static WeexBundleManager getInstance() {
        return weexBundleManager;
    }

    public void execute() {
        // Seconds, to match the stored last time and the interval. Example: last 1000 and interval
        // 1800 give a request at 2900 (1900 > 1800) but none at 2800.
        long curTime = System.currentTimeMillis() / 1000;
        long lastTime = CommonSharedPreferencesUtils.getLastTime(ApplicationUtil.mContext, 0);
        timeInterval = timeInterval > -1 ? timeInterval : default_time;
        if (wattingRefreshBundleList.size() > 0 || curTime - lastTime > timeInterval) {
            Log.d("weex", "WeexBundleManager request weexbundle");
            reqWeexBundle();
            // The time is saved when the request is sent, not when it succeeds, so after a failure
            // only a pending refresh can trigger another request before the interval passes.
            CommonSharedPreferencesUtils.savedLastTime(ApplicationUtil.mContext, 0, curTime);
        }
    }

    //需要强制刷新的资源
    public WeexBundleManager setWattingRefreshBundleList(String packageName) {
        // Clearing first keeps a single entry, and an empty or null name cancels any forced
        // refresh. The singleton is returned so execute can be chained.
        wattingRefreshBundleList.clear();
        if (!TextUtils.isEmpty(packageName)) {
            wattingRefreshBundleList.add(packageName);
        }
        return weexBundleManager;
    }

    /**
     * 数据请求
     */
    private void reqWeexBundle() {
        // This is the server timeStamp saved by the last completed processBundleList.
        long timestamp = weexKeyValueStorage.getBundleLTS();
        Log.e("weex " + TAG, "reqWeexBundle " + " appkey:" + appKey + "  version:" + weexVersion + " timestamp:" + timestamp);
        //请求头定义
        JSONObject headers = new JSONObject();
        headers.put("Content-Type", "application/json");
        headers.put("User-Agent", "Android " + ApplicationUtil.getAppName() + " v" + ApplicationUtil.getAppVersionName() + "("
                + ApplicationUtil.getAppVersion() + ")+weex v" + weexVersion);
        //参数定义
        JSONObject body = new JSONObject();
        body.put("appKey", appKey);
        body.put("timestamp", timestamp);
        body.put("version", weexVersion);
        LZRequest request = new LZRequest();
        request.headers = headers;
        // The URL depends on the current host; onFailure may switch hosts and call this method
        // again.
        request.url = WeexApi.getUrl(environments);
        request.body = body;
        //请求参数写入
        LZOkHttpClient.getInstance().post(request, this);
    }

    /**
     * 处理服务器返回的业务包列表
     *
     * @param weexBundlesResponse
     */
    private void processBundleList(WeexBundlesResponse weexBundlesResponse) {
        // On an early return, storage and the saved timestamp stay unchanged.
        if (weexBundlesResponse == null || weexBundlesResponse.rcode == 1 || weexBundlesResponse.data == null || weexBundlesResponse.data.bundleList == null) {
            return;
        }
        WeexBundleData data = weexBundlesResponse.data;
        // Every locally recorded name starts as a deletion candidate; names matched by a server
        // entry are removed in the loop, and whatever remains is deleted below.
        List<String> oldWeexBundleList = weexBundleStorage.getAllPackageName();//本地记录组
        List<WeexBundle> newWeexBundleList = data.bundleList;//server数据更新组
        for (WeexBundle newWeexBundle : newWeexBundleList) {
            TreeSet<WeexBundle> localBundles = weexBundleStorage.getBundlesInfo(newWeexBundle.packageName);
            // A package with no local record is simply added through updata.
            if (localBundles == null || localBundles.size() <= 0) {
                updata(newWeexBundle);
            } else {
                Iterator<WeexBundle> iterator = localBundles.iterator();
                while (iterator.hasNext()) {
                    WeexBundle weexBundle = iterator.next();
                    // Example: local versions 3 and 5, server version 6 with minCacheversion 5.
                    // Version 3 is removed (3 < 5), version 5 is kept unless isNotReady is 1, and
                    // updata runs once for each older version, here twice.
                    if (weexBundle.version < newWeexBundle.version) {
                        //是否清楚当前版本
                        if (weexBundle.isNotReady == 1 || weexBundle.version < newWeexBundle.minCacheversion) {
                            weexBundleStorage.removeOldBundle(weexBundle.packageName, weexBundle.version);
                        }
                        updata(newWeexBundle);
                    }
                    // Local versions equal to or newer than the server's still keep the package
                    // off the deletion list.
                    oldWeexBundleList.remove(weexBundle.packageName);
                }
            }
        }
        //删除本地无效记录
        if (oldWeexBundleList != null && oldWeexBundleList.size() > 0) {
            for (String packageName : oldWeexBundleList) {
                weexBundleStorage.removeBundleRecord(packageName);//删除数据表
                String targetPath = WeexBundlePath.getTargetPath(packageName);
                if (targetPath != null) {
                    WeexBundleFileUtil.delFolder(targetPath);//删除文件
                }
            }
        }
        //保存最新的lts
        weexKeyValueStorage.addBundleLTS(data.timeStamp);
        Log.e(TAG, "weexbundle processBundleList completed");
        return;
    }

    /**
     * 更新服务器的数据
     *
     * @param weexBundle
     */
    private void updata(WeexBundle weexBundle) {
        if (weexBundle == null) {
            return;
        }
        // In URL mode the record is stored, already marked ready, only when the MD5 of the URL
        // equals the decrypted digest, ignoring case. On a mismatch or a failed decryption,
        // nothing is stored.
        if (isRenderWithURL(weexBundle.downMode)) {
            String md5 = Md5Util.getMD5String(weexBundle.url);
            String encryStr = decrypt(weexBundle.keyId, weexBundle.md5ZipEcrpty);
            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(encryStr)) {
                if (md5.toLowerCase().equals(encryStr.toLowerCase())) {       //url计算后的md5，与解密后的md5是否相同
                    weexBundle.isNotReady = 0;
                    weexBundle.zipMD5 = encryStr;
                    weexBundleStorage.addBundleRecord(weexBundle);
                }
            }
        } else {
            // Other modes are stored as not ready. Their digest may be null if decryption failed;
            // decryptMD5 retries empty digests after each sync.
            weexBundle.isNotReady = 1;
            weexBundle.zipMD5 = decrypt(weexBundle.keyId, weexBundle.md5ZipEcrpty);
            weexBundleStorage.addBundleRecord(weexBundle);
        }
    }

    /**
     * 下载方式
     *
     * @param downMode
     * @return
     */
    private boolean isRenderWithURL(int downMode) {
        // Only downMode 2 selects the URL branch in updata.
        return downMode == 2 ? true : false;
    }

    /**
     * 解密zipMD5
     *
     * @return
     */
    private boolean decryptMD5() {
        // Only records with an empty zipMD5 are decrypted and updated. The method returns true in
        // every case.
        List<WeexBundle> localBundles = weexBundleStorage.getAllBundle();
        for (WeexBundle weexBundle : localBundles) {
            if (TextUtils.isEmpty(weexBundle.zipMD5)) {
                String zipMD5 = decrypt(weexBundle.keyId, weexBundle.md5ZipEcrpty);
                Log.e("decryptMD5", "" + zipMD5);
                weexBundleStorage.updateZipMD5(weexBundle.packageName, zipMD5);
            }
        }
        Log.e(TAG, "weexbundle decryptMD5 completed");
        return true;
    }

    /**
     * 获取预加载队列，排除当前优先下载的包
     *
     * @param prPackageName 当前优先下载的包名
     * @return
     */
    private LinkedList<WeexBundle> getPreloadedQueue(String prPackageName) {
        // Returns null when no preloaded bundles exist, and that null goes straight to
        // setPreloadingQueue. Every entry named prPackageName is dropped, so the package already
        // handed to downloadPrior is not queued again.
        LinkedList<WeexBundle> preloadedBundleList = weexBundleStorage.getPreloadedBundles();
        if (preloadedBundleList == null || preloadedBundleList.size() <= 0) {
            return null;
        } else {
            if (!TextUtils.isEmpty(prPackageName)) {
                Iterator<WeexBundle> iterator = preloadedBundleList.iterator();
                while (iterator.hasNext()) {
                    if (prPackageName.equals(iterator.next().packageName)) {
                        iterator.remove();
                    }
                }
            }
            Log.e(TAG, "weexbundle getPreloadedQueue completed");
            return preloadedBundleList;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // When changeHost returns true, the same request is retried on the next host. Only when it
        // returns false is the pending package notified with type 107. The pending entry is not
        // removed here.
        if (WeexApi.changeHost()) {
            reqWeexBundle();
        } else if (wattingRefreshBundleList.size() > 0) {
            sendDownloadNotify(107, wattingRefreshBundleList.getFirst());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An HTTP error status notifies the pending package, as onFailure does.
        if (!response.isSuccessful()) {
            //请求失败
            if (wattingRefreshBundleList.size() > 0) {
                sendDownloadNotify(107, wattingRefreshBundleList.getFirst());
            }
        } else {
            // A successful response resets host selection, so the next request starts from the
            // default host.
            WeexApi.resetDefault();
            // The body can be read only once, so it is kept as a string for both logging and
            // fastjson parsing.
            String result = response.body().string();
            Log.e("weexBundleManager:", result);
            WeexBundlesResponse weexbundleResp = JSON.parseObject(result, WeexBundlesResponse.class);
            if (weexbundleResp == null || weexbundleResp.rcode != 0) {
                if (wattingRefreshBundleList.size() > 0) {
                    sendDownloadNotify(107, wattingRefreshBundleList.getFirst());
                }
            }  else {
                // The sync runs on a new thread, and the pending entry is removed there once
                // dowork has read it.
                Observable.just(weexbundleResp).observeOn(Schedulers.newThread()).subscribe(new Consumer<WeexBundlesResponse>() {
                    @Override
                    public void accept(WeexBundlesResponse weexbundleResp) throws Exception {
                        dowork(weexbundleResp);
                        wattingRefreshBundleList.pollFirst();
                    }
                });
            }

            // On an unusable reply the pending name is dropped here on the callback thread; on a
            // good reply the worker drops it after dowork.
            if (weexbundleResp == null || weexbundleResp.rcode != 0) {
                wattingRefreshBundleList.pollFirst();
            }
        }
    }

    /**
     * Order matters. processBundleList writes the records that decryptMD5 reads, and downloadPrior
     * must run before getPreloadedQueue so that its returned name can be excluded.
     */
    private void dowork(WeexBundlesResponse weexbundleResp) {
        processBundleList(weexbundleResp);
        decryptMD5();
        String prPg = downloadPrior();
        WeexDownloadManager.getInstance().setPreloadingQueue(getPreloadedQueue(prPg)).execute(delayDownload);
    }

    /*
     * 下载优先包
     */
    private String downloadPrior() {
        // peekFirst leaves the entry in place, so onResponse removes it only after this whole
        // pass.
        String pkgName = wattingRefreshBundleList.peekFirst();
        if (pkgName == null) {
            // An empty name means no pending refresh, and getPreloadedQueue then excludes nothing.
            pkgName = "";
        } else {
            TreeSet<WeexBundle> treeSet = weexBundleStorage.getBundlesInfo(pkgName);
            if (treeSet != null && treeSet.size() > 0) {
                Log.e(TAG, "weexbundle start downloadPrior");
                // Only the set's first element in its own ordering is downloaded.
                WeexDownloadManager.getInstance().setPriorityQueue(treeSet.first()).execute();
            } else {
                // A pending package that still has no record after reconciliation is reported with
                // type 107.
                sendDownloadNotify(107, pkgName);
            }
        }
        return pkgName;
    }

    /**
     * 解密
     *
     * @param keyId
     * @param md5ZipEcrpty
     * @return
     */
    private String decrypt(int keyId, String md5ZipEcrpty) {
        // The key is looked up by keyId. The method returns null when no key is found or
        // decryption throws, and callers check for an empty result.
        String key = WeexPublicKey.getPublicKey(keyId);
        String decryptByPublic = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                decryptByPublic = RSACrypto.decryptByPublic(RSACrypto.getPublicKeyFromX509("RSA",
                        key), md5ZipEcrpty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptByPublic;
    }

    /**
     * 验证url是否合法
     * @param url
     * @return
     */
    private boolean checkUrl(String url) {
        // Passes only an http or https scheme whose full text ends in .js, so a URL with a query
        // string after .js fails.
        boolean isUrlOk = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String schemeStr = uri.getScheme();

                if ((TextUtils.equals(schemeStr, "http") || TextUtils.equals(schemeStr, "https"))
                        && url.endsWith(".js")) {
                    isUrlOk = true;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return isUrlOk;
    }

    /**
     * Config fields are applied on every call, even after initialisation; a null configer keeps
     * the earlier values and skips the request.
     */
    public void initWeex(Application context, WeexConfiger configer) {
        boolean isReqBundle = false;
        if(configer != null){
            weexVersion = configer.weexVersion;
            timeInterval = configer.timeInterval;
            appKey = configer.appKey;
            environments = configer.environments;
            isReqBundle = configer.isReqBundleInfo;
            delayDownload = configer.delayDownload;
        }
        // Runs once per process. initStorage must come before checkWeexVersion and the built-in
        // check, which use the storage handles.
        if(!WeexManager.isInitialized){
            WeexManager.init(context, configer);
            WeexManager.isInitialized = true;
            Log.e("weex " + TAG, " initWeex finish");
            initStorage();
            checkWeexVersion();
            //检测内置包进行版本更新
            new WeexBundleBuiltIn().checkVersion();
            //发消息出去，让使用了sdk的人知道sdk初始化完成了
            TimerTask task = new TimerTask() {
                public void run() {
                    EventBus.getDefault().post(new WeexSDKInitEvent(true));
                }
            };
            // The init event is posted from a Timer thread 500 ms later, not from the caller's
            // thread.
            new Timer().schedule(task, 500l);
        }
        // A request is made only when the config asks for one, and execute may still skip it if
        // the interval has not passed.
        if(isReqBundle){
            execute();
        }

    }

    private void initStorage() {
        weexKeyValueStorage = StorageFactory.getWeexKeyValueStorage();
        weexBundleStorage =  StorageFactory.getWeexBundleStorage();
    }

    /**
     * If the configured framework version is newer than the stored one, both tables are wiped,
     * dropping every bundle record. The new version is then stored before returning.
     */
    private void checkWeexVersion(){
        // Read before subscribing; with no scheduler the consumer runs synchronously on the
        // calling thread.
        final int localVersion = weexKeyValueStorage.getWeexFrameVersion();
        Observable.just(true).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(weexVersion > localVersion){
                    weexKeyValueStorage.clearTable();
                    weexBundleStorage.clearTable();
                    Log.e(TAG, "WeexKeyValueStorage cleared /  WeexJSBundleStorage cleared");
                }
                weexKeyValueStorage.addWeexFrameVersion(weexVersion);
            }
        });
    }

    /**
     * Posted on the default EventBus, so any subscriber receives the type and the package name.
     */
    private void sendDownloadNotify(int type, String packageName){
        EventBus.getDefault().post(new BundleDownloadStateEvent(type, packageName));
    }
}
