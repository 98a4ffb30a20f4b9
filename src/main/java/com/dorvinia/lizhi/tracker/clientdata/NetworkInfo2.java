package com.dorvinia.lizhi.tracker.clientdata;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.tracker.clientdata.u.ShellUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;

import org.json.JSONObject;

class NetworkInfo2 {
    JSONObject getNetworkInfo() {
        BlockTracer2.enter(4286);
        SafeJsonObject jsonObject = new SafeJsonObject();
        try {
            jsonObject.put("arp", ShellUtils.execCommand("cat /proc/net/arp"));
            jsonObject.put("socket", ShellUtils.execCommand("ls /dev/socket"));
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(4286);
        return jsonObject;
    }
}
