package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

import com.dorvinia.lizhifm.quasafen.network.Context;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * One long-link server address: host name, resolved ip, port, what it is (type 1 a long-link
 * proxy from the router lists, 2 an address the DNS query connection hands out, 0 a plain host),
 * the protocol version it speaks, where it came from, and what the last connection to it gave
 * (status code, error, connection id, connect time, session key, proxy list). Kept in lists and
 * sets and saved to disk, so two addresses are equal when ip, port and type are; a host looked up
 * on first ask keeps its host name in the ip's place, so its hash and order don't change.
 */
public class InAddress implements Serializable, Comparable<InAddress> {

    private static final long serialVersionUID = 1L;

    public static final InAddress[] EMPTY_ADDR = new InAddress[0];

    /** Where the address came from. */
    public enum From {
        DEFAULT, HTTP, HTTP_BAK
    }

    private final String host;
    private final int port;
    private final int type;
    private InetAddress addr;
    /** Set once getAddr looks the host up; equality, hash and order still go by the host then. */
    private transient boolean lookedUp;
    private final int ver;
    private From from = From.DEFAULT;
    /** 0 resolved by the system resolver, 1 by HTTP DNS. */
    private int resolveType;
    private int hostType;
    private int index;
    private int rdsTcpRcode = -1;
    private String errMsg;
    private long connId;
    private long connSocketTime;
    private byte[] key;
    private InAddress[] proxyList;

    public InAddress(String host, int port, int type, InetAddress addr, int ver) {
        this.host = host;
        this.port = port;
        this.type = type;
        this.addr = addr;
        this.ver = ver;
    }

    /** An address read from a server list, whose port is an unsigned 16-bit value. */
    public InAddress(String host, short port, int type, InetAddress addr, int ver) {
        this(host, port & 0xFFFF, type, addr, ver);
    }

    /** A host whose ip is looked up when first asked for. */
    public InAddress(String host, int port, int type) {
        this(host, port, type, null, 4);
    }

    /** An already resolved address (the player's network context): its host is the address's ip. */
    public InAddress(InetAddress addr, int port, int type) {
        this(addr.getHostAddress(), port, type, addr, addr instanceof java.net.Inet6Address ? 6 : 4);
    }

    /**
     * Resolves the host (the system resolver; with tryHttpDns the result counts as an HTTP DNS
     * one) and gives one address per ip and port, each also told to the context if there is one.
     * Null when the host can't be resolved.
     */
    public static InAddress[] parse2Addr(String host, int[] ports, boolean tryHttpDns, Context context) {
        InetAddress[] ips;
        try {
            ips = InetAddress.getAllByName(host);
        } catch (Exception e) {
            return null;
        }
        List<InAddress> list = new ArrayList<>();
        for (InetAddress ip : ips) {
            for (int port : ports) {
                InAddress inAddress = new InAddress(host, port, 0, ip, 4);
                inAddress.resolveType = tryHttpDns ? 1 : 0;
                list.add(inAddress);
                if (context != null) {
                    context.onAddress(inAddress);
                }
            }
        }
        return list.toArray(EMPTY_ADDR);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public int getVer() {
        return ver;
    }

    public synchronized InetAddress getAddr() {
        if (addr == null && host != null && !host.isEmpty()) {
            try {
                lookedUp = true;
                addr = InetAddress.getByName(host);
            } catch (Exception e) {
                return null;
            }
        }
        return addr;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public int getResolveType() {
        return resolveType;
    }

    public void setResolveType(int resolveType) {
        this.resolveType = resolveType;
    }

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRdsTcpRcode() {
        return rdsTcpRcode;
    }

    public void setRdsTcpRcode(int rdsTcpRcode) {
        this.rdsTcpRcode = rdsTcpRcode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public long getConnId() {
        return connId;
    }

    public void setConnId(long connId) {
        this.connId = connId;
    }

    public long getConnSocketTime() {
        return connSocketTime;
    }

    public void setConnSocketTime(long connSocketTime) {
        this.connSocketTime = connSocketTime;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public InAddress[] getProxyList() {
        return proxyList;
    }

    public void setProxyList(InAddress[] proxyList) {
        this.proxyList = proxyList;
    }

    private String ipText() {
        InetAddress ip = lookedUp ? null : addr;
        return ip != null ? ip.getHostAddress() : String.valueOf(host);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InAddress)) {
            return false;
        }
        InAddress other = (InAddress) o;
        return port == other.port && type == other.type && ipText().equals(other.ipText());
    }

    @Override
    public int hashCode() {
        return (ipText().hashCode() * 31 + port) * 31 + type;
    }

    @Override
    public int compareTo(InAddress o) {
        int c = ipText().compareTo(o.ipText());
        if (c != 0) {
            return c;
        }
        c = Integer.compare(port, o.port);
        return c != 0 ? c : Integer.compare(type, o.type);
    }

    @Override
    public String toString() {
        return "InAddress{host=" + host + ", ip=" + (addr != null ? addr.getHostAddress() : host)
                + ", port=" + port + ", type=" + type + ", ver=" + ver + ", from=" + from + "}";
    }
}
