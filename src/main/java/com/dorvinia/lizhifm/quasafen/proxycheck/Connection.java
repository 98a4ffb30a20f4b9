package com.dorvinia.lizhifm.quasafen.proxycheck;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ChannelRegValidator;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QueryValidator;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.ValidateRecvData;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.Validator;
import com.dorvinia.socket.network.util.NetUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.ByteWriteChannel;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * One TCP connection of the long link to an address: a proxy (type 1, registered with
 * ChannelRegValidator, which gives the key) or a TCP router (type 0, asked for the proxy list with
 * QueryValidator). ProxyManager makes and checks them, LongLink reads and writes the accepted ones.
 */
public class Connection {
    private final InAddress addr;
    private final long timeout;
    private final long startTime = NetUtil.INSTANCE.now();
    private long connTime;
    // 0 idle, 1 connecting, 2 connected, 3 closed
    private volatile int status;
    private volatile boolean valid;
    private final Validator validator;
    private SocketChannel socket;
    private ByteReadChannel reader;
    private ByteWriteChannel writer;
    private final Job job = JobKt.Job(null);

    public Connection(InAddress addr, long timeout) {
        this.addr = addr;
        this.timeout = timeout;
        this.validator = addr.getType() == 0 ? new QueryValidator() : ChannelRegValidator.INSTANCE;
    }

    /**
     * Connects within the timeout, then runs the validator's handshake; throws when the socket
     * can't connect.
     */
    public void connSocket() throws IOException {
        status = 1;
        SocketChannel s = SocketChannel.open();
        socket = s;
        s.socket().connect(new InetSocketAddress(addr.getAddr(), addr.getPort()), (int) timeout);
        s.socket().setTcpNoDelay(true);
        addr.setConnSocketTime(NetUtil.INSTANCE.now() - startTime);
        reader = ConnectionIo.INSTANCE.reader(s.socket(), job);
        writer = ConnectionIo.INSTANCE.writer(s.socket(), job);
        status = 2;
        ValidateRecvData data = ConnectionIo.INSTANCE.validate(validator, reader, writer, addr, timeout);
        valid = data != null && data.getBoolean();
    }

    public void close() {
        status = 3;
        job.cancel(null);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                NetUtil.INSTANCE.warn(NetUtil.INSTANCE.getLogger(), "Connection close", e);
            }
        }
    }

    public InAddress getAddr() {
        return addr;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getConnTime() {
        return connTime;
    }

    public void setConnTime(long connTime) {
        this.connTime = connTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return status == 2 && socket != null && socket.isConnected();
    }

    public boolean isValid() {
        return valid;
    }

    public Validator getValidator() {
        return validator;
    }

    public SocketChannel getSocket() {
        return socket;
    }

    public ByteReadChannel getReader() {
        return reader;
    }

    public ByteWriteChannel getWriter() {
        return writer;
    }
}
