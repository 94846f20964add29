/*
 * Stores and loads scan results in the local SQLite database through one shared instance built on
 * the application context. save() inserts a result or updates it, depending on whether its id
 * already has a row. queryRecords() pages through rows sorted by sr_time and rebuilds each one as
 * a QrResult carrying two ResultItems. delete() removes a row by id. Each public operation runs
 * while holding the lock on the ScanRecordDao class object, and the column names used here must
 * match the schema in ScanDbHelper.
 */
package com.zl.safeqrcode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zl.safeqrcode.result.QrResult;
import com.zl.safeqrcode.result.ResultItem;

import java.util.ArrayList;

/**
 * 访问本地扫描记录的数据库
 */
public class ScanRecordDao {

	private Context context;
	private ScanDbHelper dbHelper;
	/**
	 * Created lazily by getInstance; once it exists, later calls ignore their context argument.
	 */
	private static ScanRecordDao instance;
	
	/**
	 * 获取工具单例
	 * @param context 本地APP上下文
	 * @return 访问本地扫描记录的数据库实例
	 */
	public static synchronized ScanRecordDao getInstance(Context context) {
		if (instance == null) {
			instance = new ScanRecordDao(context);
		} 
		return instance;
	}
	
	private ScanRecordDao(Context context) {
		// dbHelper is created only when a context is given.
		if (context != null) {
			this.context = context.getApplicationContext();
			dbHelper = new ScanDbHelper(this, this.context, "safeqr.db", null, 1);
		}
	}
	
	/**
	 * Reads from the cursor's current position, so rows that queryRecords already stepped over are
	 * not read again. When count is not 0 it is decremented once per row: with count 2, two rows
	 * are read, and the third moveToNext finds count at 0 and breaks.
	 */
	private ArrayList readRecords(Cursor cursor, int count) {
		ArrayList data = new ArrayList();
		/* count为0表示读取全部剩余记录，否则最多读取count条 */
		boolean readAll = (count == 0);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				if (!readAll) {
					/* 已读够count条则停止 */
					if (count == 0) {
						break;
					}
					count--;
				}
				/* 记录原始内容 */
				QrResult qr = new QrResult(cursor.getString(cursor.getColumnIndex("sr_data")),
						cursor.getLong(cursor.getColumnIndex("sr_time")),
						cursor.getInt(cursor.getColumnIndex("sr_type")));
				// Each record gets item 1 from the phish columns and item 2 from the malware
				// columns, the same keys toContentValues reads with getItem.
				qr.setId(cursor.getLong(cursor.getColumnIndex("_id"))); 
				
				/* 记录钓鱼检测结果 */
				qr.addResult(new ResultItem(1,
						cursor.getInt(cursor.getColumnIndex("sr_phish_result")), 
						cursor.getInt(cursor.getColumnIndex("sr_phish_conclusion")), 
						cursor.getString(cursor.getColumnIndex("sr_phish_resultmessage"))));
				/* 记录恶意软件检测结果 */
				qr.addResult(new ResultItem(2,
						cursor.getInt(cursor.getColumnIndex("sr_malware_result")), 
						cursor.getInt(cursor.getColumnIndex("sr_malware_conclusion")), 
						cursor.getString(cursor.getColumnIndex("sr_malware_resultmessage"))));
				
				data.add(qr);
			}
		}
		return data;
	}
	
	/**
	 * A missing item or a null text leaves its columns out, so they are stored as NULL on insert
	 * and left unchanged on update.
	 */
	private ContentValues toContentValues(QrResult qr) {
		ContentValues value = new ContentValues();
		value.put("sr_type", qr.getType());
		value.put("sr_time", qr.getTimestamp());
		value.put("sr_data", qr.getContent());
		
		/* 记录钓鱼检测结果 */
		ResultItem phishResult = qr.getItem(1);
		if (phishResult != null) {
			value.put("sr_phish_result", phishResult.getStatus());
			value.put("sr_phish_conclusion", phishResult.getValue());
			if (phishResult.getText() != null) {
				value.put("sr_phish_resultmessage", phishResult.getText());
			}
		}
		
		/* 记录恶意软件检测结果 */
		ResultItem malResult = qr.getItem(2);
		if (malResult != null) {
			value.put("sr_malware_result", malResult.getStatus());
			value.put("sr_malware_conclusion", malResult.getValue());
			if (malResult.getText() != null) {
				value.put("sr_malware_resultmessage", malResult.getText());
			}
		}
		
		return value;
	}
	
	/**
	 * 查询扫描记录
	 * 
	 * @param sort
	 *            时间顺序排序。1为升序，其他为降序。
	 * @param skip
	 *            先跳过的记录条数，小于0时返回空列表
	 * @param count
	 *            跳过之后读取的记录条数，0表示读取全部
	 * @return 跳过skip条后读取的多条记录
	 */
	public ArrayList queryRecords(int sort, int skip, int count) {
		ArrayList data = new ArrayList();
		if (skip < 0) {
			return data;
		}
		synchronized (ScanRecordDao.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			/* 时间顺序排序 */
			String orderBy = sort == 1 ? " ASC" : " DESC";
			Cursor cursor = null;
			// Skipping is done by stepping the cursor rather than with an offset, so the limit
			// must be skip + count. For example, skip 20 and count 10 fetch 30 rows, step past 20
			// and return the last 10.
			if (count != 0) {
				/* 只需查询skip + count条 */
				cursor = db.query("ScanRecord_Table", null, null, null, null, null,
						"sr_time" + orderBy, String.valueOf(skip + count));
			} else {
				cursor = db.query("ScanRecord_Table", null, null, null, null, null,
						"sr_time" + orderBy, null);
			}
			
			/* 跳过前skip条 */
			while (skip-- > 0 && cursor.moveToNext()) {
				
			}
			/* 读取数据 */
			data = readRecords(cursor, count);
			
			cursor.close();
			// The database is closed after every query and reopened by getWritableDatabase on the
			// next call.
			db.close();
		}
		return data;
	}
	
	/**
	 * 保存扫描记录
	 * @param qr 扫描结果
	 */
	public void save(QrResult qr) {
		synchronized (ScanRecordDao.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ContentValues value = toContentValues(qr);
			
			/* 是更新还是添加新的，根据数据库_id进行区分 */
			long id = qr.getId();
			// This lookup by id decides between update and insert; a result whose id matches no
			// row is inserted as a new record.
			Cursor cursor = db.query("ScanRecord_Table", new String[]{"_id"} , "_id=" + id, null, null, null, null);
			if (cursor.getCount() > 0) {
				/* 数据库中已有该id的记录，就做更新操作 */
				db.update("ScanRecord_Table", value, "_id=" + id, null);
			} else {
				/* 否则就做插入新建操作，并设置新建数据的_id */
				id = db.insert("ScanRecord_Table", null, value);
				// insert returns the new row id, or -1 if the insert fails, and that value is
				// written back into qr.
				qr.setId(id);
			}
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * 删除一个扫描结果出去
	 * @param qr 要删除指定的扫描结果
	 */
	public void delete(QrResult qr) {
		synchronized (ScanRecordDao.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("ScanRecord_Table", "_id=" + qr.getId(), null);
		}
	}
}
