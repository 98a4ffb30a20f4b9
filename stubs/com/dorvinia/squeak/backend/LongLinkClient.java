/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the back end that
 * LongLinkServer.start hands to the QuasaFen engine stand-in (QuasaFenSvcProxy), which carries the
 * app's PBCoTask/PBRxTask requests. Each task goes over the long link like GYNet's requests: one TCP
 * connection to the address of the system property "squeak.longlink" (host:port, default
 * 127.0.0.1:9000), the app's packet framing, the answer read back under the task's seq. A packet
 * under another seq is a server push and goes to the proxy's push handler. No answer within
 * ANSWER_TIMEOUT_MS, or no server: null, which the proxy ends as "no network".
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.PacketHeader;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ReceivablePacket;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.SendablePacket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import kotlin.jvm.functions.Function2;

final class LongLinkClient implements Function2<Integer, byte[], byte[]> {

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int ANSWER_TIMEOUT_MS = 5000;

    private Socket mSocket;
    private DataInputStream mIn;
    private OutputStream mOut;
    private int mNextSeq = PacketHeader.MIN_NET_SEQ;

    @Override
    public synchronized byte[] invoke(Integer op, byte[] body) {
        int seq = mNextSeq;
        mNextSeq = mNextSeq >= PacketHeader.MAX_NET_SEQ ? PacketHeader.MIN_NET_SEQ : mNextSeq + 1;
        try {
            connect();
            mOut.write(new SendablePacket(seq, op, body, false).write());
            mOut.flush();
            while (true) {
                ReceivablePacket packet = new ReceivablePacket();
                if (!packet.read(mIn)) {
                    throw new IOException("bad packet " + packet.mHeader);
                }
                if ((packet.mHeader.mSeq & 0xFFFF) == seq) {
                    return packet.mData;
                }
                QuasaFenSvcProxy.push(packet.mHeader.mOp & 0xFFFF, packet.mData);
            }
        } catch (SocketTimeoutException e) {
            LongLinkServer.log("QuasaFen task op %d: no answer", op);
            return null;
        } catch (Exception e) {
            LongLinkServer.log("QuasaFen task op %d: %s", op, e);
            close();
            return null;
        }
    }

    private void connect() throws IOException {
        if (mSocket != null && !mSocket.isClosed()) {
            return;
        }
        String address = System.getProperty("squeak.longlink", "127.0.0.1:9000");
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(address.substring(0, colon),
                Integer.parseInt(address.substring(colon + 1))), CONNECT_TIMEOUT_MS);
        socket.setSoTimeout(ANSWER_TIMEOUT_MS);
        LongLinkServer.engineLinkOpened(socket.getLocalPort());
        mSocket = socket;
        mIn = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        mOut = socket.getOutputStream();
    }

    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }
}
