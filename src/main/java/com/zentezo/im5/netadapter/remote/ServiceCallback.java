/*
 * Declares callbacks for sync requests, login state, the identify exchange through IdentifyData,
 * host name lookups and connection reports; implementations supply all of the behaviour.
 */
package com.zentezo.im5.netadapter.remote;

/**
 * Netadapter服务相关的回调
 */
public interface ServiceCallback {

    public void requestDoSync();

    public boolean makesureAuthed();

    /**
     * 收到的identify包包体
     */
    public boolean onIdentifyResp(final byte[] cmdBuf, final byte[] hashBuf);

    /**
     * 本地Identify数据<br>
     */
    int getIdentifyBuffer(IdentifyData data);

    /**
     * 是否已登录
     */
    boolean isLogoned();

    /**
     * onNewDns回调，供外部使用
     */
    String[] onNewDns(final String host);

    /**
     * requestNetCheckShortLinkHosts回调，供外部使用
     */
    String[] requestNetCheckShortLinkHosts();

    /**
     * 建立连接反馈信息
     */
    void reportConnectInfo(final int status, final ConnectProfile connectProfile);

    /**
     * The Wi-Fi flag is passed as a String, not a boolean.
     */
    void reportLocalDNSResolved(final String ip, final String isWiFi);

    public void reportLongLinkTlsHandshake(long time, long size, int stage);

    /**
     * HttpDns信息回调
     */
    String[] onHttpDns(final String host);

}
