package com.dorvinia.squeak.common.base.utils.database;

import android.app.Application;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.DataBaseConfig;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.LiteOrm;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Ignore;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Unique;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The LiteOrm copy the app's tables go through: rows written from annotated fields and read back,
 * conditions bound as arguments, partial updates, conflicts and deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteOrmTest {

    @Table("note")
    public static class Note {
        @Column("_id")
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        long id;
        @Column("owner")
        @Unique
        long owner;
        @Column("text")
        String text;
        @Column("done")
        boolean done;
        @Ignore
        String scratch = "kept in memory";
    }

    private LiteOrm liteOrm;

    @Before
    public void setUp() {
        liteOrm = LiteOrm.newSingleInstance(new DataBaseConfig(RuntimeEnvironment.getApplication(), "liteorm-test.db"));
        liteOrm.deleteAll(Note.class);
    }

    private static Note note(long owner, String text) {
        Note note = new Note();
        note.owner = owner;
        note.text = text;
        return note;
    }

    @Test
    public void insertGivesTheAutoIncrementIdAndQueriesReadTheRowsBack() {
        Note first = note(1, "it's a 'quoted' text");
        assertTrue(liteOrm.insert(first) > 0);
        assertTrue(first.id > 0);
        liteOrm.insert(Arrays.asList(note(2, "b"), note(3, "c")));

        Note read = liteOrm.queryById(first.id, Note.class);
        assertEquals("it's a 'quoted' text", read.text);
        assertEquals(1, read.owner);
        assertEquals("kept in memory", read.scratch);

        List<Note> found = liteOrm.query(new QueryBuilder<>(Note.class).where("text=?", "it's a 'quoted' text"));
        assertEquals(1, found.size());
        List<Note> ordered = liteOrm.query(new QueryBuilder<>(Note.class).whereGreaterThan("owner", 1).appendOrderDescBy("owner"));
        assertEquals(Arrays.asList(3L, 2L), Arrays.asList(ordered.get(0).owner, ordered.get(1).owner));
        assertEquals(2, liteOrm.queryCount(new QueryBuilder<>(Note.class).whereEquals("owner", new long[]{1, 3})));
        assertEquals(3, liteOrm.query(Note.class).size());
    }

    @Test
    public void updatesWriteOnlyTheGivenColumnsAndBooleansMatchAsConditions() {
        Note note = note(5, "old");
        liteOrm.insert(note);
        int changed = liteOrm.update(new WhereBuilder(Note.class).equals("owner", 5),
                new ColumnsValue(Collections.singletonMap("done", true)), ConflictAlgorithm.Fail);
        assertEquals(1, changed);
        Note read = liteOrm.query(new QueryBuilder<>(Note.class).whereEquals("done", true)).get(0);
        assertEquals("old", read.text);
        assertTrue(read.done);

        read.text = "new";
        assertEquals(1, liteOrm.update(read));
        assertEquals("new", liteOrm.queryById(note.id, Note.class).text);
    }

    @Test
    public void aConflictingInsertFailsWhileSaveReplacesAndDeletesRemoveRows() {
        Note note = note(9, "one");
        liteOrm.insert(note);
        assertEquals(-1, liteOrm.insert(note(9, "clash")));
        assertEquals(1, liteOrm.query(Note.class).size());

        note.text = "saved";
        liteOrm.save(note);
        assertEquals("saved", liteOrm.queryById(note.id, Note.class).text);

        liteOrm.insert(note(10, "two"));
        assertEquals(1, liteOrm.delete(new WhereBuilder(Note.class).equals("owner", 10).and().equals("text", "two")));
        liteOrm.delete(note);
        assertNull(liteOrm.queryById(note.id, Note.class));
        assertFalse(liteOrm.query(Note.class).iterator().hasNext());
    }
}
