/*
 * Supplies the app DNS layer with built-in fallback tables for one server environment, each
 * returned as a JSON string. Every table getter calls resolveEnvIndex, which turns the ServerEnv
 * given at construction into a row number, then reads that row from the matching table. Row 0
 * holds the default values, used when serverEnv is null or is any value the switch does not name.
 * Rows 1 to 3 belong to PRODUCT_DOMESTIC, DOCKER and PRODUCT_US. The cache lifetime and refresh
 * interval are fixed and do not depend on the environment.
 */
package com.zentezo.im5.sdk.appdns;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.ServerEnv;

public class AppDnsConfig implements DnsConfig {
    private static final String TAG = "im5.AppDnsConfig";
    /**
     * Full host table: each domain maps to a list of {host, weight} entries. Every table in this
     * class must keep the same four-row order as the switch in resolveEnvIndex, because one index
     * picks a row from all of them.
     */
    private final String[] hostTableFull = {
            // default
            "{\"cgigb.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.1\"}],\"longgb.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.2\"}]}",
            // PRODUCT_DOMESTIC
            "{\"long.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.3\"}],\"cgi.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.3\"}]}",
            // DOCKER
            "{\"long.msgsvc.example\":[{\"weight\":2,\"host\":\"172.17.33.14\"}],\"imchat.msgsvc.example\":[{\"weight\":2,\"host\":\"172.17.39.43\"}],\"imapi.devsvc.example\":[{\"weight\":2,\"host\":\"172.17.38.26\"}],\"imuser.msgsvc.example\":[{\"weight\":2,\"host\":\"172.17.37.207\"}]}",
            // PRODUCT_US
            "{\"longus.msgsvc.example\":[{\"host\":\"203.0.113.4\",\"weight\":2},{\"host\":\"203.0.113.5\",\"weight\":2}],\"cgius.msgsvc.example\":[{\"host\":\"203.0.113.6\",\"weight\":2},{\"host\":\"203.0.113.7\",\"weight\":2}]}"
    };

    /**
     * Same shape as hostTableFull. The DOCKER row lists only two of the four domains in the full
     * table; the other rows match it.
     */
    private final String[] hostTableShort = {
            // default
            "{\"cgigb.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.1\"}],\"longgb.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.2\"}]}",
            // PRODUCT_DOMESTIC
            "{\"long.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.3\"}],\"cgi.msgsvc.example\":[{\"weight\":2,\"host\":\"203.0.113.3\"}]}",
            // DOCKER
            "{\"long.msgsvc.example\":[{\"weight\":2,\"host\":\"172.17.33.14\"}],\"imapi.devsvc.example\":[{\"weight\":2,\"host\":\"172.17.38.26\"}]}",
            // PRODUCT_US
            "{\"longus.msgsvc.example\":[{\"host\":\"203.0.113.4\",\"weight\":2},{\"host\":\"203.0.113.5\",\"weight\":2}],\"cgius.msgsvc.example\":[{\"host\":\"203.0.113.6\",\"weight\":2},{\"host\":\"203.0.113.7\",\"weight\":2}]}"
    };

    /**
     * Maps each environment's app DNS domain to a list of "ip:port" strings. The PRODUCT_US row's
     * list is empty, so that domain has no built-in address.
     */
    private final String[] dnsIpTable = {
            // default
            "{\"imappdnsgb.msgsvc.example\":[\"203.0.113.1:80\"]}",
            // PRODUCT_DOMESTIC
            "{\"imappdns.msgsvc.example\":[\"203.0.113.3:80\"]}",
            // DOCKER
            "{\"imdns.devsvc.example\":[\"172.17.39.65:8587\"]}",
            // PRODUCT_US
            "{\"imappdnsus.msgsvc.example\":[]}"
    };
    /**
     * Long-connection port table. Only the DOCKER row uses port 8080; the rest use port 80.
     */
    private final String[] longPortTable = {
            // default
            "{\"port\":[80],\"host\":[\"longgb.msgsvc.example\"]}",
            // PRODUCT_DOMESTIC
            "{\"port\":[80],\"host\":[\"long.msgsvc.example\"]}",
            // DOCKER
            "{\"port\":[8080],\"host\":[\"long.msgsvc.example\"]}",
            // PRODUCT_US
            "{\"port\":[80],\"host\":[\"longus.msgsvc.example\"]}"
    };
    private final String[] cgiPortTable = {
            // default
            "{\"port\":[80],\"host\":[\"cgigb.msgsvc.example\"]}",
            // PRODUCT_DOMESTIC
            "{\"port\":[80],\"host\":[\"cgi.msgsvc.example\"]}",
            // DOCKER
            "{\"port\":[80],\"host\":[\"imapi.devsvc.example\"]}",
            // PRODUCT_US
            "{\"port\":[80],\"host\":[\"cgius.msgsvc.example\"]}"
    };
    private final String[] appDnsUrls = {
            // default
            "{\"appdns\":\"http://imappdnsgb.msgsvc.example/cgi-bin/netex-bin/appdns\"}",
            // PRODUCT_DOMESTIC
            "{\"appdns\":\"http://imappdns.msgsvc.example/cgi-bin/netex-bin/appdns\"}",
            // DOCKER
            "{\"appdns\":\"http://imdns.devsvc.example/cgi-bin/netex-bin/appdns\"}",
            // PRODUCT_US
            "{\"appdns\":\"http://imappdnsus.msgsvc.example/cgi-bin/netex-bin/appdns\"}"
    };

    /**
     * Both durations are 604800000 ms, which is seven days.
     */
    private final long cacheTtl = 604800000L;           // ms
    private final long refreshInterval = 604800000L;    // ms
    private ServerEnv serverEnv;

    public AppDnsConfig(ServerEnv serverEnv) {
        this.serverEnv = serverEnv;
    }

    /**
     * Returns the row index for serverEnv. For example, PRODUCT_US gives 3, so getLongPortTable
     * returns the row with port 80 and the longus host. Null, or an enum value with no case, keeps
     * index 0 and the default row. A new environment needs a case here and a new row in every
     * table.
     */
    private int resolveEnvIndex() {
        BlockTracer2.begin(6132);
        int index = 0;
        String logMsg = "mServerEnv is null, return index=0";
        if (serverEnv != null) {
            switch (serverEnv) {
                case PRODUCT_DOMESTIC:
                    index = 1;
                    break;
                case DOCKER:
                    index = 2;
                    break;
                case PRODUCT_US:
                    index = 3;
                    break;
            }
            // Replaces the null message only when serverEnv was non-null, so the log shows which
            // branch was taken.
            logMsg = "index=" + index;
        }
        Logs.d(TAG, logMsg);
        BlockTracer2.end(6132);
        return index;
    }

    @Override
    public long getCacheTtl() {
        return cacheTtl;
    }

    @Override
    public long getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public String getFullHostTable() {
        BlockTracer2.begin(6135);
        // The index is recomputed on every call, so each getter call also writes a debug log line.
        String table = hostTableFull[resolveEnvIndex()];
        BlockTracer2.end(6135);
        return table;
    }

    @Override
    public String getShortHostTable() {
        BlockTracer2.begin(6138);
        String table = hostTableShort[resolveEnvIndex()];
        BlockTracer2.end(6138);
        return table;
    }

    @Override
    public String getDnsIpTable() {
        BlockTracer2.begin(6141);
        String table = dnsIpTable[resolveEnvIndex()];
        BlockTracer2.end(6141);
        return table;
    }

    @Override
    public String getLongPortTable() {
        BlockTracer2.begin(6144);
        String table = longPortTable[resolveEnvIndex()];
        BlockTracer2.end(6144);
        return table;
    }

    @Override
    public String getCgiPortTable() {
        BlockTracer2.begin(6147);
        String table = cgiPortTable[resolveEnvIndex()];
        BlockTracer2.end(6147);
        return table;
    }

    @Override
    public String getAppDnsUrl() {
        BlockTracer2.begin(6151);
        String url = appDnsUrls[resolveEnvIndex()];
        BlockTracer2.end(6151);
        return url;
    }
}
