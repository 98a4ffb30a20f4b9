/*
 * Holds static, lazily created session helpers around one SqliteDB that init supplies. getSession
 * builds its helper from that database and returns null until init has run. getDevicesSession
 * builds its helper from a config file path and does not need init. release clears every cached
 * reference except the listener, so the next getter calls recreate them.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.storage.session;

import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.VersionListener;

public class LzSession {

    private static SqliteDB mDb;

    private static VersionListener versionListener;

    private static SessionDBHelper session;

    private static SessionDBHelper devicesSession;

    private static BuildTable userInfoBuildTable;

    public static SqliteDB getSqliteDB() {
        return mDb;
    }

    public static void init(SqliteDB db) {
        LzSession.mDb = db;
    }


    public static void setVersionListener(VersionListener versionListener) {
        LzSession.versionListener = versionListener;
    }

    public static VersionListener getVersionListener() {
        return versionListener;
    }

    public static SessionDBHelper getSession() {
        if (session == null) {
            // Nothing is cached while the database is missing, so a call made after init can still
            // build the helper.
            if (mDb == null) {
                return null;
            }
            session = new SessionDBHelper(mDb);
        }
        return session;
    }

    public static SessionDBHelper getDevicesSession() {
        if (devicesSession == null) {
            devicesSession = new SessionDBHelper(LizhiFMExternalPath.CORE_PATH + "config.cfg");
        }
        return devicesSession;
    }

    public static BuildTable getUserInfoBuildTable() {
        if (userInfoBuildTable == null) {
            userInfoBuildTable = new SessionStorage.UserInfoBuildTable();
        }
        return userInfoBuildTable;
    }

    public static void release() {
        mDb = null;
        session = null;
        devicesSession = null;
        userInfoBuildTable = null;
    }
}
