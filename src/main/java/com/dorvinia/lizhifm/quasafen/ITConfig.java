/*
 * Holds the server-pushed configuration as a lazily created singleton. On first access it reads
 * the last saved JSON from private SharedPreferences and parses its QuasaFenServerConfig object
 * into itServerConfigBean. saveServerConfigJson persists new non-empty JSON and reparses it,
 * replacing the bean. The synchronized getters read only the TCP section. When there is no bean or
 * no TCP section they fall back to defaults: TCP DNS first, one thread and serial connections.
 */
package com.dorvinia.lizhifm.quasafen;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorvinia.lizhifm.quasafen.model.ITServerConfigBean;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import org.json.JSONObject;

/**
 *  服务器返回的配置信息
 */
public class ITConfig {

    public static final int RETRY_COUNT = 3;
    private static ITConfig mInstance;
    public volatile ITServerConfigBean itServerConfigBean;
    public static boolean isCloseAppDns = false; // 默认打开 AppDns
    public static String DNS_CONN_FIRST_KEY = "DNS_CONN_FIRST_KEY";
    public static String PUSH_SERVER_SP_NAME = "PUSH_SERVER_SP_NAME";
    public static String SERVER_CONFIG_EXTEND_JSON = "SERVER_CONFIG_EXTEND_JSON";
    /**
     * Values of TCPBean.httpDNSFirst, as returned by getDnsFirstConfig.
     */
    public static final int TCPDNS_FIRST = 0;
    public static final int HTTPDNS_FIRST = 1;
    public static final int DEFAULT_THREAD_POOL_COUNT = 1;
    public static final int ONE_MINUTE = 60000;
    /**
     * Values of TCPBean.type, as returned by getTcpConnType.
     */
    public static final int SOCKET_CONN_TYPE_SERIAL = 0;//串行
    public static final int SOCKET_CONN_TYPE_CONCURRENT = 1;//并发

    private ITConfig() {
    }

    /**
     * Creation is double-checked under the class lock, and the saved JSON is parsed inside that
     * lock, so the first caller pays for the preference read and the Gson parse.
     */
    public static ITConfig getInstance() {
        if (null == mInstance) {
            synchronized (ITConfig.class) {
                if (null == mInstance) {
                    mInstance = new ITConfig();
                    mInstance.createServerConfigBean(mInstance.getServerConfigJson());
                }
            }
        }
        return mInstance;
    }

    private String getServerConfigJson() {
        SharedPreferences sharedPreferences = ApplicationContext.getContext()
                .getSharedPreferences(PUSH_SERVER_SP_NAME, Activity.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved; createServerConfigBean skips it, so
        // the bean stays null.
        return sharedPreferences.getString(SERVER_CONFIG_EXTEND_JSON, "");
    }

    public synchronized void saveServerConfigJson(String json) {
        Ln.d("ITConfig  saveServerConfigJson = %s", json);
        // Empty or null JSON is neither saved nor parsed, so the earlier config stays in effect.
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences sharedPreferences = ApplicationContext.getContext()
                    .getSharedPreferences(PUSH_SERVER_SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SERVER_CONFIG_EXTEND_JSON, json);
            // apply() writes to disk asynchronously, and the bean is rebuilt right after it, so
            // readers see the new values before the write completes.
            editor.apply();
            createServerConfigBean(json);
        }
    }

    /**
     * 从 JSON 的 QuasaFenServerConfig 字段解析配置
     */
    private void createServerConfigBean(String json) {
        // Malformed JSON is only logged and the previous bean is kept; a JSON without
        // QuasaFenServerConfig also leaves it untouched.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Ln.d("ITConfig  createServerConfigBean = %s", json);
                if (jsonObject.has("QuasaFenServerConfig")) {
                    // Fields missing from the JSON keep the int default of zero. For example, a
                    // missing "count" gives 0, which getTcpThreadPoolCount turns into 1.
                    itServerConfigBean = new Gson().fromJson(
                            jsonObject.getJSONObject("QuasaFenServerConfig").toString(), ITServerConfigBean.class);
                    Ln.d("ITConfig  itServerConfigBean = %s", itServerConfigBean.toString());
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public synchronized int getDnsFirstConfig() {
        if (tcpIsValied()) {
            // Reads the httpDNSFirst nested in TCP; the bean's top-level httpDNSFirst is not
            // consulted here.
            return itServerConfigBean.getTCP().getHttpDNSFirst();
        } else {
            return TCPDNS_FIRST;
        }

    }

    //SOCKET:count	SOCKET 线程池对应的最大线程数，默认 1
    public synchronized int getTcpThreadPoolCount() {
        if (tcpIsValied()) {
            int count = itServerConfigBean.getTCP().getCount();
            // Zero or negative counts, including an absent field, fall back to one thread: count 4
            // gives 4, count 0 gives 1.
            if (count > 0) {
                return count;
            }
        }
        return DEFAULT_THREAD_POOL_COUNT;
    }

    //SOCKET:type	SOCKET 连接的类型	0：串行 1：并行
    public synchronized int getTcpConnType() {
        if (tcpIsValied()) {
            // The value is returned unchecked, so a value other than 0 or 1 reaches the caller as
            // is.
            return itServerConfigBean.getTCP().getType();
        }
        return SOCKET_CONN_TYPE_SERIAL;
    }

    /**
     * Called only from the synchronized getters, so it reads the volatile bean under the instance
     * lock.
     */
    private boolean tcpIsValied() {
        return itServerConfigBean != null && itServerConfigBean.getTCP() != null;
    }
}
