/*
 * Resolves a host name through the system resolver and keeps only addresses whose text form
 * IPUtils accepts as IPv4 or IPv6. resolveFirst and resolveHostAddress build on resolveAll and
 * take the first kept address in resolver order. Lookup failures surface as UnknownHostException.
 */
package com.dorvinia.quasafen.check.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.socket.network.util.IPUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class IpResolver {

    private static final String TAG = "IPUtil";

    public static InetAddress resolveFirst(String host) throws UnknownHostException {
        BlockTracer2.begin(18333);

        List<InetAddress> addresses = resolveAll(host);
        if (addresses != null && addresses.size() > 0) {
            InetAddress inetAddress = addresses.get(0);
            BlockTracer2.end(18333);
            return inetAddress;
        }

        // Thrown when every resolved address was filtered out, with the host as its message.
        UnknownHostException unknownHostException = new UnknownHostException(host);
        BlockTracer2.end(18333);
        throw unknownHostException;
    }

    public static List<InetAddress> resolveAll(String host) throws UnknownHostException {
        BlockTracer2.begin(18332);
        // getAllByName throws UnknownHostException when the name cannot be resolved, and that
        // propagates to the caller unchanged.
        InetAddress[] addresses = InetAddress.getAllByName(host);
        List<InetAddress> result = new ArrayList<InetAddress>();
        for (InetAddress inetAddress : addresses) {
            if (IPUtils.Companion.isIpv4(inetAddress.getHostAddress()) || IPUtils.Companion.isIpv6(inetAddress.getHostAddress())) {
                result.add(inetAddress);
            }
        }
        BlockTracer2.end(18332);
        return result;
    }


    public static String resolveHostAddress(String host) throws UnknownHostException {
        BlockTracer2.begin(18334);
        InetAddress inetAddress = resolveFirst(host);
        if (inetAddress == null) {
            UnknownHostException unknownHostException = new UnknownHostException(host);
            BlockTracer2.end(18334);
            throw unknownHostException;
        }
        String ip = inetAddress.getHostAddress();
        BlockTracer2.end(18334);
        return ip;
    }
}
