/*
 * Runs two shell commands and returns their output under the keys "arp" and "socket" in a new JSON
 * object.
 */
package app.deviceinfo;

import com.dorvinia.lizhi.tracker.clientdata.SafeJsonObject;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

import app.util.codec.ShellExecutor;

import org.json.JSONObject;

class ArpSocketInfo {

    JSONObject collect() {
        BlockTracer2.enter(52044);
        SafeJsonObject root = new SafeJsonObject();
        // An exception from either step is only logged, so "arp" may be present without "socket",
        // or neither.
        try {
            root.put("arp", ShellExecutor.execute("cat /proc/net/arp"));
            root.put("socket", ShellExecutor.execute("ls /dev/socket"));
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(52044);
        return root;
    }
}
