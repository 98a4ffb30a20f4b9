/*
 * Lists server environments and persists the chosen one by name in application shared preferences
 * under HOST_SERVER; getServer falls back to PROD's name when nothing is stored. getServerName
 * maps a stored name to a display string, and any name it does not match gets the production
 * label.
 */
package com.dorvinia.squeak.base.base.net;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.base.R;

public enum ServerEnv {
    DEV, DOCKER1, DOCKER2, DOCKER3, DOCKER4, DOCKER5, DOCKER8, TESTING, PREALPHA, PROD,CUSTOM,DOCKER;


    static final String SERVER_CONF_NAME = "HOST_SERVER";

    public static String getServer() {
        return ApplicationContext.getSharedPreferences(android.content.Context.MODE_PRIVATE)
                .getString(SERVER_CONF_NAME, PROD.name());
    }

    public static void setServer(String s) {
        ApplicationContext.getSharedPreferences(android.content.Context.MODE_PRIVATE).edit().putString(SERVER_CONF_NAME, s)
                .commit();
    }

    /**
     * Only DEV, PREALPHA, PROD and DOCKER4 have their own labels, and DEV uses the docker string.
     * For example, "TESTING" falls through to the production label. A null argument throws
     * NullPointerException at the first equals call.
     */
    public static String getServerName(String server){
        if (server.equals(DEV.name())) {
            return ApplicationContext.getContext().getString(R.string.service_env_docker);
        }
        if (server.equals(PREALPHA.name())){
            return ApplicationContext.getContext().getString(R.string.service_env_prealpha);
        }
        if (server.equals(PROD.name())){
            return ApplicationContext.getContext().getString(R.string.service_env_product);
        }
        if (server.equals(DOCKER4.name())){
            return ApplicationContext.getContext().getString(R.string.service_env_dt);
        }

       return ApplicationContext.getContext().getString(R.string.service_env_product);
    }

}
