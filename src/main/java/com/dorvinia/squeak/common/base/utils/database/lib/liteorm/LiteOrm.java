package com.dorvinia.squeak.common.base.utils.database.lib.liteorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvinia.lizhifm.db.liteorm.assit.Transaction;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Ignore;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.NotNull;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Unique;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.SQLiteHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small object-relational mapper over android.database.sqlite: each entity class is one table
 * (its @Table name), each stored field one column (its @Column name, else the field name). A table
 * is created on first use and gains the columns its class has added since.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final Map<String, LiteOrm> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final Set<String> checkedTables = Collections.synchronizedSet(new HashSet<String>());

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    /**
     * One instance per database file, shared by everyone who opens that file.
     */
    public static synchronized LiteOrm newSingleInstance(DataBaseConfig config) {
        LiteOrm liteOrm = INSTANCES.get(config.dbName);
        if (liteOrm == null) {
            liteOrm = new LiteOrm(config);
            INSTANCES.put(config.dbName, liteOrm);
        }
        return liteOrm;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase openOrCreateDatabase() {
        return helper.getWritableDatabase();
    }

    public synchronized void close() {
        helper.close();
    }

    public synchronized boolean deleteDatabase() {
        helper.close();
        checkedTables.clear();
        return config.context.deleteDatabase(config.dbName);
    }

    public <T> boolean dropTable(Class<T> claxx) {
        EntityTable table = getTable(claxx);
        execSQL(getWritableDatabase(), "DROP TABLE IF EXISTS " + quote(table.name));
        checkedTables.remove(table.name);
        return true;
    }

    // ------------------------------------------------------------------ insert / save

    /**
     * Inserts or replaces the row with the entity's key.
     */
    public <T> long save(T entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    public <T> int save(List<T> entities) {
        return (int) insert(entities, ConflictAlgorithm.Replace);
    }

    public <T> long insert(T entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    /**
     * Returns the new row id, or -1 when the row could not be written.
     */
    public <T> long insert(T entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        return insertOne(db, entity, conflictAlgorithm);
    }

    public <T> long insert(List<T> entities) {
        return insert(entities, ConflictAlgorithm.None);
    }

    /**
     * Inserts all in one transaction; returns how many rows were written.
     */
    public <T> long insert(final List<T> entities, final ConflictAlgorithm conflictAlgorithm) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        Long count = Transaction.execute(getWritableDatabase(), new Transaction.Worker<Long>() {
            @Override
            public Long doTransaction(SQLiteDatabase db) {
                long n = 0;
                for (T entity : entities) {
                    if (entity != null && insertOne(db, entity, conflictAlgorithm) != -1) {
                        n++;
                    }
                }
                return n;
            }
        });
        return count == null ? 0 : count;
    }

    private long insertOne(SQLiteDatabase db, Object entity, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = checkTable(db, entity.getClass());
        ContentValues values = table.toValues(entity, null);
        if (table.key != null && table.keyType == AssignType.AUTO_INCREMENT && isZero(readField(table.key, entity))) {
            values.remove(table.keyColumn);
        }
        long rowId;
        try {
            rowId = db.insertWithOnConflict(table.name, null, values, conflictAlgorithm.getCode());
        } catch (Exception e) {
            Log.e(TAG, "insert into " + table.name + " failed", e);
            return -1;
        }
        if (config.debugged) {
            Log.d(TAG, "insert " + table.name + " " + values + " -> " + rowId);
        }
        if (rowId != -1 && table.key != null && table.keyType == AssignType.AUTO_INCREMENT) {
            writeNumber(table.key, entity, rowId);
        }
        return rowId;
    }

    // ------------------------------------------------------------------ update

    public <T> int update(T entity) {
        return update(entity, null, ConflictAlgorithm.None);
    }

    public <T> int update(T entity, ConflictAlgorithm conflictAlgorithm) {
        return update(entity, null, conflictAlgorithm);
    }

    /**
     * Updates the row with the entity's key; with cvs only those columns, taking the given values
     * (or the entity's, where a value is null).
     */
    public <T> int update(T entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        return updateOne(db, entity, cvs, conflictAlgorithm);
    }

    public <T> int update(List<T> entities) {
        return update(entities, null, ConflictAlgorithm.None);
    }

    public <T> int update(List<T> entities, ConflictAlgorithm conflictAlgorithm) {
        return update(entities, null, conflictAlgorithm);
    }

    public <T> int update(final List<T> entities, final ColumnsValue cvs, final ConflictAlgorithm conflictAlgorithm) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        Integer count = Transaction.execute(getWritableDatabase(), new Transaction.Worker<Integer>() {
            @Override
            public Integer doTransaction(SQLiteDatabase db) {
                int n = 0;
                for (T entity : entities) {
                    if (entity != null) {
                        n += updateOne(db, entity, cvs, conflictAlgorithm);
                    }
                }
                return n;
            }
        });
        return count == null ? 0 : count;
    }

    private int updateOne(SQLiteDatabase db, Object entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = checkTable(db, entity.getClass());
        if (table.key == null) {
            return 0;
        }
        ContentValues values = table.toValues(entity, cvs);
        values.remove(table.keyColumn);
        if (values.size() == 0) {
            return 0;
        }
        String[] args = {keyArg(readField(table.key, entity))};
        return db.updateWithOnConflict(table.name, values, quote(table.keyColumn) + "=?", args, conflictAlgorithm.getCode());
    }

    /**
     * Writes the values of cvs into every row the where clause matches.
     */
    public int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, where.getTableClass());
        ContentValues values = new ContentValues();
        if (cvs != null) {
            for (Map.Entry<String, Object> e : cvs.getValues().entrySet()) {
                putValue(values, e.getKey(), e.getValue());
            }
        }
        if (values.size() == 0) {
            return 0;
        }
        String clause = where.createWhereString();
        return db.updateWithOnConflict(table.name, values, clause.isEmpty() ? null : clause,
                where.transToStringArray(), conflictAlgorithm.getCode());
    }

    // ------------------------------------------------------------------ delete

    public int delete(WhereBuilder where) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, where.getTableClass());
        String clause = where.createWhereString();
        return db.delete(table.name, clause.isEmpty() ? null : clause, where.transToStringArray());
    }

    /**
     * Deletes the row with the entity's key.
     */
    public <T> int delete(T entity) {
        if (entity == null) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, entity.getClass());
        if (table.key == null) {
            return 0;
        }
        return db.delete(table.name, quote(table.keyColumn) + "=?", new String[]{keyArg(readField(table.key, entity))});
    }

    public <T> int deleteAll(Class<T> claxx) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, claxx);
        return db.delete(table.name, null, null);
    }

    // ------------------------------------------------------------------ query

    public <T> T queryById(long id, Class<T> claxx) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, claxx);
        if (table.key == null) {
            return null;
        }
        List<T> list = read(db.query(table.name, null, quote(table.keyColumn) + "=?",
                new String[]{String.valueOf(id)}, null, null, null, "1"), table, claxx);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> List<T> query(QueryBuilder<T> builder) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, builder.getQueryClass());
        Cursor cursor = db.query(table.name, null, builder.getWhere(), builder.getWhereArgs(),
                null, null, builder.getOrder(), builder.getLimit());
        return read(cursor, table, builder.getQueryClass());
    }

    public long queryCount(QueryBuilder builder) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = checkTable(db, builder.getQueryClass());
        String sql = "SELECT COUNT(*) FROM " + quote(table.name)
                + (builder.getWhere() != null ? " WHERE " + builder.getWhere() : "");
        Cursor cursor = db.rawQuery(sql, builder.getWhereArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private <T> List<T> read(Cursor cursor, EntityTable table, Class<T> claxx) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(claxx);
                for (int i = 0; i < table.fields.size(); i++) {
                    int index = cursor.getColumnIndex(table.columns.get(i));
                    if (index >= 0 && !cursor.isNull(index)) {
                        readColumn(cursor, index, table.fields.get(i), entity);
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ------------------------------------------------------------------ tables

    private EntityTable checkTable(SQLiteDatabase db, Class<?> claxx) {
        EntityTable table = getTable(claxx);
        if (checkedTables.contains(table.name)) {
            return table;
        }
        synchronized (this) {
            if (!checkedTables.contains(table.name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
                for (int i = 0; i < table.fields.size(); i++) {
                    if (i > 0) {
                        sql.append(", ");
                    }
                    sql.append(columnDefinition(table, i));
                }
                sql.append(")");
                execSQL(db, sql.toString());
                Set<String> existing = new HashSet<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
                try {
                    int nameIndex = cursor.getColumnIndex("name");
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(nameIndex));
                    }
                } finally {
                    cursor.close();
                }
                for (int i = 0; i < table.fields.size(); i++) {
                    if (!existing.contains(table.columns.get(i))) {
                        execSQL(db, "ALTER TABLE " + quote(table.name) + " ADD COLUMN "
                                + quote(table.columns.get(i)) + " " + sqlType(table.fields.get(i).getType()));
                    }
                }
                checkedTables.add(table.name);
            }
        }
        return table;
    }

    private static String columnDefinition(EntityTable table, int i) {
        Field field = table.fields.get(i);
        StringBuilder def = new StringBuilder(quote(table.columns.get(i))).append(" ").append(sqlType(field.getType()));
        if (field == table.key) {
            def.append(" PRIMARY KEY");
            if (table.keyType == AssignType.AUTO_INCREMENT) {
                def.append(" AUTOINCREMENT");
            }
        } else {
            if (field.isAnnotationPresent(NotNull.class)) {
                def.append(" NOT NULL");
            }
            if (field.isAnnotationPresent(Unique.class)) {
                def.append(" UNIQUE");
            }
        }
        return def.toString();
    }

    private void execSQL(SQLiteDatabase db, String sql) {
        if (config.debugged) {
            Log.d(TAG, sql);
        }
        db.execSQL(sql);
    }

    private static synchronized EntityTable getTable(Class<?> claxx) {
        EntityTable table = TABLES.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            TABLES.put(claxx, table);
        }
        return table;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * One entity class: its table name, stored fields with their column names, and its key.
     */
    private static class EntityTable {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;
        String keyColumn;
        AssignType keyType;

        EntityTable(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            name = t != null ? t.value() : claxx.getSimpleName();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null ? column.value() : field.getName();
                    if (columns.contains(columnName)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(columnName);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null && key == null) {
                        key = field;
                        keyColumn = columnName;
                        keyType = primaryKey.value();
                    }
                }
            }
        }

        ContentValues toValues(Object entity, ColumnsValue cvs) {
            ContentValues values = new ContentValues();
            if (cvs != null) {
                for (Map.Entry<String, Object> e : cvs.getValues().entrySet()) {
                    Object value = e.getValue();
                    int i = columns.indexOf(e.getKey());
                    if (value == null && i >= 0) {
                        value = readField(fields.get(i), entity);
                    }
                    putValue(values, e.getKey(), value);
                }
                if (key != null) {
                    putValue(values, keyColumn, readField(key, entity));
                }
                return values;
            }
            for (int i = 0; i < fields.size(); i++) {
                putValue(values, columns.get(i), readField(fields.get(i), entity));
            }
            return values;
        }
    }

    // ------------------------------------------------------------------ values

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        return "BLOB";
    }

    private static Object readField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static boolean isZero(Object value) {
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static String keyArg(Object value) {
        return value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
    }

    private static void writeNumber(Field field, Object entity, long value) {
        try {
            Class<?> type = field.getType();
            if (type == long.class || type == Long.class) {
                field.set(entity, value);
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, (int) value);
            } else if (type == String.class) {
                field.set(entity, String.valueOf(value));
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String || value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                values.put(column, bytes.toByteArray());
            } catch (Exception e) {
                Log.e(TAG, "can't store column " + column, e);
                values.putNull(column);
            }
        } else {
            values.put(column, value.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readColumn(Cursor cursor, int index, Field field, Object entity) {
        Class<?> type = field.getType();
        try {
            Object value;
            if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                if (s == null || s.isEmpty()) {
                    return;
                }
                value = s.charAt(0);
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));
                try {
                    value = in.readObject();
                } finally {
                    in.close();
                }
            }
            field.set(entity, value);
        } catch (Exception e) {
            Log.e(TAG, "can't read column of " + field, e);
        }
    }

    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(claxx.getName() + " needs a no-argument constructor", e);
        }
    }
}
