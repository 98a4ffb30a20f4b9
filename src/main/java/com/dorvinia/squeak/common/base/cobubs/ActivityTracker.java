/*
 * Holds one event name constant and a process-wide singleton that records which nav tab page is
 * selected and whether the nav tab screen is still treated as active. The singleton implements
 * Application.ActivityLifecycleCallbacks but reacts only to activity creation, so the active flag
 * can be cleared by lifecycle events or by setTabPage and raised again only through
 * setNavTabActive.
 */
package com.dorvinia.squeak.common.base.cobubs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker {


    public static final String GROWTH_AF_CLIENT_INS_RESULT="EVENT_PUBLIC_ACTIVITY_GROWTH_AF_CLIENT_INS_RESULT";


    /**
     * Navtab 标签页 activity跟踪器
     */
    public static class NavTabTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Starts true; nothing in this class sets it back to true except setNavTabActive.
         */
        private boolean navTabActive = true;
        private String currentPage;


        private static NavTabTracker instance;

        private NavTabTracker() {
        }

        /**
         * Synchronized lazy creation keeps racing first calls from building two instances; the
         * fields it guards are read and written without locking.
         */
        public static synchronized NavTabTracker getInstance() {
            if (instance == null) {
                instance = new NavTabTracker();
            }
            return instance;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public boolean getNavTabActive() {
            return navTabActive;
        }

        /**
         * Position 0 selects "chatlist" and 1 selects "findfriend"; any other value, such as 2 or
         * -1, leaves currentPage unchanged and marks the nav tab inactive.
         */
        public void setTabPage(int position) {
            if (position == 0) {
                currentPage = "chatlist";
            } else if (position == 1) {
                currentPage = "findfriend";
            } else {
                navTabActive = false;
            }
        }

        public void setNavTabActive(boolean active) {
            this.navTabActive = active;
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // This checks whether the full class name returned by getComponentName ends with
            // NavTabActivity. The value is never set back to true here.
            if (!activity.getComponentName().getClassName().endsWith(".NavTabActivity")) {
                navTabActive = false;
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


}
