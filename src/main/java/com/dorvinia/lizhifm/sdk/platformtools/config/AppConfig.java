/*
 * Holds the app's product configuration in a per-process key-value store and mirrors it into
 * public fields. A config id, a switch bitmask, a timestamp and an extended JSON text are each
 * saved through a saveAndEffect method. That method writes synchronously and then calls
 * effectFromLocal, which reloads the scalar values at once. It then re-parses the whole extended
 * JSON on a computation thread and afterwards notifies the registered IConfigParseComplete. The
 * parse fills image, WebP, authentication, third-party switch and init-thread, URL-replacement,
 * page-id, JS bridge and DNS settings, then hands the JSON to an optional AppConfigParamResolver.
 * getJSBridgeByFunctionName uses the parsed bridge rules to decide, per function and page URL,
 * whether a web page may call a bridge method.
 */
package com.dorvinia.lizhifm.sdk.platformtools.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.UrlReplace;
import com.dorvinia.lizhifm.sdk.platformtools.permission.LizhiPermission;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品配置，缓存在本地
 */
public class AppConfig {
    /**
     * Read only in getJSBridgeByFunctionName, and only when ApplicationUtils.IS_DEBUG is set.
     * Setting it to false there lets every bridge call through without any rule or URL check.
     */
    public static boolean CHECK_JS_URL = true;
    /**
     * Created lazily under the class lock in getInstance, so each process holds one instance with
     * its own store and parsed state.
     */
    private static AppConfig mInstance;

    /**
     * Loaded once when the class is initialised. setCloseAppdns then keeps this in-memory copy and
     * the stored value in step for the current process.
     */
    private static boolean CLOSE_APPDNS = SharedPreferencesUtils.getIsCloseAppDns();


    /**
     * App配置文件路径
     */
    public static final String APP_CONFIG_FILE_PATH = ApplicationContext.getContext().getFilesDir() + "/app.cfg";
    /**
     * 图片尺寸段长度
     */
    public static final int DEFAULT_IMAGE_SIZE_SECTION = 40;
    /**
     * Caps of 960 pixels each, 240 times 4.
     */
    public static final int MAX_IMAGE_WIDTH = 240 * 4;
    public static final int MAX_IMAGE_HEIGHT = 240 * 4;

    /**
     * WebP thresholds in pixels: 2G defaults to 160 and 3G, 4G and wifi to 640. parseAppConfig can
     * override each one separately from webp.minWidth.
     */
    private static final int DEFAULT_WEBP_2G_MIN_WIDTH = 40 * 4;
    private static final int DEFAULT_WEBP_3G_MIN_WIDTH = 160 * 4;
    private static final int DEFAULT_WEBP_4G_MIN_WIDTH = 160 * 4;
    public static final int DEFAULT_WEBP_WIFI_MIN_WIDTH = 160 * 4;

    /**
     * 配置id
     */
    public long configId;

    /**
     * Keys inside the store opened in the constructor. Each key pairs with one saveAndEffect
     * method and one read in effectFromLocal or getAppConfigStr.
     */
    private static final String SP_KEY_CONFIG_ID = "config_id";


    private static final String SP_KEY_FLAG = "flag";


    private static final String SP_KEY_TIME_STAMP = "time_stamp";


    private static final String SP_KEY_EXTEND_JSON = "extend_json";

    /**
     * Per-process store chosen in the constructor. Every save, every effectFromLocal and
     * getAppConfigStr go through it.
     */
    private SharedPreferences mSP;

    /**
     * Read when a parse finishes on the computation thread, not when the parse is scheduled. A
     * callback set shortly after a save can therefore still be told about that save's parse. When
     * null, nobody is notified.
     */
    private IConfigParseComplete completeCallBack;

    /**
     * 时间戳
     */
    public int timeStamp;

    /**
     * 开关值
     */
    public long flag = FLAG_FOR_AUTO_PLAY;
    /**
     * Single bits of flag; a feature is on when its bit is set. Example: flag 0x0200 (512) sets
     * only bit 9, so isAutoPlay is true and every other flag test below is false.
     */
    private static final int FLAG_FOR_AD = 1 << 0;
    private static final int FLAG_FOR_CHECK_VERSION = 1 << 1;
    private static final int FLAG_FOR_DOWNLOAD = 1 << 2;
    private static final int FLAG_FOR_DOWNLOAD_LIST = 1 << 3;
    private static final int FLAG_FOR_DOWNLOAD_MATERIAL = 1 << 4;
    private static final int FLAG_FOR_WEIBO_LOGIN = 1 << 5;
    private static final int FLAG_FOR_QQ_LOGIN = 1 << 6;
    private static final int FLAG_FOR_WECHAT_LOGIN = 1 << 7;
    //绑定第三方平台的开关
    private static final int FLAG_FOR_BIND_THIRD_PLATFORM = 1 << 8;
    private static final int FLAG_FOR_AUTO_PLAY = 1 << 9;

    /**
     * Bit 11, value 2048, tested by isRequestWebp.
     */
    private static final int FLAG_FOR_WEBP = 1 << 11;

    /**
     * Replaced by the top-level imageSizeSection integer when a parsed config carries it.
     * Otherwise it keeps its last value.
     */
    public int imageSizeSection = DEFAULT_IMAGE_SIZE_SECTION;

    public int webp2GMinWidth = DEFAULT_WEBP_2G_MIN_WIDTH;

    public int webp3GMinWidth = DEFAULT_WEBP_3G_MIN_WIDTH;

    public int webp4GMinWidth = DEFAULT_WEBP_4G_MIN_WIDTH;

    public int webpWifiMinWidth = DEFAULT_WEBP_WIFI_MIN_WIDTH;

    /**
     * Extra bitmask taken from the exFlag key. isHideInputIdentity tests its value-2 bit.
     */
    public long mExFlag;
    //产品的唯一标示符
    public static long UPLOAD_PLATFORM_MARK = 3L;
    /**
     * Set from the top-level myIpUrl key. It stays null until a config carrying that key is
     * parsed.
     */
    public String myIpUrl;

    /**
     * Optional hook set by setParamResolver. When present it runs last in parseAppConfig and may
     * add entries to mAppConfigArray.
     */
    private AppConfigParamResolver mParamResolvers;

    /**
     * Taken from webView.appScheme.android. It stays null until a config supplies it and is never
     * cleared by a later config that lacks it.
     */
    public String mWebviewAppScheme;

    /**
     * Filled from the objects in authentication.ver.1 under the keys "0", "1" and "2". Each field
     * starts at 0 and keeps the last value parsed.
     */
    private int mAuthConfigLevel_0;
    private int mAuthConfigLevel_1;
    private int mAuthConfigLevel_2;
    private int mAuthConfigLevel_3;
    /**
     * Built from appdnsHttp.urls. It is reset to null whenever a parsed config lacks the
     * appdnsHttp object or its urls key.
     */
    private List<String> appdnsHttpList;
    /**
     * 0x0200 is 512, the same bit as FLAG_FOR_AUTO_PLAY, so with no flag stored only auto play is
     * on.
     */
    private static final int DEFAULT_FLAG = 0x0200;

    /**
     * Bits of authenticationCheckPoint, each tested by one isNeedAuthOn method. Example:
     * checkPoint 5 (binary 101) requires authentication for private uploads and public-radio
     * requests only.
     */
    private static final int AUTHENTICATION_CHECK_POINT_UPLOAD_PRIVATE_PROGRAM = 1 << 0;
    private static final int AUTHENTICATION_CHECK_POINT_UPLOAD_PUBLIC_PROGRAM = 1 << 1;
    private static final int AUTHENTICATION_CHECK_POINT_REQUEST_TO_PUBLIC_RADIO = 1 << 2;
    private static final int AUTHENTICATION_CHECK_POINT_REQUEST_LIVE_PERMISSION = 1 << 3;
    private static final int AUTHENTICATION_CHECK_POINT_FOREIGN_LINE = 1 << 4;

    /**
     * Taken from authentication.checkPoint. A parsed config without that key resets this to 0,
     * which turns every authentication check off rather than keeping the old bits.
     */
    public long authenticationCheckPoint;

    /**
     * Switch values where only 1 means enabled: the is...Enable getters compare with 1, so 0, 2 or
     * -1 all read as off. Every switch defaults to on except thirdPartyAnalysisRDSEnableDiagnosis
     * and thirdPartyComponentX5.
     */
    public int thirdPartyAnalysisEguanEnable = 1;

    public int thirdPartyAnalysisBugsnagEnable = 1;

    public int thirdPartyAnalysisAdmasterEnable = 1;

    public int thirdTalkingDataEnable = 1;

    public int thirdTingyunEnable = 1;

    public int thirdCobubEnable = 1;

    public int thirdUmengEnable = 1;

    public int thirdIrmonitorEnable = 1;

    public int thirdPartyAnalysisNetWatchDogEnable = 1;

    public int thirdPartyAnalysisRDSEnable = 1;

    /**
     * From analysis.rds.maxCacheSize; it stays 0 until configured, and so does the empty host
     * below.
     */
    public long thirdPartyAnalysisRDSMaxCacheSize = 0;

    public String thirdPartyAnalysisRDSHost = "";

    // 默认false
    public int thirdPartyAnalysisRDSEnableDiagnosis = 0;

    public int thirdPartyComponentRongCloudEnable = 1;

    // 默认false
    public int thirdPartyComponentX5 = 0;

    public int thirdPartyPushXiaoMiEnable = 1;

    public int thirdPartyPushHuaweiEnable = 1;

    public int thirdPartyComponentBQMMEnable = 1;

    public int thirdPartyIFlyEnable = 1;

    /**
     * 狼人杀游戏开关
     */
    public int gameWereWolfEnable = 1;

    /**
     * 弹幕播放时间配置，毫秒
     */
    public long barrageTimeArea = 3000L;

    /**
     * Bridge rules as JSON. They come from parseAppConfig, from setDefaultJSBridgeJson while still
     * null, or from the built-in rules in getJSBridgeByFunctionName.
     */
    private JSONObject mJSBridgeJson;

    /**
     * Global rule used for any function without its own entry. When it is null, such functions are
     * refused.
     */
    private JsBridgeModel mJsBridgeModel = null;

    /**
     * Per-function rules keyed by function name and rebuilt by parseJSBridgeJson. The map is
     * written on the computation thread during a parse and read from caller threads; the
     * ConcurrentHashMap lets those overlap without extra locking.
     */
    public Map<String, JsBridgeModel> mJSBridgeHashMap = new ConcurrentHashMap<>();

    /**
     * Replaced wholesale by the Gson result for urlReplace. getUrlReplaceGroup returns this same
     * list object.
     */
    private List<UrlReplace> urlReplaces = new LinkedList<UrlReplace>();

    /**
     * 需要替换的页面id
     */
    private ReplacePageId[] replacePageIds = new ReplacePageId[]{new ReplacePageId(3011, 3012)};

    /**
     * Maps one page id to another. It is parsed from objects with oldId and newId and written back
     * in the same shape by toString.
     */
    public static class ReplacePageId {
        public int oldPageId;
        public int newPageId;

        public ReplacePageId(int oldPageId, int newPageId) {
            this.oldPageId = oldPageId;
            this.newPageId = newPageId;
        }

        /**
         * Throws JSONException when either key is missing or not an integer. The caller then
         * leaves that array slot null.
         */
        public static ReplacePageId parseJson(JSONObject jsonObject) throws JSONException {
            return new ReplacePageId(
                    jsonObject.getInt("oldId"),
                    jsonObject.getInt("newId")
            );
        }

        /**
         * Produces the JSON text that replacePageIdsToJsonArray parses back, e.g.
         * {"oldId":3011,"newId":3012} for the default entry.
         */
        @Override
        public String toString() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("oldId", this.oldPageId);
                jo.put("newId", this.newPageId);
            } catch (JSONException e) {
                Ln.e(e);
            }
            return jo.toString();
        }
    }

    /**
     * 首页默认位置
     */
    public int defaultIndex = 4;

    /*--------- 初始化位置配置 MainTread/UnitTread */

    public int thirdPartyAnalysisEguanInitInMainThread = 1;

    /**
     * Init-thread settings: the getters compare each value with DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1,
     * so only 1 means start on the main thread. Any other value means start elsewhere.
     */
    public int thirdPartyAnalysisBugsnagInitInMainThread = 1;

    public int thirdPartyAnalysisRdsInitInMainThread = 0;

    public int thirdPartyAnalysisTingyunInitInMainThread = 1;

    public int thirdPartyAnalysisUmengInitInMainThread = 0;

    public int thirdPartyAnalysisCobubInitInMainThread = 1;

    public int thirdPartyAnalysisIrmonitorInitInMainThread = 0;

    public int thirdPartyComponentX5InMainThread = 0;

    public int thirdPartyComponentRongCloudInMainThread = 0;

    public int thirdPartyAnalysisTalkingDataCloudInMainThread = 0;

    public int thirdPartyComponentBQMMCloudInMainThread = 0;

    public int thirdPartyComponentAdmasterInMainThread = 1;

    public int thirdPartyLocalSoInMainThread = 1;

    public int thirdPartyLocalJniInMainThread = 0;

    public int thirdPartyLocalEmojiInMainThread = 0;

    private static final int DEF_VALUE_LAUNCH_IN_UNIT_THREAD_0 = 0;
    private static final int DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 = 1;
    /**
     * Key, inside each thirdParty component object, whose integer fills the matching InMainThread
     * field.
     */
    private static final String JSON_KEY_LAUNCH_IN_MAIN_THREAD = "launchInMainThread";

    /**
     * Int-keyed values filled only by the AppConfigParamResolver. Entries are never removed in
     * this class, so a key dropped from a newer config keeps its older value.
     */
    public SparseArray<Object> mAppConfigArray = new SparseArray<>();

    // 三方日志可配置开关
    public String thirdPartyLogzLevel = "I";
    /**
     * Logging settings read from thirdParty.component.logz. fileSize defaults to 2048 and fileNum
     * to 10; the units belong to whoever reads them.
     */
    public int thirdPartyLogzSave = 1;
    public int thirdPartyLogzUpload = 1;
    public int thirdPartyLogzFileSize = 2 * 1024;
    public int thirdPartyLogzFileNum = 10;
    public int thirdPartyLogzSdkUpload = 1;
    public int thirdPartyLogzCrashUpload = 0;

    /**
     * Picks a store name per process so the push, tp and player processes each keep their own
     * copy. Example: preferences name a.b in the process named <package>:push becomes
     * a_b_push_AppConfig. The main process keeps a.b_AppConfig, dots included, because only the
     * three branches replace them.
     */
    private AppConfig() {
        String curProcessName = ApplicationContext.getCurProcessName();
        String spname = ApplicationContext.getPreferencesName() + "_AppConfig";
        // Any failure while reading the process or package name leaves the default name in place.
        try {
            if ((ApplicationContext.getPackageName() + ":push").equals(curProcessName)) {
                spname = ApplicationContext.getPreferencesName() + "_push" + "_AppConfig";
                spname = spname.replace(".", "_");
            } else if ((ApplicationContext.getPackageName() + ":tp").equals(curProcessName)) {
                spname = ApplicationContext.getPreferencesName() + "_tp" + "_AppConfig";
                spname = spname.replace(".", "_");
            } else if ((ApplicationContext.getPackageName() + ":player").equals(curProcessName)) {
                spname = ApplicationContext.getPreferencesName() + "_player" + "_AppConfig";
                spname = spname.replace(".", "_");
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        Ln.d("spname=%s", spname);
        mSP = MmkvSharedPreferences.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // Loads the stored scalar values into the fields at once and schedules the first
        // extended-JSON parse. All of this happens before getInstance returns the new instance.
        effectFromLocal();
    }

    /**
     * 单例方法，获取APP配置实例
     */
    public static final synchronized AppConfig getInstance() {
        // The method is synchronized so two threads cannot both see null and each build an
        // instance that opens the store and parses.
        if (mInstance == null) {
            mInstance = new AppConfig();
        }
        return mInstance;
    }

    /**
     * 保存配置id
     *
     * @param configId 配置id
     */
    public void saveAndEffectConfigId(long configId) {
        Ln.d("method:saveAndEffectConfigId configId=%d", configId);
        // commit writes synchronously, so the effectFromLocal below reads the new value. Every
        // save, even of a single number, also re-parses the whole extended JSON.
        mSP.edit().putLong(SP_KEY_CONFIG_ID, configId).commit();
        effectFromLocal();
    }

    /**
     * 保存开关值
     *
     * @param flag 开关值
     */
    public void saveAndEffectFlag(long flag) {
        Ln.d("method:saveAndEffectFlag flag=%d", flag);
        // Same write-then-reload pattern as saveAndEffectConfigId. The new bits are visible to the
        // flag tests as soon as this method returns.
        mSP.edit().putLong(SP_KEY_FLAG, flag).commit();
        effectFromLocal();
    }

    /**
     * 保存配置的时间戳
     *
     * @param timeStamp 时间戳
     */
    public void saveAndEffectTimeStamp(int timeStamp) {
        Ln.d("method:saveAndEffectTimeStamp timeStamp=%d", timeStamp);
        // Same write-then-reload pattern; the timestamp is stored as an int.
        mSP.edit().putInt(SP_KEY_TIME_STAMP, timeStamp).commit();
        effectFromLocal();
    }

    /**
     * 保存扩展json
     */
    public void saveAndEffectExtendJson(String jsonStr) {
        Ln.d("method:saveAndEffectExtendJson extendJson=%s", jsonStr);
        // Null or empty input is stored as an empty string. parseAppConfig treats that as no
        // config: the parsed fields keep their current values and the completion callback still
        // fires.
        mSP.edit().putString(SP_KEY_EXTEND_JSON, !TextUtils.isEmpty(jsonStr) ? jsonStr : "").commit();
        effectFromLocal();
    }

    /**
     * Reloads the id, timestamp and flag synchronously on the calling thread, then parses the
     * extended JSON asynchronously: the emission starts on the main thread and the parse runs on a
     * computation thread. The extended fields therefore change only after this method returns, so
     * callers needing them should wait for IConfigParseComplete. The lock covers only the
     * synchronous reads and the scheduling, not the parse.
     */
    @SuppressLint("CheckResult")
    public synchronized void effectFromLocal() {
        this.configId = mSP.getLong(SP_KEY_CONFIG_ID, 0l);
        this.timeStamp = mSP.getInt(SP_KEY_TIME_STAMP, 0);
        // A missing flag falls back to DEFAULT_FLAG, which has only auto play on.
        this.flag = mSP.getLong(SP_KEY_FLAG, DEFAULT_FLAG);
        Observable.just(SP_KEY_EXTEND_JSON)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String r) throws Exception {
                        // The key is read again here at parse time. The parse therefore sees the
                        // latest stored JSON even if another save happened after this one was
                        // scheduled.
                        String extendJson = mSP.getString(SP_KEY_EXTEND_JSON, "");
                        Ln.d("method:effectFromLocal extendJson=%s", extendJson);
                        return parseAppConfig(extendJson);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Called whatever parseAppConfig returned, including false for malformed
                        // JSON.
                        if (completeCallBack != null) {
                            completeCallBack.onAppConfigParse();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown by the parse skips the callback and is only logged.
                        Log.e("AppConfig", throwable.getMessage());
                    }
                });
    }

    /**
     * 判断自动播放的开关 ,按位点与
     */
    public boolean isAutoPlay() {
        // flag & bit keeps just that bit, and any non-zero result means on. Example: flag 0x0203
        // gives 0x0200 here, so auto play is on, while isShowAd sees bit 0 and is also true.
        return (flag & FLAG_FOR_AUTO_PLAY) > 0;
    }

    /**
     * 判断是否展示广告 ,按位点与
     */
    public boolean isShowAd() {
        return (flag & FLAG_FOR_AD) > 0;
    }

    /**
     * Passes straight through to SharedPreferencesUtils; no field of this class holds the value.
     */
    public static void enableNetTypes(String enableNetTypes) {
        SharedPreferencesUtils.enableNetTypes(enableNetTypes);
    }

    public static String enableNetTypes() {
        return SharedPreferencesUtils.enableNetTypes();
    }

    /**
     * 判断检查版本的开关 ,按位点与
     */
    public boolean isCheckVersion() {
        return (flag & FLAG_FOR_CHECK_VERSION) > 0;
    }

    /**
     * 判断是否允许下载的开关 ,按位点与
     */
    public boolean isDownloadEnable() {
        return (flag & FLAG_FOR_DOWNLOAD) > 0;
    }

    /**
     * 判断下载，下载列表的开关 ,按位点与
     */
    public boolean isShowDownloadList() {
        return (flag & FLAG_FOR_DOWNLOAD_LIST) > 0;
    }

    /**
     * 判断是否下载物料的开关 ,按位点与
     */
    public boolean isDownloadMaterial() {
        return (flag & FLAG_FOR_DOWNLOAD_MATERIAL) > 0;
    }

    /**
     * 判断微博登录的开关 ,按位点与
     */
    public boolean isWeiboLoginEnable() {
        return (flag & FLAG_FOR_WEIBO_LOGIN) > 0;
    }

    /**
     * 判断qq登录的开关 ,按位点与
     */
    public boolean isQQLoginEnable() {
        return (flag & FLAG_FOR_QQ_LOGIN) > 0;
    }

    /**
     * 判断微信登录的开关 ,按位点与
     */
    public boolean isWechatLoginEnable() {
        return (flag & FLAG_FOR_WECHAT_LOGIN) > 0;
    }

    /**
     * Bit 8, value 256.
     */
    public boolean isBindThirdPlatformEnable() {
        return (flag & FLAG_FOR_BIND_THIRD_PLATFORM) > 0;
    }

    /**
     * Bit 11, value 2048. It is set only by the stored flag, never by the extended JSON.
     */
    public boolean isRequestWebp() {
        return (flag & FLAG_FOR_WEBP) > 0;
    }

    public boolean isHideInputIdentity() {
        // Tests the value-2 bit of exFlag. exFlag 3 gives 3 & 2 = 2, so true; exFlag 1 gives 0, so
        // false.
        return (mExFlag & 2) > 0;
    }

    public boolean isNeedAuthOnUploadPrivateProgram() {
        // Each of these authentication tests reads one bit of authenticationCheckPoint. All of
        // them turn false once a parsed config lacks checkPoint.
        return (authenticationCheckPoint & AUTHENTICATION_CHECK_POINT_UPLOAD_PRIVATE_PROGRAM) > 0;
    }

    public boolean isNeedAuthOnUploadPublicProgram() {
        return (authenticationCheckPoint & AUTHENTICATION_CHECK_POINT_UPLOAD_PUBLIC_PROGRAM) > 0;
    }

    public boolean isNeedAuthOnRequestToPublicRadio() {
        return (authenticationCheckPoint & AUTHENTICATION_CHECK_POINT_REQUEST_TO_PUBLIC_RADIO) > 0;
    }

    public boolean isNeedAuthOnRequestLivePermission() {
        return (authenticationCheckPoint & AUTHENTICATION_CHECK_POINT_REQUEST_LIVE_PERMISSION) > 0;
    }

    public boolean isNeedAuthOnForeignLine() {
        return (authenticationCheckPoint & AUTHENTICATION_CHECK_POINT_FOREIGN_LINE) > 0;
    }

    public boolean isGameWereWolfEnable() {
        // Only exactly 1 enables the game; a game.werewolf.enable of 2 reads as off.
        return gameWereWolfEnable == 1;
    }


    /**
     * 获取配置参数
     */
    public <T> T getAppConfigParam(int keyValue) {
        try {
            // Missing keys yield null. The cast is unchecked, so a wrong T surfaces as a
            // ClassCastException at the caller's assignment, not inside this method.
            Object value = this.mAppConfigArray.get(keyValue);
            return (value != null) ? (T) value : null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public int getLiveCommentAuthLevel() {
        // Each level getter passes one distinct power of two, from 1 up to 2048, to
        // AuthUtils.checkAuthLevel. What the returned level means is decided there.
        return AuthUtils.checkAuthLevel(1);
    }

    public int getLiveConnectAuthLevel() {
        return AuthUtils.checkAuthLevel(2);
    }

    public int getVoiceCommentAuthLevel() {
        return AuthUtils.checkAuthLevel(4);
    }

    public int getGameChatRoomSendMsgAuthAuthLevel() {
        return AuthUtils.checkAuthLevel(8);
    }

    public int getChatRoomMicPhoneAuthLevel() {
        return AuthUtils.checkAuthLevel(16);
    }

    public int getWerewolfSendMsgAuthLevel() {
        return AuthUtils.checkAuthLevel(32);
    }

    public int getWerewolfSendVoiceAuthLevel() {
        return AuthUtils.checkAuthLevel(64);
    }

    public int getPostDynamicAuthLevel() {
        return AuthUtils.checkAuthLevel(128);
    }

    public int getDynamicCommentAuthLevel() {
        return AuthUtils.checkAuthLevel(256);
    }

    public int getMyNewsPostNewsAuthLevel() {
        return AuthUtils.checkAuthLevel(512);
    }

    public int getMyLizhiEnchashmentAuthLevel() {
        return AuthUtils.checkAuthLevel(2048);
    }

    public int getUploadVoiceAuthLevel() {
        return AuthUtils.checkAuthLevel(1024);
    }

    /**
     * dynamic config
     */
    private boolean parseAppConfig(String jsonStr) {
        // Start time for the duration logged at the end of the parse.
        long subStart = System.currentTimeMillis();
        // Null or empty input skips all parsing and still returns true, so every field keeps its
        // current value.
        if (!TextUtils.isNullOrEmpty(jsonStr)) {
            JSONObject configJson = null;
            int result = 0;
            try {
                configJson = new JSONObject(jsonStr);
            } catch (JSONException e) {
                Ln.e(e);
            }
            // Only malformed top-level JSON returns false. Each later section has its own try, so
            // a bad value aborts just that section and the remaining sections still apply.
            if (configJson == null) {
                return false;
            }

            JSONObject subConfigJson = configJson;

            try {
                if (subConfigJson.has("imageSizeSection")) {
                    // org.json's getInt also accepts numeric strings such as "50". A non-numeric
                    // value throws and leaves imageSizeSection as it was.
                    result = subConfigJson.getInt("imageSizeSection");
                    imageSizeSection = result;
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("replacePageIds")) {
                    // A present but empty array leaves the current ids unchanged, including the
                    // default 3011-to-3012 entry.
                    JSONArray replacePageIdsJSonArray = subConfigJson.getJSONArray("replacePageIds");
                    parseJsonArrayGetReplacePageIds(replacePageIdsJSonArray);
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("exFlag")) {
                    mExFlag = subConfigJson.getLong("exFlag");
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("barrageTimeArea")) {
                    barrageTimeArea = subConfigJson.getLong("barrageTimeArea");
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("webp")) {
                    // Each network type is optional, and a missing one keeps its earlier value. A
                    // non-integer value aborts the rest of this block, which reads in the order
                    // 2G, 3G, 4G, wifi.
                    JSONObject webp = subConfigJson.getJSONObject("webp");
                    if (webp.has("minWidth")) {
                        JSONObject minWidth = webp.getJSONObject("minWidth");
                        if (minWidth.has("2G")) {
                            result = minWidth.getInt("2G");
                            webp2GMinWidth = result;
                        }
                        if (minWidth.has("3G")) {
                            result = minWidth.getInt("3G");
                            webp3GMinWidth = result;
                        }
                        if (minWidth.has("4G")) {
                            result = minWidth.getInt("4G");
                            webp4GMinWidth = result;
                        }
                        if (minWidth.has("wifi")) {
                            result = minWidth.getInt("wifi");
                            webpWifiMinWidth = result;
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("myIpUrl")) {
                    myIpUrl = subConfigJson.getString("myIpUrl");
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("authentication")) {
                    Ln.e("authentication==" + subConfigJson.toString());
                    JSONObject authentication = subConfigJson.getJSONObject("authentication");
                    if (authentication.has("ver")) {
                        // Expected shape: {"ver":{"1":[{"0":a},{"1":b,"2":c}]}}. Every array
                        // object is checked for "0", "1" and "2", so a key repeated in a later
                        // object wins. Example: [{"0":1},{"0":3,"1":2}] leaves level 0 at 3, level
                        // 1 at 2 and level 2 unchanged.
                        JSONObject versionType = authentication.getJSONObject("ver");

                        if (versionType.has("1")) {
                            JSONArray level = versionType.getJSONArray("1");
                            if (level != null && level.length() > 0) {
                                for (int i = 0; i < level.length(); i++) {
                                    // getJSONObject throws rather than returning null when an
                                    // element is not an object. That ends the whole level loop
                                    // through the catch below and keeps the levels set so far.
                                    if (level.getJSONObject(i) != null) {
                                        if (level.getJSONObject(i).has("0")) {
                                            mAuthConfigLevel_0 = level.getJSONObject(i).getInt("0");
                                            Ln.e("mAuthConfigLevel_0==" + mAuthConfigLevel_0 );
                                        }
                                    }

                                    if (level.getJSONObject(i) != null) {
                                        if (level.getJSONObject(i).has("1")) {
                                            mAuthConfigLevel_1 = level.getJSONObject(i).getInt("1");
                                            Ln.e("mAuthConfigLevel_1==" + mAuthConfigLevel_1 );
                                        }
                                    }

                                    if (level.getJSONObject(i) != null) {
                                        if (level.getJSONObject(i).has("2")) {
                                            mAuthConfigLevel_2 = level.getJSONObject(i).getInt("2");
                                            Ln.e("mAuthConfigLevel_2==" + mAuthConfigLevel_2 );
                                        }
                                    }
                                }

                            }

                        }
                    }
                }

            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                // Kept apart from the level parse so that a failure there cannot stop checkPoint
                // from being read. hasKey makes a config lacking authentication or checkPoint
                // reset the bits to 0.
                boolean hasKey = false;
                if (subConfigJson.has("authentication")) {
                    JSONObject authentication = subConfigJson.getJSONObject("authentication");
                    if (authentication.has("checkPoint")) {
                        authenticationCheckPoint = authentication.getLong("checkPoint");
                        hasKey = true;
                    }
                }
                if (!hasKey) {
                    authenticationCheckPoint = 0;
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("thirdParty")) {
                    JSONObject thirdParty = subConfigJson.getJSONObject("thirdParty");

                    // This try spans ad, local and analysis, so a type error in ad or local skips
                    // everything after it up to push. push, component and game are still read.
                    try {
                        if (thirdParty.has("ad")) {
                            JSONObject ad = thirdParty.getJSONObject("ad");
                            if (ad.has("admaster")) {
                                JSONObject admaster = ad.getJSONObject("admaster");
                                // Each component object sets only the keys it carries. Absent keys
                                // keep their defaults or earlier values.
                                if (admaster.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                    thirdPartyComponentAdmasterInMainThread = admaster.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                }

                                if (admaster.has("enable")) {
                                    thirdPartyAnalysisAdmasterEnable = admaster.getInt("enable");
                                }
                            }

                        }

                        if (thirdParty.has("local")) {
                            JSONObject local = thirdParty.getJSONObject("local");

                            if (local.has("so")) {
                                JSONObject so = local.getJSONObject("so");
                                if (so.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                    thirdPartyLocalSoInMainThread = so.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                }
                            }

                            if (local.has("jni")) {
                                JSONObject jni = local.getJSONObject("jni");
                                if (jni.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                    thirdPartyLocalJniInMainThread = jni.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                }
                            }

                            if (local.has("emoji")) {
                                JSONObject emoji = local.getJSONObject("emoji");
                                if (emoji.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                    thirdPartyLocalEmojiInMainThread = emoji.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                }
                            }

                        }

                        if (thirdParty.has("analysis")) {
                            JSONObject analysis = thirdParty.getJSONObject("analysis");

                            // One try spans the first seven analysis entries, so a bad value in
                            // one skips every entry after it in that try. netWatchDog and rds have
                            // their own tries and are still read.
                            try {
                                if (analysis.has("eguan")) {
                                    JSONObject eguan = analysis.getJSONObject("eguan");
                                    if (eguan.has("enable")) {
                                        thirdPartyAnalysisEguanEnable = eguan.getInt("enable");
                                    }

                                    if (eguan.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisEguanInitInMainThread = eguan.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }

                                }

                                if (analysis.has("bugsnag")) {
                                    JSONObject bugsnag = analysis.getJSONObject("bugsnag");
                                    if (bugsnag.has("enable")) {
                                        thirdPartyAnalysisBugsnagEnable = bugsnag.getInt("enable");
                                    }
                                    if (bugsnag.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisBugsnagInitInMainThread = bugsnag.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }

                                }

                                if (analysis.has("talkingData")) {
                                    JSONObject talkingData = analysis.getJSONObject("talkingData");

                                    if (talkingData.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisTalkingDataCloudInMainThread = talkingData.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                    if (talkingData.has("enable")) {
                                        thirdTalkingDataEnable = talkingData.getInt("enable");
                                    }
                                }

                                if (analysis.has("tingyun")) {
                                    JSONObject tingyun = analysis.getJSONObject("tingyun");
                                    if (tingyun.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisTingyunInitInMainThread = tingyun.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                    if (tingyun.has("enable")) {
                                        thirdTingyunEnable = tingyun.getInt("enable");
                                    }
                                }

                                if (analysis.has("umeng")) {
                                    JSONObject umeng = analysis.getJSONObject("umeng");
                                    if (umeng.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisUmengInitInMainThread = umeng.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                    if (umeng.has("enable")) {
                                        thirdUmengEnable = umeng.getInt("enable");
                                    }
                                }

                                if (analysis.has("cobub")) {
                                    JSONObject cobub = analysis.getJSONObject("cobub");
                                    if (cobub.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisCobubInitInMainThread = cobub.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                    if (cobub.has("enable")) {
                                        thirdCobubEnable = cobub.getInt("enable");
                                    }
                                }

                                if (analysis.has("irmonitor")) {
                                    JSONObject irmonitor = analysis.getJSONObject("irmonitor");

                                    if (irmonitor.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisIrmonitorInitInMainThread = irmonitor.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                    if (irmonitor.has("enable")) {
                                        thirdIrmonitorEnable = irmonitor.getInt("enable");
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }

                            try {
                                if (analysis.has("netWatchDog")) {
                                    JSONObject netWatchDog = analysis.getJSONObject("netWatchDog");
                                    if (netWatchDog.has("enable")) {
                                        thirdPartyAnalysisNetWatchDogEnable = netWatchDog.getInt("enable");
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }

                            try {
                                if (analysis.has("rds")) {
                                    JSONObject rds = analysis.getJSONObject("rds");
                                    if (rds.has("enable")) {
                                        thirdPartyAnalysisRDSEnable = rds.getInt("enable");
                                    }
                                    if (rds.has("maxCacheSize")) {
                                        thirdPartyAnalysisRDSMaxCacheSize = rds.getLong("maxCacheSize");
                                    }
                                    if (rds.has("host")) {
                                        thirdPartyAnalysisRDSHost = rds.getString("host");
                                    }
                                    if (rds.has("enableDiagnosis")) {
                                        thirdPartyAnalysisRDSEnableDiagnosis = rds.getInt("enableDiagnosis");
                                    }
                                    if (rds.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyAnalysisRdsInitInMainThread = rds.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }

                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }

                    // push has no try of its own around it. If push is not an object, the outer
                    // catch runs and component and game are skipped too; each entry inside push
                    // does have its own try.
                    if (thirdParty.has("push")) {
                        JSONObject push = thirdParty.getJSONObject("push");

                        try {
                            if (push.has("xiaomi")) {
                                JSONObject xiaomi = push.getJSONObject("xiaomi");
                                if (xiaomi.has("enable")) {
                                    thirdPartyPushXiaoMiEnable = xiaomi.getInt("enable");
                                }
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }

                        try {
                            if (push.has("huawei")) {
                                JSONObject huawei = push.getJSONObject("huawei");
                                if (huawei.has("enable")) {
                                    thirdPartyPushHuaweiEnable = huawei.getInt("enable");
                                }
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                    }
                    // Each component entry has its own inner try, so only a component value that
                    // is not an object skips them all.
                    try {
                        if (thirdParty.has("component")) {
                            JSONObject component = thirdParty.getJSONObject("component");
                            try {
                                if (component.has("rongCloud")) {
                                    JSONObject rongCloud = component.getJSONObject("rongCloud");
                                    if (rongCloud.has("enable")) {
                                        thirdPartyComponentRongCloudEnable = rongCloud.getInt("enable");
                                    }
                                    if (rongCloud.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyComponentRongCloudInMainThread = rongCloud.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            try {
                                if (component.has("x5")) {
                                    JSONObject x5 = component.getJSONObject("x5");
                                    if (x5.has("enable")) {
                                        thirdPartyComponentX5 = x5.getInt("enable");
                                    }
                                    if (x5.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyComponentX5InMainThread = x5.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            try {
                                if (component.has("bqmm")) {
                                    JSONObject bqmm = component.getJSONObject("bqmm");
                                    if (bqmm.has("enable")) {
                                        thirdPartyComponentBQMMEnable = bqmm.getInt("enable");
                                    }
                                    if (bqmm.has(JSON_KEY_LAUNCH_IN_MAIN_THREAD)) {
                                        thirdPartyComponentBQMMCloudInMainThread = bqmm.getInt(JSON_KEY_LAUNCH_IN_MAIN_THREAD);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            try {
                                if (component.has("iFly")) {
                                    JSONObject iFly = component.getJSONObject("iFly");
                                    if (iFly.has("enable")) {
                                        thirdPartyIFlyEnable = iFly.getInt("enable");
                                    }


                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            // Logz settings. The key third fills thirdPartyLogzSdkUpload and
                            // crashUpload fills thirdPartyLogzCrashUpload; the level is kept as a
                            // string.
                            try {
                                if (component.has("logz")) {
                                    JSONObject iFly = component.getJSONObject("logz");
                                    if (iFly.has("level")) {
                                        thirdPartyLogzLevel = iFly.getString("level");
                                    }

                                    if (iFly.has("save")) {
                                        thirdPartyLogzSave = iFly.getInt("save");
                                    }

                                    if (iFly.has("upload")) {
                                        thirdPartyLogzUpload = iFly.getInt("upload");
                                    }

                                    if (iFly.has("fileSize")) {
                                        thirdPartyLogzFileSize = iFly.getInt("fileSize");
                                    }

                                    if (iFly.has("fileNum")) {
                                        thirdPartyLogzFileNum = iFly.getInt("fileNum");
                                    }

                                    if (iFly.has("third")) {
                                        thirdPartyLogzSdkUpload = iFly.getInt("third");
                                    }
                                    if (iFly.has("crashUpload")) {
                                        thirdPartyLogzCrashUpload = iFly.getInt("crashUpload");
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }

                    // Not wrapped in an inner try, so a malformed game section lands in the outer
                    // catch. Because it is the last thirdParty entry, it skips nothing else.
                    if (thirdParty.has("game")) {
                        JSONObject game = thirdParty.getJSONObject("game");
                        if (game.has("werewolf")) {
                            JSONObject game_werewolf = game.getJSONObject("werewolf");
                            if (game_werewolf.has("enable")) {
                                gameWereWolfEnable = game_werewolf.getInt("enable");
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("urlReplace")) {
                    // The list is cleared before Gson runs, so a Gson failure leaves it empty
                    // rather than holding the old rules. An absent urlReplace key keeps the old
                    // list.
                    urlReplaces.clear();
                    Gson gson = new Gson();
                    JSONArray jsonArray = subConfigJson.getJSONArray("urlReplace");
                    String jsonObjectToken = jsonArray.toString();
                    // Gson builds a fresh list from the array text, and [] gives an empty list.
                    // The field then points at that new list, so lists handed out earlier by
                    // getUrlReplaceGroup no longer change.
                    urlReplaces = gson.fromJson(jsonObjectToken, new TypeToken<List<UrlReplace>>() {
                    }.getType());
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("JSBridge")) {
                    // The JSON is stored before parsing, so getJSBridgeByFunctionName can rebuild
                    // the map from it later if the map is empty.
                    mJSBridgeJson = subConfigJson.getJSONObject("JSBridge");
                    parseJSBridgeJson(mJSBridgeJson);
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("webView")) {
                    JSONObject webviewJson = subConfigJson.getJSONObject("webView");
                    if (webviewJson.has("appScheme")) {
                        JSONObject webviewAppSchemeJson = webviewJson.getJSONObject("appScheme");
                        if (webviewAppSchemeJson.has("android")) {
                            String webviewAppScheme = webviewAppSchemeJson.getString("android");
                            this.mWebviewAppScheme = webviewAppScheme;
                            Ln.d("webviewAppSchemeJson=%s", webviewAppScheme);
                        }

                    }
                }

            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("appdnsHttp")) {
                    // An absent object or urls key sets the list to null. A urls value that is not
                    // an array throws and leaves the old list in place.
                    JSONObject appdnsJson = subConfigJson.getJSONObject("appdnsHttp");
                    if (appdnsJson.has("urls")) {
                        JSONArray urlsJsonArray = appdnsJson.getJSONArray("urls");
                        Gson gson = new Gson();
                        appdnsHttpList = gson.fromJson(urlsJsonArray.toString(), new TypeToken<List<String>>() {
                        }.getType());
                    } else {
                        this.appdnsHttpList = null;
                    }
                } else {
                    this.appdnsHttpList = null;
                }

            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                if (subConfigJson.has("homePageTab")) {
                    JSONObject homePageTabJson = subConfigJson.getJSONObject("homePageTab");
                    if (homePageTabJson.has("defaultIndex")) {
                        defaultIndex = homePageTabJson.getInt("defaultIndex");
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }

            try {
                // Runs last, on the computation thread, with the same top-level JSON and the
                // shared array. Its exceptions are logged like those of any other section.
                if (this.mParamResolvers != null) {
                    this.mParamResolvers.execute(subConfigJson, this.mAppConfigArray);
                }
            } catch (Exception e) {
                Ln.e(e);
            }

        }
        // Reached for both empty and parsed input, so the result is true in every case except
        // malformed JSON.
        Ln.d("effectFromLocal time=%s", (System.currentTimeMillis() - subStart));
        return true;

    }


    /**
     * One bridge rule. pType is "pass", "sign" or "urlPattern" as read by canUseJSBridgeByUrl, and
     * pUrlPattern is used only for "urlPattern".
     */
    private static class JsBridgeModel {
        public String pType;
        public String pUrlPattern;

        public JsBridgeModel(String pType, String pUrlPattern) {
            this.pType = pType;
            this.pUrlPattern = pUrlPattern;
        }
    }

    /**
     * Rebuilds the per-function map from {"global":{...},"special":[...]}. The map is cleared
     * first, but mJsBridgeModel is replaced only when global has a non-empty type, so a config
     * without global keeps the previous global rule. A JSONException from a malformed part
     * propagates after the entries already added.
     */
    private void parseJSBridgeJson(JSONObject mJSBridgeJson) throws JSONException {
        if (mJSBridgeJson != null) {
            mJSBridgeHashMap.clear();

            if (mJSBridgeJson.has("global")) {
                JSONObject global = mJSBridgeJson.getJSONObject("global");
                if (global != null) {
                    String type = null;
                    String urlPattern = null;
                    if (global.has("type")) {
                        type = global.getString("type");
                    }
                    if (global.has("urlPattern")) {
                        urlPattern = global.getString("urlPattern");
                    }
                    // A global object with no type, or an empty type, leaves the previous global
                    // rule untouched.
                    if (!TextUtils.isNullOrEmpty(type)) {
                        mJsBridgeModel = new JsBridgeModel(type, urlPattern);
                    }
                }
            }

            if (mJSBridgeJson.has("special")) {
                JSONArray special = mJSBridgeJson.getJSONArray("special");
                if (special != null && special.length() > 0) {
                    int size = special.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = special.getJSONObject(i);
                        if (jsonObject != null) {
                            String name = null;
                            String type = null;
                            String urlPattern = null;
                            if (jsonObject.has("name")) {
                                name = jsonObject.getString("name");
                            }

                            if (jsonObject.has("type")) {
                                type = jsonObject.getString("type");
                            }

                            if (jsonObject.has("urlPattern")) {
                                urlPattern = jsonObject.getString("urlPattern");
                            }
                            // Entries without a name or a type are dropped, while urlPattern may
                            // stay null. Duplicate names keep the last entry, since put
                            // overwrites.
                            if (!TextUtils.isNullOrEmpty(name) && !TextUtils.isNullOrEmpty(type)) {
                                JsBridgeModel jsBridgeModel = new JsBridgeModel(type, urlPattern);
                                mJSBridgeHashMap.put(name, jsBridgeModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Answers whether the page at url may call funcName. Debug builds with CHECK_JS_URL false
     * allow everything. Otherwise the method makes sure rules exist, falling back to the built-in
     * JSON, and builds the map if it is empty. It then passes the function's own rule, or null for
     * the global rule, to canUseJSBridgeByUrl.
     */
    public boolean getJSBridgeByFunctionName(LizhiPermission lizhiPermission, String url, String funcName) {
        if (ApplicationUtils.IS_DEBUG) {
            if (!CHECK_JS_URL) {
                return true;
            }

        }
        // Built-in rules used when neither a parsed config nor setDefaultJSBridgeJson supplied
        // any. They hold a global urlPattern rule, sign and pass entries for named functions, and
        // urlPattern entries whose patterns also accept file URLs. They are kept in mJSBridgeJson,
        // so this text is parsed at most once.
        if (mJSBridgeJson == null) {
            try {
                mJSBridgeJson = new JSONObject("{\n" +
                        "    \"global\": {\n" +
                        "        \"type\": \"urlPattern\",\n" +
                        "        \"urlPattern\": \"^https?://([a-zA-Z0-9\\\\._\\\\-]+\\\\.)?(sample-radio\\\\.example|sample-audio\\\\.example)([?#/].*)?$\"\n" +
                        "    },\n" +
                        "    \"special\": [\n" +
                        "        {\n" +
                        "            \"name\": \"showGivePresent\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"requestBuyProduct\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"requestTradeProduct\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"getSupportedPaymentTypeList\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"saveImage\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"configShareUrl\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"requestPKOperation\",\n" +
                        "            \"type\": \"sign\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"getUdid\",\n" +
                        "            \"type\": \"pass\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"requestVerifySign\",\n" +
                        "            \"type\": \"pass\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"getSessionUser\",\n" +
                        "            \"type\": \"urlPattern\",\n" +
                        "            \"urlPattern\": \"(^https?://([a-zA-Z0-9\\\\._\\\\-]+\\\\.)?(sample-radio\\\\.example|sample-audio\\\\.example)([?#/].*)?$)|(^file://.+$)\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"playSoundEffect\",\n" +
                        "            \"type\": \"urlPattern\",\n" +
                        "            \"urlPattern\": \"(^https?://([a-zA-Z0-9\\\\._\\\\-]+\\\\.)?(sample-radio\\\\.example|sample-audio\\\\.example)([?#/].*)?$)|(^file://.+$)\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"name\": \"closeWebView\",\n" +
                        "            \"type\": \"urlPattern\",\n" +
                        "            \"urlPattern\": \"(^https?://([a-zA-Z0-9\\\\._\\\\-]+\\\\.)?(sample-radio\\\\.example|sample-audio\\\\.example)([?#/].*)?$)|(^file://.+$)\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This branch also runs on every call when the rules define no special entries, because
        // the map then stays empty.
        if (mJSBridgeHashMap.isEmpty() && mJSBridgeJson != null) {
            try {
                parseJSBridgeJson(mJSBridgeJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The check comes after the setup above, so even a rejected empty name still triggers the
        // lazy rule loading.
        if (TextUtils.isNullOrEmpty(funcName)) {
            return false;
        }
        return canUseJSBridgeByUrl(lizhiPermission, url, mJSBridgeHashMap.get(funcName));
    }

    /**
     * Example: a function with a sign rule is allowed only when
     * lizhiPermission.hasLizhiPermission(url) is true. A function with no rule falls back to the
     * global urlPattern rule, which String.matches must match against the whole URL.
     */
    private boolean canUseJSBridgeByUrl(LizhiPermission lizhiPermission, String url, JsBridgeModel specialModel) {
        if (TextUtils.isNullOrEmpty(url)) {
            return false;
        }
        String type = null;
        String urlPattern = null;

        if (specialModel != null) {
            type = specialModel.pType;
            urlPattern = specialModel.pUrlPattern;
        } else {
            if (mJsBridgeModel != null) {
                type = mJsBridgeModel.pType;
                urlPattern = mJsBridgeModel.pUrlPattern;
            } else {
                return false;
            }
        }

        // pass allows any non-empty URL without further checks.
        if ("pass".equals(type)) {
            return true;
        } else if ("sign".equals(type)) {
            // The decision is delegated to the permission object, which must be non-null for sign
            // rules.
            return lizhiPermission.hasLizhiPermission(url);
        } else if ("urlPattern".equals(type)) {
            if (urlPattern != null) {
                // String.matches anchors the pattern to the whole string, so a pattern must cover
                // the full URL, scheme through query.
                return url.matches(urlPattern);
            }
        }
        // Unknown types and urlPattern rules without a pattern end here.
        return false;
    }

    /**
     * @return 返回设置里面get设置参数的内容
     */
    public String getAppConfigStr() {
        // Returns the raw stored JSON, not the parsed state, so it reflects a save even before the
        // asynchronous parse has finished.
        return mSP.getString(SP_KEY_EXTEND_JSON, "");
    }

    public String getLogzLevel() {
        return thirdPartyLogzLevel;
    }

    public int getLogzFileSize() {
        return thirdPartyLogzFileSize;
    }

    public int getLogzFileNum() {
        return thirdPartyLogzFileNum;
    }

    public int getLogzSave() {
        return thirdPartyLogzSave;
    }

    public int getLogzUpload() {
        return thirdPartyLogzUpload;
    }

    public int getThirdPartyLogzSdkUpload() {
        return thirdPartyLogzSdkUpload;
    }

    public int getThirdPartyLogzCrashUpload() {
        return thirdPartyLogzCrashUpload;
    }

    /**
     * May be null when the last parsed config had no appdnsHttp.urls. The list comes straight from
     * Gson and is shared with the caller.
     */
    public List<String> getAppdnsHttpList() {
        return appdnsHttpList;
    }

    /**
     * Updates the in-memory copy and the stored value. Copies in other processes were read at
     * their own class initialisation and are not refreshed here.
     */
    @Deprecated
    public static void setCloseAppdns(boolean closeAppdns) {
        CLOSE_APPDNS = closeAppdns;
        SharedPreferencesUtils.setIsCloseAppDns(closeAppdns);
    }

    @Deprecated
    public static boolean isCloseAppdns() {
        return CLOSE_APPDNS;
    }


    /**
     * With at least one element, replaces the whole array and drops the default entry. An element
     * that fails to parse leaves a null slot, which lookups skip. Null or empty input keeps the
     * current ids.
     */
    private void parseJsonArrayGetReplacePageIds(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            ReplacePageId[] ids = new ReplacePageId[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    ids[i] = ReplacePageId.parseJson(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    Ln.e(e);
                }
            }
            this.replacePageIds = ids;
        }
    }

    /**
     * Returns the newPageId of the first matching entry, or the input id when none matches.
     * Example with the default table: 3011 gives 3012 and 5 gives 5.
     */
    public int getReplacePageId(int oldPageId) {
        if (replacePageIds != null && replacePageIds.length > 0) {
            for (ReplacePageId id : this.replacePageIds) {
                if (id != null) {
                    if (id.oldPageId == oldPageId) {
                        Ln.d("AppConfig getReplacePageId oldId = %s, newId = %s", oldPageId, id.newPageId);
                        return id.newPageId;
                    }
                }
            }
        }
        return oldPageId;
    }

    /**
     * Serialises the table through each entry's toString and skips null slots. An entry that
     * cannot be parsed back is logged and left out of the result.
     */
    public JSONArray replacePageIdsToJsonArray() {
        JSONArray jsonArray = new JSONArray();
        if (replacePageIds != null && replacePageIds.length > 0) {
            for (ReplacePageId pageId : replacePageIds) {
                if (pageId != null) {
                    try {
                        jsonArray.put(new JSONObject(pageId.toString()));
                    } catch (JSONException e) {
                        Ln.e(e);
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Lets code outside this class pull extra values from the config JSON into the SparseArray. It
     * is called on the parse thread, with the same array every time.
     */
    public interface AppConfigParamResolver {
        void execute(JSONObject jsonObject, SparseArray<Object> array);
    }

    /**
     * Only parses that start after this call use the resolver. Values from earlier parses are not
     * filled in until the next save triggers a parse.
     */
    public void setParamResolver(AppConfigParamResolver resolver) {
        this.mParamResolvers = resolver;
    }

    /**
     * Returns the live list. A later parse may clear it or swap the field to a new list.
     */
    public List<UrlReplace> getUrlReplaceGroup() {
        return urlReplaces;
    }

    /**
     * Replaces any earlier callback, since only one is kept.
     */
    public void setConfigParseComplete(IConfigParseComplete callback) {
        this.completeCallBack = callback;
    }

    /**
     * 仅在尚未有JSBridge配置时设置默认配置
     */
    public void setDefaultJSBridgeJson(JSONObject jsBridgeJson) {
        // Does not parse: the map is built lazily by getJSBridgeByFunctionName. A later config
        // carrying a JSBridge key still overwrites this default.
        if (this.mJSBridgeJson == null) {
            this.mJSBridgeJson = jsBridgeJson;
        }
    }

    /**
     * These third-party getters all treat only the value 1 as enabled.
     */
    public boolean isThirdPartyAnalysisEguanEnable() {
        return thirdPartyAnalysisEguanEnable == 1;
    }

    public boolean isThirdPartyAnalysisBugsnagEnable() {
        return thirdPartyAnalysisBugsnagEnable == 1;
    }

    public boolean isthirdPartyAnalysisAdmasterEnable() {
        return thirdPartyAnalysisAdmasterEnable == 1;
    }

    public boolean isThirdTalkingDataEnable() {
        return thirdTalkingDataEnable == 1;
    }

    public boolean isThirdTingyunEnable() {
        return thirdTingyunEnable == 1;
    }

    public boolean isThirdCobubEnable() {
        return thirdCobubEnable == 1;
    }

    public boolean isThirdUmengEnable() {
        return thirdUmengEnable == 1;
    }

    public boolean isThirdIrmonitorEnable() {
        return thirdIrmonitorEnable == 1;
    }

    public boolean isthirdPartyAnalysisRDSEnable() {
        return thirdPartyAnalysisRDSEnable == 1;
    }

    public boolean isThirdPartyComponentRongCloudEnabled() {
        return thirdPartyComponentRongCloudEnable == 1;
    }

    public boolean isThirdPartyComponentX5() {
        return thirdPartyComponentX5 == 1;
    }

    public boolean isThirdPartyPushXiaoMiEnabled() {
        return thirdPartyPushXiaoMiEnable == 1;
    }

    public boolean isThirdPartyPushHuaweiEnabled() {
        return thirdPartyPushHuaweiEnable == 1;
    }

    public boolean isThirdPartyComponentBQMMEnabled() {
        return thirdPartyComponentBQMMEnable == 1;
    }

    public boolean isThirdPartyIFlyEnable() {
        return thirdPartyIFlyEnable == 1;
    }

    /**
     * Compares with 1, so 0 or any other value means the component does not start on the main
     * thread.
     */
    public boolean isThirdPartyLocalSoInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyLocalSoInMainThread;
    }

    public boolean isThirdPartyLocalJniInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyLocalJniInMainThread;
    }

    public boolean isThirdPartyLocalEmojiInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyLocalEmojiInMainThread;
    }

    /**
     *
     * 初始化位置配置
     */

    public boolean isThirdPartyAnalysisEguanInitInMainThread() {
        // Same rule for the analysis and component init-thread values: only 1 selects the main
        // thread.
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisEguanInitInMainThread;
    }

    public boolean isThirdPartyAnalysisBugsnagInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisBugsnagInitInMainThread;
    }

    public boolean isThirdPartyAnalysisRdsInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisRdsInitInMainThread;
    }

    public boolean isThirdPartyAnalysisTingyunInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisTingyunInitInMainThread;
    }

    public boolean isThirdPartyAnalysisCobubInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisCobubInitInMainThread;
    }

    public boolean isThirdPartyAnalysisUmengInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisUmengInitInMainThread;
    }

    public boolean isThirdPartyAnalysisIrmonitorInitInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisIrmonitorInitInMainThread;
    }

    public boolean isThirdPartyComponentX5InMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyComponentX5InMainThread;
    }

    public boolean isThirdPartyComponentRongCloudInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyComponentRongCloudInMainThread;
    }

    public boolean isThirdPartyAnalysisTalkingDataCloudInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyAnalysisTalkingDataCloudInMainThread;
    }

    public boolean isThirdPartyComponentBQMMCloudInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyComponentBQMMCloudInMainThread;
    }

    public boolean isThirdPartyComponentAdmasterInMainThread() {
        return DEF_VALUE_LAUNCH_IN_MAIN_THREAD_1 == thirdPartyComponentAdmasterInMainThread;
    }

    /**
     * Values parsed from authentication.ver.1; each is 0 until a config supplies it.
     */
    public int getAuthConfigLevel_0() {
        return mAuthConfigLevel_0;
    }

    public int getAuthConfigLevel_1() {
        return mAuthConfigLevel_1;
    }

    public int getAuthConfigLevel_2() {
        return mAuthConfigLevel_2;
    }

    public int getAuthConfigLevel_3() {
        return mAuthConfigLevel_3;
    }
}
