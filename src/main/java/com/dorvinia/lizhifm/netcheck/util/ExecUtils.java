package com.dorvinia.lizhifm.netcheck.util;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command through the shell and gives its output lines (stderr merged); null when it
 * can't be run.
 */
public class ExecUtils {

    public static List<String> execute(String[] commands) {
        Process process = null;
        try {
            StringBuilder cmd = new StringBuilder();
            for (String c : commands) {
                if (cmd.length() > 0) {
                    cmd.append(' ');
                }
                cmd.append(c);
            }
            process = new ProcessBuilder("sh", "-c", cmd.toString()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            process.waitFor();
            return lines;
        } catch (Exception e) {
            Ln.e(e);
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
