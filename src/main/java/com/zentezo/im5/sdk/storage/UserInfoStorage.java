/*
 * Persists the signed-in user's session data in one SQLite table, userinfo, which works as a
 * key-value store: each row's primary-key id names one setting, and its value column holds the
 * data as text. Writers upsert fixed ids, so saving again overwrites a row instead of duplicating
 * it. Readers query by id and turn rows back into strings, longs, or UserInfo and
 * ConversationEntity objects. Ids 901 and 902 come from the login info; 101, 903 and 907 come from
 * a ConversationEntity; 906 comes from a session token; and 903 is also written by saveAccount.
 * Each public method with a body calls BlockTracer2.enter and exit with its own number on every
 * exit path.
 */
package com.zentezo.im5.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.sqlite.SQLiteDatabase;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.auth.login.IM5LoginInfo;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.db.entity.ConversationEntity;
import com.zentezo.im5.sdk.profile.UserInfo;

public class UserInfoStorage extends TableSchema {
    private static final String TAG = "IM5.UserInfoStorage";
    /**
     * Table name used by onCreate; the queries below repeat the same literal.
     */
    private static final String TABLE_NAME = "userinfo";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_VALUE = "value";

    // Reads the value stored under the given row id, or null if there is none.
    public String getValue(int id) {
        BlockTracer2.enter(31454);
        // For id 901 the selection becomes id = 901. Because id is the primary key, at most one
        // row matches, and the loop keeps that row's value.
        String selection = "id = " + id;
        String result = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query("userinfo", null, selection, null, null);
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
            }
        } catch (Exception e) {
            // Query errors are logged and swallowed, so the caller gets null just as if the row
            // were absent.
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            // Errors that are not Exceptions still close the tracer block before they propagate.
            BlockTracer2.exit(31454);
            throw t;
        } finally {
            // The cursor stays null if the query threw, so it is closed only when it was opened.
            if(cursor != null)cursor.close();
        }
        BlockTracer2.exit(31454);
        return result;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        BlockTracer2.enter(31448);
        // With no database the table is not created, and the problem is only logged.
        if (database == null) {
            Logs.e(TAG, "createTable() Exception: dbHelper is null can not create table for userInfo");
        } else {
            // IF NOT EXISTS lets creation run again without failing. The PRIMARY KEY on id is what
            // lets REPLACE overwrite an existing row instead of adding another.
            database.execSQL("CREATE TABLE IF NOT EXISTS userinfo ( id INTEGER, type INT, value TEXT, PRIMARY KEY (id));");
        }
        BlockTracer2.exit(31448);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    // Doubles embedded double quotes so a value cannot break out of its quoted SQL literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    public void saveLoginInfo(IM5LoginInfo vcloudIMUser) {
        BlockTracer2.enter(31451);
        String accid = vcloudIMUser.getAccid();
        String token = vcloudIMUser.getToken();
        // A single statement upserts two rows, accid at 901 and token at 902, each with type 3;
        // getUserId and getToken read them back.
        DatabaseProvider.getSqlSession().execSQL2("REPLACE INTO userinfo (id,type,value)  VALUES(901,3,\""+escapeQuotes(accid)+"\"),(902,3,\""+escapeQuotes(token)+"\");");
        BlockTracer2.exit(31451);
    }
    public void saveUserInfo(ConversationEntity conversationEntity) {
        BlockTracer2.enter(31452);
        // A null entity writes nothing, and exit runs before the early return so the tracer calls
        // stay paired.
        if(conversationEntity == null) {
            BlockTracer2.exit(31452);
            return;
        }
        long id = conversationEntity.id;
        String formId = conversationEntity.formId;
        long lastTime = conversationEntity.lastTime;
        // The conversation id is written quoted and lastTime unquoted; both land in the TEXT
        // column, and loadUserInfoRecord parses them back with Long.parseLong.
        DatabaseProvider.getSqlSession().execSQL2("REPLACE INTO userinfo(id,type,value) values(101,2,\""+ id +"\"),(903,3,\""+escapeQuotes(formId)+"\"),(907,2,"+lastTime+")");
        BlockTracer2.exit(31452);
    }
    public void saveSessionToken(String token) {
        BlockTracer2.enter(31450);
        // The token goes to id 906, which getValue(906) can read back and clearAll removes;
        // loadUserInfoRecord does not select it.
        DatabaseProvider.getSqlSession().execSQL2("REPLACE INTO userinfo (id,type,value)  VALUES(906,3,\""+escapeQuotes(token)+"\");");
        BlockTracer2.exit(31450);
    }
    public void clearSessionUin() {
        BlockTracer2.enter(31469);
        StringBuilder builder = new StringBuilder();
        // Builds id = 903 or id = 101, which removes the formId/account row and the conversation
        // id row while keeping login rows 901 and 902 and time row 907.
        builder.append("id").append(" = ").append(903).append(" or ").append("id").append(" = ").append(101);

        try {
            // A failed delete is only logged; the caller gets no signal.
            DatabaseProvider.getSqlSession().delete("userinfo", builder.toString(), (String[])null);
        } catch (Exception ex) {
            Logs.e(TAG, "clearSessionUin() Exception: "+ ex.getMessage());
        }
        BlockTracer2.exit(31469);
    }

    public boolean saveAccount(String account) {
        BlockTracer2.enter(31449);
        ContentValues values = new ContentValues();
        // Row 903 is shared with the formId that saveUserInfo writes, so whichever call runs last
        // decides the value.
        values.put("id", 903);
        values.put("type", 3);
        values.put("value", account);
        // Replace, like the REPLACE statements above: an existing row 903 is overwritten in one step.
        DatabaseProvider.getSqlSession().insertOrReplace("userinfo",null, values);
        BlockTracer2.exit(31449);
        // Returns true without checking the outcome of insertOrReplace.
        return true;
    }
    public void clearAll() {
        BlockTracer2.enter(31466);
        // A null where clause deletes every row in the table.
        DatabaseProvider.getSqlSession().delete("userinfo",(String)null, (String[])null);
        BlockTracer2.exit(31466);
    }
    public String getUserId() {
        BlockTracer2.enter(31460);
        // Starts as an empty string, so a missing row 901 yields "" rather than the null that
        // getValue returns.
        String result = "";
        StringBuilder builder = new StringBuilder();
        builder.append("id").append(" = ").append(901);
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query("userinfo", null, builder.toString(), null, null);
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            BlockTracer2.exit(31460);
            throw t;
        }finally {
            if(cursor != null)cursor.close();
        }
        BlockTracer2.exit(31460);
        return result;
    }

    public long getUin() {
        BlockTracer2.enter(31462);
        StringBuilder builder = new StringBuilder();
        builder.append("id").append(" = ").append(101);
        // Stays 0 when row 101 is absent or the query fails.
        long result = 0;
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query("userinfo", new String[]{"value"}, builder.toString(), null, null);
            while (cursor.moveToNext()) {
                // The value is stored as text; getLong converts its digits to a long.
                result = cursor.getLong(cursor.getColumnIndex(COLUMN_VALUE));
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            BlockTracer2.exit(31462);
            throw t;
        }finally {
            if(cursor != null)cursor.close();
        }

        Logs.d(TAG, "UserInfoStorage get uin = "+result+"  thread = "+Thread.currentThread().getName());
        BlockTracer2.exit(31462);
        return result;
    }

    public UserInfo getUserInfo() {
        BlockTracer2.enter(31468);
        UserInfo userInfo = new UserInfo();

        Cursor cursor = null;
        try {
            // Scans the whole table but uses only ids 901, 102 and 105. Other rows are skipped,
            // and any field without a row keeps the UserInfo default.
            cursor = DatabaseProvider.getSqlSession().query("userinfo", null, null, null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                switch (id) {
                    case 901:
                        userInfo.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                        break;
                    case 102:
                        userInfo.setNickName(cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                        break;
                    case 105:
                        userInfo.setPortraitURL(cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                        break;
                }

            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            BlockTracer2.exit(31468);
            throw t;
        }finally {
            if(cursor != null)cursor.close();
        }
        BlockTracer2.exit(31468);
        return userInfo;
    }
    public ConversationEntity loadUserInfoRecord() {
        BlockTracer2.enter(31457);
        ConversationEntity conversationEntity = new ConversationEntity();

        StringBuilder builder = new StringBuilder();
        // Selects ids 903, 101, 905, 907, 901 and 902 in one query; session token 906 is not
        // included.
        builder.append("id").append(" = ").append(903).append(" or ").append("id")
                .append(" = ").append(101).append(" or ").append("id")
                .append(" = ").append(905).append(" or ").append("id")
                .append(" = ").append(907)
                .append(" or ").append("id").append(" = ").append(901)
                .append(" or ").append("id").append(" = ").append(902);

        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query("userinfo", null, builder.toString(), null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                // Maps 901 to name, 101 to id, 902 to lastMsg, 903 to formId, 905 to targetId and
                // 907 to lastTime.
                switch (id) {
                    case 901:
                        conversationEntity.name = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                        break;
                    case 101:
                        // A non-numeric value throws NumberFormatException, which is caught below.
                        // Fields already filled by earlier rows are kept, and later rows are not
                        // read.
                        conversationEntity.id = Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                        break;
                    case 902:
                        conversationEntity.lastMsg = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                        break;
                    case 903:
                        conversationEntity.formId = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                        break;
                    case 905:
                        conversationEntity.targetId = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                        break;
                    case 907:
                        // As with id 101, the stored text must be a decimal long, for example
                        // 1700000000000.
                        conversationEntity.lastTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                        break;
                }
            }
        } catch (Exception e) {
            // On failure the partly filled entity is returned rather than null.
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            BlockTracer2.exit(31457);
            throw t;
        }finally {
            if(cursor != null)cursor.close();
        }
        BlockTracer2.exit(31457);
        return conversationEntity;
    }
    public String getToken() {
        BlockTracer2.enter(31465);
        // Returns "" when row 902 is absent or the query fails, matching getUserId.
        String result = "";
        StringBuilder builder = new StringBuilder();
        builder.append("id").append(" = ").append(902);
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query("userinfo", null, builder.toString(), null, null);
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (Throwable t) {
            BlockTracer2.exit(31465);
            throw t;
        }finally {
            if(cursor != null)cursor.close();
        }
        BlockTracer2.exit(31465);
        return result;
    }
}
