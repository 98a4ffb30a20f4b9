package com.zentezo.im5.sdk.storage;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.db.common.AppDnsStorage;
import com.zentezo.im5.sdk.db.common.CommonDBHelper;
import com.zentezo.im5.sdk.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM5 databases open the way IM5Core.init opens them (the common one, then the user's one with
 * the registered tables), and a stored group message row is still there after the database is
 * closed and opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IM5DBHelperTest {

    private void open(Context context) {
        IM5DBHelper.registerSchema(UserInfoStorage.class);
        IM5DBHelper.registerSchema(ConversationListStore.class);
        IM5DBHelper.registerSchema(ConversationExtendStorage.class);
        IM5DBHelper.registerSchema(MessageStorage.class);
        IM5DBHelper.registerSchema(MessageExtStorage.class);
        IM5DBHelper.registerSchema(GroupMessageStorage.class);
        IM5DBHelper.init(context, "im5");
    }

    @Test
    public void groupMessageRowOutlivesReopen() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.context = context;
        CommonDBHelper.addListeners(Collections.<TableSchema>singletonList(AppDnsStorage.getInstance()));
        CommonDBHelper.init(context);
        open(context);
        assertTrue(IM5DBHelper.isDatabaseOpen());

        ContentValues values = new ContentValues();
        values.put("targetId", "g1");
        values.put("createTime", 123L);
        assertTrue(DatabaseProvider.getSqlSession().insert("groupMessage", null, values) > 0);

        IM5DBHelper.getInstance().close();
        open(context);
        Cursor cursor = DatabaseProvider.getSqlSession().query("SELECT count(*) FROM groupMessage WHERE targetId=?", new String[]{"g1"});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        IM5DBHelper.getInstance().close();
    }
}
