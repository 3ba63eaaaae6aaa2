/*
 * Keeps a local SQLite history of payment results through one shared helper. Callers get the
 * instance from getInactent, add rows with save, change a row's cont counter with update, remove
 * rows by paycenterTradeId with delete, and read every row back as SQ_FEE_database objects with
 * findSQ_FEE_databaseAll. The data methods are synchronized on that one instance. save, delete and
 * the reader also poll every 100 ms until the database reports no lock.
 */
package com.calrania.feesdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrania.feesdk.utils.SQ_FEE_database;

import java.util.ArrayList;

/**
 * 支付情况记录
 */
public class SQ_Fee_History extends SQLiteOpenHelper{
	
	public final static boolean isTest = false;
	private static SQ_Fee_History mFee_History;
	/**
	 * Its body is empty, so every LOG call in this class has no effect.
	 */
	public static void LOG(String message) {
	}
	
	/**
	 * Creates the helper on the first call and returns it after that. Only the Context given to
	 * that first call is used; later ones are ignored.
	 */
	public synchronized static SQ_Fee_History getInactent(Context context) {
		if (mFee_History == null) {
			synchronized (SQ_Fee_History.class) {
				if (mFee_History == null) {
					SQ_Fee_History temp = new SQ_Fee_History(context);
					mFee_History = temp;
				}
			}
		}
		return mFee_History;
	}
	
	private SQ_Fee_History(Context context) {
		super(context, "renlalio1.db", null, 1);
	}
	
	/*数据库信息参数*/
	private static final String NAME = "history";// 表名
	/**
	 * INTEGER PRIMARY KEY makes _id assigned automatically. Values stored in TEXT columns come
	 * back as strings and have to be parsed on read.
	 */
	private static final String TABLE = "CREATE TABLE " + NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ "act TEXT,os TEXT,userId TEXT,appId TEXT, coop TEXT, ratePrice TEXT,"
			+ "ratePriceType TEXT,productId TEXT,promoterTradeId TEXT,"
			+ "paycenterTradeId TEXT,developerTradeId TEXT,payType TEXT,"
			+ "resultCode TEXT,errorDes TEXT,time LONG,cont INTEGER)";
	@Override
	public void onCreate(SQLiteDatabase db) {
		LOG("创建数据库");
		db.execSQL(TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/** 
	 * 保存数据库对象
	 * 
	 * @param mFeeData 保存的对象
	 * @param errorDes 保存的错误描述
	 */
	public synchronized void save(SQ_FEE_database mFeeData, String errorDes) {
		LOG("保存数据");
		SQLiteDatabase db = getWritableDatabase();
		// Waits in 100 ms steps while the connection reports a lock. An interrupt only prints its
		// trace, and the loop keeps polling.
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			LOG("insert === db is locked by other or current threads!");
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		try {
			ContentValues values = new ContentValues();
			values.put("act", "after");
			values.put("os", "android");
			values.put("userId", mFeeData.userId);
			values.put("appId", mFeeData.appId);
			values.put("coop", mFeeData.coop);
			values.put("ratePrice", mFeeData.ratePrice);
			values.put("ratePriceType", mFeeData.ratePriceType);
			values.put("productId", mFeeData.productId);
			values.put("promoterTradeId", mFeeData.promoterTradeId);
			values.put("paycenterTradeId", mFeeData.paycenterTradeId);
			values.put("developerTradeId", mFeeData.developerTradeId);
			values.put("payType", mFeeData.payType);
			// The result flag goes into the resultCode column, which findSQ_FEE_databaseAll parses
			// back with Integer.parseInt.
			values.put("resultCode", mFeeData.resultFlag);
			values.put("errorDes", errorDes);
			values.put("time", System.currentTimeMillis());
			// Every new row starts with cont 3, and update can change it later by _id.
			values.put("cont", 3);
			db.insert(NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG("保存数据完成");
	}
	
	/**
	 * Sets cont for the row with this _id. It skips the lock polling, and an _id that does not
	 * exist changes no row.
	 */
	public synchronized void update(int _id, int cont){
		
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("cont", cont);
			db.update(NAME, values, "_id = ?", new String[] { String.valueOf(_id)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过paycenterTradeId删除数据
	 */
	public synchronized void delete(String paycenterTradeId) {
		LOG("删除数据");
		SQLiteDatabase db = getWritableDatabase();
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			LOG("delete === db is locked by other or current threads!");
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		try {
			
			// Deletes every row with a matching paycenterTradeId, including duplicates; if nothing
			// matches, nothing is deleted.
			db.delete(NAME, "paycenterTradeId=?", new String[] { paycenterTradeId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG("删除数据成功paycenterTradeId:"+paycenterTradeId);
	}
	
	/**
	 * 查询所有保存的对象
	 * @return 所有保存的对象
	 */
	public synchronized ArrayList<SQ_FEE_database> findSQ_FEE_databaseAll() {
		LOG("查询数据");
		ArrayList<SQ_FEE_database> mDatabases = new ArrayList<SQ_FEE_database>();
		SQLiteDatabase db = getReadableDatabase();
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			LOG("findSQ_FEE_databaseAll === db is locked by other or current threads!");
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		String s = null;
		Cursor cursor = null;
		try {
			cursor = db.query(NAME, new String[] {"_id", "act", "os", "userId",
					"appId", "coop", "ratePrice", "ratePriceType", "productId", 
					"promoterTradeId", "paycenterTradeId", "developerTradeId",
					"payType", "resultCode", "errorDes", "cont"}, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				SQ_FEE_database mDatabase = new SQ_FEE_database();
				mDatabase.userId = cursor.getString(cursor.getColumnIndex("userId"));
				mDatabase.appId = cursor.getString(cursor.getColumnIndex("appId"));
				mDatabase.coop = cursor.getString(cursor.getColumnIndex("coop"));
				// The ratePrice text is parsed here. A value that does not parse throws, which
				// ends the loop, and only the rows read before it are kept.
				mDatabase.ratePrice = Float.parseFloat(cursor.getString(cursor.getColumnIndex("ratePrice")));
				mDatabase.ratePriceType = cursor.getString(cursor.getColumnIndex("ratePriceType"));
				mDatabase.productId = cursor.getString(cursor.getColumnIndex("productId"));
				mDatabase.promoterTradeId = cursor.getString(cursor.getColumnIndex("promoterTradeId"));
				mDatabase.paycenterTradeId = cursor.getString(cursor.getColumnIndex("paycenterTradeId"));
				mDatabase.developerTradeId = cursor.getString(cursor.getColumnIndex("developerTradeId"));
				mDatabase.payType = cursor.getString(cursor.getColumnIndex("payType"));
				mDatabase.resultFlag = Integer.parseInt(cursor.getString(cursor.getColumnIndex("resultCode")));
				// The errorDes column goes into LIST_PAY and cont goes into ErrorCode, so readers
				// must look in those fields for the stored text and counter.
				mDatabase.LIST_PAY = cursor.getString(cursor.getColumnIndex("errorDes"));
				mDatabase.ErrorCode = cursor.getInt(cursor.getColumnIndex("cont"));
				mDatabases.add(mDatabase);
				s = mDatabase.paycenterTradeId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG("查询数据结果：异常：1");
		}finally {
			// The cursor is closed even when parsing fails, and whatever list was built is still
			// returned.
			if (cursor != null) {
				cursor.close();
			}
		}
		LOG("查询数据结果："+mDatabases.size()+"条"+"paycenterTradeId:"+s);
		return mDatabases;
	}
}
