/*
 * Creates and shares one SQLiteOpenHelper for the znxz.db file. onCreate runs only when that file
 * is first created and builds the login_info, feedback, message_list and province tables from
 * DBColumns names. onUpgrade runs when VERSION exceeds the version stored in the file.
 */
package com.braralor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing file is
	 * opened; onCreate is not rerun.
	 */
	private static final int VERSION = 1;
	private static DBOpenHelper mInstance = null;

	public DBOpenHelper(Context context) {
		super(context, DBColumns.DB_NAME, null, VERSION);
	}

	/**
	 * 使用单例模式获取SQLiteOpenHelper对象
	 * @param context 上下文环境
	 * @return SQLiteOpenHelper对象
     */
	public synchronized static DBOpenHelper getInstance(Context context) {
		// Only the Context from the first call is kept; later calls get the same helper whatever
		// Context they pass.
		if (mInstance == null) {
			mInstance = new DBOpenHelper(context);
		}
		return mInstance;
	}

	/**
	 * 关闭SQLiteOpenHelper对象
     */
	public synchronized static void destoryInstance() {
		if (mInstance != null) {
			// mInstance is closed but not cleared, so getInstance keeps returning this helper, and
			// SQLiteOpenHelper reopens the database on the next getReadableDatabase or
			// getWritableDatabase.
			mInstance.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id primary key here is TEXT, unlike the INTEGER AUTOINCREMENT keys of the other
		// three tables.
		db.execSQL("CREATE TABLE " + DBColumns.DB_LOGIN_INFO + " ("
				+ DBColumns.StudentColumns.STUDENT_ID+ " TEXT PRIMARY KEY,"
				+ DBColumns.StudentColumns.SCHOOL_NAME+ " TEXT,"
				+ DBColumns.StudentColumns.CLASS_ID+ " TEXT,"
				+ DBColumns.StudentColumns.BIND_TYPE+ " TEXT,"
				+ DBColumns.StudentColumns.NAME+ " TEXT,"
				+ DBColumns.StudentColumns.GRADE+ " TEXT,"
				+ DBColumns.StudentColumns.GRADENAME+ " TEXT,"
				+ DBColumns.StudentColumns.EXAM_NO+ " TEXT,"
				+ DBColumns.StudentColumns.CLASS_NAME+ " TEXT,"
				+ DBColumns.StudentColumns.SCHOOL_ID + " TEXT,"
				+ DBColumns.StudentColumns.PROVINCE + "  TEXT,"
				+ DBColumns.StudentColumns.PROVINCE_NAME + "  TEXT,"
				+ DBColumns.StudentColumns.CITY + " TEXT,"
				+ DBColumns.StudentColumns.IMEI+ " TEXT,"
				+ DBColumns.StudentColumns.PHONE+ " TEXT"
				+ " )");

		db.execSQL("CREATE TABLE " + DBColumns.DB_FEEDBACK + " ("
				+ DBColumns.FeedbackColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBColumns.FeedbackColumns.PHONE + " TEXT,"
				+ DBColumns.FeedbackColumns.CONTENT + " TEXT,"
				+ DBColumns.FeedbackColumns.TYPE+ " TEXT,"
				+ DBColumns.FeedbackColumns.DATE+ " TEXT,"
				+ DBColumns.FeedbackColumns.DEFAULT1+ " TEXT,"
				+ DBColumns.FeedbackColumns.DEFAULT2+ " TEXT"
				+ " )");

		db.execSQL("CREATE TABLE "
				+ DBColumns.DB_MESSAGE_LIST + " ("
				+ DBColumns.MessageColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBColumns.MessageColumns.MESSAGE_ID+ " INTEGER,"
				+ DBColumns.MessageColumns.STUDENT_ID+ " TEXT,"
				+ DBColumns.MessageColumns.SHORT_URL + " TEXT,"
				+ DBColumns.MessageColumns.TITLE + " TEXT,"
				+ DBColumns.MessageColumns.CONTENT + " TEXT,"
				+ DBColumns.MessageColumns.CREATE_TIME + " INTEGER,"
				+ DBColumns.MessageColumns.IS_READ + " INTEGER NOT NULL DEFAULT 0,"
				+ DBColumns.MessageColumns.DEFAULT1 + " TEXT,"
				+ DBColumns.MessageColumns.DEFAULT2 + " TEXT"
				+ " )");

		db.execSQL("CREATE TABLE " + DBColumns.DB_PROVINCE + " ("
				+ DBColumns.Province.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DBColumns.Province.PARENT_ID + " INTEGER,"
				+ DBColumns.Province.PROVINCE_NAME+ " TEXT"
				+ " )");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a table named studentinfo is dropped, and onCreate does not make that table. The
		// four created tables and their rows stay as they were, and onCreate is not called again.
		db.execSQL("DROP TABLE IF EXISTS studentinfo");
	}

}
