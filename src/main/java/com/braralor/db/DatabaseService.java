/*
 * Wraps the app's SQLite database, reached through the shared DBOpenHelper instance, to store and
 * read student, login, feedback and push-message rows. Each method opens a writable database
 * itself and, if opening fails, returns quietly with nothing, null or false, so callers never see
 * that exception. Rows written by saveStuendtsInfo are what getStuendtsInfo and both
 * isShouldPushMessage overloads read back, and messages from saveMessageInfo are listed per
 * student by getMessageInfo. Some methods close the database or helper after writing while others
 * leave it open, and queryFeedback hands its open cursor to the caller.
 */
package com.braralor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.braralor.model.MessageMode;
import com.braralor.model.Students;
import com.braralor.model.jsonbean.LoginBean;

import java.util.ArrayList;

/**
 * 操作数据库
 */
public class DatabaseService {
	/**
	 * Comes from DBOpenHelper.getInstance, so every DatabaseService built from a context works
	 * with that shared helper.
	 */
	private DBOpenHelper dbOpenHelper;
	private final String TAG = "DatabaseService";

	public DatabaseService(Context context) {
		dbOpenHelper = DBOpenHelper.getInstance(context);
	}

	/**
	 * 保存学生信息
	 * @param bean
	 */
	public void saveStuendtsInfo(LoginBean bean) {

		// Any exception from opening is swallowed; the null check below then turns it into a
		// silent return, so nothing is saved.
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return;
		}

		// 创建ContentValues对象获取数据
		ContentValues values;

		values = new ContentValues();
		// Column values come from both the nested student object and the outer bean; imei and
		// phone sit on the outer bean.
		LoginBean.StudentBean student = bean.getStudent();

		values.put("id", student.getStudentId());
		values.put("schoolName", student.getSchoolName());
		values.put("name", student.getStudentName());
		values.put("grade", student.getGrade());
		values.put("province", student.getProvince());
		values.put("provinceName", student.getProvinceName());
		values.put("className", student.getClassName());
		values.put("schoolId", student.getSchoolId());
		values.put("city", student.getCity());
		values.put("classId", student.getClassId());
		values.put("imei", bean.getImei());
		values.put("phone", bean.getPhone());

		// 插入数据
		db.replace("student_list", null, values);
		// replace removes any existing row that clashes with these values on a unique constraint
		// and then inserts, so saving the same student again overwrites instead of adding a
		// duplicate.
		db.close();
	}

	/**
	 * 保存学生登陆信息
	 * @param bean
	 */
	public void saveStuendtsLoginInfo(LoginBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}

		if (null == db) {
			return;
		}

		// 创建ContentValues对象获取数据
		ContentValues values;
		values = new ContentValues();
		LoginBean.StudentBean student = bean.getStudent();
		// Stores more columns than saveStuendtsInfo, such as bindType, gradeName and examNum, and
		// writes to login_info rather than student_list.
		values.put("id", student.getStudentId());
		values.put("schoolName", student.getSchoolName());
		values.put("classId", student.getClassId());
		values.put("bindType", student.getBindType());
		values.put("name", student.getStudentName());
		values.put("grade", student.getGrade());
		values.put("gradeName", student.getGradeName());
		values.put("examNum", student.getExamNo());
		values.put("className", student.getClassName());
		values.put("schoolId", student.getSchoolId());
		values.put("province", student.getProvince());
		values.put("provinceName", student.getProvinceName());
		values.put("city", student.getCity());
		values.put("imei", bean.getImei());
		values.put("phone", bean.getPhone());

		// 插入数据
		db.replace("login_info", null, values);
		db.close();

	}

	/**
	 * 查找学生信息
	 * @param studentId
	 * @return
	 */
	public Students getStuendtsInfo(String studentId) {
		// Only the empty string is rejected up front; for example "" returns null without touching
		// the database.
		if ("".equals(studentId)) {
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = db.query("student_list", null, "id=?",
					new String[] { studentId }, null, null, null);
			// Only the first matching row is read; any further rows with the same id are ignored.
			if (cursor.moveToNext()) {
				Students students = new Students();
				students.setId((cursor.getString(cursor
						.getColumnIndex("id"))));
				students.setSchoolName((cursor.getString(cursor
						.getColumnIndex("schoolName"))));
				students.setGrade(cursor.getString(cursor
						.getColumnIndex("grade")));
				students.setName((cursor.getString(cursor
						.getColumnIndex("name"))));
				students.setProvince((cursor.getString(cursor
						.getColumnIndex("province"))));
				students.setClassName((cursor.getString(cursor
						.getColumnIndex("className"))));
				students.setSchoolId((cursor.getString(cursor
						.getColumnIndex("schoolId"))));
				students.setCity(cursor.getString(cursor.getColumnIndex("city")));
				students.setClassId((cursor.getString(cursor
						.getColumnIndex("classId"))));
				students.setImei((cursor.getString(cursor
						.getColumnIndex("imei"))));
				students.setPhone((cursor.getString(cursor
						.getColumnIndex("phone"))));
				// Returning inside try still runs the finally block, so the cursor is closed
				// before the caller gets the object.
				return students;
			}
		} catch (Exception e) {
			// A failed query or column lookup is logged and falls through to the final return
			// null, same as no match.
			Log.e(TAG, "Cursor报错 ：" + e.toString());
		} finally {
			// 当执行query查询操作时一定要将Cursor关闭
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * 清空db中存储的学生信息
	 */
	public void onRemoveAllStudent() {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}

		if (null == db) {
			return;
		}
		// Clears only login_info; rows in student_list stay in place.
		db.delete("login_info", null, null);
		// Closes through the helper instead of the local db handle.
		dbOpenHelper.close();
	}

	/**
	 * 查找student列表
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public Boolean isShouldPushMessage(String where, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return false;
		}
		Cursor cursor = null;
		try {
			cursor = db.query("student_list", null, where, whereArgs, null,
					null, null);
			// The result is true when at least one student_list row matches the where clause with
			// its arguments; for example, one match gives true and zero gives false.
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			Log.e(TAG, "Cursor报错 ：" + e.toString());
			return false;
		} finally {
			// 当执行query查询操作时一定要将Cursor关闭
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 查找学生列表
	 * @param where
	 * @return
	 */
	public Boolean isShouldPushMessage(String where) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return false;
		}
		Cursor cursor = null;
		try {
			// The where text is passed as is with no bind arguments, so any values have to be
			// written into the string itself.
			cursor = db.query("student_list", null, where, null, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			Log.e(TAG, "Cursor报错 ：" + e.toString());
			return false;
		} finally {
			// 当执行query查询操作时一定要将Cursor关闭
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 插入
	 * @param paperId
	 * @param answerContent
	 * @param phone
	 * @param token
	 */
	public void insertDataToFeedback(String paperId, String answerContent,
			String phone, String token) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return;
		}
		// The first and the last two columns are given null, so the table must have exactly seven
		// columns in this order or execSQL throws.
		db.execSQL(
				"insert into feedback values(null, ?, ?, ?, ?,null,null)",
				new String[] { paperId,
						answerContent, phone, token });
	}

	/**
	 * 插入
	 * @param model
	 * @param version
	 * @param apppCode
	 * @param androidSdk
	 */
	public void insert(String model, String version, String apppCode,
			String androidSdk) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}

		if (null == db) {
			return;
		}

		// Uses the same seven-column feedback insert as insertDataToFeedback, filling the four
		// middle columns with these device values.
		db.execSQL("insert into feedback values(null, ?, ?, ?, ?,null,null)",
				new String[] { model, version, apppCode, androidSdk });
	}

	/**
	 * 查询
	 * @param phone
	 * @return
	 */
	public Cursor queryFeedback(String phone) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return null;
		}
		// The cursor is returned open and is never closed here; the caller owns it and must close
		// it.
		Cursor c;
		try {
			c = db.query("feedback", null, "phone=?", new String[] { phone },
					null, null, null);
			return c;
		} catch (Exception e) {
			Log.e(TAG, "Cursor报错 ：" + e.toString());
			return null;
		}
	}

	/***
	 * 保存推送Message信息
	 * @param messageMode
	 */
	public void saveMessageInfo(MessageMode messageMode) {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		if (null == db) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("messageId", messageMode.getMessageId());
		values.put("studentId", messageMode.getStudentId());
		values.put("shortUrl", messageMode.getShortUrl());
		values.put("title", messageMode.getTitle());
		values.put("content", messageMode.getContent());
		values.put("createTime", messageMode.getCreateTime());
		values.put("isRead", messageMode.getIsRead());

		// Plain insert, unlike replace above, so saving the same message twice can add a second
		// row unless the table forbids it.
		db.insert("message_list", null, values);
		db.close();
	}

	/***
	 * 查找推送Message信息
	 */
	public ArrayList<MessageMode> getMessageInfo(String studentId) {

		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}

		if (null == db) {
			return null;
		}

		Cursor cursor = null;
		ArrayList<MessageMode> list = new ArrayList<MessageMode>();
		try {
			cursor = db.query("message_list", null, "studentId=?",
					new String[] { studentId }, null, null, null);
			// Only title, createTime, isRead and shortUrl are copied back; other stored fields
			// stay unset on each MessageMode.
			while (cursor.moveToNext()) {
				MessageMode msg = new MessageMode();
				msg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				msg.setCreateTime(cursor.getLong(cursor
						.getColumnIndex("createTime")));
				// isRead is read back as text and is true only when it equals "1"; a null value
				// throws here.
				msg.setIsRead(cursor.getString(cursor.getColumnIndex("isRead"))
						.equals("1"));
				msg.setShortUrl(cursor.getString(cursor
						.getColumnIndex("shortUrl")));
				list.add(msg);
			}
		} catch (Exception e) {
			// An exception stops the loop, and the rows read before it are still returned in the
			// list.
			Log.e(TAG, "Cursor报错 ：" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// An empty list means no messages for that student, while null means the database could
		// not be opened.
		return list;
	}
}
