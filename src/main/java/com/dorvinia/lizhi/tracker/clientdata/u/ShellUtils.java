package com.dorvinia.lizhi.tracker.clientdata.u;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellUtils {
    private ShellUtils() {
    }

    public static String execCommand(String cmd) {
        BlockTracer2.enter(4771);
        StringBuilder builder = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            builder.delete(builder.length() - 1, builder.length());
        } catch (Throwable e) {
            Logz.d((Object) ("JavaShell exe command fail:" + cmd));
            Logz.d(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            BlockTracer2.exit(4771);
        }
        return builder.toString();
    }

    public static String getProp(String property) {
        BlockTracer2.enter(4772);
        String result = execCommand("getprop " + property);
        BlockTracer2.exit(4772);
        return result;
    }
}
