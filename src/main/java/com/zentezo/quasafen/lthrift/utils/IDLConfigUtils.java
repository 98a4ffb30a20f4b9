/*
 * Reads the websocket switch from the configuration held by ConfigCenter. A value of 1 enables it
 * and any other value disables it. When no configuration or no IDL section is present, it defaults
 * to enabled.
 */
package com.zentezo.quasafen.lthrift.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.configure.ConfigCenter;
import com.zentezo.quasafen.configure.model.ClientConfig;
import com.zentezo.quasafen.configure.model.IdlConfig;
import com.dorvinia.socket.network.util.LogUtils;

public class IDLConfigUtils {

    private static final String TAG = LThriftConstants.tagPrefix + ".IDLConfigUtils";

    // enabled unless the configuration says otherwise
    public static boolean isWebsocketEnable2() {
        BlockTracer2.enter(26159);
        ClientConfig clientConfig = ConfigCenter.INSTANCE.getConfigBean();
        if (clientConfig != null) {
            IdlConfig idlConfig = clientConfig.getIdl();
            if (idlConfig != null) {
                LogUtils.debug(TAG,"isWebsocketEnable() isEnable=" + idlConfig.getWebsocketEnable());
                // Any value but 1, including 0, gives false.
                boolean enable = idlConfig.getWebsocketEnable() == 1;
                BlockTracer2.exit(26159);
                return enable;
            }
        }
        // Reached when the config bean or its IDL section is null.
        BlockTracer2.exit(26159);
        return true;
    }

}
