/*
 * Creates the local SQLite schema that ScanRecordDao reads and writes. It holds a single table
 * with a scan's content, time and type, plus a result, conclusion and message column for each of
 * the two checks. The helper keeps a reference to the dao that owns it.
 */
package com.zl.safeqrcode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ScanDbHelper extends SQLiteOpenHelper {
	
	final ScanRecordDao dao;
	
	/**
	 * @param dao the dao that uses this helper for its database operations.
	 */
	public ScanDbHelper(ScanRecordDao dao, Context context, String name, 
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.dao = dao;
	}

	/**
	 * This runs only when the database file does not exist yet. Because _id is AUTOINCREMENT,
	 * save() can take the row id that insert returns as the record's id.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * 扫描结果的数据库存储结构
		 */
		db.execSQL("CREATE TABLE ScanRecord_Table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "sr_time INTEGER,"
				+ "sr_type INTEGER,"
				+ "sr_data TEXT,"
				+ "sr_phish_result INTEGER,"
				+ "sr_phish_conclusion INTEGER,"
				+ "sr_phish_resultmessage TEXT,"
				+ "sr_malware_result INTEGER,"
				+ "sr_malware_conclusion INTEGER,"
				+ "sr_malware_resultmessage TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
