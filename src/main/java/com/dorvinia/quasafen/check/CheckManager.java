/*
 * Keeps one process-wide NetCheckManager behind static, synchronized methods: init creates it,
 * start asks it to fetch its tasks and run them, the three check methods hand it a hand-built
 * probe, and destroy shuts it down. Every method other than init returns false, or does nothing,
 * while no instance exists, so calls made before init or after destroy are ignored. Synchronizing
 * on the class keeps init, use and destroy from interleaving. Each method pairs a BlockTracer2
 * enter and exit with its own id on every return path.
 */
package com.dorvinia.quasafen.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.model.result.NetCheckResult;

/**
 * Static entry point for the network probes; every call is a no-op until init.
 */
public class CheckManager {
    /**
     * Only written inside synchronized methods; null means not yet initialised or already
     * destroyed.
     */
    private static volatile NetCheckManager instance;

    /**
     * Creates the manager once; returns false if it already exists.
     */
    public static synchronized boolean init(@NonNull Context context) {
        BlockTracer2.enter(15335);
        if (instance == null) {
            instance = new NetCheckManager(context);
            BlockTracer2.exit(15335);
            return true;
        }
        BlockTracer2.exit(15335);
        return false;
    }

    /**
     * Returns false when not initialised.
     */
    public static synchronized boolean start() {
        BlockTracer2.enter(15336);
        if (instance == null) {
            BlockTracer2.exit(15336);
            return false;
        }
        instance.getTaskAndStart();
        BlockTracer2.exit(15336);
        return true;
    }

    /**
     * Submits a ping probe for the given host.
     */
    public static synchronized boolean pingCheck(String host, long interval) {
        BlockTracer2.enter(15337);
        if (instance == null) {
            BlockTracer2.exit(15337);
            return false;
        }

        NetCheckResult.Probe probe = new NetCheckResult.Probe();
        probe.setHost(host);
        probe.setInterval(interval);
        // Ad-hoc probes carry a fixed id of 1234 and vendor "aliyun"; ping is the only one that
        // sets host and a resource type, while the http and https checks put the host into the CDN
        // host field.
        probe.setId(1234);
        probe.setProtocol("ping");
        probe.setVendor("aliyun");
        probe.setResourceType("static_res");

        instance.testPing(probe);
        BlockTracer2.exit(15337);
        return true;
    }

    /**
     * Submits an http probe for the given host.
     */
    public static synchronized boolean httpCheck(String host, long interval) {
        BlockTracer2.enter(15338);
        if (instance == null) {
            BlockTracer2.exit(15338);
            return false;
        }

        NetCheckResult.Probe probe = new NetCheckResult.Probe();
        probe.setCdnHost(host);
        probe.setInterval(interval);
        probe.setId(1234);
        probe.setProtocol("http");
        probe.setVendor("aliyun");

        instance.testHttp(probe);
        BlockTracer2.exit(15338);
        return true;
    }

    /**
     * Submits an https probe for the given host.
     */
    public static synchronized boolean httpsCheck(String host, long interval) {
        BlockTracer2.enter(15339);
        if (instance == null) {
            BlockTracer2.exit(15339);
            return false;
        }

        NetCheckResult.Probe probe = new NetCheckResult.Probe();
        probe.setCdnHost(host);
        probe.setInterval(interval);
        probe.setId(1234);
        probe.setProtocol("https");
        probe.setVendor("aliyun");

        instance.testHttps(probe);
        BlockTracer2.exit(15339);
        return true;
    }

    /**
     * destroy 之后需要重新init才能使用
     */
    public static synchronized void destroy() {
        BlockTracer2.enter(15340);
        if (instance == null) {
            BlockTracer2.exit(15340);
            return;
        }

        // Shutdown runs before the field is cleared, so a later init builds a fresh manager rather
        // than reusing the stopped one.
        instance.shutdown();
        instance = null;
        BlockTracer2.exit(15340);
    }
}
