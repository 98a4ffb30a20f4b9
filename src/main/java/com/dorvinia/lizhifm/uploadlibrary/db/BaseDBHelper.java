/*
 * Keeps one LiteOrm instance for the upload database and forwards each save, insert, update,
 * delete, query and table call to it. Callers reach it through getInstance(), and the nested
 * holder class creates the object on first use. The constructor fills a DataBaseConfig with the
 * database name, version 1 and this object as the upgrade listener, then asks LiteOrm for its
 * instance. The transaction methods act on the writable SQLiteDatabase, so each beginTransaction
 * needs a matching endTransaction on the same thread.
 */
package com.dorvinia.lizhifm.uploadlibrary.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.DataBaseConfig;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.LiteOrm;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.SQLiteHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.io.File;
import java.util.List;

public class BaseDBHelper implements SQLiteHelper.OnUpdateListener {

    /**
     * Static fields are initialised when the class loads, so ApplicationContext must already hold
     * a context before the first getInstance() call, or class initialisation fails here.
     */
    private static final String DB_DEFALUT_PATH = ApplicationContext.getContext().getFilesDir().getAbsolutePath() + File.separator;

    private static final String DB_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/ZhiYa/Files/";

    /**
     * Schema version handed to the ORM config, together with this object as the listener that
     * receives onUpdate.
     */
    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "zhiya.db";

    private LiteOrm liteOrm;

    /**
     * The JVM initialises this nested class once, on the first read of INSTANCE, so the helper is
     * built lazily and exactly once without explicit locking.
     */
    private static class ZyAccountDbHelperInstance {
        public static final BaseDBHelper INSTANCE = new BaseDBHelper();
    }

    public static BaseDBHelper getInstance() {
        return ZyAccountDbHelperInstance.INSTANCE;
    }

    /**
     * Private, so getInstance() is the only way to get the helper and the single liteOrm it owns.
     */
    private BaseDBHelper() {
        if (liteOrm == null) {
            DataBaseConfig config = new DataBaseConfig(ApplicationContext.getContext());
            config.dbVersion = DB_VERSION;
            config.dbName = DB_NAME;
            config.debugged = false;
            config.onUpdateListener = this;
            liteOrm = LiteOrm.newSingleInstance(config);
        }
    }

    /**
     * The body is empty, so a version change leaves the existing tables as they are.
     */
    @Override
    public void onUpdate(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public <T> long save(T entity) {
        return liteOrm.save(entity);
    }

    public <T> void save(List<T> entities) {
        liteOrm.save(entities);
    }

    public <T> long insert(T entity) {
        return liteOrm.insert(entity);
    }

    public <T> long insert(T entity, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.insert(entity, conflictAlgorithm);
    }

    public <T> long insert(List<T> entities) {
        return liteOrm.insert(entities);
    }

    public <T> long insert(List<T> entities, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.insert(entities, conflictAlgorithm);
    }

    public <T> int update(T entity) {
        return liteOrm.update(entity);
    }

    public <T> int update(T entity, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.update(entity, conflictAlgorithm);
    }

    public <T> int update(T entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.update(entity, cvs, conflictAlgorithm);
    }

    public <T> int update(List<T> entities) {
        return liteOrm.update(entities);
    }

    public <T> int update(List<T> entities, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.update(entities, conflictAlgorithm);
    }

    public <T> int update(List<T> entities, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.update(entities, cvs, conflictAlgorithm);
    }

    /**
     * Applies the values in cvs to every row matching where, not to one entity, and returns the
     * count of rows changed.
     */
    public int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        return liteOrm.update(where, cvs, conflictAlgorithm);
    }

    public int delete(WhereBuilder where) {
        return liteOrm.delete(where);
    }

    public <T> void delete(T entity) {
        liteOrm.delete(entity);
    }

    public <T> void deleteAll(Class<T> clazz) {
        liteOrm.deleteAll(clazz);
    }

    /**
     * Looks a row up by its primary key, which is the _id column for the upload models.
     */
    public <T> T query(long id, Class<T> clazz) {
        return liteOrm.queryById(id, clazz);
    }

    public <T> List<T> query(QueryBuilder<T> query) {
        return liteOrm.query(query);
    }

    public <T> List<T> queryAll(Class<T> cla) {
        return liteOrm.query(cla);
    }

    public SQLiteDatabase getReadableDatabase() {
        return liteOrm.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return liteOrm.getWritableDatabase();
    }

    public void beginTransaction() {
        this.getWritableDatabase().beginTransaction();
    }

    /**
     * Under Android's SQLiteDatabase rules, changes made since beginTransaction are rolled back
     * unless setTransactionSuccessful is first called on getWritableDatabase().
     */
    public void endTransaction() {
        this.getWritableDatabase().endTransaction();
    }

    public void close() {
        liteOrm.close();
    }

    public <T> boolean dropTable(Class<T> clazz) {
        return liteOrm.dropTable(clazz);
    }

    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }

}
