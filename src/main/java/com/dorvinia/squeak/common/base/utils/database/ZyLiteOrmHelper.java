/*
 * Gives the app one shared entry point to a single LiteOrm database. It is created lazily on the
 * first getInstance call from a LiteOrmConfig with version 1, name zhiya.db, debugging off, and
 * the helper itself as the upgrade listener. Apart from getInstance and onUpdate, each public
 * method forwards its arguments to the matching LiteOrm call between block tracer enter and exit
 * markers that carry that method's own id, and returns LiteOrm's result unchanged. No method here
 * catches exceptions, so LiteOrm failures reach the caller. The three transaction methods each
 * fetch the writable database again and are meant to be called in the order begin, mark
 * successful, end.
 */
package com.dorvinia.squeak.common.base.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.LiteOrm;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.SQLiteHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;

import java.io.File;
import java.util.List;

public class ZyLiteOrmHelper implements SQLiteHelper.OnUpdateListener {

    /**
     * Evaluated when the class initializes, which happens no later than the first getInstance
     * call, so ApplicationContext must already hold a context by then or getFilesDir is called on
     * null.
     */
    private static final String DB_DEFALUT_PATH = ApplicationContext.getContext().getFilesDir().getAbsolutePath() + File.separator;
    private static final String DB_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/ZhiYa/Files/";
    private static final String DB_NAME = "zhiya.db";
    private static final int DB_VERSION = 1;

    /**
     * Assigned once in the constructor and never reassigned, so every wrapper forwards to the same
     * LiteOrm object for the life of the singleton.
     */
    private LiteOrm liteOrm;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, only when
     * getInstance first reads it. Class initialization guarantees the constructor runs once even
     * if several threads call getInstance at the same time.
     */
    private static class ZyAccountDbHelperInstance {
        public static final ZyLiteOrmHelper INSTANCE = new ZyLiteOrmHelper();
    }

    public static ZyLiteOrmHelper getInstance() {
        return ZyAccountDbHelperInstance.INSTANCE;
    }

    private ZyLiteOrmHelper() {
        if (liteOrm == null) {
            // The with* setters all act on one LiteOrmConfig and return it, so the chain yields a
            // single config; withDatabasePath receives only the file name, which is stored as
            // dbName.
            liteOrm = LiteOrm.newSingleInstance(new LiteOrmConfig(ApplicationContext.getContext())
                    .withDatabaseVersion(DB_VERSION)
                    .withDatabasePath(DB_NAME)
                    .withDatabaseDebugged(false)
                    .withDatabaseUpdateListener(this));
        }
    }

    /**
     * 插入一条记录
     *
     * @param t
     */
    public <T> long save(T t) {
        BlockTracer2.enter(63009);
        long save = liteOrm.save(t);
        BlockTracer2.exit(63009);
        return save;
    }

    /**
     * 插入所有记录
     *
     * @param list
     */
    public <T> void save(List<T> list) {
        BlockTracer2.enter(63010);
        // Returns nothing to the caller, unlike insert(List), which passes LiteOrm's long back.
        liteOrm.save(list);
        BlockTracer2.exit(63010);
    }

    /**
     * 插入一条记录
     *
     * @param t
     */
    public <T> long insert(T t) {
        BlockTracer2.enter(63011);
        long insert = liteOrm.insert(t);
        BlockTracer2.exit(63011);
        return insert;
    }

    /**
     * 插入一条记录
     *
     * @param t
     * @param conflictAlgorithm 插入冲突算法
     */
    public <T> long insert(T t, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63012);
        // The ConflictAlgorithm is passed through untouched, so the caller alone decides what
        // SQLite does when the write violates a constraint.
        long insert = liteOrm.insert(t, conflictAlgorithm);
        BlockTracer2.exit(63012);
        return insert;
    }

    /**
     * 插入所有记录
     *
     * @param list
     */
    public <T> long insert(List<T> list) {
        BlockTracer2.enter(63013);
        long insert = liteOrm.insert(list);
        BlockTracer2.exit(63013);
        return insert;
    }

    /**
     * 插入所有记录
     *
     * @param list
     * @param conflictAlgorithm 插入冲突算法
     */
    public <T> long insert(List<T> list, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63014);
        long insert = liteOrm.insert(list, conflictAlgorithm);
        BlockTracer2.exit(63014);
        return insert;
    }

    /**
     * 更新一条记录
     *
     * @param t
     */
    public <T> int update(T t) {
        BlockTracer2.enter(63015);
        int update = liteOrm.update(t);
        BlockTracer2.exit(63015);
        return update;
    }

    /**
     * 更新一条记录
     *
     * @param t
     * @param conflictAlgorithm 更新冲突算法
     */
    public <T> int update(T t, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63016);
        int update = liteOrm.update(t, conflictAlgorithm);
        BlockTracer2.exit(63016);
        return update;
    }

    /**
     * 更新一条记录
     *
     * @param t
     * @param cvs               要更新的字段和值
     * @param conflictAlgorithm 更新冲突算法
     */
    public <T> int update(T t, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63017);
        int update = liteOrm.update(t, cvs, conflictAlgorithm);
        BlockTracer2.exit(63017);
        return update;
    }

    /**
     * 更新所有记录
     *
     * @param list
     */
    public <T> int update(List<T> list) {
        BlockTracer2.enter(63018);
        int update = liteOrm.update(list);
        BlockTracer2.exit(63018);
        return update;
    }

    /**
     * 更新所有记录
     *
     * @param list
     * @param conflictAlgorithm 更新冲突算法
     */
    public <T> int update(List<T> list, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63019);
        int update = liteOrm.update(list, conflictAlgorithm);
        BlockTracer2.exit(63019);
        return update;
    }

    /**
     * 更新所有记录
     *
     * @param list
     * @param cvs               要更新的字段和值
     * @param conflictAlgorithm 更新冲突算法
     */
    public <T> int update(List<T> list, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63020);
        int update = liteOrm.update(list, cvs, conflictAlgorithm);
        BlockTracer2.exit(63020);
        return update;
    }

    /**
     * 更新所有记录
     *
     * @param where
     * @param cvs               要更新的字段和值
     * @param conflictAlgorithm 更新冲突算法
     */
    public int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        BlockTracer2.enter(63021);
        // Rows are chosen by the WhereBuilder condition rather than by entity objects, and the
        // returned int comes straight from LiteOrm.
        int update = liteOrm.update(where, cvs, conflictAlgorithm);
        BlockTracer2.exit(63021);
        return update;
    }

    /**
     * 根据条件删除数据
     *
     * @param where
     */
    public int delete(WhereBuilder where) {
        BlockTracer2.enter(63022);
        int delete = liteOrm.delete(where);
        BlockTracer2.exit(63022);
        return delete;
    }

    /**
     * 删除
     *
     * @param entity
     */
    public <T> void delete(T entity) {
        BlockTracer2.enter(63023);
        // Returns nothing, so unlike delete(WhereBuilder) the caller gets no count back.
        liteOrm.delete(entity);
        BlockTracer2.exit(63023);
    }


    /**
     * 删除所有
     *
     * @param clazz
     */
    public <T> void deleteAll(Class<T> clazz) {
        BlockTracer2.enter(63025);
        liteOrm.deleteAll(clazz);
        BlockTracer2.exit(63025);
    }

    /**
     * 根据id查询一条数据
     *
     * @param id
     */
    public <T> T query(long id, Class<T> clazz) {
        BlockTracer2.enter(63026);
        // The id is the first argument and clazz selects the table and result type; whatever
        // LiteOrm returns for a missing id is returned as is.
        T query = liteOrm.queryById(id, clazz);
        BlockTracer2.exit(63026);
        return query;
    }

    /**
     * 查询所有
     *
     * @param clazz
     */
    public <T> List<T> queryAll(Class<T> clazz) {
        BlockTracer2.enter(63029);
        // Forwards to LiteOrm's query(Class) with no condition, ordering or limit; VoiceCardDao
        // calls it when its cache is empty on insert.
        List<T> list = liteOrm.query(clazz);
        BlockTracer2.exit(63029);
        return list;
    }

    public <T> List<T> query(QueryBuilder<T> queryBuilder) {
        BlockTracer2.enter(63028);
        List<T> list = liteOrm.query(queryBuilder);
        BlockTracer2.exit(63028);
        return list;
    }

    /**
     * Takes a raw QueryBuilder, so a builder for any entity is accepted without a type argument.
     */
    public long queryCount(QueryBuilder queryBuilder) {
        BlockTracer2.enter(63030);
        long queryCount = liteOrm.queryCount(queryBuilder);
        BlockTracer2.exit(63030);
        return queryCount;
    }

    /**
     * Both database getters return LiteOrm's own SQLiteDatabase objects, and the transaction
     * methods below work on the writable one.
     */
    public SQLiteDatabase getReadableDatabase() {
        BlockTracer2.enter(63031);
        SQLiteDatabase readableDatabase = liteOrm.getReadableDatabase();
        BlockTracer2.exit(63031);
        return readableDatabase;
    }

    public SQLiteDatabase getWritableDatabase() {
        BlockTracer2.enter(63032);
        SQLiteDatabase writableDatabase = liteOrm.getWritableDatabase();
        BlockTracer2.exit(63032);
        return writableDatabase;
    }

    public void beginTransaction() {
        BlockTracer2.enter(63033);
        // Android SQLite transactions are bound to the calling thread, so begin,
        // setTransactionSuccessful and end must run on one thread. Put end in a finally block so
        // it runs once for each begin even when the work between them throws.
        getWritableDatabase().beginTransaction();  // 开始事务
        BlockTracer2.exit(63033);
    }

    public void setTransactionSuccessful() {
        BlockTracer2.enter(63034);
        getWritableDatabase().setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        BlockTracer2.exit(63034);
    }

    public void endTransaction() {
        BlockTracer2.enter(63035);
        getWritableDatabase().endTransaction(); // 处理完成
        BlockTracer2.exit(63035);
    }

    public void open() {
        BlockTracer2.enter(63036);
        // open and close act on the shared LiteOrm, so closing here affects every user of the
        // singleton, VoiceCardDao included.
        liteOrm.openOrCreateDatabase();
        BlockTracer2.exit(63036);
    }

    public void close() {
        BlockTracer2.enter(63037);
        liteOrm.close();
        BlockTracer2.exit(63037);
    }

    public <T> boolean dropTable(Class<T> table) {
        BlockTracer2.enter(63038);
        boolean dropTable = liteOrm.dropTable(table);
        BlockTracer2.exit(63038);
        return dropTable;
    }

    public void deleteDatabase() {
        BlockTracer2.enter(63039);
        // liteOrm stays assigned after the database is deleted, so later wrappers keep forwarding
        // to the same object.
        liteOrm.deleteDatabase();
        BlockTracer2.exit(63039);
    }


    /**
     * Version-change callback registered through the config; its body is empty, so a change of
     * DB_VERSION runs no migration here.
     */
    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
