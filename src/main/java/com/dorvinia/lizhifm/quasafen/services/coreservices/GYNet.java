package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.PacketHeader;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ReceivablePacket;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.SendablePacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The long link under AutoAuth: one TCP connection to the long-link server, opened when GYNet is
 * made (so the server's pushes reach the PushResponse before any request) and again on a send
 * after it closed. Each request goes out as a SendablePacket under its own net sequence (MIN_NET_SEQ to
 * MAX_NET_SEQ); a packet read back with the sequence of a request in flight is that request's
 * response, any other packet is a server push. Outcomes reach the request's RequestResponse and
 * pushes the PushResponse, both on the looper's thread.
 * The server address is a setting: the system property "squeak.longlink" ("host:port"), or
 * setAddress.
 */
public class GYNet {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final long RESPONSE_TIMEOUT_MS = 30000L;

    private static String sHost;
    private static int sPort;

    private final PushResponse mPush;
    private final Handler mHandler;
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    private final Map<Integer, NetContext> mInFlight = new HashMap<>();
    private int mNextSeq = PacketHeader.MIN_NET_SEQ;
    private volatile boolean mActivated = true;
    private Socket mSocket;
    private OutputStream mOut;

    public GYNet(PushResponse push, Looper looper) {
        mPush = push;
        mHandler = new Handler(looper);
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connect();
                } catch (Exception e) {
                    Ln.e(e, "GYNet connect failed");
                }
            }
        });
    }

    public static synchronized void setAddress(String host, int port) {
        sHost = host;
        sPort = port;
    }

    private static synchronized InetSocketAddress address() {
        if (sHost == null) {
            String prop = System.getProperty("squeak.longlink", "127.0.0.1:9000");
            int i = prop.lastIndexOf(':');
            sHost = prop.substring(0, i);
            sPort = Integer.parseInt(prop.substring(i + 1));
        }
        return new InetSocketAddress(sHost, sPort);
    }

    /**
     * A request made while the account has no session (and the request doesn't skip auth) waits
     * for the auth round, so it counts one retry: AutoAuth resends it when the auth succeeds and
     * fails it when the auth fails.
     */
    public NetContext getContext(IReqResp reqResp, RequestResponse callback, AccInfo accInfo) {
        NetContext ctx = new NetContext(reqResp, callback, accInfo);
        try {
            if (reqResp.getOP() != 20480 && !accInfo.hasSession() && (reqResp.getFlag() & 1) == 0) {
                ctx.retry();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return ctx;
    }

    /**
     * Gives the request a new net sequence and queues it for writing; returns the same request.
     * Its thread id stays negative when it can't be sent.
     */
    public QueuedRequest send(QueuedRequest req) {
        if (!(req instanceof NetContext)) {
            req.setThreadId(-1);
            return req;
        }
        final NetContext ctx = (NetContext) req;
        final int seq;
        synchronized (mInFlight) {
            seq = mNextSeq;
            mNextSeq = mNextSeq >= PacketHeader.MAX_NET_SEQ ? PacketHeader.MIN_NET_SEQ : mNextSeq + 1;
            mInFlight.put(seq, ctx);
        }
        ctx.setThreadId(seq);
        try {
            ctx.reqResp.setSeq(seq);
        } catch (RemoteException e) {
            Ln.e(e);
        }
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = ctx.reqResp.getReqData();
                    SendablePacket packet = new SendablePacket(seq, ctx.reqResp.getOP(), body, false);
                    OutputStream out = connect();
                    out.write(packet.write());
                    out.flush();
                    Ln.i("GYNet sent seq=%d op=%d len=%d", seq, packet.mHeader.mOp, packet.mHeader.mLen);
                } catch (Exception e) {
                    Ln.e(e, "GYNet send failed seq=%d", seq);
                    closeSocket();
                    finish(seq, RequestResponse.ERR_TYPE_CONNECT_RETRY_OUT,
                            RequestResponse.ERR_CODE_REQUEST_SOCKET_RETRYOUT, String.valueOf(e.getMessage()), null);
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(seq, RequestResponse.ERR_TYPE_REQUEST_ERROR, RequestResponse.ERR_CODE_REQUEST_TIMEOUT,
                        "timeout", null);
            }
        }, RESPONSE_TIMEOUT_MS);
        return req;
    }

    public void cancel(QueuedRequest req) {
        if (req != null) {
            synchronized (mInFlight) {
                mInFlight.remove(req.getThreadId());
            }
        }
    }

    public void stop() {
        synchronized (mInFlight) {
            mInFlight.clear();
        }
        closeSocket();
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    /**
     * The server address may have changed: the next send connects anew.
     */
    public void dnsExpired(boolean expired) {
        if (expired) {
            closeSocket();
        }
    }

    private synchronized OutputStream connect() throws Exception {
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            return mOut;
        }
        final Socket socket = new Socket();
        socket.connect(address(), CONNECT_TIMEOUT_MS);
        mSocket = socket;
        mOut = socket.getOutputStream();
        Ln.i("GYNet connected %s activated=%b", socket.getRemoteSocketAddress(), mActivated);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(socket);
            }
        }, "GYNet-reader");
        reader.setDaemon(true);
        reader.start();
        return mOut;
    }

    private void read(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                ReceivablePacket packet = new ReceivablePacket();
                if (!packet.read(in)) {
                    throw new IllegalStateException("bad packet " + packet.mHeader);
                }
                int seq = packet.mHeader.mSeq & 0xFFFF;
                NetContext ctx;
                synchronized (mInFlight) {
                    ctx = mInFlight.get(seq);
                }
                if (ctx == null) {
                    final int op = packet.mHeader.mOp & 0xFFFF;
                    final byte[] data = packet.mData;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPush.onResponse(op, data);
                        }
                    });
                } else {
                    finish(seq, RequestResponse.ERR_TYPE_RESPONSE_OK, RequestResponse.ERR_CODE_RESPONSE_OK, "",
                            packet.mData);
                }
            }
        } catch (Exception e) {
            Ln.e(e, "GYNet connection closed");
            boolean current;
            synchronized (this) {
                current = socket == mSocket;
            }
            if (current) {
                closeSocket();
                List<Integer> seqs;
                synchronized (mInFlight) {
                    seqs = new ArrayList<>(mInFlight.keySet());
                }
                for (int seq : seqs) {
                    finish(seq, RequestResponse.ERR_TYPE_CONNECT_RETRY_OUT,
                            RequestResponse.ERR_CODE_REQUEST_SOCKET_RETRYOUT, "connection closed", null);
                }
            }
        }
    }

    /**
     * Ends a request once: a response body is handed to the caller's IReqResp first; the outcome
     * goes to the request's callback on the looper's thread.
     */
    private void finish(final int seq, final int errType, int errCode, final String errMsg, byte[] data) {
        final NetContext ctx;
        synchronized (mInFlight) {
            ctx = mInFlight.remove(seq);
        }
        // A request AutoAuth released (refused by its queue) is no longer waited for.
        if (ctx == null || ctx.getThreadId() != seq) {
            return;
        }
        final byte[] body = data != null ? data : new byte[0];
        if (errType == RequestResponse.ERR_TYPE_RESPONSE_OK) {
            try {
                if (ctx.reqResp.setRespData(body) < 0) {
                    errCode = RequestResponse.ERR_CODE_RESPONSE_UNKNOWN;
                }
            } catch (RemoteException e) {
                Ln.e(e);
                errCode = RequestResponse.ERR_CODE_RESPONSE_UNKNOWN;
            }
        }
        final int type = errType == RequestResponse.ERR_TYPE_RESPONSE_OK && errCode != 0
                ? RequestResponse.ERR_TYPE_RESPONSE_CODEC : errType;
        final int code = errCode;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ctx.callback.onResponse(seq, type, code, errMsg, ctx.reqResp, body);
            }
        });
    }

    private synchronized void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (Exception ignored) {
            }
            mSocket = null;
            mOut = null;
        }
    }
}
