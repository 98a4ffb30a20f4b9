/*
 * Stores typed key/value settings per user id as ZySession rows through ZyLiteOrmHelper, with an
 * in-memory cache of Item entries for the current uid. setValue records a type code (1 Integer, 2
 * Long, 3 String, 4 Boolean, 5 Float, 6 Double, -1 other) and the value's toString text. getValue
 * and getValueByUId read the row back, and the private getValue(int, String) parses that text by
 * its code. setValue and getValue throw while the uid is 0, so setUid (or the constructor) must
 * supply a nonzero uid first, and changing the uid empties the cache.
 */
package com.dorvinia.squeak.common.base.utils.database.session.config;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.common.base.utils.database.session.db.ZySession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements storage config service by SessionDB.
 */
public class ZyConfigDBStorage implements IConfigStorage{

    /**
     * The cache is keyed by session key only and holds values for the current uid; it is cleared
     * when the uid changes.
     */
    public Map<Integer, Item> caches;
    /**
     * Zero means no user; setValue and getValue throw a RuntimeException while it is 0.
     */
    private long mUid;
    private ZyLiteOrmHelper mSqlDb;

    /**
     * A type of -1 marks a missing or unsupported value, for which the getters return null.
     */
    private static class Item {
        int type = -1;
        String value;
    }

    public ZyConfigDBStorage(long uid) {
        mUid = uid;
        caches = new HashMap<Integer, Item>();
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    @Override
    public void setUid(long uid) {
        // The cache is cleared only on a real change, so repeating the same uid keeps cached
        // entries.
        if (uid != mUid) {
            caches.clear();
        }
        mUid = uid;
    }

    @Override
    public <T> void setValue(@SessionKey int key, T value) {
        BlockTracer2.enter(76162);
        if (mUid == 0) {
            RuntimeException e = new RuntimeException("uid not set yet!");
            // The tracer is exited before throwing so every enter is matched by an exit.
            BlockTracer2.exit(76162);
            throw e;
        }

        // Dropping the entry first means a null value (a delete) leaves nothing stale in the
        // cache; a non-null value re-adds it below.
        caches.remove(key);

        int type;
        // A null value deletes the row for this uid and key instead of storing anything.
        if (value == null) {
            mSqlDb.delete(new WhereBuilder(ZySession.class)
                    .where("uid=? And id=?", mUid, key));
        } else {
            // For example, 42 gives type 1 with text "42", and 3L gives type 2 with text "3".
            if (value instanceof Integer) {
                type = 1;
            } else if (value instanceof Long) {
                type = 2;
            } else if (value instanceof String) {
                type = 3;
            } else if (value instanceof Boolean) {
                type = 4;
            } else if (value instanceof Float) {
                type = 5;
            } else if (value instanceof Double) {
                type = 6;
            } else {
                type = -1;
            }

            Map<String, Object> values = new HashMap<>();
            values.put("uid", mUid);
            values.put("id", key);
            values.put("type", type);
            values.put("value", value.toString());

            // The cache is updated even for type -1, so a later getValue hits this entry and
            // returns null without querying the database.
            Item item = new Item();
            item.type = type;
            item.value = value.toString();
            caches.put(key, item);

            // Values of unsupported types are cached but not written to the database; an error is
            // logged instead.
            if (type != -1) {
                // The existence check and the update below match on id alone, without uid; a new
                // row is inserted only when no row with this id exists.
                List<ZySession> sessions = mSqlDb.query(new QueryBuilder<>(ZySession.class).where("id=?", key));
                if (sessions.size() == 0) {
                    ZySession session = new ZySession();
                    session.setUid(mUid);
                    session.setId(key);
                    session.setType(type);
                    session.setValue(value.toString());
                    mSqlDb.insert(session);
                } else {
                    // The update writes all four columns from the values map, using
                    // ConflictAlgorithm.Fail.
                    mSqlDb.update(new WhereBuilder(ZySession.class)
                            .where("id=?", key), new ColumnsValue(values), ConflictAlgorithm.Fail);
                }
            } else {
                Ln.e("unresolve failed, unknown type=%s", value.getClass());
            }
        }
        BlockTracer2.exit(76162);
    }

    @Override
    public <T> T getValue(@SessionKey int key) {
        BlockTracer2.enter(76161);
        if (mUid == 0) {
            RuntimeException e = new RuntimeException("uid not set yet!");
            BlockTracer2.exit(76161);
            throw e;
        }
        Object out = null;
        // On a cache miss the row is looked up by uid and key; if none exists, the item keeps type
        // -1 and is not cached, so the next call queries again.
        Item item = caches.get(key);
        if (item == null) {
            item = new Item();
            try {
                List<ZySession> list = new ArrayList<>();
                list = mSqlDb.query(new QueryBuilder<>(ZySession.class).where("uid=? And id=?", mUid, key));
                if (list != null && list.size() > 0) {
                    item.type = list.get(0).getType();
                    item.value = list.get(0).getValue();

                    caches.put(key, item);
                }
            } catch (Exception e) {
                // A failing query is only logged, and the key then reads as missing (null).
                Ln.e(e);
            }
        }

        if (item.type != -1) {
            out = getValue(item.type, item.value);
        }
        BlockTracer2.exit(76161);
        // The cast is unchecked: if the caller's T differs from the stored type (say an Integer
        // read into a String), the ClassCastException occurs at the caller's assignment.
        return (T) out;
    }

    @Override
    public <T> T getValueByUId(long uId, @SessionKey int key) {
        BlockTracer2.enter(76160);
        // Only the argument is checked, not mUid, so this lookup also works before setUid has been
        // called.
        if (uId == 0) {
            RuntimeException e = new RuntimeException("uId must be > 0!");
            BlockTracer2.exit(76160);
            throw e;
        }
        Object out = null;
        // The cache only holds values for the current uid, so other uids bypass it.
        Item item = uId == mUid ? caches.get(key) : null;
        if (item == null) {
            item = new Item();
            try {
                List<ZySession> list = new ArrayList<>();
                list = mSqlDb.query(new QueryBuilder<>(ZySession.class).where("uid=? And id=?", uId, key));
                if (list != null && list.size() > 0) {
                    item.type = list.get(0).getType();
                    item.value = list.get(0).getValue();
                    // Rows for other uids are never cached, because the cache is keyed by session
                    // key only.
                    if (uId == mUid) {
                        caches.put(key, item);
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        if (item.type != -1) {
            out = getValue(item.type, item.value);
        }
        BlockTracer2.exit(76160);
        return (T) out;
    }

    /**
     * Parses stored text by type code and returns null for an unknown code or unparsable text; for
     * example, type 1 with "abc" gives null, while type 4 with "abc" gives false, because
     * Boolean.valueOf does not throw.
     */
    private Object getValue(int type, String strValue) {
        BlockTracer2.enter(76163);
        Object out = null;
        if (type == 1) {
            try {
                out = Integer.valueOf(strValue);
                BlockTracer2.exit(76163);
                return out;
            } catch (Exception e) {
                BlockTracer2.exit(76163);
                return out;
            }
        } else if (type == 2) {
            try {
                out = Long.valueOf(strValue);
                BlockTracer2.exit(76163);
                return out;
            } catch (Exception e) {
                BlockTracer2.exit(76163);
                return out;
            }
        } else if (type == 3) {
            // The stored string is returned as is, which may be null.
            out = strValue;
            BlockTracer2.exit(76163);
            return out;
        } else if (type == 4) {
            try {
                out = Boolean.valueOf(strValue);
                BlockTracer2.exit(76163);
                return out;
            } catch (Exception e) {
                BlockTracer2.exit(76163);
                return out;
            }
        } else if (type == 5) {
            try {
                out = Float.valueOf(strValue);
                BlockTracer2.exit(76163);
                return out;
            } catch (Exception e) {
                BlockTracer2.exit(76163);
                return out;
            }
        } else if (type == 6) {
            try {
                out = Double.valueOf(strValue);
                BlockTracer2.exit(76163);
                return out;
            } catch (Exception e) {
                BlockTracer2.exit(76163);
                return out;
            }
        } else {
            // Type -1 or any other code yields null.
            BlockTracer2.exit(76163);
            return out;
        }
    }
}
