/*
 * Stand-in for the Cobub Razor UMS SDK's report cache (com.wbtech.ums.common.a in the obfuscated
 * vendor jar, not served), written from its callers (UmsAgent, EventPoster):
 * saveInfoToFile(handler, source, info, context) keeps a report that could not be sent (a line of
 * "cobub_cache/<source>" in the app's files); postCachedFiles(context) sends the kept reports to
 * the report host (Persistent.getHost) and drops the ones the server took.
 */
package com.wbtech.ums.common;

import android.content.Context;
import android.os.Handler;

import app.analytics.trace.StatusHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ReportCache {

    private static final String DIR = "cobub_cache";

    private static File dir(Context context) {
        File d = new File(context.getFilesDir(), DIR);
        d.mkdirs();
        return d;
    }

    /** The report API of a kept report's source. */
    private static String api(String source) {
        if ("clientData".equals(source)) {
            return "/v1/postclientdata";
        }
        if ("eventInfo".equals(source)) {
            return "/v1/postevent";
        }
        return "/v1/postactivitylog";
    }

    public static synchronized void saveInfoToFile(Handler handler, String source, String info, Context context) {
        if (context == null || info == null || source == null) {
            return;
        }
        try {
            FileWriter w = new FileWriter(new File(dir(context), source), true);
            w.write(info.replace('\n', ' '));
            w.write('\n');
            w.close();
        } catch (Exception ignored) {
        }
    }

    public static synchronized void postCachedFiles(Context context) {
        if (context == null) {
            return;
        }
        String host = Persistent.getHost(context);
        if (host == null || host.length() == 0) {
            return;
        }
        File[] files = dir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            List<String> left = new ArrayList<>();
            try {
                BufferedReader r = new BufferedReader(new FileReader(file));
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    StatusHolder holder = ReportPoster.post(host + api(file.getName()), line);
                    if (!holder.isEnabled()) {
                        left.add(line);
                    }
                }
                r.close();
                if (left.isEmpty()) {
                    file.delete();
                } else {
                    FileWriter w = new FileWriter(file, false);
                    for (String l : left) {
                        w.write(l);
                        w.write('\n');
                    }
                    w.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
