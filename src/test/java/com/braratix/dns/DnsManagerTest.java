package com.braratix.dns;

import android.app.Application;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.zentezo.quasafen.configure.ConfigCenter;
import com.zentezo.quasafen.configure.model.DnsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The app's DNS (DnsManager, which the app's HTTP clients resolve through) with the HTTP DNS method of the
 * config's dns model (1: TENCENT_HTTP): a host name is resolved by the HTTP DNS server that the setting names,
 * here the back-end stand-in, which knows the name from its data.json; the system resolver doesn't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsManagerTest {

    @Test
    public void aHostNameIsResolvedByHttpDns() throws Exception {
        ApplicationContext.init(RuntimeEnvironment.getApplication()); // as the app's start does first
        LongLinkServer.start(0);
        DnsConfig dns = new DnsConfig();
        dns.setModel(Collections.singletonList(1));
        ConfigCenter.INSTANCE.getConfigBean().setDns(dns);
        assertEquals(Collections.singletonList(InetAddress.getByName("127.0.0.1")), DnsManager.lookup("api.squeak.example"));
    }
}
