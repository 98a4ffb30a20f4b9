/*
 * Defines the SQLite schema of the lingo.db file: column and table name constants, a CREATE
 * statement for each table built from them, and an SQLiteOpenHelper that runs all eight statements
 * when the file is first created. DbProvider reuses the table constants both as SQLite table names
 * and as content URI paths, so renaming one changes both. clear() empties every table but keeps
 * the schema.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * _id appears in every table, but only contacts and account declare it as a sole integer
	 * primary key; elsewhere it is a plain column or half of a composite key.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_OTHER_ID = "other_id";
	public static final String COLUMN_MSG = "msg";
	public static final String COLUMN_POSTIME = "post_time";
	public static final String COLUMN_SENDSTATE = "send_state";
	public static final String COLUMN_READ_STATE = "read_state";
	public static final String COLUMN_MESSAGE_DATA = "message_data";
	public static final String COLUMN_NAME = "contact_name";
	public static final String COLUMN_CONTACTID = "contact_id";
	public static final String COLUMN_TYPE = "contact_type";
	public static final String COLUMN_CONTACT_DATA = "contact_data";
	
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_RELATIONSHIP = "relationship";
	public static final String COLUMN_LIKE = "like";
	
	public static final String COLUMN_DATA = "data";
	
	public static final String TABLE_MESSAGE = "messages";
	public static final String TABLE_CONTACT = "contacts";
	public static final String TABLE_RELATION = "relations";
	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_FANS = "fans";
	public static final String TABLE_ACCOUNT = "account";
	public static final String TABLE_REQUESTFRIEND = "request_friend";
	public static final String TABLE_FINDFRIEND= "find_friend";

	/**
	 * File name handed to SQLiteOpenHelper, which resolves it inside the app's private databases
	 * directory.
	 */
	private static final String DBFILE = "lingo.db";

	/**
	 * messages has no primary key, so the same _id can occur in many rows, and DbProvider's
	 * replace-based insert adds a new row here rather than overwriting one. post_time is declared
	 * timestamp, which SQLite gives NUMERIC affinity.
	 */
	public static final String CREATE_MESSAGE_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_MESSAGE).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null,")
			.append(DbHelper.COLUMN_OTHER_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_POSTIME).append(" timestamp not null, ")
			.append(DbHelper.COLUMN_SENDSTATE).append(" integer not null, ")
			.append(DbHelper.COLUMN_READ_STATE).append(" integer not null, ")
			.append(DbHelper.COLUMN_MESSAGE_DATA).append(" text not null);")
			.toString();
	
	/**
	 * An integer primary key makes _id an alias of SQLite's rowid, so a replace with an existing
	 * _id overwrites that contact.
	 */
	public static final String CREATE_CONTACT_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_CONTACT).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer primary key , ")
			.append(DbHelper.COLUMN_NAME).append(" text not null, ")
			.append(DbHelper.COLUMN_TYPE).append(" integer not null, ")
			.append(DbHelper.COLUMN_CONTACT_DATA).append(" text not null);")
			.toString();
	
	/**
	 * Builds "create table  relations(_id integer not null, contact_id integer not null,
	 * relationship integer not null , primary key (_id,contact_id));". This allows one row per
	 * (_id, contact_id) pair, and a replace on an existing pair overwrites its relationship.
	 */
	public static final String CREATE_RELATION_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_RELATION).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_CONTACTID).append(" integer not null, ")
			.append(DbHelper.COLUMN_RELATIONSHIP).append(" integer not null ")
			.append(", primary key (").append(DbHelper.COLUMN_ID)
			.append(",").append(DbHelper.COLUMN_CONTACTID).append("));")
			.toString();
	
	/**
	 * favorites and fans have the same columns and composite key; only the table name differs.
	 */
	public static final String CREATE_FAVORITES_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_FAVORITES).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_CONTACTID).append(" integer not null, ")
			.append(DbHelper.COLUMN_LIKE).append(" integer not null, ")
			.append(DbHelper.COLUMN_TIME).append(" integer not null ")
			.append(", primary key (").append(DbHelper.COLUMN_ID)
			.append(",").append(DbHelper.COLUMN_CONTACTID).append("));")
			.toString();
	
	public static final String CREATE_FANS_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_FANS).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_CONTACTID).append(" integer not null, ")
			.append(DbHelper.COLUMN_LIKE).append(" integer not null, ")
			.append(DbHelper.COLUMN_TIME).append(" integer not null ")
			.append(", primary key (").append(DbHelper.COLUMN_ID)
			.append(",").append(DbHelper.COLUMN_CONTACTID).append("));")
			.toString();
	
	/**
	 * account stores one text value per _id, with _id as a rowid alias as in contacts.
	 */
	public static final String CREATE_ACCOUNT_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_ACCOUNT).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer primary key , ")
			.append(DbHelper.COLUMN_CONTACT_DATA).append(" text not null);")
			.toString();

	/**
	 * request_friend keys on (_id, contact_id) like relations, with one message text per pair.
	 */
	public static final String CREATE_REQUESTFRIEND_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_REQUESTFRIEND).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_CONTACTID).append(" integer not null, ")
			.append(DbHelper.COLUMN_MSG).append(" text not null ")
			.append(", primary key (").append(DbHelper.COLUMN_ID)
			.append(",").append(DbHelper.COLUMN_CONTACTID).append("));")
			.toString();
	
	/**
	 * find_friend has no key, so, as with messages, replace-based inserts always add rows.
	 */
	public static final String CREATE_FINDFRIEND_SQL = new StringBuilder()
			.append("create table  ").append(TABLE_FINDFRIEND).append("(")
			.append(DbHelper.COLUMN_ID).append(" integer not null, ")
			.append(DbHelper.COLUMN_DATA).append(" text not null);")
			.toString();
	
	public DbHelper(Context context) {
		// Passes version 1 and no CursorFactory. The file is opened only on the first
		// getReadableDatabase or getWritableDatabase call, not here.
		super(context, DBFILE, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MESSAGE_SQL);
		db.execSQL(CREATE_CONTACT_SQL);
		db.execSQL(CREATE_RELATION_SQL);
		db.execSQL(CREATE_FAVORITES_SQL);
		db.execSQL(CREATE_FANS_SQL);
		db.execSQL(CREATE_ACCOUNT_SQL);
		db.execSQL(CREATE_REQUESTFRIEND_SQL);
		db.execSQL(CREATE_FINDFRIEND_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Removes all rows but keeps the tables. Each delete is a separate statement outside any
	 * transaction, so if one throws, the tables before it are already empty. Going through the
	 * helper directly sends no ContentResolver change notification.
	 */
	public void clear(){
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_MESSAGE);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_CONTACT);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_RELATION);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_FAVORITES);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_FANS);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_ACCOUNT);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_REQUESTFRIEND);
		getWritableDatabase().execSQL("delete from " + DbHelper.TABLE_FINDFRIEND);
	}

}
