/*
 * Stand-in for the Cobub client's Shumei collect configuration (com.wbtech.cobubclient.sm,
 * vendor jar, not served): only RiskApp, the app that RiskUtil looks for by package name, and
 * RiskDir, a file it looks for (type 0: under the external storage, 1: an absolute path).
 */
package com.wbtech.cobubclient.sm;

public class CollectConfiguration {

    public static class RiskApp {
        private String packageName;

        public RiskApp() {
        }

        public RiskApp(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    public static class RiskDir {
        private int type;
        private String dir;

        public RiskDir() {
        }

        public RiskDir(int type, String dir) {
            this.type = type;
            this.dir = dir;
        }

        public int getType() {
            return type;
        }

        public String getDir() {
            return dir;
        }
    }
}
