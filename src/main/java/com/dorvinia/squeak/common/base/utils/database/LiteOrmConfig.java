/*
 * Holds the settings used to open a LiteOrm database by writing the version, name, debug flag and
 * upgrade listener fields it inherits from DataBaseConfig. The with* setters change this same
 * object and return it, which lets ZyLiteOrmHelper chain them in one expression. The config*
 * methods satisfy ILiteOrmConfig by calling the matching with* setter between block tracer enter
 * and exit markers that share one id. They then return the same object, typed as Object.
 */
package com.dorvinia.squeak.common.base.utils.database;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.DataBaseConfig;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.SQLiteHelper;

/**
 * ILiteOrmConfig is implemented as a raw type, so its T erases to Object and the overrides must
 * return Object; code that wants a typed chain uses the with* forms instead.
 */
public class LiteOrmConfig extends DataBaseConfig implements ILiteOrmConfig {
    public LiteOrmConfig(Context context) {
        super(context);
    }
    public LiteOrmConfig(Context context, String dbName) {
        super(context,dbName);
    }

    public LiteOrmConfig(Context context, String dbName, boolean debugged, int dbVersion, SQLiteHelper.OnUpdateListener onUpdateListener) {
        super(context,dbName,debugged,dbVersion,onUpdateListener);
    }

    @Override
    public Object configDatabaseVersion(int version) {
        BlockTracer2.enter(72451);
        LiteOrmConfig liteOrmConfig = withDatabaseVersion(version);
        BlockTracer2.exit(72451);
        return liteOrmConfig;
    }

    @Override
    public Object configDatabasePath(String path) {
        BlockTracer2.enter(72452);
        LiteOrmConfig liteOrmConfig = withDatabasePath(path);
        BlockTracer2.exit(72452);
        return liteOrmConfig;
    }

    @Override
    public Object configDatabaseDebugged(boolean debuged) {
        BlockTracer2.enter(72450);
        LiteOrmConfig liteOrmConfig = withDatabaseDebugged(debuged);
        BlockTracer2.exit(72450);
        return liteOrmConfig;
    }

    @Override
    public Object configDatabaseUpdateListener(SQLiteHelper.OnUpdateListener listener) {
        BlockTracer2.enter(72449);
        LiteOrmConfig liteOrmConfig = withDatabaseUpdateListener(listener);
        BlockTracer2.exit(72449);
        return liteOrmConfig;
    }

    public LiteOrmConfig withDatabaseVersion(int version) {
        this.dbVersion = version;
        return this;
    }

    public LiteOrmConfig withDatabasePath(String path) {
        // The argument is stored in dbName, so whatever is passed here is what the inherited
        // config treats as the database name; ZyLiteOrmHelper passes a bare file name.
        this.dbName = path;
        return this;
    }

    public LiteOrmConfig withDatabaseDebugged(boolean debuged) {
        this.debugged = debuged;
        return this;
    }

    public LiteOrmConfig withDatabaseUpdateListener(SQLiteHelper.OnUpdateListener listener) {
        this.onUpdateListener = listener;
        return this;
    }
}
