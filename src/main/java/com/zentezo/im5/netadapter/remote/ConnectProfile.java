package com.zentezo.im5.netadapter.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One long-link connect attempt as the network core reports it (IM5ServiceStub reads it from the
 * core's JSON), sent across the service binder to the SDK side (IM5ServiceCallback).
 */
public class ConnectProfile implements Parcelable {
    private long startTime;
    private long connTime;
    private String host;
    private String ip;
    private int port;
    private int connErrcode;
    private long disconnTime;
    private int disconnErrtype;
    private int disconnErrcode;
    private int connStatus;
    private String cgi;

    public ConnectProfile() {
    }

    protected ConnectProfile(Parcel in) {
        startTime = in.readLong();
        connTime = in.readLong();
        host = in.readString();
        ip = in.readString();
        port = in.readInt();
        connErrcode = in.readInt();
        disconnTime = in.readLong();
        disconnErrtype = in.readInt();
        disconnErrcode = in.readInt();
        connStatus = in.readInt();
        cgi = in.readString();
    }

    public static final Creator<ConnectProfile> CREATOR = new Creator<ConnectProfile>() {
        @Override
        public ConnectProfile createFromParcel(Parcel in) {
            return new ConnectProfile(in);
        }

        @Override
        public ConnectProfile[] newArray(int size) {
            return new ConnectProfile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(connTime);
        dest.writeString(host);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeInt(connErrcode);
        dest.writeLong(disconnTime);
        dest.writeInt(disconnErrtype);
        dest.writeInt(disconnErrcode);
        dest.writeInt(connStatus);
        dest.writeString(cgi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getConnTime() { return connTime; }
    public void setConnTime(long connTime) { this.connTime = connTime; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public int getConnErrcode() { return connErrcode; }
    public void setConnErrcode(int connErrcode) { this.connErrcode = connErrcode; }
    public long getDisconnTime() { return disconnTime; }
    public void setDisconnTime(long disconnTime) { this.disconnTime = disconnTime; }
    public int getDisconnErrtype() { return disconnErrtype; }
    public void setDisconnErrtype(int disconnErrtype) { this.disconnErrtype = disconnErrtype; }
    public int getDisconnErrcode() { return disconnErrcode; }
    public void setDisconnErrcode(int disconnErrcode) { this.disconnErrcode = disconnErrcode; }
    public int getConnStatus() { return connStatus; }
    public void setConnStatus(int connStatus) { this.connStatus = connStatus; }
    public String getCgi() { return cgi; }
    public void setCgi(String cgi) { this.cgi = cgi; }

    @Override
    public String toString() {
        return "ConnectProfile{host=" + host + ", ip=" + ip + ", port=" + port + ", connStatus=" + connStatus
                + ", connErrcode=" + connErrcode + ", disconnErrtype=" + disconnErrtype
                + ", disconnErrcode=" + disconnErrcode + "}";
    }
}
