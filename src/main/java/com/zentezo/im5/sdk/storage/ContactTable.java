/*
 * Defines the contacts table schema. onCreate builds and runs a CREATE TABLE statement keyed by
 * userId, while onOpen and onUpgrade2 do nothing, so a version change leaves the existing table as
 * it is.
 */
package com.zentezo.im5.sdk.storage;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.sqlite.SQLiteDatabase;
import com.zentezo.im5.sdk.db.TableSchema;

public class ContactTable extends TableSchema{

    private static final String TABLE_NAME = "contacts";

    private static final String USER_ID = "userId";
    private static final String ALIAS = "alias";
    private static final String CON_REMARK = "conRemark";
    private static final String DELETE_FLAG = "deleteFlag";
    private static final String DOMAIN_LIST = "domainList";
    private static final String NICKNAME = "nickname";
    private static final String PY_INITIAL = "pyInitial";
    private static final String QUAN_PIN = "quanPin";
    private static final String TYPE = "type";
    private static final String CHATROOM_FLAG = "chatroomFlag";

    @Override
    public void onOpen() {

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        BlockTracer2.enter(1701);
        // With a null database nothing is created, but the trace exit below still runs, so enter
        // and exit stay paired.
        if (database != null) {
            // IF NOT EXISTS lets onCreate run again without failing on an existing table. userId
            // is the primary key, so a second row with the same userId conflicts. chatroomFlag has
            // no default and stays NULL unless it is set.
            String createContactTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                    //用户账号ID
                    + USER_ID + " TEXT DEFAULT '', "
                    //别名
                    + ALIAS + " TEXT DEFAULT '', "
                    //备注
                    + CON_REMARK + " TEXT DEFAULT '', "
                    //域名列表
                    + DOMAIN_LIST + " TEXT DEFAULT '', "
                    //用户昵称
                    + NICKNAME + " TEXT DEFAULT '', "
                    //用户昵称的声母
                    + PY_INITIAL + " TEXT DEFAULT '', "
                    //用户昵称的拼音全拼
                    + QUAN_PIN + " TEXT DEFAULT '', "
                    //类型（用户或者群）
                    + TYPE + " INTEGER DEFAULT '0', "
                    + CHATROOM_FLAG + " INTEGER, "
                    //删除标记
                    + DELETE_FLAG + " INTEGER DEFAULT '0', "
                    + "PRIMARY KEY (" + USER_ID + ")" + ");";
            database.execSQL(createContactTableSql);
        }
        BlockTracer2.exit(1701);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
