/*
 * Lazily created singleton that hands out a fixed JSON network configuration string.
 */
package com.dorvinia.squeak.startup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * QuasaFen 网络配置
 */
public class NetConfig {
    private static NetConfig instance = null;
    private NetConfig() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static final synchronized NetConfig getInstance() {
        BlockTracer2.enter(412);
        if (instance == null) {
            instance = new NetConfig();
        }
        NetConfig netConfig = instance;
        BlockTracer2.exit(412);
        return netConfig;
    }

    /**
     * Builds a new string with the same content on each call: one top-level QuasaFenServerConfig
     * object holding a TCP object with four numeric settings.
     */
    public String getConfigJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"QuasaFenServerConfig\": { ")
                .append(" \"TCP\": { ")
                .append(" \"httpDNSFirst\": 1,")
                .append(" \"type\": 1 ,")
                .append(" \"count\": 3 ,")
                .append(" \"reportOPResult\":1")
                .append("}}}");
        return sb.toString();
    }
}
