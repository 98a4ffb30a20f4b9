/*
 * Lets Weex JavaScript send binary network requests and receive the results through callbacks.
 * fetch decodes the Base64 "data" entry, wraps it with the numeric op in a scene, sends it on the
 * IO scheduler and records the caller's callback under the scene id. When the scene ends, end
 * fires that callback once and also fires any listener registered for the op, which stays alive.
 * Both callback maps are static, so every module instance shares the same registrations.
 */
package com.dorvinia.squeak.common.base.weex.module;

import android.util.Base64;
import android.util.Log;

import com.google.common.io.BaseEncoding;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.weex.network.reqresp.ITReqRespWeex;
import com.dorvinia.squeak.common.base.weex.network.scene.QuasaFenWeexScene;
import com.dorvinia.squeak.common.base.weex.network.serverpackets.ITResponseWeex;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 供JS调用的网络请求接口
 * <p>
 */
public class LZWXITNetModule extends WXModule {

    /**
     * One-shot callbacks keyed by scene id; an entry is removed after it fires or when cancel is
     * called.
     */
    private static Map<Long, JSCallback> callbacksSceneId = new HashMap<Long, JSCallback>();//key为sceneId
    /**
     * Persistent listeners, one per op; a second addListener for the same op replaces the first.
     */
    private static Map<Integer, JSCallback> callbacksOp = new HashMap<Integer, JSCallback>();//key为op

    /**
     * JS端发起网络请求
     *
     * @params op 标识网络请求的接口类型
     * @params data 请求的二进制数据,需要进行base64处理
     * @callback errType, errCode, errMsg 以及 data 返回的二进制数据,已进行base64处理
     * @return 返回请求的sceneId,可以根据此id取消回调;param为null时返回空字符串
     */
    @JSMethod(uiThread = false)
    public String fetch(Map param, final JSCallback callback) {

        // Stays -1 when "op" is absent or when anything in the try throws, so JS receives "-1"
        // instead of an id.
        long sceneId = -1;
        Ln.e("param:" + param);
        if (null == param) {
            return "";
        }
        try {
            if (null != param.get("op")) {
                // A value that is not an Integer makes this cast throw; the catch below handles it
                // and the call returns "-1".
                int op = (Integer) param.get("op");
                QuasaFenWeexScene scene = new QuasaFenWeexScene(getData(param), op);
                // Results come back through onNext or onFailed, and both of those look up the JS
                // callback by scene id in end.
                CommonSceneWrapper.getInstance().sendQuasaFenWeexScene(scene).asObservable(Schedulers.io())
                        .subscribe(new SceneObserver() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Ln.e("onError" + e.getMessage());
                            }

                            @Override
                            public void onSucceed(SceneResult result) {
                                // Only logs; results reach JS through onNext and onFailed.
                                if (result.isSucceed()) {
                                    Ln.e("成功啦");
                                }
                            }

                            @Override
                            public void onFailed(BaseSceneWrapper.SceneException e) {
                                super.onFailed(e);
                                if (e != null) {
                                    // Failures pass the exception's error fields and scene to end,
                                    // so the JS caller still gets a result map.
                                    LZWXITNetModule.this.end(e.errType, e.errCode, e.errMsg, e.scene);
                                }
                                Ln.e("onFailed" + e.errMsg);
                            }

                            @Override
                            public void onNext(Object result) {
                                // Only SceneResult values are forwarded; any other emitted value
                                // is ignored.
                                if (null != result && result instanceof SceneResult) {
                                    SceneResult newResult = (SceneResult) result;
                                    LZWXITNetModule.this.end(newResult.errType, newResult.errCode, newResult.errMsg, newResult.scene);
                                }
                            }
                        });
                sceneId = scene.getSceneId();
                // The callback is stored under the id the scene reports, and end uses this same id
                // to find it.
                callbacksSceneId.put(sceneId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(sceneId);
    }

    /**
     * 从参数里获取data,并进行base64解码
     *
     * @return data为null或data 字符串本身有问题,则返回null;否则返回二进制数据byte[]
     */
    private byte[] getData(Map param) {
        // Returns null when there is no "data" entry or when Base64 decoding throws; the scene
        // then gets null as its payload.
        byte[] data = null;
        String dataStr = "";
        if (null == param || null == param.get("data")) {
            return data;
        }

        try {
            dataStr = param.get("data").toString();
            data = Base64.decode(dataStr, Base64.DEFAULT);
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return data;
    }

    /**
     * 请求任务结束,根据场景成功失败回调回去
     */
    private void end(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {

        //获得本次请求的sceneId,没有sceneId,返回-1
        long sceneId = -1;
        int op = -1;
        QuasaFenWeexScene quasaFenWeexScene = null;
        ITReqRespWeex reqResp = null;
        if (scene instanceof QuasaFenWeexScene) {
            quasaFenWeexScene = (QuasaFenWeexScene) scene;
            // The id is taken from the finished scene, which ties the result to the fetch call
            // that created it.
            sceneId = quasaFenWeexScene.getSceneId();
        }
        // quasaFenWeexScene is null when the scene is not an QuasaFenWeexScene, and this dereference
        // then throws.
        if (quasaFenWeexScene.reqResp instanceof ITReqRespWeex) {
            reqResp = (ITReqRespWeex) quasaFenWeexScene.reqResp;
            // op is read only when the request/response object is the Weex type; otherwise it
            // stays -1 and no op listener fires.
            op = reqResp.getOP();
        }

        //获取返回的数据,响应为null时data为null
        byte[] pbData = null;
        if (reqResp != null && reqResp.getResponse() instanceof ITResponseWeex) {
            // These raw response bytes reach JS Base64-encoded through getResult.
            pbData = ((ITResponseWeex) reqResp.getResponse()).pbResp;
        }

        if (sceneId != -1 && callbacksSceneId.containsKey(sceneId)) {
            // This rewrite changes the local errType, so op listeners below receive 4 as well.
            if (errType == 0) {
                errType = 4; //errType为0时改为4
            }
            // The callback is invoked once and then removed, so a later result for the same id
            // cannot reach JS.
            callbacksSceneId.get(sceneId).invoke(getResult(errType, errCode, errMsg, pbData));
            callbacksSceneId.remove(sceneId);
        }
        // Op listeners fire for every finished scene of that op, including scenes started by other
        // fetch calls.
        if (op != -1 && callbacksOp.containsKey(op)) {
            callbacksOp.get(op).invokeAndKeepAlive(getResult(errType, errCode, errMsg, pbData));
        }

    }

    /**
     * Builds the map JS receives: errType, errCode, errMsg, and data as a Base64 string, which is
     * empty when there is no payload. For example, bytes {1,2,3} become "AQID".
     */
    private Map getResult(int errType, int errCode, String errMsg, byte[] data) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("errType", errType);
        result.put("errCode", errCode);
        result.put("errMsg", errMsg);
        result.put("data", data == null ? "" : BaseEncoding.base64().encode(data));
        Log.e("android data:", Arrays.toString(data));
        return result;
    }

    /**
     * 取消正在执行任务的回调
     *
     * @param sceneIdStr 正在执行任务的id,类型为String
     */
    @JSMethod(uiThread = false)
    public void cancel(String sceneIdStr) {
        // A non-numeric string makes parseLong throw NumberFormatException, and it is not caught
        // here.
        long sceneId = Long.parseLong(sceneIdStr);
        // Only the callback is forgotten; the request keeps running and end drops its result
        // because the id is gone.
        if (callbacksSceneId.containsKey(sceneId))
            callbacksSceneId.remove(sceneId);
    }

    /**
     * 监听某个op类型,当此op类型结束时,将返回的数据通过callback返回
     */
    @JSMethod(uiThread = false)
    public void addListener(int op, JSCallback callback) {
        // A null callback is ignored rather than clearing an existing listener.
        if (null != callback)
            callbacksOp.put(op, callback);
    }

    /**
     * 取消监听某个op类型,当此op类型结束时,不会将返回的数据通过callback返回
     */
    @JSMethod(uiThread = false)
    public void removeListener(int op) {
        if (callbacksOp.containsKey(op))
            callbacksOp.remove(op);
    }

    /**
     * 取消所有监听,当所有注册监听的op类型结束时,不会返回任何数据
     */
    @JSMethod(uiThread = false)
    public void removeAllListener() {
        // Clears listeners for all ops in every module instance, because the map is static.
        callbacksOp.clear();
    }

}
