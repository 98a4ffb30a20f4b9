package com.dorvinia.lizhifm.netcheck.checker.model;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system ping for an entity (count packets, the timeout in whole seconds, at least 1)
 * and appends its output lines to the entity's buffer; gives the buffer's text. A ping that
 * can't be started leaves its error in the buffer.
 */
public class PingNet {

    public static String ping(PingNetEntity entity) {
        StringBuffer buffer = entity.getResultBuffer();
        Process process = null;
        try {
            int seconds = Math.max(1, entity.getTimeOut() / 1000);
            process = new ProcessBuilder("ping", "-c", String.valueOf(entity.getPingCount()),
                    "-W", String.valueOf(seconds), entity.getHost()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            process.waitFor();
        } catch (Exception e) {
            Ln.e(e);
            buffer.append("ping ").append(entity.getHost()).append(" failed: ").append(e.getMessage()).append("\n");
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return buffer.toString();
    }
}
