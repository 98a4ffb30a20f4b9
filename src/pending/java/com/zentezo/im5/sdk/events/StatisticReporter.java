package com.zentezo.im5.sdk.events;

import com.zentezo.component.basetool.common.Statistic;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import java.util.HashMap;
import java.util.Map;

public class StatisticReporter {

    /**
     * Sends to Statistic first and then logs the same map under the IM5Report tag.
     */
    public static void report(String event, Map<String, Object> map) {
        BlockTracer2.enter(28003);
        Statistic.Companion.getOut().stat(event, map);
        Logs.i("IM5Report", String.format("%1$s:%2$s", event, map));
        BlockTracer2.exit(28003);
    }


    /**
     * args are read as alternating key/value pairs, and keys are converted with String.valueOf.
     */
    public static void reportObject(String event, Object... args) {
        BlockTracer2.enter(28002);
        if (args != null && args.length >= 2) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            try {
                for (int i = 0; i < args.length; i++) {
                    // With an odd count the last key reads past the end; the exception is caught,
                    // and pairs already added are still sent. For example, (a,1,b) sends {a=1}.
                    map.put(String.valueOf(args[i]), args[++i]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Logs.i("IM5ReportObject", String.format("%1$s:%2$s", event, map));
            Statistic.Companion.getOut().stat(event, map);
        }
        BlockTracer2.exit(28002);
    }
}
