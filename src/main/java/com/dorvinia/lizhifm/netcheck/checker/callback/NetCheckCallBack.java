package com.dorvinia.lizhifm.netcheck.checker.callback;

import com.dorvinia.lizhifm.netcheck.checker.model.CheckAddressBean;

import org.json.JSONObject;

/**
 * Receiver of the whole check life cycle: start, type switch, address list, progress, then one of
 * success, failure or disconnect.
 */
public interface NetCheckCallBack {

    /**
     * CHECK_TYPE_* values select the overall check and go to onCheckTypeChange; NET_CHECK_TYPE_*
     * values tag one probe kind and are a separate numbering.
     */
    int CHECK_TYPE_NET = 0;         // 网络检测, 或 网络诊断
    int CHECK_TYPE_DEVICE = 1;        // 机房优化 检测检测
    int CHECK_TYPE_CDN = 2;        // Cdn 检测回调
    int NET_CHECK_TYPE_HTTP = 0;         // 网络检测 http 状态码
    int NET_CHECK_TYPE_TCP = 1;          // tcp连接状态
    int NET_CHECK_TYPE_SSL = 2;          // ssl连接状态
    int NET_CHECK_TYPE_TRACEROUTE = 3;   // traceroute状态
    /**
     * Resolve and app-DNS have no comment of their own; their meaning follows only from their
     * names.
     */
    int NET_CHECK_TYPE_RESOLVE = 4;
    int NET_CHECK_TYPE_APPDNS = 5;
    int NET_CHECK_TYPE_PING = 6;

    /**
     * Called when the run moves to another CHECK_TYPE_* value, with the session that run belongs
     * to.
     */
    void onCheckTypeChange(int type, String session);

    /**
     * Delivers the address list a run will probe, plus the local DNS it saw.
     */
    void loadCheckAddressBean(CheckAddressBean bean, String locDNS);

    /**
     * 网络检测过程
     *
     * @param t         请求检测过程内容
     * @param IIP       后台服务器公网 ip
     * @param netstate  网络状态 wifi/4g/3g/2g/
     */
    void netCheckProgress(int progress, Object t, int IIP, int netstate, String sessionid);

    /**
     * 网络检测结束
     *
     * @param result result json格式
     * @param IIP      后台服务器公网 ip
     * @param netstate 网络状态 wifi/4g/3g/2g/
     */
    void onSuccess(JSONObject result, String IIP, String netstate);

    /**
     * 网络检测异常
     *
     * @param e        异常信息
     * @param errorMsg 失败信息
     */
    void onFailed(JSONObject o, Exception e, String errorMsg);

    /**
     * 网络检测出错
     */
    void onNetDisconn(String localDNS);

    /**
     * 网络检测开始
     */
    void onStart();
}
