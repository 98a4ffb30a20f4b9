/*
 * Starts up the worker process and connects it to a background core service. onCreate runs the
 * early startup stage, then hands LizhiFMCore a NetTrigger, then runs the remaining startup, then
 * configures Weex and registers its modules. The NetTrigger binds the core service when asked,
 * builds auto-login requests from the stored session, and reads the session key and user id out of
 * login-family responses. The ServiceConnection wraps the service binder in the dispatcher field
 * that getDispatcher returns, and rebinds whenever the service dies. Until the first connection
 * arrives, the dispatcher is null.
 */
package com.dorvinia.squeak.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.taobao.weex.common.WXException;
import com.dorvinia.lizhifm.quasafen.network.Dispatcher;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.quasafen.network.ITDispatcher;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.RAccInfo;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IDispatcher;
import com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.network.basecore.NetTrigger;
import com.dorvinia.lizhifm.network.basecore.ReqResp;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.lizhifm.weexsdk.base.WeexApi;
import com.dorvinia.lizhifm.weexsdk.base.WeexManager;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundleManager;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexConfiger;
import com.dorvinia.squeak.common.base.LizhiFMCore;
import com.dorvinia.squeak.app.startup.StartUpManger;
import com.dorvinia.squeak.app.startup.log.StartUpCount;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.boot.CoreServiceHelper;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestLogin;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseBindAndPhoneLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponsePhoneLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseRegister;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.common.base.weex.module.LZWXITNetModule;
import com.dorvinia.squeak.common.base.weex.module.ZYNetworkMgrModule;
import com.dorvinia.squeak.common.base.weex.module.ZYSessionUserModule;
import com.dorvinia.squeak.common.base.weex.module.ZYWXNoticeModule;
import com.dorvinia.squeak.common.base.weex.module.ZYWXReportModule;
import com.dorvinia.squeak.common.base.weex.module.ZYWXRouterModule;
import com.dorvinia.squeak.common.base.weex.module.ZYWXStatusBarModule;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONObject;

public class WorkerProfile extends Profile {
    private static final int VER = 1;
    /**
     * Package name of the application, which toString returns.
     */
    public static final String TAG = ApplicationContext.getPackageName();
    /**
     * Set only in onServiceConnected and read through the NetTrigger's getDispatcher, so it stays
     * null until the first bind completes.
     */
    private ITDispatcher dispatcher;

    /**
     * One connection object serves every bindService call, so each reconnect goes back through
     * these same callbacks.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {
            Ln.d("onServiceConnected");

            // A null binder fails the assertion and throws here, before the dispatcher field is
            // overwritten.
            if (ibinder == null) {
                Assert.assertTrue("WorkerProfile onServiceConnected binder == null", false);
            }

            // The field is assigned before LizhiFMCore and LZNetCore are notified, so
            // getDispatcher already returns the new wrapper when they react.
            dispatcher = new ITDispatcher(IDispatcher.Stub.asInterface(ibinder));
            LizhiFMCore.setDispatcher();
            LZNetCore.getInstance().postDispatcherEvent();

            // Once connected, a resource scene is sent; the success callback is empty, so the
            // result does not change anything here.
            CommonSceneWrapper.getInstance().sendITResourceScene("100001@dns", null).asObservable()
                    .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResource>>() {
                        @Override
                        public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseResource> responseResourceSceneResult) {

                        }
                    });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Ln.d("onServiceDisconnected");

            // Core state and queued scenes are cleared before rebinding, so requests waiting on
            // the dead binder are dropped rather than left pending.
            LizhiFMCore.disconnect();
            LZNetCore.getInstance().clearWaitingScenes();

            // service dead, rebind
            bindCoreService(ApplicationContext.getContext());
        }
    };

    public WorkerProfile(Application app) {
        super(app);
    }

    /**
     * The service is first started through the helper and then bound with BIND_AUTO_CREATE. The
     * bind always goes through the application context; the context argument only supplies the
     * service class and package for the intent. Callers include the NetTrigger's connectionService
     * and onServiceDisconnected.
     */
    public void bindCoreService(final Context context) {
        // run core service
        boolean runService = CoreServiceHelper.runService(application, "noop");
        Ln.d("prepare dispatcher / bind core service runService=%s", runService);

        Intent intent = new Intent(context, CoreService.class);
        intent.setPackage(context.getPackageName());
        // A false result is only logged: no retry happens, and the connection callbacks will not
        // fire for this attempt.
        if (!application.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            Ln.d("bindService failed, may be caused by some crashes");
        }
    }

    @Override
    public void onCreate() {
        Ln.d("onCreate");

        StartUpCount.workerProfileCreate();
        StartUpManger startUpManger = new StartUpManger();
        // This stage must run before LizhiFMCore.init; startUp at the end of onCreate runs after
        // it.
        startUpManger.startUpBeforeCoreInit();
        Ln.d("LizhiFMCore.init");

        LizhiFMCore.init(new NetTrigger() {
            @Override
            public void connectionService() {
                Ln.d("connectionService");
                bindCoreService(application);
            }

            @Override
            public ITReqResp getAutoAuth(ITReqResp reqresp, LZAccInfo accInfo) {
                Ln.d("build rr for autoauth, accInfo=%s", accInfo);

                Assert.assertNotNull("acc info should not be null", accInfo);
                ITReqResp rr = new ITReqRespLogin();
                ZySessionDao session = ZySessionDbHelper.getSession();

                // A uid mismatch is only logged, because the uid is overwritten with the session's
                // uid further down anyway.
                if (accInfo.getUid() != session.getSessionUid()) {
                    Ln.e("different uin while building auth rr");
                }
                final ITRequestLogin req = (ITRequestLogin) rr.getRequest();
                req.account = (String) session.getValue(2);
                req.password = (String) session.getValue(1);
                try {
                    // Any exception while reading the platform leaves req.platform at whatever
                    // value the request already held.
                    req.platform = (Integer) session.getValue(7);
                } catch (Exception e) {
                    //平台错误
                }

                try {
                    // If the stored JSON is absent or malformed, the exception is printed and
                    // req.bindPlatform is left unset; the request is still returned.
                    JSONObject openData = new JSONObject((String) session.getValue(8));
                    BindPlatform bindPlatform = new BindPlatform(req.platform);
                    bindPlatform.readFromUserDataJson(openData);
                    req.bindPlatform = bindPlatform;
                } catch (Exception e) {
                    e.printStackTrace();
                    //oauth数据解析错误
                }

                // The account info is forced to the session's uid, so the request and the account
                // agree whatever uid came in.
                accInfo.setUid(session.getSessionUid());
                try {
                    String sessionKey = (String) session.getValue(3);
                    // The session key is only replaced when the stored one is non-empty, so an
                    // empty slot keeps the key accInfo already had.
                    if (!TextUtils.isNullOrEmpty(sessionKey)) {
                        accInfo.setSession(sessionKey);
                    }
                } catch (Exception e) {
                    Ln.e("getAuthReqResp sessionKey error");
                }

                Ln.d("getAuthReqResp ok");
                return rr;
            }


            @Override
            public void doAutoAuth(final ITReqResp reqresp,
                                   final IAccInfo accInfo,
                                   final IOnAutoAuth onAuth,
                                   final int onDelayMillis,
                                   final int netId) {
                ThreadUtil.executor(new TriggerExecutor() {
                    @Override
                    public boolean execute() {
                        ZySessionDao session = ZySessionDbHelper.getSession();
                        if (session.hasSession()) {
                            final ITReqResp itrr = getAutoAuth(reqresp, new RAccInfo(accInfo));
                            // Result codes are handled like this: errCode 0 saves the returned
                            // user id and session key into the session, 1 through 4 log the user
                            // out, and any other code is only logged.
                            final ReqResp rr = new ReqResp(itrr, new ResponseHandle() {
                                private boolean isFirst = true;

                                @Override
                                public void onResponse(int msgId, int ret, int errCode,
                                                       String errMsg, ITReqResp res) {
                                    ZySessionDao session = ZySessionDbHelper.getSession();
                                    switch (errCode) {
                                        case 0:
                                            ITResponseLogin response = (ITResponseLogin) res.getResponse();
                                            ZYCommonBusinessPtlbuf.ResponseLogin loginResponse = response.pbResp;
                                            try {
                                                session.setSessionUid(loginResponse.getUserId());
                                                session.setValue(3, loginResponse.getSessionKey());
                                                Ln.d("autoauth return ok! uid" + loginResponse.getUserId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                            Ln.d("autoauth return fail!");
                                            LizhiFMCore.logout(true);
                                            break;
                                        default:
                                            Ln.d("autoauth no match any case,errCode=%d", errCode);
                                            break;
                                    }
                                }
                            }, null);
                            try {
                                // A RemoteException from the core service is logged and swallowed;
                                // the handler above then never runs for this attempt.
                                onAuth.doAuth(rr, onDelayMillis, netId);
                            } catch (RemoteException e) {
                                Ln.e(e);
                            }
                        }
                        // Returning false lets the task run once.
                        return false; // if need runloop to execute
                    }
                }, ExecuteThread.single());
            }

            @Override
            public String getAuthSession(final ITReqResp reqresp) {
                String sessionKey = "";
                ITBaseServerPacket response = reqresp.getResponse();
                if (response instanceof ITResponseLogin) {
                    ITResponseLogin rr = (ITResponseLogin) response;
                    sessionKey = rr.pbResp.getSessionKey();
                }
                if (response instanceof ITResponseRegister) {
                    ITResponseRegister rr = (ITResponseRegister) response;
                    sessionKey = rr.pbResp.getSessionKey();
                }
                if (response instanceof ITResponsePhoneLogin) {
                    ITResponsePhoneLogin rr = (ITResponsePhoneLogin) response;
                    sessionKey = rr.pbResp.getSessionKey();
                }
                if (response instanceof ITResponseBindAndPhoneLogin) {
                    ITResponseBindAndPhoneLogin rr = (ITResponseBindAndPhoneLogin) response;
                    sessionKey = rr.pbResp.getSessionKey();
                }
                return sessionKey;
            }

            @Override
            public long getAuthUid(final ITReqResp reqresp) {
                long uid = 0;
                ITBaseServerPacket response = reqresp.getResponse();
                if (response instanceof ITResponseLogin) {
                    ITResponseLogin rr = (ITResponseLogin) response;
                    uid = rr.pbResp.getUserId();
                }
                if (response instanceof ITResponseRegister) {
                    ITResponseRegister rr = (ITResponseRegister) response;
                    uid = rr.pbResp.getUserId();
                }
                if (response instanceof ITResponsePhoneLogin) {
                    ITResponsePhoneLogin rr = (ITResponsePhoneLogin) response;
                    uid = rr.pbResp.getUserId();
                }
                if (response instanceof ITResponseBindAndPhoneLogin) {
                    ITResponseBindAndPhoneLogin rr = (ITResponseBindAndPhoneLogin) response;
                    uid = rr.pbResp.getUserId();
                }
                return uid;
            }

            @Override
            public Dispatcher getDispatcher() {
                // must bind core service
                return dispatcher;
            }
        });
        // The remaining startup runs only after LizhiFMCore.init has its NetTrigger.
        startUpManger.startUp();

        StartUpCount.workerProfileInitDone();
        // Weex is configured last, after the core and the startup stages are in place.
        initWeex();
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public String toString() {
        return TAG;
    }

    private void initWeex() {
        // Here 30 * 60 evaluates to 1800. The environment depends on the build type through
        // getEnv.
        WeexConfiger weexConfiger = new WeexConfiger.Builder()
                .setReqBundleInfo(true)
                .setTimeInterval(30 * 60)
                .setWeexVersion(100000)
                .setAppKey("YOUR_WEEX_APP_KEY")
                .setEnvironments(getEnv())
                .setDelayDownload(500L)
                .build();
        WeexBundleManager.getInstance().initWeex(application, weexConfiger);
        // A BindingX registration failure is only printed; module registration still goes ahead.
        try {
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }
        registerModule();
    }

    private WeexApi.Environments getEnv() {
        // Debug builds use the DOCKER environment and all other builds use ONLINE.
        return ApplicationUtils.IS_DEBUG ? WeexApi.Environments.DOCKER : WeexApi.Environments.ONLINE;
    }

    private void registerModule() {
        // Each key is the module name exposed to Weex scripts, mapped to its implementing class. A
        // repeated key would replace the earlier class, leaving seven entries here.
        final Map<String, Class> moduls = new HashMap<>();
        moduls.put("ZYITNet", LZWXITNetModule.class);
        moduls.put("ZYRouter", ZYWXRouterModule.class);
        moduls.put("ZYNotice", ZYWXNoticeModule.class);
        moduls.put("ZYReport", ZYWXReportModule.class);
        moduls.put("ZYUserInfo", ZYSessionUserModule.class);
        moduls.put("ZYStatusBar", ZYWXStatusBarModule.class);
        moduls.put("ZYNetworkMgr", ZYNetworkMgrModule.class);

        WeexManager.registerModule(moduls);
    }
}
