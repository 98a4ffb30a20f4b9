package com.braratix.dns.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.socket.network.util.IPUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class InetUtil {

    /**
     * Returns 1 for IPv4 only, 2 for IPv4 and IPv6, 3 for IPv6 only and 0 for neither.
     */
    public static int getIpSupportType() {

        BlockTracer2.enter(11542);
        boolean ipv4Support = false;
        boolean ipv6Support = false;

        try {
            Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();

            while (allNetInterfaces.hasMoreElements()) {
                NetworkInterface netInterface = allNetInterfaces.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress ip = addresses.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isAnyLocalAddress() && !ip.isLinkLocalAddress()) {
                        // An address counts only if both the type check and the IPUtils string
                        // check pass.
                        if (ip instanceof Inet6Address && IPUtils.Companion.isIpv6(ip.getHostAddress())) {
                            ipv6Support = true;
                        } else if (ip instanceof Inet4Address && IPUtils.Companion.isIpv4(ip.getHostAddress())) {
                            ipv4Support = true;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // The scan stops here, but flags already set still decide the result, so a failure
            // before any address is found returns 0.
            e.printStackTrace();
        }
        if (ipv4Support && !ipv6Support) {
            BlockTracer2.exit(11542);
            return 1;
        } else if (ipv4Support && ipv6Support) {
            BlockTracer2.exit(11542);
            return 2;
        } else if (!ipv4Support && ipv6Support) {
            BlockTracer2.exit(11542);
            return 3;
        }
        BlockTracer2.exit(11542);
        return 0;
    }
}
