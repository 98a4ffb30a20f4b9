/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: its long-link server, the
 * counterpart of GYNet (the app's long link under AutoAuth), on loopback only.
 *
 * Framing, as the app's connpool classes write and read it (reused here): each packet is a 9-byte
 * big-endian header, int length (header plus body), byte version (3), short seq, short op, then the
 * body, a protobuf message. A request's answer goes back under the request's seq and op; a packet
 * under a seq that the app has not sent is a server push. The app finds the server through the
 * system property "squeak.longlink" (host:port), which GYNet reads.
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ReceivablePacket;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.SendablePacket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LongLinkServer {

    private static volatile LongLinkServer sRunning;
    /** The local port of the QuasaFen engine stand-in's connection (LongLinkClient), which gets no pushes. */
    private static volatile int sEngineLinkPort = -1;

    private final ServerSocket mServerSocket;
    private final LongLinkScenes mScenes;
    private final Set<Socket> mLinks = Collections.synchronizedSet(new HashSet<Socket>());

    private LongLinkServer(ServerSocket serverSocket, LongLinkScenes scenes) {
        mServerSocket = serverSocket;
        mScenes = scenes;
    }

    /**
     * Starts the server on 127.0.0.1:port (0: any free port) with the data of data.json, unless it
     * runs already; returns the port it listens on. The caller points the app at it with the system
     * property squeak.longlink ("127.0.0.1:" + port). The QuasaFen engine stand-in gets a back end
     * that carries its tasks over that same long link (LongLinkClient), unless it has one. The
     * lthrift endpoint (LThriftServer) starts with it, on the same data, and sets its own host,
     * for the app's appId and for the IM5 SDK's (its chat-room calls, Im5LThriftServices).
     */
    public static synchronized int start(int port) throws IOException {
        if (sRunning == null) {
            ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            BackendData data = BackendData.load();
            final LongLinkServer server = new LongLinkServer(serverSocket, new LongLinkScenes(data));
            sRunning = server;
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.acceptLoop();
                }
            }, "backend-longlink");
            acceptor.setDaemon(true);
            acceptor.start();
            if (QuasaFenSvcProxy.getBackend() == null) {
                QuasaFenSvcProxy.setBackend(new LongLinkClient());
            }
            Im5Backend.start(data);
            log("long-link server on 127.0.0.1:%d", serverSocket.getLocalPort());
            LThriftServer.start(0, data, Im5LThriftServices.APP_ID);
            NetCheckEndpoint.start(LThriftServer.httpServer(), serverSocket.getLocalPort());
            BackendUploads.serve(LThriftServer.httpServer());
            BackendDns.start(LThriftServer.httpServer(), data);
        }
        return sRunning.mServerSocket.getLocalPort();
    }

    /** Stops the server and closes its connections; what the app wrote is gone with it. */
    public static synchronized void stop() {
        if (sRunning != null) {
            if (QuasaFenSvcProxy.getBackend() instanceof LongLinkClient) {
                QuasaFenSvcProxy.setBackend(null);
            }
            Im5Backend.stop();
            sRunning.close();
            sRunning = null;
            LThriftServer.stop();
        }
    }

    /**
     * A server push: sends op with body (a protobuf message) to every connection of the long link
     * but the QuasaFen engine stand-in's (LongLinkClient), so that each push is shown once; under seq
     * 0, which no request uses (requests take MIN_NET_SEQ to MAX_NET_SEQ), so GYNet hands it to its
     * push listener (CoreService, which broadcasts it to NotifyReceiver). Returns the number of
     * connections it went to (0 when the server doesn't run or nobody is connected).
     */
    public static int push(int op, byte[] body) {
        return push(op, body, false);
    }

    /**
     * A server push that the app takes in through its QuasaFen engine (PushHandler): sent on the engine stand-in's
     * connection only, which reads it with the answer to its next request.
     */
    static int pushToEngine(int op, byte[] body) {
        return push(op, body, true);
    }

    private static int push(int op, byte[] body, boolean toEngine) {
        // read without the class lock: a scene pushes while it holds the back end's data, which the synchronized
        // readers (roomComments, ...) take under the class lock
        LongLinkServer server = sRunning;
        if (server == null) {
            return 0;
        }
        byte[] packet = new SendablePacket(0, op, body, false).write();
        int sent = 0;
        synchronized (server.mLinks) {
            for (Socket s : server.mLinks) {
                if ((s.getPort() == sEngineLinkPort) != toEngine) {
                    continue;
                }
                try {
                    // one write per packet, as serve() writes its answers, so the two never interleave
                    s.getOutputStream().write(packet);
                    sent++;
                } catch (IOException e) {
                    log("push op %d to %s failed: %s", op, s.getRemoteSocketAddress(), e);
                }
            }
        }
        log("push op %d sent to %d connection(s)", op, sent);
        return sent;
    }

    /** The reports the app sent in this run ("from>target reason: detail"), oldest first. */
    public static synchronized List<String> reports() {
        return sRunning != null ? sRunning.mScenes.data().reports() : new ArrayList<String>();
    }

    /** The comments (danmaku) sent in a voice channel's room in this run ("userId: text"), oldest first. */
    public static synchronized List<String> roomComments(String channelId) {
        return sRunning != null ? new ArrayList<>(sRunning.mScenes.data().roomComments(channelId)) : new ArrayList<String>();
    }

    /** The posts of a forum channel in this run ("content" and the media list, one string each), oldest first. */
    public static synchronized List<String> posts(String guildId, String channelId) {
        List<String> posts = new ArrayList<>();
        BackendData data = sRunning != null ? sRunning.mScenes.data() : null;
        BackendData.GuildRecord g = data != null ? data.guild(guildId) : null;
        BackendData.ChannelRecord c = g != null ? data.channel(g, channelId) : null;
        for (int i = 0; c != null && i < c.posts.size(); i++) {
            posts.add(c.posts.get(i).content + " " + c.posts.get(i).mediaList);
        }
        return posts;
    }

    static void engineLinkOpened(int localPort) {
        sEngineLinkPort = localPort;
    }

    static void log(String format, Object... args) {
        System.out.println("[back-end stand-in] " + String.format(format, args));
    }

    private void acceptLoop() {
        final ServerSocket serverSocket = mServerSocket;
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                break;
            }
            mLinks.add(socket);
            Thread link = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "backend-longlink-" + socket.getPort());
            link.setDaemon(true);
            link.start();
        }
    }

    /** Reads the app's requests one by one and writes each answer back on the same connection. */
    private void serve(Socket socket) {
        LongLinkScenes.Link link = new LongLinkScenes.Link();
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            while (true) {
                ReceivablePacket request = new ReceivablePacket();
                if (!request.read(in)) {
                    log("bad packet %s, closing", request.mHeader);
                    break;
                }
                int seq = request.mHeader.mSeq & 0xFFFF;
                int op = request.mHeader.mOp & 0xFFFF;
                byte[] body = mScenes.handle(link, op, request.mData);
                if (body == null) {
                    // an op this stand-in doesn't serve gets an empty answer (the response message's
                    // defaults), so the app's task ends at once rather than at its timeout
                    log("op %d is not served, seq %d answered empty", op, seq);
                    body = new byte[0];
                }
                out.write(new SendablePacket(seq, op, body, false).write());
                out.flush();
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (Exception e) {
            if (!socket.isClosed()) {
                log("connection closed: %s", e);
            }
        } finally {
            mLinks.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void close() {
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (mLinks) {
            for (Socket s : mLinks) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            mLinks.clear();
        }
    }
}
