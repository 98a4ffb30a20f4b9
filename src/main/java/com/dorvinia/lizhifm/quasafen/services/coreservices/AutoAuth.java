/*
 * Sends remote requests through GYNet and keeps each one in a 100-slot table whose index serves as
 * its net id for cancel, retry and response matching. send() sends a request at once when a
 * session exists or the request's flag bit 0 is set. Otherwise it queues the request unsent and
 * asks the caller to authenticate, through doAutoAuth and the onAutoAuth callback. Only one
 * op-20480 request may hold a slot at a time. When an auth result arrives, onResponse stores the
 * session and uid and resends retried requests, or fails them with the auth error; session errors
 * 251/252 keep the request queued and start authentication again. Work from the binder entry
 * points is handed to SyncTask with mHandler.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter;
import com.dorvinia.lizhifm.base.services.coreservices.IDispatcher;
import com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent;
import com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth;
import com.dorvinia.lizhifm.quasafen.ITConfig;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.SyncTask;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;

import junit.framework.Assert;

/**
 * Given to GYNet and to every context it builds as the response target, so both push messages and
 * per-request results come back through the two onResponse methods.
 */
public class AutoAuth extends IDispatcher.Stub implements PushResponse,
        RequestResponse {
    /**
     * Empty slots are null and the lowest free slot is reused first, so net ids repeat over time.
     */
    private static class RequestQueue {
        private QueuedRequest requests[] = new QueuedRequest[100];

        /**
         * Returns false only for op 20480 while another 20480 request holds a slot; every other op
         * is always allowed. A slot whose op can't be read is logged and does not block.
         */
        public boolean isAuthAllowed(int op) {
            // 只允许一个认证进行
            if (op == 20480) {
                for (int i = 0; i < requests.length; ++i) {
                    QueuedRequest r = requests[i];
                    if (r != null) {
                        try {
                            if (r.getReqResp().getOP() == 20480) {
                                Ln.e("already authing, re-enter failed");
                                return false;
                            }
                        } catch (RemoteException e) {
                            Ln.e(e);
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Compares by reference rather than equals, so it finds the slot holding this exact
         * IReqResp object, or -1.
         */
        public int indexOf(IReqResp o) {
            for (int i = 0; i < 100; ++i)
                if (requests[i] != null && requests[i].getReqResp() == o)
                    return i;
            return -1;
        }

        /**
         * Keeps req only if its thread id is at least 11 or its retry count is positive, and an
         * op-20480 request only when no other is queued. Example: slots 0 and 1 used and slot 2
         * freed, the next accepted request gets 2.
         */
        public int enqueue(QueuedRequest req) {
            if (req.getThreadId() >= 11 || req.getRetryCount() > 0) {
                try {
                    if (isAuthAllowed(req.getReqResp().getOP())) {
                        for (int i = 0; i < 100; ++i) {
                            if (requests[i] == null) {
                                Ln.i("inQueue: netid=%d", i);
                                requests[i] = req;
                                return i;
                            }
                        }
                        // Only NetContext entries get the full-queue error logged with their op.
                        if (req instanceof NetContext) {
                            NetContext mContext = (NetContext) req;
                            try {
                                Ln.e("the context queue is full in autoAuth,fail op:%d",
                                        mContext.reqResp.getOP());
                            } catch (RemoteException e) {
                                Ln.e(e);
                            }
                        }
                    } else {
                        Ln.d("already authing, re-enter failed");
                    }
                } catch (RemoteException e) {
                    Ln.e(e);
                }
            }

            // Reached by every rejection: the thread-id/retry filter, a refused second auth, a
            // full table or a RemoteException.
            req.release();
            return -1;
        }

        /**
         * Drops every entry at once; no response callbacks are made for them.
         */
        public void clear() {
            for (int i = 0; i < requests.length; ++i)
                requests[i] = null;
        }

        public void dump() {
            Ln.i("[dumping queue]");
            for (int i = 0; i < 100; ++i) {
                QueuedRequest si = requests[i];
                if (si != null)
                    try {
                        Ln.i("si.threadId=%d, si.op=%d", si.getThreadId(), si
                                .getReqResp().getOP());
                    } catch (RemoteException e) {
                        Ln.e(e);
                    }
            }
            Ln.i("[dumping done]");
        }

        /**
         * Negative ids, such as the -1 used for seq-0 responses, are ignored, and an empty slot is
         * a no-op.
         */
        public void remove(int id) {
            if (id >= 0) {
                if (requests[id] != null) {
                    try {
                        Ln.i("outQueue: netId=%d, op=%d", id, requests[id].getReqResp().getOP());
                    } catch (RemoteException e) {
                        Ln.e(e, "cancel context error");
                    }
                    requests[id] = null;
                }
            }
        }

        /**
         * Calls retry() and leaves the request in its slot; clearBlockedOnOk and
         * clearBlockedOnError act only on entries whose getRetryCount() is positive.
         */
        public void retryRequest(int id) {
            QueuedRequest req = getRequest(id);
            if (req != null) {
                req.retry();
            }
        }

        /**
         * A negative id throws junit's AssertionFailedError instead of returning null.
         */
        public QueuedRequest getRequest(int id) {
            Assert.assertTrue(id >= 0);
            return requests[id];
        }
    }

    /**
     * Shared by the binder entry points, the auth callback and onResponse.
     */
    private RequestQueue requestQueue = new RequestQueue();

    /**
     * Bound to the constructor's looper; carries the SyncTask work, the delayed close steps and
     * the posted error callbacks.
     */
    public Handler mHandler;
    public GYNet mGYNet;
    public AccInfo mAccInfo;
    /**
     * Handed to IReqResp.doAutoAuth; the other side calls doAuth to have the auth request sent.
     */
    private IOnAutoAuth onAutoAuth;
    private boolean isBlocked;
    /**
     * Read by send() before any queue work.
     */
    private boolean isClosing;

    /**
     * The handler and GYNet share one looper.
     */
    public AutoAuth(Looper looper) {
        mHandler = new Handler(looper);
        mGYNet = new GYNet(this, looper);
        mAccInfo = new AccInfo();

        // doAuth does nothing if an op-20480 request already holds a slot. The auth context
        // carries authType and authRetryType; if it can't be sent and queued,
        // clearBlockedOnError(3, -1, "") fails the retried requests waiting on it.
        onAutoAuth = new IOnAutoAuth.Stub() {
            @Override
            public void doAuth(final IReqResp reqResp, final int authType, final int authRetryType) throws RemoteException {
                new SyncTask<Void>(1000L, null) {
                    @Override
                    protected Void doTask() {
                        if (requestQueue.isAuthAllowed(20480)) {
                            Ln.d("account info updated:%s", mAccInfo);
                            NetContext ctx = mGYNet.getContext(reqResp, AutoAuth.this,
                                    mAccInfo);
                            ctx.setAuthParams(authType, authRetryType);
                            if (requestQueue.enqueue(mGYNet.send(ctx)) < 0) {
                                Ln.d("autoauth: net.send err");
                                clearBlockedOnError(3, -1, "");
                            }
                        }
                        return null;
                    }

                }.doTask(mHandler);
            }
        };
    }

    /**
     * While no target is set, push messages are logged and dropped.
     */
    public void setPushResponse(PushResponse resp) {
        mReceive = resp;
    }

    /**
     * Returns the slot index used as the request's net id, or -1 when closing, when op 20480 is
     * refused because one is already queued, or on any send or queue failure. Example: with an
     * empty table and a session present, two sends return 0 and 1.
     */
    @Override
    public int send(IReqResp o) throws RemoteException {
        final IReqResp rr = o;
        final int op = rr.getOP();

        // Checked before SyncTask, so nothing is queued or sent during an immediate close.
        if (isClosing) {
            return -1;
        }
        // id stays -1 on any refusal or RemoteException inside the task.
        Integer result = new SyncTask<Integer>(1000L, -1) {
            @Override
            protected Integer doTask() {

                Ln.i("sending remote request, op=%d", op);
                int id = -1;
                try {
                    switch (op) {
                        case 20480:
                            // 进行同步：需要防止认证过程中再进行认证
                            if (requestQueue.isAuthAllowed(20480)) {
                                id = requestQueue.enqueue(mGYNet.send(mGYNet.getContext(rr, AutoAuth.this, mAccInfo)));
                                if (id < 0) {
                                    Ln.i("nonauth: net.send err,op=%d", op);
                                } else {
                                    Ln.i("nonauth: netid=%d,op=%d", id, op);
                                }
                            }
                            // A refused auth leaves id at -1.
                            break;

                        default:
                            // 未登录且不是跳过验证的请求（flag 第 1 位）
                            if (!mAccInfo.hasSession() && (((rr.getFlag() & 1) == 0))) {

                                // 业务请求就放入请求列表，进行延时
                                id = requestQueue.enqueue(mGYNet.getContext(rr, AutoAuth.this, mAccInfo));
                                // The request is queued without being sent; it is only sent later
                                // if clearBlockedOnOk finds a positive retry count on it.
                                if (id < 0) {
                                    Ln.i("nonauth: in queue err,op=%d", op);
                                } else {
                                    // Authentication is requested only when no op-20480 request is
                                    // queued; otherwise this request waits on the one already
                                    // queued.
                                    if (requestQueue.isAuthAllowed(20480)) {
                                        Ln.i("nonauth: notify ui to do session,op=%d", op);
                                        rr.doAutoAuth(mAccInfo, onAutoAuth, 3, 3);
                                    }
                                }

                            } else {
                                // 登陆了
                                id = requestQueue.enqueue(mGYNet.send(mGYNet.getContext(rr, AutoAuth.this, mAccInfo)));
                                if (id < 0) {
                                    Ln.i("nonauth: net.send err,op=%d", op);
                                } else {
                                    Ln.i("nonauth: netid=%d,op=%d", id, op);
                                }
                            }


                            break;
                    }
                } catch (RemoteException e) {
                    Ln.e(e);
                }
                return id;
            }

        }.doTask(mHandler);
        return result.intValue();
    }

    /**
     * Scans all 100 slots: op-20480 entries are dropped, entries with a positive retry count are
     * removed and get the error with empty data posted under their old net id, and entries with no
     * retries stay queued.
     */
    private void clearBlockedOnError(final int type, final int errcode, final String errmsg) {
        Ln.i("clear block queue err");
        for (int i = 0; i < 100; ++i) {
            final QueuedRequest blocked = requestQueue.getRequest(i);
            if (blocked == null)
                continue;

            try {
                switch (blocked.getReqResp().getOP()) {
                    case 20480:
                        Ln.i("clear blocked err: auto auth");
                        requestQueue.remove(i);
                        break;

                    default:
                        if (blocked.getRetryCount() > 0) {
                            Ln.i("clear blocked err: retry netid=%d, op=%d",
                                    i, blocked.getReqResp().getOP());
                            requestQueue.remove(i);
                            // id copies i for the callback; the slot is already free, so another
                            // request may take this id before the callback runs.
                            final int id = i;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        blocked.getReqResp().onResponse(id, type,
                                                errcode, errmsg, new byte[0]);
                                    } catch (RemoteException e) {
                                        Ln.e(e);
                                    }
                                }

                            });
                        }
                        break;
                }
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * Called after a successful auth, once mAccInfo holds the new session and uid. Drops op-20480
     * entries, leaves entries with no retries in place, and resends each retried entry in its
     * existing slot so its net id stays the same.
     */
    private void clearBlockedOnOk() {
        Ln.i("clear block queue ok");
        for (int i = 0; i < 100; ++i) {
            final QueuedRequest blocked = requestQueue.getRequest(i);
            if (blocked == null)
                continue;

            try {
                switch (blocked.getReqResp().getOP()) {
                    case 20480:
                        Ln.i("clear blocked ok: auto auth, netid=%d", i);
                        requestQueue.remove(i);
                        break;

                    default:
                        if (blocked.getRetryCount() <= 0)
                            break;
                        final IReqResp rr = blocked.getReqResp();
                        if (mAccInfo.mUserId != 0L && 0L != 0L) {
                            Ln.i("skip different uin, acc.uin=%d, netid=%d, rr.uin=%d, rr.type=%d",
                                    mAccInfo.mUserId, i, 0L, rr.getOP());
                            requestQueue.remove(i);
                            final int id = i;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        blocked.getReqResp().onResponse(id,
                                                3, -1,
                                                "", new byte[0]);
                                    } catch (RemoteException e) {
                                        Ln.e(e);
                                    }
                                }
                            });
                        } else {
                            Ln.i("clear blocked ok: retry netid=%d, type=%d",
                                    i, rr.getOP());
                            mGYNet.send(blocked);
                            // A negative thread id after the send counts as a failed send; the
                            // slot is freed with no callback to the request.
                            if (blocked.getThreadId() < 0) {
                                Ln.i("post-auth net.send err");
                                requestQueue.remove(i);
                            }
                        }
                        break;
                }
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public IAccInfo getAccInfo() throws RemoteException {
        return mAccInfo;
    }

    /**
     * Runs on mHandler: cancels the request in GYNet and frees its slot; an empty slot is ignored
     * and a negative id fails the assertion.
     */
    @Override
    public void cancel(final int id) throws RemoteException {
        new SyncTask<Void>(1000L, null) {
            @Override
            protected Void doTask() {
                Assert.assertTrue(id >= 0);
                Ln.i("cancel: netid=%d", id);
                if (requestQueue.getRequest(id) != null) {
                    mGYNet.cancel(requestQueue.getRequest(id));
                    requestQueue.remove(id);
                }
                return null;
            }

        }.doTask(mHandler);
    }

    @Override
    public void setConnMoniter(IConnPoolMoniter m) throws RemoteException {
    }

    @Override
    public void setAddressHost(String host, String ip, String defIp, String v6Ip) throws RemoteException {
    }

    @Override
    public void setActivated(final boolean val) throws RemoteException {
        new SyncTask<Void>(1000L, null) {
            @Override
            protected Void doTask() {
                if (mGYNet != null) {
                    mGYNet.setActivated(val);
                }
                return null;
            }
        }.doTask(mHandler);
    }

    /**
     * Stops GYNet and empties the table; queued requests are not notified.
     */
    @Override
    public void reset() throws RemoteException {
        new SyncTask<Void>(1000L, null) {

            @Override
            protected Void doTask() {
                if (mGYNet != null) {
                    mGYNet.stop();
                }
                if (requestQueue != null) {
                    requestQueue.clear();
                }
                return null;
            }

        }.doTask(mHandler);
    }

    /**
     * Both delays are multiplied by 1000L, so they count seconds and the long multiply avoids int
     * overflow. Example: delayMS=2, closeNetWorkMS=5 stops GYNet and clears the table after 2000
     * ms and clears isBlocked after 7000 ms.
     */
    @Override
    public void closeConnection(final int closeNetWorkMS, final int delayMS, boolean isImmediately) throws RemoteException {
        // Only an immediate close blocks new sends at once; openConnection resets isClosing.
        isClosing = isImmediately;
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGYNet != null) {
                        mGYNet.stop();
                    }
                    if (requestQueue != null) {
                        requestQueue.clear();
                    }
                    isBlocked = true;
                }
            }, delayMS * 1000L);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBlocked = false;
                }
            }, closeNetWorkMS * 1000L + delayMS * 1000L);
        }
    }

    /**
     * Does not remove runnables already posted by closeConnection, so a scheduled stop and clear
     * still run.
     */
    @Override
    public void openConnection() throws RemoteException {
        isBlocked = false;
        isClosing = false;
    }

    @Override
    public String getCurAddress() throws RemoteException {
        return null;
    }

    @Override
    public void dnsExpired() throws RemoteException {

        new SyncTask<Void>(1000L, null) {

            @Override
            protected Void doTask() {
                if (mGYNet != null) {
                    mGYNet.dnsExpired(true);
                }
                return null;
            }

        }.doTask(mHandler);
    }

    public PushResponse mReceive;

    @Override
    public void onResponse(final int op, final byte[] data) {
        if (mReceive != null) {
            mReceive.onResponse(op, data);
        } else {
            Ln.e("ignore notify op=%d", op);
        }
    }

    /**
     * seq < 0 changes nothing, and seq 0 skips the table lookup and leaves id at -1. Any other seq
     * must match the thread id of the slot holding this exact reqResp, checked by assertion. Auth
     * ops update the session and resend or fail waiting requests; other ops are either kept for
     * re-auth on a session error or completed and removed.
     */
    @Override
    public void onResponse(final int seq, final int errType, final int errCode,
                           final String errMsg, final IReqResp reqResp, final byte[] data) {
        Ln.d("onResponse seq=%s,errType=%s,errCode=%s,errMsg=%s,reqresp=%s,data=%s", seq, errType, errCode, errMsg, reqResp, data);

        if (seq < 0) {
            Ln.i("send failed locally");
            return;
        }

        int id = -1;
        try {
            if (seq != 0) {
                id = requestQueue.indexOf(reqResp);

                if (id < 0) {
                    Ln.i("context has been dropped, threadId=%d, op=%d", seq,
                            reqResp.getOP());
                    requestQueue.dump();
                    Assert.assertTrue(false);
                }

                final int tmp = requestQueue.getRequest(id).getThreadId();
                if (tmp != seq) {
                    Ln.i("incorrect rr and threadId: ctx.getThreadId()=%d, ret threadId=%d, CHECK NOW",
                            tmp, seq);
                    Assert.assertTrue(false);
                }
            }

            // These four ops are all handled as auth results, but isAuthAllowed limits only 20480
            // to one at a time.
            switch (reqResp.getOP()) {
                case 20480:
                case 20481:
                case 20499:
                case 20500:
                    Ln.i("net.end: auth done");
                    if (errType != 0 || errCode != 0) {
                        Ln.i("net.end: auth err: op=%d NetId=%d ErrType=%d ErrCode=%d ErrMsg=%s",
                                reqResp.getOP(), id, errType, errCode, errMsg);
                        requestQueue.remove(id);
                        // The caller of the failed auth is told first, then each retried request
                        // waiting on it gets the same error.
                        reqResp.onResponse(id, errType, errCode, errMsg, data);
                        clearBlockedOnError(errType, errCode, errMsg);
                    } else {
                        Ln.i("net.end: auth ok: op=%d NetId=%d",
                                reqResp.getOP(), id);
                        // Session and uid are stored, and the auth slot freed, before
                        // clearBlockedOnOk resends the waiting requests.
                        mAccInfo.setSession(reqResp.getAuthSession());
                        mAccInfo.setUid(reqResp.getAuthUid());
                        requestQueue.remove(id);
                        reqResp.onResponse(id, errType, errCode, errMsg, data);
                        clearBlockedOnOk();
                    }
                    break;

                default:
                    // 会话超时或无效
                    if (errType == 4
                            && (errCode == 252
                            || errCode == 251)) {

                        // 会话错误被阻塞
                        Ln.d("net.session timeout or invaild, netid=%d,op=%d", id, reqResp.getOP());
                        // Error type 4 with code 251 or 252 is treated as a lost session: the
                        // session is overwritten and the request keeps its slot with retry()
                        // called, so clearBlockedOnOk can resend it under the same net id after
                        // re-auth.
                        mAccInfo.setSession("");
                        // At most one auth is started; when one is queued, the request just waits
                        // for its result.
                        if (requestQueue.isAuthAllowed(20480)) {
                            requestQueue.retryRequest(id);
                            Ln.d("autoauth: now authing, blocked netid=%d,op=%d", id, reqResp.getOP());
                            reqResp.doAutoAuth(mAccInfo, onAutoAuth, 3, 3);
                        } else {
                            requestQueue.retryRequest(id);
                            Ln.d("autoauth: already authing, blocked netid=%d, op=%d", id, reqResp.getOP());
                        }
                    } else {
                        if (errType == 0)
                            Ln.i("net.end: notauth::ok: op=%d netid=%d",
                                    reqResp.getOP(), id);
                        else
                            Ln.i("net.end: notauth::err: op=%d NetId=%d ErrType=%d ErrCode=%d ErrMsg=%s",
                                    reqResp.getOP(), id, errType, errCode,
                                    errMsg);
                        Assert.assertNotNull(reqResp);
                        // The slot is freed before the callback, so the id may be reused at once;
                        // with seq 0 the callback receives -1.
                        requestQueue.remove(id);
                        reqResp.onResponse(id, errType, errCode, errMsg, data);
                    }

                    break;
            }
        } catch (RemoteException e) {
            Ln.i(e, "remote onResponse error");
        }
    }

    /**
     * Runs reset() when the object is collected, stopping GYNet and dropping queued requests.
     */
    @Override
    protected void finalize() throws Exception {
        reset();
    }

    /**
     * Null until Core.setNetEvent has been called.
     */
    @Override
    public INetworkEvent getNetworkEvent() throws RemoteException {
        return Core.getNetworkEvent();
    }

    @Override
    public void closeAppDns(boolean isCloseAppDns) throws RemoteException {
        Ln.d("closeAppDns isClose=%b", isCloseAppDns);
        // A static field, so the setting applies process-wide, not per dispatcher.
        ITConfig.isCloseAppDns = isCloseAppDns;
    }

    @Override
    public void enableNetTypes(String supportNetTypes) throws RemoteException {
        // Only logs the value; no network type setting is applied.
        Ln.d("enableNetTypes %s", supportNetTypes);
    }

    @Override
    public void setAppConfig(String config) throws RemoteException {
        AppConfig.getInstance().saveAndEffectExtendJson(config);
    }

    @Override
    public void setServerConfig(String config) {
        // Configs that TextUtils.isEmpty reports as empty are not saved.
        if (!TextUtils.isEmpty(config)) {
            ITConfig.getInstance().saveServerConfigJson(config);
        }
    }

}
