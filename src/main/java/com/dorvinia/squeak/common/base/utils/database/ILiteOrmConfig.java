/*
 * Generic fluent contract for setting a database's version, path, debug flag and upgrade listener,
 * with each setter returning T so that calls can be chained.
 */
package com.dorvinia.squeak.common.base.utils.database;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.SQLiteHelper;

public interface ILiteOrmConfig<T> {
    public T configDatabaseVersion(int version);

    public T configDatabasePath(String path);

    public T configDatabaseDebugged(boolean debuged);

    public T configDatabaseUpdateListener(SQLiteHelper.OnUpdateListener listener);

}
