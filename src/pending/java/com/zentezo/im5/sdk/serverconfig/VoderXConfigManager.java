package com.zentezo.im5.sdk.serverconfig;

import android.text.TextUtils;

import com.zentezo.component.cloudconfig.CloudConfig;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类用于获取配置中心的voderx的配置信息
 */
public class VoderXConfigManager {
    // voderx 云信控的组件名称
    private static final String FLASH_CONFIG_KEY = "voderxflash";

    /**
     * Fallback hosts used only when the matching list in the cloud config is absent or empty.
     */
    private static final String DEV_HOST = "http://172.17.32.53:7004";
    private static final String US_PROXY_HOST_1 = "https://proxy-us-1.im-service.example";
    private static final String US_PROXY_HOST_2 = "https://proxy-us-2.im-service.example";
    private static final String PROXY_HOST_1 = "https://proxy-1.im-service.example";
    private static final String PROXY_HOST_2 = "https://proxy-2.im-service.example";

    /**
     * Replaced only by a successful, non-null parse, so a bad or empty update keeps the last good
     * value.
     */
    private ServerConfig config;
    private ConfigListener listener;

    /**
     * Loading starts in the constructor, so config may already be set before the caller holds the
     * instance.
     */
    public VoderXConfigManager(ConfigListener listener) {
        this.listener = listener;
        loadConfig();
    }

    private static final String TAG = "VoderXConfigManager";

    /**
     * 解析配置信息
     */
    private void parseConfig(String couldConfig) {
        // Parse errors are swallowed on purpose so that bad JSON leaves the previous config in
        // place instead of clearing it.
        try {
            if (!TextUtils.isEmpty(couldConfig)) {
                ServerConfig newConfig = new Gson().fromJson(couldConfig, ServerConfig.class);
                if (newConfig != null) {
                    config = newConfig;
                }
            }
        } catch (Exception e) {

        }
    }

    private void loadConfig() {
        // Reads the cached value first so a config is usable before the first pushed update
        // arrives.
        String couldConfig = CloudConfig.getConfigJson(FLASH_CONFIG_KEY);
        Logs.i(TAG, "couldConfig:" + couldConfig);
        parseConfig(couldConfig);

        // Later updates go through the same parse path; the listener passed to the constructor is
        // not called here.
        CloudConfig.register(FLASH_CONFIG_KEY, (json) -> {
            Logs.i(TAG, "invoke couldConfig:" + json);
            parseConfig(json);
            return null;
        });
    }

    /**
     * Unlike the other environments there is no built-in fallback, so this can return an empty
     * list.
     */
    private List<String> getGlobalHosts() {
        List<String> hosts = new ArrayList<>();
        if (null != config && null != config.roma && null != config.roma.env && null != config.roma.env.globalHosts) {
            hosts.addAll(config.roma.env.globalHosts);
        }
        return hosts;
    }

    /**
     * Always returns a new list, so callers may change it without touching config.
     */
    private List<String> getUsHosts() {
        List<String> hosts = new ArrayList<>();
        if (null != config && null != config.roma && null != config.roma.env && null != config.roma.env.usHosts) {
            hosts.addAll(config.roma.env.usHosts);
        }
        if (hosts.size() == 0) {
            hosts.add(US_PROXY_HOST_1);
            hosts.add(US_PROXY_HOST_2);
        }
        return hosts;
    }

    private List<String> getDockerHosts() {
        List<String> hosts = new ArrayList<>();
        if (null != config && null != config.roma && null != config.roma.env && null != config.roma.env.dockerHosts) {
            hosts.addAll(config.roma.env.dockerHosts);
        }
        if (hosts.size() == 0) {
            hosts.add(DEV_HOST);
        }
        return hosts;
    }

    private List<String> getDomesticHosts() {
        List<String> hosts = new ArrayList<>();
        if (null != config && null != config.roma && null != config.roma.env && null != config.roma.env.cnHosts) {
            hosts.addAll(config.roma.env.cnHosts);
        }
        if (hosts.size() == 0) {
            hosts.add(PROXY_HOST_1);
            hosts.add(PROXY_HOST_2);
        }
        return hosts;
    }

    /**
     * 解析当前op在配置中心对应是否需要roma
     */
    public boolean isRomaEnabled(int op) {
        // allRoma wins over the op list: with it set, every op returns true, even with a null or
        // empty list.
        if (null != config && null != config.roma) {
            if (config.roma.allRoma) {
                return true;
            }
            if (null != config.roma.operators) {
                for (Integer configOp : config.roma.operators) {
                    // configOp is unboxed for this compare, so a null entry in the JSON list
                    // throws NullPointerException.
                    if (configOp == op) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null for any environment with no case below; callers must check before use.
     */
    public List<String> getHostsForEnv() {

        List<String> hosts = null;

        switch (AppUtils.configure.getServerEnv()) {
            case PRODUCT_DOMESTIC:
                hosts = getDomesticHosts();
                break;
            case DOCKER:
                hosts = getDockerHosts();
                break;
            case PRODUCT_US:
                hosts = getUsHosts();
                break;
            case PRODUCT_GLOBAL:
                hosts = getGlobalHosts();
                break;
        }
        return hosts;
    }
}
