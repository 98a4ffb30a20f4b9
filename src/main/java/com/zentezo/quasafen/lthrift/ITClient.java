/*
 * Builds and sends requests using per-client settings that fall back to static global defaults.
 * enqueue resolves the protocol, dispatcher, interceptor, header and transfer protocol, picks a
 * transport, and hands everything to TaskManager2. The transport is either a lazily built
 * per-client HttpTransport or the one shared WebSocketTransport. A client built with a
 * FragmentManager attaches a headless Fragment and records the ids of the tasks it starts. When
 * that Fragment is destroyed, it cancels those tasks and drops itself from the shared clientMap.
 * Static methods manage hosts per appId, websocket pre-connection and connection observers on the
 * shared transport.
 */
package com.zentezo.quasafen.lthrift;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zentezo.ascheduler.lib.Pipeline;
import com.zentezo.ascheduler.lib.schedule.NonMainThreadScheduler;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.lthrift.protocol.GsonProtocol;
import com.zentezo.quasafen.lthrift.protocol.LProtocol;
import com.zentezo.quasafen.lthrift.service.Dispatcher;
import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.IHeader;
import com.zentezo.quasafen.lthrift.service.ITInterceptor;
import com.zentezo.quasafen.lthrift.service.MethodCallback;
import com.zentezo.quasafen.lthrift.service.RequestData;
import com.zentezo.quasafen.lthrift.service.ServiceHosts;
import com.zentezo.quasafen.lthrift.service.TaskManager2;
import com.zentezo.quasafen.lthrift.transport.HttpTransport;
import com.zentezo.quasafen.lthrift.transport.LTransport;
import com.zentezo.quasafen.lthrift.transport.WebSocketTransport;
import com.zentezo.quasafen.lthrift.utils.IDLConfigUtils;
import com.zentezo.quasafen.lthrift.utils.LThriftConstants;
import com.zentezo.quasafen.lthrift.websocket.ConnectStatus;
import com.zentezo.quasafen.lthrift.websocket.ConnectionObserver;
import com.dorvinia.socket.network.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Interceptor;

/**
 * Description:请求客户端
 */
public class ITClient implements LifecycleObserver {
    private static final String TAG = LThriftConstants.tagPrefix + ".ITClient";

    /**
     * Global OkHttp interceptors, used only by clients that added none of their own. They are read
     * when a client first builds its HTTP transport, so later additions do not reach transports
     * that already exist.
     */
    private static List<Interceptor> gHttpInterceptors = new ArrayList<>();
    private static IHeader gIHeader;
    private static ITInterceptor gITInterceptor;
    private static LProtocol gProtocol = new GsonProtocol();
    /**
     * Fallback timeout for clients whose own value is zero or negative.
     */
    private static int gTimeOut = 60;
    private static Dispatcher gDispatcher = Dispatcher.MAIN;
    /**
     * Default transfer protocol; getProtocol overrides any choice with HTTP while websocket is
     * disabled in config.
     */
    private static TransferProtocol gTransferProtocol = TransferProtocol.HTTP;
    /**
     * Single websocket transport shared by every client and by the static connection methods,
     * keyed by appId.
     */
    private static LTransport gTransport = new WebSocketTransport();
    private List<Interceptor> mHttpInterceptors = new ArrayList<>();
    private IHeader mIHeader;
    private ITInterceptor mITInterceptor;
    private LProtocol mProtocol;
    private int mTimeOut;
    private String mAppId;
    /**
     * Ids of tasks this client started, filled only when a lifecycle Fragment exists and drained
     * by onDestroy.
     */
    private ConcurrentLinkedQueue<Long> taskIdQueue = new ConcurrentLinkedQueue<>();
    private Dispatcher mDispatcher;
    private TransferProtocol mTransferProtocol;
    /**
     * Lazily built HTTP transport; once created it keeps the timeout and interceptors in effect at
     * that moment.
     */
    private LTransport mTransport;
    private Fragment fragment;

    /**
     * 添加连接状态观察者
     */
    public static void addConnObserver(String appId, ConnectionObserver observer) {
        // Observers are registered only when the shared transport is a websocket one; otherwise
        // the call does nothing.
        BlockTracer2.enter(24523);
        if (gTransport instanceof WebSocketTransport) {
            ((WebSocketTransport) gTransport).addConnObserver(appId, observer);
        }
        BlockTracer2.exit(24523);
    }

    /**
     * 添加httpInterceptor
     */
    public static void gHttpInterceptor(Interceptor interceptor) {
        BlockTracer2.enter(24518);
        gHttpInterceptors.add(interceptor);
        BlockTracer2.exit(24518);
    }

    /**
     * 获取当前连接状态
     */
    public static ConnectStatus getConnectStatus(String appId) {
        // Every return path pairs BlockTracer2.enter with an exit for the same id, here and
        // throughout the class.
        BlockTracer2.enter(24516);
        if (gTransport instanceof WebSocketTransport) {
            ConnectStatus status = ((WebSocketTransport) gTransport).getConnectStatus(appId);
            BlockTracer2.exit(24516);
            return status;
        }
        BlockTracer2.exit(24516);
        // IDL is reported when no websocket transport is in use.
        return ConnectStatus.IDL;
    }

    /**
     * 全局header提供者
     */
    @Deprecated
    public static void globalHeaderProvider(IHeader iHeader) {
        gIHeader = iHeader;
    }

    /**
     * 全局设置拦截器
     */
    @Deprecated
    public static void globalInterceptors(ITInterceptor itInterceptor) {
        gITInterceptor = itInterceptor;
    }

    /**
     * 全局设置Obeserved线程
     */
    @Deprecated
    public static void globalObserverOn(Dispatcher dispatcher) {
        gDispatcher = dispatcher;
    }

    /**
     * 全局默认协议赋值
     */
    @Deprecated
    public static void globalProtocol(LProtocol lProtocol) {
        gProtocol = lProtocol;
    }

    /**
     * 全局默认超时赋值
     */
    @Deprecated
    public static void globalTimeout(int timeout) {
        gTimeOut = timeout;
    }

    /**
     * webSocket是否开启
     *
     * @return true为开启
     */
    public static boolean isWebSocketEnable() {
        BlockTracer2.enter(24514);
        boolean enable = IDLConfigUtils.isWebsocketEnable2();
        BlockTracer2.exit(24514);
        return enable;
    }

    /**
     * 预连接(需先设置服务地址)
     */
    public static void preConnect(String appId, LTransport.ConnectCallback connectCallback) {
        BlockTracer2.enter(24515);
        // A null appId or disabled websocket reports IDL to the callback synchronously on the
        // calling thread instead of connecting.
        if (appId == null || !IDLConfigUtils.isWebsocketEnable2()) {
            LogUtils.warn(TAG, "preConnect() appId is null or webSocket disEnable!");
            if (connectCallback != null) {
                connectCallback.onConnectStatusChanged(ConnectStatus.IDL);
            }
            BlockTracer2.exit(24515);
            return;
        }
        // Connecting runs off the main thread. The host comes from ServiceHosts, so setURls must
        // have been called for this appId first. The lambda returns null only because
        // Pipeline.from expects a value.
        Pipeline.from(() -> {
            BlockTracer2.enter(24526);
            if (gTransport instanceof WebSocketTransport) {
                gTransport.connect(
                        appId,
                        ServiceHosts.getWsHost(appId),
                        connectCallback
                );
            }
            BlockTracer2.exit(24526);
            return null;
        }).subscribeOn(new NonMainThreadScheduler()).start();
        BlockTracer2.exit(24515);
    }

    /**
     * 根据Context移除client
     */
    private static void removeClient(ITClient client) {
        BlockTracer2.enter(24512);
        // Scans by value because the key is not known here. The concurrent map tolerates removal
        // during iteration, and the method returns after the first match, so only one entry is
        // removed.
        Iterator iterator = clientMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (client == clientMap.get(key)) {
                clientMap.remove(key);
                LogUtils.debug(TAG, "removeClient() remove " + client);
                BlockTracer2.exit(24512);
                return;
            }
        }
        BlockTracer2.exit(24512);
    }

    /**
     * 移除观察者
     */
    public static boolean removeConnObserver(String appId) {
        BlockTracer2.enter(24524);
        if (TextUtils.isEmpty(appId)) {
            LogUtils.warn(TAG, "removeConnObserver() appId is empty!");
            BlockTracer2.exit(24524);
            return false;
        }
        if (gTransport instanceof WebSocketTransport) {
            ((WebSocketTransport) gTransport).removeConnObserver(appId, null);
            BlockTracer2.exit(24524);
            return true;
        }
        BlockTracer2.exit(24524);
        return false;
    }

    /**
     * 移除该appId对应的url
     */
    public static boolean removeUrls(String appId) {
        BlockTracer2.enter(24522);
        LogUtils.debug(TAG, "removeUrls() remove urls, appId=" + appId);
        boolean removed = ServiceHosts.removeHosts(appId);
        BlockTracer2.exit(24522);
        return removed;
    }

    /**
     * 设置url
     */
    public static void setURls(String appId, List<String> urls) {
        BlockTracer2.enter(24521);
        // Empty input only logs a warning; the hosts are still passed to ServiceHosts.putHosts.
        if (TextUtils.isEmpty(appId) || urls == null || urls.isEmpty()) {
            LogUtils.warn(TAG, "setURls() appId or urls is empty!!");
        }
        ServiceHosts.putHosts(appId, urls);
        BlockTracer2.exit(24521);
    }

    /**
     * Clients are keyed by their class paired with their activity or fragment; an entry is removed
     * when its Fragment is destroyed.
     */
    protected static volatile Map<Object, ITClient> clientMap = new ConcurrentHashMap<>();

    protected ITClient(FragmentManager fragmentManager) {
        // Without a FragmentManager no Fragment is attached, so requests are neither tracked nor
        // cancelled automatically.
        if (fragmentManager != null) {
            // 通过无界面的Fragment跟随宿主生命周期，销毁时取消请求
            fragment = new Fragment();
            // Container id 0 adds the Fragment without a view; commitAllowingStateLoss lets this
            // run even after the host has saved its state.
            fragmentManager.beginTransaction().add(0, fragment).commitAllowingStateLoss();
            // Registering this observer makes the Fragment's ON_DESTROY invoke onDestroy.
            fragment.getLifecycle().addObserver(this);
            LogUtils.debug(TAG, "ITClient() new instance: " + this);
        }
    }

    public ITClient() {
    }

    public Future enqueue(final RequestData requestData,
                          final MethodCallback methodCallback) {
        BlockTracer2.enter(24517);
        // Each setting prefers the instance value and falls back to the global one when unset.
        LProtocol protocol = mProtocol == null ? gProtocol : mProtocol;
        Dispatcher dispatcher = mDispatcher == null ? gDispatcher : mDispatcher;
        ITInterceptor itInterceptor = mITInterceptor == null ? gITInterceptor : mITInterceptor;
        // Resolved before the transport, since the transport choice depends on it.
        TransferProtocol transferProtocol = getProtocol();
        IHeader header = mIHeader == null ? gIHeader : mIHeader;

        LTransport transport = getTransport(transferProtocol);
        Future future =
                TaskManager2.getInstance().enqueue2(mAppId, protocol, transport, requestData, methodCallback, dispatcher, itInterceptor, transferProtocol, header);
        // Only clients with a lifecycle Fragment record task ids, because only they have an
        // onDestroy that cancels them.
        if (fragment != null) {
            taskIdQueue.add(future.getTaskId());
        }
        BlockTracer2.exit(24517);
        return future;
    }

    private TransferProtocol getProtocol() {
        BlockTracer2.enter(24520);
        // Websocket disabled in config forces HTTP, so a client set to WEBSOCKET then gets an
        // HttpTransport from getTransport.
        if (!IDLConfigUtils.isWebsocketEnable2()) {
            LogUtils.warn(TAG, "getProtocol() webSocket is disEnable!");
            BlockTracer2.exit(24520);
            return TransferProtocol.HTTP;
        }
        TransferProtocol protocol = mTransferProtocol == null ? gTransferProtocol : mTransferProtocol;
        BlockTracer2.exit(24520);
        return protocol;
    }

    private LTransport getTransport(TransferProtocol transferProtocol) {
        BlockTracer2.enter(24519);
        if (transferProtocol == TransferProtocol.HTTP) {
            // Double-checked creation. The lock is the class object, so it is shared with every
            // other client building its transport.
            if (mTransport == null) {
                try {
                    synchronized (ITClient.class) {
                        if (mTransport == null) {
                            List<Interceptor> httpInterceptor;
                            // Instance interceptors replace the global list entirely rather than
                            // being merged with it.
                            if (mHttpInterceptors.size() > 0) {
                                httpInterceptor = mHttpInterceptors;
                            } else {
                                httpInterceptor = gHttpInterceptors;
                            }
                            // For example, timeout(0) or a never-set value of 0 falls back to
                            // gTimeOut, 60 by default.
                            int timeOut = mTimeOut <= 0 ? gTimeOut : mTimeOut;
                            if (transferProtocol == TransferProtocol.HTTP) {
                                mTransport = new HttpTransport(timeOut, httpInterceptor);
                            }
                        }
                    }
                } catch (Throwable e) {
                    BlockTracer2.exit(24519);
                    throw e;
                }
            }
            LTransport transport = mTransport;
            BlockTracer2.exit(24519);
            return transport;
        } else if (transferProtocol == TransferProtocol.WEBSOCKET) {
            // Websocket requests share the single static transport rather than a per-client one.
            BlockTracer2.exit(24519);
            return gTransport;
        }
        // Reached only for a null protocol; returns whatever HTTP transport was built earlier,
        // possibly null.
        LTransport transport = mTransport;
        BlockTracer2.exit(24519);
        return transport;
    }

    /**
     * Setters return this for chaining. Header, interceptor, dispatcher, protocol, app id and
     * transfer protocol are read anew at each enqueue.
     */
    public ITClient headerProvider(IHeader iHeader) {
        mIHeader = iHeader;
        return this;
    }

    /**
     * 单独添加httpInterceptor
     */
    public ITClient httpInterceptor(Interceptor interceptor) {
        BlockTracer2.enter(24513);
        // Must be added before the first HTTP request; later additions do not reach an already
        // built transport.
        mHttpInterceptors.add(interceptor);
        BlockTracer2.exit(24513);
        return this;
    }

    public ITClient interceptors(ITInterceptor itInterceptor) {
        mITInterceptor = itInterceptor;
        return this;
    }

    public ITClient observerOn(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
        return this;
    }

    /**
     * Package-private; the lifecycle runtime calls it through this annotation when the attached
     * Fragment is destroyed.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        BlockTracer2.enter(24525);
        LogUtils.debug(TAG, "onDestroy() ITClient onDestroy");
        // Cancels every task this client still tracks, then clears the queue and unregisters the
        // client from clientMap.
        for (Long id : taskIdQueue) {
            TaskManager2.getInstance().cancel2(id);
        }
        taskIdQueue.clear();
        removeClient(this);
        BlockTracer2.exit(24525);
    }

    public ITClient protocol(LProtocol lProtocol) {
        mProtocol = lProtocol;
        return this;
    }

    /**
     * Passed to TaskManager2 with every request as the app id.
     */
    public ITClient setAppId(String appId) {
        this.mAppId = appId;
        return this;
    }

    /**
     * Only consulted when the HTTP transport is first built; values of zero or less mean use
     * gTimeOut.
     */
    public ITClient timeout(int timeout) {
        mTimeOut = timeout;
        return this;
    }

    public ITClient transferProtocol(TransferProtocol transferProtocol) {
        mTransferProtocol = transferProtocol;
        return this;
    }
}
