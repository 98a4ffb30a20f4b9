/*
 * Bridges an Android Binder service interface (IM5Service) and the network core's StnLogic,
 * SdtLogic and AppLogic callbacks. Client calls arrive through the Stub methods and are forwarded
 * to StnLogic, AppLogic, Alarm or Mars. Callbacks from the core are relayed to the registered
 * IM5ServiceCallback, to push filters or to per-task wrappers. Tasks started by send are tracked
 * in a static map from task ID to wrapper, which the core's req2Buf, buf2Resp and onTaskEnd
 * callbacks look up to encode requests, decode responses and deliver the final result. The service
 * callback and status observer are single slots filled by register calls. Each traced method calls
 * BlockTracer2.exit with the same ID before each return statement.
 */
package com.zentezo.im5.netadapter.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.remote.ConnectProfile;
import com.zentezo.im5.netadapter.remote.IM5PushMessageFilter;
import com.zentezo.im5.netadapter.remote.IM5Service;
import com.zentezo.im5.netadapter.remote.IM5ServiceCallback;
import com.zentezo.im5.netadapter.remote.IM5StatusObserver;
import com.zentezo.im5.netadapter.remote.IM5TaskProperty;
import com.zentezo.im5.netadapter.remote.IM5TaskWrapper;
import com.zentezo.im5.netadapter.remote.IdentifyData;
import com.zentezo.im5.netcore.BaseEvent;
import com.zentezo.im5.netcore.Mars;
import com.zentezo.im5.netcore.app.AppLogic;
import com.zentezo.im5.netcore.comm.Alarm;
import com.zentezo.im5.netcore.sdt.SdtLogic;
import com.zentezo.im5.netcore.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class IM5ServiceStub extends IM5Service.Stub implements StnLogic.ICallBack, SdtLogic.ICallBack, AppLogic.ICallBack {
    private static final int FIXED_HEADER_SKIP = 16;
    private static final String TAG = "im5.IM5ServiceStub";
    private Context context;
    /**
     * Built once at class load from the device's manufacturer and model, joined by a hyphen; it
     * feeds the DeviceInfo returned by getDeviceType.
     */
    public static final String DEVICE_NAME = Build.MANUFACTURER + "-" + Build.MODEL;
    /**
     * The API level is appended, e.g. API 30 yields "android-30".
     */
    public static String DEVICE_TYPE = "android-" + Build.VERSION.SDK_INT;
    /**
     * Set only by loadLibraryResult and reported by isLibraryLoaded; false until that method is
     * called with true.
     */
    private boolean loadLibraryResult;
    /**
     * Returned unchanged by getClientVersion; nothing in this class changes it.
     */
    private int clientVersion = 200;
    private final IM5ServiceProfile profile;
    /**
     * Single slot set by registerSerciceCallback; it is null-checked before each relay except in
     * getAppFilePath, where a null slot ends in the caught exception and a null result.
     */
    private IM5ServiceCallback mServiceCallback;
    /**
     * These initial values are returned by getAccountInfo until setAccountInfo is called with a
     * non-empty user name; the object is changed in place, so a caller holding the returned
     * reference sees later changes.
     */
    private AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(123l,"123");
    private AppLogic.DeviceInfo info = new AppLogic.DeviceInfo(DEVICE_NAME,DEVICE_TYPE);
    /**
     * Push filters in registration order; ConcurrentLinkedQueue lets onPush iterate while filters
     * are added or removed on other threads without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<IM5PushMessageFilter> filters = new ConcurrentLinkedQueue<IM5PushMessageFilter>();
    /**
     * Cap on tasks tracked in TASK_ID_TO_WRAPPER, also used as that map's initial capacity.
     */
    private static int DEFAULSIZE =100;

    public IM5ServiceStub(Context context, IM5ServiceProfile profile){
        this.context = context;
        this.profile = profile;
    }
    /**
     * Receives numeric status codes through setOnStatus; set and cleared by setStatusObserver and
     * removeStatusObserver.
     */
    private IM5StatusObserver mStatusObserver;

    /**
     * Forwards a status code to the observer; any exception, including the NullPointerException
     * raised when no observer is set, is logged and swallowed, so callers such as onCreate and the
     * address setters do not fail because of the observer.
     */
    private void setOnStatus(int status){
        BlockTracer2.enter(47696);
        try{
            mStatusObserver.onStatus(status);
        }catch (Exception e){
            Logs.e(TAG,"setOnStatus() Exception:" + e.getMessage());
        }
        BlockTracer2.exit(47696);
    }

    @Override
    public void reportConnectInfo(int status,String connectProfile){
        BlockTracer2.enter(47682);
        Log.d(TAG,"channel=" + status + " profileStr=" + connectProfile);
        // A null or empty profile string, or an absent callback, skips parsing entirely.
        if(mServiceCallback != null && !TextUtils.isEmpty(connectProfile)) {
            try{
                // optLong, optInt and optString return 0 or an empty string for missing keys, so a
                // partial JSON object still yields a profile; only malformed JSON reaches the
                // JSONException branch, and then nothing is reported.
                JSONObject jsonObject = new JSONObject(connectProfile);
                ConnectProfile profile = new ConnectProfile();
                profile.setStartTime(jsonObject.optLong("startTime"));
                profile.setConnTime(jsonObject.optLong("connTime"));
                profile.setHost(jsonObject.optString("host"));
                profile.setIp(jsonObject.optString("ip"));
                profile.setPort(jsonObject.optInt("port"));
                profile.setConnErrcode(jsonObject.optInt("connErrcode"));
                profile.setDisconnTime(jsonObject.optLong("disconnTime"));
                profile.setDisconnErrtype(jsonObject.optInt("disconnErrtype"));
                profile.setDisconnErrcode(jsonObject.optInt("disconnErrcode"));
                profile.setConnStatus(jsonObject.optInt("connStatus"));
                profile.setCgi(jsonObject.optString("cgi"));
                mServiceCallback.reportConnectInfo(status,profile);
            }catch (RemoteException ex) {
                Logs.e(TAG, ex.getMessage());
            }catch (JSONException e){
                Logs.e(TAG, e.getMessage());
            }
        }
        BlockTracer2.exit(47682);
    }

    @Override
    public void setForeground(boolean isForeground) {
        BlockTracer2.enter(47665);
        Logs.d(TAG, "setForeground() isForeground=" + isForeground);
        BaseEvent.onForeground(isForeground);
        BlockTracer2.exit(47665);
    }

    @Override
    public boolean isLibraryLoaded() throws RemoteException {
        return loadLibraryResult;
    }

    @Override
    public String[] onNewDns(String host) {
        BlockTracer2.enter(47677);
        String[] ips;
        Logs.i(TAG, "onNewDns() host = " + host);
        if(mServiceCallback != null){
            try{
                ips = mServiceCallback.onNewDns(host);
            }catch (RemoteException ex) {
                Logs.e(TAG, ex.getMessage());
                Logs.w(TAG, "onNewDns() mServiceCallback is null, return default ips=127.0.0.1 ");
                ips = new String[]{ "127.0.0.1" };
            }
        }else {
            Logs.w(TAG, "onNewDns() mServiceCallback is null, return default ips=127.0.0.1 ");
            ips = new String[]{ "127.0.0.1" };
        }
        BlockTracer2.exit(47677);
        return ips;
    }

    @Override
    public String[] onHttpDns(String host) {
        BlockTracer2.enter(47678);
        String[] ips;
        Logs.i(TAG, "onHttpDns() host = " + host);
        // Unlike onNewDns, the fallback here is an empty array rather than a default address.
        if(mServiceCallback != null){
            try{
                ips = mServiceCallback.onHttpDns(host);
            }catch (RemoteException ex) {
                Logs.e(TAG, ex.getMessage());
                Logs.w(TAG, "onHttpDns() mServiceCallback is null, return default ips=0 ");
                ips = new String[0];
            }
        }else {
            Logs.w(TAG, "onHttpDns() mServiceCallback is null, return default ips=0 ");
            ips = new String[0];
        }
        BlockTracer2.exit(47678);
        return ips;
    }


    @Override
    public void requestDoSync() {

    }

    /**
     * Always false; login state is not tracked by this class.
     */
    @Override
    public boolean isLogoned() {
        return false;
    }

    /**
     * No hosts are offered for short-link network checks.
     */
    @Override
    public String[] requestNetCheckShortLinkHosts() {
        return new String[0];
    }

    @Override
    public void trafficData(int send, int recv) {
        BlockTracer2.enter(47681);
        // Encodes the counters as UTF-8 text "send,recv" and routes it through the push filters
        // under command 10002; e.g. send=120, recv=45 becomes the bytes of "120,45".
        onPush(10002, String.format("%d,%d", send, recv).getBytes(Charset.forName("UTF-8")));
        BlockTracer2.exit(47681);
    }


    @Override
    public void reportLongLinkTlsHandshake(long startTime, long endTime, int status) {
        BlockTracer2.enter(47690);
        Logs.d(TAG, "startTime="+startTime+" endTime="+endTime+" status="+status);
        if(mServiceCallback != null){
            try{
                mServiceCallback.reportLongLinkTlsHandshake(startTime, endTime, status);
            }catch (RemoteException ex) {
                Logs.e(TAG, "reportLongLinkTlsHandshake()" + " RemoteException:" + ex.getMessage() );
            }
        }
        BlockTracer2.exit(47690);
    }

    @Override
    public void reportLocalDNSResolved(String domain, String ip){
        BlockTracer2.enter(47689);
        if(mServiceCallback != null){
            try{
                mServiceCallback.reportLocalDNSResolved(domain,ip);
            }catch (RemoteException ex) {
                Logs.e(TAG, "reportLocalDNSResolved()" + " RemoteException:" + ex.getMessage() );
            }
        }
        BlockTracer2.exit(47689);
    }

    @Override
    public void reportSignalDetectResults(String text) {
        BlockTracer2.enter(47691);
        // Same route as trafficData, with the raw text under command 10005; a null text throws
        // before any filter sees it.
        onPush(10005,text.getBytes(Charset.forName("UTF-8")));
        BlockTracer2.exit(47691);
    }

    @Override
    public void reportTaskProfile(String taskString) {
        BlockTracer2.enter(47688);
        // The task profile text is pushed through the filters under command 10004.
        onPush(10004,taskString.getBytes(Charset.forName("UTF-8")));
        BlockTracer2.exit(47688);
    }


    @Override
    public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream authBuffer,
                                              ByteArrayOutputStream NEmordenIdentifyReqBuf, int[] cmdid) {
        BlockTracer2.enter(47683);
        // ECHECK_NEXT is returned when no callback is registered or the remote call fails before
        // returning.
        int result = StnLogic.ECHECK_NEXT;
        if (mServiceCallback != null) {
            IdentifyData identify = new IdentifyData();
            try {
                // The callback fills identify and returns the check result; if a later write or
                // the cmdid copy throws, result keeps the callback's value while the output
                // buffers may be partly written.
                result = mServiceCallback.getIdentifyBuffer(identify);
                authBuffer.write(identify.getIdentifyBuf());
                NEmordenIdentifyReqBuf.write(identify.getHashBuf());
                // cmdid is an out-parameter: only element 0 is written, copied from the first
                // element of the identify data's command ID array, so both arrays need at least
                // one element.
                cmdid[0] = identify.getReqRespCmdID()[0];
            } catch (RemoteException e) {
                Logs.e(TAG, "getLongLinkIdentifyCheckBuffer()" + " IOException:" + e.getMessage());
            } catch (Exception e) {
                Logs.e(TAG, "getLongLinkIdentifyCheckBuffer()" + " Exception:" + e.getMessage());
            }
        }
        Logs.i(TAG, "getLongLinkIdentifyCheckBuffer()" + " result=" + result);
        BlockTracer2.exit(47683);
        return result;
    }

    @Override
    public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashcode) {
        BlockTracer2.enter(47684);
        // Returns false when no callback is registered or the remote call fails.
        if (mServiceCallback != null) {
            try {
                boolean identifyResp = mServiceCallback.onIdentifyResp(buffer, hashcode);
                BlockTracer2.exit(47684);
                return identifyResp;
            } catch (RemoteException e) {
                Logs.e(TAG, "onLongLinkIdentifyResp()" + " RemoteException:" + e.getMessage());
            }
        }
        BlockTracer2.exit(47684);
        return false;
    }

    /**
     * Static, so all instances of this class share one table of in-flight tasks; entries are added
     * by send and removed by onTaskEnd, by cancel, or by buf2Resp when the remote wrapper is gone.
     */
    private static Map<Integer, IM5TaskWrapper> TASK_ID_TO_WRAPPER = new ConcurrentHashMap<>(DEFAULSIZE);

    /**
     * 负责发送请求的逻辑
     *
     * @param wrapper 请求包装类
     * @param bundle  策略配置
     * @return taskID 任务ID
     */
    @Override
    public int send(IM5TaskWrapper wrapper, Bundle bundle) throws RemoteException {
        BlockTracer2.enter(47657);
        // Refuses new tasks once 100 are tracked: the wrapper is told the task ended with errType
        // 3 and errCode -6, and -1 is returned instead of a task ID. E.g. with 100 entries
        // pending, the 101st send never reaches StnLogic.
        if (TASK_ID_TO_WRAPPER.size() >= DEFAULSIZE) {
            wrapper.onTaskEnd(3, -6);
            BlockTracer2.exit(47657);
            return -1;
        }
        // protoType and specTaskId feed the Task constructor; the task ID itself comes from the
        // constructed Task.
        int op = bundle.getInt("protoType",0);
        int specTaskId = bundle.getInt("specTaskId",0);
        final StnLogic.Task task = new StnLogic.Task(1, 0, "", op, specTaskId,null);
        String host = bundle.getString("host");
        String cgi = bundle.getString("cgi_path");
        // The short-link host list holds exactly the one host taken from the bundle.
        task.shortLinkHostList = new ArrayList<>();

        task.shortLinkHostList.add(host);
        task.cgi = cgi;
        // Each policy field falls back to the default given here when its key is missing, e.g.
        // totalTimeout defaults to 600000 and retryCount to -1.
        task.needAuthed = bundle.getBoolean("needAuthed", true);
        task.totalTimeout = bundle.getInt("totalTimeout", 600000);
        task.retryCount = bundle.getInt("retryCount", -1);
        task.sendOnly = bundle.getBoolean("sendOnly", false);
        task.limitFlow = bundle.getBoolean("limitFlow", true);
        task.limitFrequency = bundle.getBoolean("limitFrequency", true);
        task.networkStatusSensitive = bundle.getBoolean("networkStatusSensitive", false);
        task.channelStrategy = bundle.getInt("channelStrategy", 0);
        // The header is set only when present; the cast needs the stored value to be a HashMap,
        // otherwise a ClassCastException escapes send.
        if (bundle.getSerializable("header") != null) {
            task.header = (HashMap<String, String>) bundle.getSerializable("header");
        }

        int channelSelect = bundle.getInt("channelSelect", IM5TaskProperty.DEFAULT_CHANNE_SELECT);
        // Values 1 to 3 are copied to the task; 0 and any other value leave the Task's own
        // channelSelect untouched.
        switch (channelSelect) {
            case 0:
                break;
            case 1:
                task.channelSelect = 1;
                break;
            case 2:
                task.channelSelect = 2;
                break;
            case 3:
                task.channelSelect = 3;
                break;
            default:
                break;
        }
        // an "op" value other than -1 overrides the task's cmdID
        int cmdID = bundle.getInt("op", -1);
        if (cmdID != -1) {
            task.cmdID = cmdID;
        }
        // The wrapper is registered before startTask so that the core's req2Buf, buf2Resp and
        // onTaskEnd callbacks for this task ID can find it.
        TASK_ID_TO_WRAPPER.put(task.taskID, wrapper);
        Logs.i(TAG, "now start task with id = %d", task.taskID);
        StnLogic.startTask(task);
        // hasTask only chooses the log line; the task ID is returned either way.
        if (StnLogic.hasTask(task.taskID)) {
            Logs.i(TAG, "stn task started with id %d", task.taskID);
        } else {
            Logs.e(TAG, "stn task start failed with id %d", task.taskID);
        }
        BlockTracer2.exit(47657);
        return task.taskID;
    }

   @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode,
                       int channelSelect) {
       BlockTracer2.enter(47686);
        // Looks up the wrapper registered by send; an unknown ID (never sent, already ended or
        // cancelled) fails the encode with false.
        IM5TaskWrapper wrapper = TASK_ID_TO_WRAPPER.get(taskID);
        if (wrapper == null) {
            Logs.e(TAG, "invalid req2Buf for task, taskID=%d", taskID);
            BlockTracer2.exit(47686);
            return false;
        }
        try {
            // The wrapper encodes the request body, which is appended to the core's buffer; a
            // remote failure or write error returns false but leaves the map entry in place.
            byte[] body = wrapper.req2buf();
            reqBuffer.write(body);
        } catch (IOException | RemoteException e) {
            Logs.e(TAG, "task wrapper req2buf failed for short, check your encode process");
            BlockTracer2.exit(47686);
            return false;
        }
       BlockTracer2.exit(47686);
        return true;
    }


    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect) {
        BlockTracer2.enter(47687);
        // A missing wrapper maps to RESP_FAIL_HANDLE_TASK_END, since this callback returns an int
        // status rather than a boolean.
        IM5TaskWrapper wrapper = TASK_ID_TO_WRAPPER.get(taskID);
        if (wrapper == null) {
            Logs.e(TAG, "buf2Resp: wrapper not found for stn task, taskID=%", taskID);
            BlockTracer2.exit(47687);
            return StnLogic.RESP_FAIL_HANDLE_TASK_END;
        }
        try {
            byte[] body = respBuffer;
            // respBuffer is passed to the wrapper as is, and its int result goes back to the core
            // unchanged.
            int result = wrapper.buf2resp(body);
            BlockTracer2.exit(47687);
            return result;
        } catch (RemoteException e) {
            // A dead remote wrapper is dropped from the map here, so a later onTaskEnd for this ID
            // finds nothing and only logs a warning.
            Logs.e(TAG, "remote wrapper disconnected, clean this context, taskID=%d", taskID);
            TASK_ID_TO_WRAPPER.remove(taskID);
            BlockTracer2.exit(47687);
            return StnLogic.RESP_FAIL_HANDLE_TASK_END;
        }
    }

    @Override
    public void setShortlinkSvrAddr(int port) throws RemoteException {
        BlockTracer2.enter(47670);
        Logs.i(TAG, "setShortlinkSvrAddr()");
        // Each address setter forwards to StnLogic and then reports its own code to the observer:
        // 201 long-link, 202 long-link debug IP, 203 short-link, 204 short-link debug IP, 205
        // debug IP.
        StnLogic.setShortlinkSvrAddr(port);
        setOnStatus(203);
        BlockTracer2.exit(47670);
    }

    @Override
    public void setShortlinkSvrDebugIp(int port, String ip) throws RemoteException {
        BlockTracer2.enter(47669);
        Logs.i(TAG, "setShortlinkSvrDebugIp()");
        StnLogic.setShortlinkSvrAddr(port, ip);
        setOnStatus(204);

        BlockTracer2.exit(47669);
    }

    @Override
    public boolean makesureAuthed() {
        BlockTracer2.enter(47676);
        // Defaults to true when no callback is registered or the remote call fails.
        if (mServiceCallback != null) {
            try {
                boolean makesureAuthed = mServiceCallback.makesureAuthed();
                BlockTracer2.exit(47676);
                return makesureAuthed;
            } catch (RemoteException e) {
                Logs.e(TAG, e.getMessage());
                BlockTracer2.exit(47676);
                return true;
            }
        }
        BlockTracer2.exit(47676);
        return true;
    }

    @Override
    public void setLonglinkSvrDebugIp(String hosts, int[] mPorts, String debugIp) throws RemoteException {
        BlockTracer2.enter(47667);
        Logs.i(TAG, "setLonglinkSvrDebugIp()");
        StnLogic.setLonglinkSvrAddr(hosts, mPorts, debugIp);
        setOnStatus(202);
        BlockTracer2.exit(47667);
    }

    @Override
    public void setLonglinkSvrAddr(String hosts, int[] mPorts) throws RemoteException {
        BlockTracer2.enter(47668);
        Logs.i(TAG, "setLonglinkSvrAddr()");
        StnLogic.setLonglinkSvrAddr(hosts, mPorts);
        setOnStatus(201);
        BlockTracer2.exit(47668);
    }

    @Override
    public void cancel(int taskId) throws RemoteException {
        BlockTracer2.enter(47660);
        Logs.i(TAG, "cancel wrapper with taskID=%d using stn stop", taskId);
        // Stops the core task first, then drops the wrapper; if an onTaskEnd callback for this ID
        // arrives afterwards, it finds no wrapper and the client is not notified through it.
        StnLogic.stopTask(taskId);
        TASK_ID_TO_WRAPPER.remove(taskId);
        BlockTracer2.exit(47660);
    }

    @Override
    public void makesureLongLinkConnected() throws RemoteException {
        BlockTracer2.enter(47666);
        Logs.i(TAG, "makesureLongLinkConnected()");
        StnLogic.makesureLongLinkConnected();
        BlockTracer2.exit(47666);
    }

    @Override
    public void setAccountInfo(long uin, String userName) {
        BlockTracer2.enter(47664);
        // A null or empty user name leaves both uin and userName unchanged, even when uin differs.
        if (!TextUtils.isEmpty(userName)) {
            accountInfo.uin = uin;
            accountInfo.userName = userName;
        }
        BlockTracer2.exit(47664);
    }

    @Override
    public void unregisterPushMessageFilter(IM5PushMessageFilter filter) throws RemoteException {
        BlockTracer2.enter(47663);
        filters.remove(filter);
        BlockTracer2.exit(47663);
    }

    @Override
    public void registerPushMessageFilter(IM5PushMessageFilter filter) throws RemoteException {
        BlockTracer2.enter(47662);
        // Removing first keeps at most one copy of a filter (by equals) and moves a re-registered
        // filter to the end of the order onPush uses.
        filters.remove(filter);
        filters.add(filter);
        BlockTracer2.exit(47662);
    }

    @Override
    public int onTaskEnd(int taskId, Object userContext, int errType, int errCode) {
        BlockTracer2.enter(47685);
        // remove both fetches and drops the entry, so a second onTaskEnd for the same ID takes the
        // null branch; 0 is returned in every case.
        IM5TaskWrapper wrapper = TASK_ID_TO_WRAPPER.remove(taskId);
        if (wrapper == null) {
            Logs.w(TAG, "stn task onTaskEnd callback may fail, null wrapper, taskID=%d", taskId);
            BlockTracer2.exit(47685);
            return 0;
        }
        try {
            // Exceptions from the wrapper are logged and swallowed so the core's callback still
            // returns normally.
            wrapper.onTaskEnd(errType, errCode);
        } catch (RemoteException e) {
            Logs.e(TAG, "onTaskEnd()" + " RemoteException:" + e.getMessage());
        }catch (Exception e) {
            Logs.e(TAG, "onTaskEnd()" + " Exception:" + e.getMessage());
            e.printStackTrace();
        }
        Logs.i(TAG, "onTaskEnd() taskID=" + taskId + ", errType=" + errType + ", errCode=" + errCode);
        BlockTracer2.exit(47685);
        return 0;
    }

    /**
     * Records the native library load result read by isLibraryLoaded; on success with an observer
     * set it also reports status 999.
     */
    public void loadLibraryResult(boolean result) {
        BlockTracer2.enter(47694);
        try{
            if(result){
                loadLibraryResult = true;
                if(result && mStatusObserver != null)
                    setOnStatus(999);
            }else {
                loadLibraryResult = false;
                if(result && mStatusObserver != null)
                    setOnStatus(0);
            }
        }catch (NullPointerException e){
            Logs.e(TAG, "loadNetCoreLibrary NullPointerException:" + e.getMessage());
        }
        BlockTracer2.exit(47694);
    }

    @Override
    public void setAppKey(String appKey) throws RemoteException {
        BlockTracer2.enter(47673);
        AppLogic.setAppKey(appKey);
        BlockTracer2.exit(47673);
    }

    @Override
    public void setAlarmDisable(boolean isDebug) throws RemoteException {
        BlockTracer2.enter(47695);
        Logs.i(TAG, "setAlarmDisable="+isDebug);
        Alarm.setAlarmDisable(isDebug);
        BlockTracer2.exit(47695);
    }

    @Override
    public int getClientVersion() {
        return clientVersion;
    }

    @Override
    public String getAppFilePath() {
        BlockTracer2.enter(47692);
        try {
            // Prefers the client's path; a null or empty answer falls back to the app's files
            // directory from the Context. Any exception, including one from a missing service
            // callback, is logged and yields null.
            String appFilePath = mServiceCallback.getAppFilePath();
            if(TextUtils.isEmpty(appFilePath)){
                File filesDir = context.getFilesDir();
                if(!filesDir.exists()){
                    filesDir.createNewFile();
                }
                appFilePath = filesDir.toString();
            }
            BlockTracer2.exit(47692);
            return appFilePath;
        }catch (Exception e){
            Logs.e(TAG, "", e);
        }
        BlockTracer2.exit(47692);
        return null ;
    }

    @Override
    public AppLogic.AccountInfo getAccountInfo() {
        BlockTracer2.enter(47693);
        Logs.d(TAG, "accountInfo.uin="
                + accountInfo.uin
                + " accountInfo.userName="
                + accountInfo.userName);
        BlockTracer2.exit(47693);
        return accountInfo;
    }

    @Override
    public AppLogic.DeviceInfo getDeviceType() {
        // Returns the same DeviceInfo built at construction from DEVICE_NAME and DEVICE_TYPE.
        return info;
    }

    @Override
    public void setBackupIPs(String host, String[] iplist) throws RemoteException {
        BlockTracer2.enter(47672);
        Logs.i(TAG, "setBackupIPs()");
        StnLogic.setBackupIPs(host, iplist);
        BlockTracer2.exit(47672);
    }

    @Override
    public void setDebugIP(String host, String ip) throws RemoteException {
        BlockTracer2.enter(47671);
        Logs.i(TAG, "setDebugIP()");
        StnLogic.setDebugIP(host, ip);
        setOnStatus(205);
        BlockTracer2.exit(47671);
    }

    @Override
    public void onCreate() throws RemoteException {
        BlockTracer2.enter(47674);
        Logs.i(TAG, "onCreate()");
        Mars.onCreate();
        // Starts the core through Mars.onCreate, then reports status 999, the same code
        // loadLibraryResult uses on success.
        setOnStatus(999);
        BlockTracer2.exit(47674);
    }

    @Override
    public void onDestroy() throws RemoteException {
        BlockTracer2.enter(47675);
        Logs.i(TAG, "onDestroy()");
        Mars.onDestroy();
        // Status 0 is reported only when an observer is set.
        if(mStatusObserver !=null){
            try{
                setOnStatus(0);
            }catch (Exception e){
                Logs.e(TAG,"onDestroy() Exception:" + e.getMessage());
            }
        }
        BlockTracer2.exit(47675);
    }

    @Override
    public void onPush(int cmdid, byte[] data) {
        BlockTracer2.enter(47679);
        // Null data is logged as size 0 and still passed to the filters.
        Logs.i(TAG, "onPush() cmid = " + cmdid + ", data size=" + (data == null ? 0 : data.length));
        // Filters are asked in registration order; the first one returning true consumes the push
        // and later filters are skipped. A filter whose remote call fails is logged, and the loop
        // moves on to the next.
        for (IM5PushMessageFilter filter : filters) {
            try {
                if (filter.onRecv(cmdid, data)) {
                    BlockTracer2.exit(47679);
                    return;
                }
            } catch (RemoteException e) {
                Logs.e(TAG, e.getMessage());
            }
        }
        BlockTracer2.exit(47679);
    }

    @Override
    public void registerSerciceCallback(IM5ServiceCallback mServiceCallback) throws RemoteException {
        this.mServiceCallback = mServiceCallback;
    }

    @Override
    public void unRegisterSerciceCallback(IM5ServiceCallback mServiceCallback) throws RemoteException {
        // Clears whatever callback is registered, regardless of which callback is passed in.
        if (this.mServiceCallback != null) {
            this.mServiceCallback = null;
        }
    }

    @Override
    public void setStatusObserver(IM5StatusObserver mStatusObserver) throws RemoteException {
        this.mStatusObserver  = mStatusObserver;
    }

    @Override
    public void removeStatusObserver(IM5StatusObserver mStatusObserver) throws RemoteException {
        // Likewise ignores the argument and clears the slot, so later setOnStatus calls only log
        // the caught exception.
        this.mStatusObserver = null;
    }

}
