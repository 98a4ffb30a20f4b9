package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

/**
 * Startup task of the app shell that resets the default HTTPS socket factory to the platform
 * default, as the legacy LiZhiFMCoreTask.InitHttps does.
 */
public class InitHttpsTask extends Task {

    public static final String TASK_NAME = "InitHttpsTask";

    public InitHttpsTask() {
        super(TASK_NAME);
    }

    @Override
    public void run() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
