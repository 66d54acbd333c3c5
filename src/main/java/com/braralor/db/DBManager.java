/*
 * Gives access to two lookup databases, city and province, that ship as raw resources and are
 * copied into the app's databases folder on first use. Call openCityDatabase or
 * openProvinceDatabase before the matching query methods: each copies its file if absent, opens it
 * and keeps the handle in a field that the queries share. The queries bind their parameter, read
 * rows through a Cursor and close it in finally. When something fails they log it and return an
 * empty list or the initial name rather than throwing. Each database stays open until its close
 * method is called.
 */
package com.braralor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.braralor.R;
import com.braralor.model.CityBean;
import com.braralor.model.ProvinceBean;
import com.braralor.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DBManager {
	private final String TAG = "DBManager";
	/**
	 * The copy moves at most this many bytes per read; a 2500-byte resource takes three passes of
	 * 1024, 1024 and 452 bytes.
	 */
	private final int BUFFER_SIZE = 1024;
	public static final String PACKAGE_NAME = "com.braralor";
	/**
	 * With the usual data directory "/data" this gives "/data/data/com.braralor/databases"; the
	 * folder is made when a database is first copied there.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME+"/databases";
	public static final String DB_CITY_NAME = "city.s3db";
	public static final String DB_PROVINCE_NAME = "province.s3db";
	/**
	 * Both handles stay null until their open method succeeds, so the getters return null before
	 * then or after a failed open.
	 */
	private SQLiteDatabase cityDatabase;
	private SQLiteDatabase provinceDatabase;
	private File file = null;
	private Context context;

	public DBManager(Context context) {
		this.context = context;

	}

	/**
	 * 打开city数据库
	 */
	public void openCityDatabase() {
		this.cityDatabase = this.openCityDatabase(DB_PATH + "/"
				+ DB_CITY_NAME);
	}

	/**
	 * 打开province数据库
	 */
	public void openProvinceDatabase() {
		this.provinceDatabase = this.openProvinceDatabase(DB_PATH + "/"
				+ DB_PROVINCE_NAME);
	}

	/**
	 * 获取city数据库
	 * @return
     */
	public SQLiteDatabase getCityDatabase() {
		return cityDatabase;
	}
	/**
	 * 获取province数据库
	 * @return
	 */
	public SQLiteDatabase getProvinceDatabase() {
		return provinceDatabase;
	}

	/**
	 * Copies the raw database resource rawId to dbfile, whose parent folders are made first. The
	 * copy is written to dbfile + ".tmp" and then renamed, so an interrupted copy never leaves a
	 * partial database under the real name.
	 */
	private void copyRawDatabase(int rawId, String dbfile) throws IOException {
		File target = new File(dbfile);
		InputStream is = context.getResources().openRawResource(rawId);
		try {
			// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
			// constructor throws instead.
			target.getParentFile().mkdirs();
			File tmp = new File(dbfile + ".tmp");
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop; the buffer is
				// never empty, so a 0 return does not occur.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					fos.flush();
				}
			} finally {
				fos.close();
			}
			// renameTo reports failure only by returning false, so it is turned into an exception
			// here. The .tmp file then stays, and the next open copies again because the real name
			// is still absent.
			if (!tmp.renameTo(target)) {
				throw new IOException("rename failed " + tmp);
			}
		} finally {
			is.close();
		}
	}

	/**
	 * 打开city数据库文件
	 * @param dbfile
     * @return
     */
	private SQLiteDatabase openCityDatabase(String dbfile) {

		LogUtil.e("DB_PATH" + dbfile);
		try {
			file = new File(dbfile);
			// A copy happens only when no file exists, so a file already in place is kept even if
			// the bundled resource differs.
			if (!(file.exists())) {
				copyRawDatabase(R.raw.city, dbfile);//欲导入的数据库
			}
			cityDatabase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return cityDatabase;
		} catch (FileNotFoundException e) {
			// FileNotFoundException must be caught before IOException because it is a subclass.
			// Every failure, including a failed copy, ends in the null return below, and
			// openCityDatabase() stores that null in cityDatabase.
			Log.e(TAG, "File not found " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "IO exception " + e.toString());
		} catch (Exception e) {
			Log.e(TAG, "exception " + e.toString());
		}
		return null;
	}

	/**
	 * 打开province数据库文件
	 * @param dbfile
     * @return
     */
	private SQLiteDatabase openProvinceDatabase(String dbfile) {

		LogUtil.e("DB_PATH" + dbfile);
		try {
			file = new File(dbfile);
			if (!(file.exists())) {
				copyRawDatabase(R.raw.citytown, dbfile);//欲导入的数据库
			}
			provinceDatabase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return provinceDatabase;
		} catch (FileNotFoundException e) {
			Log.e(TAG, "File not found " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "IO exception " + e.toString());
		} catch (Exception e) {
			Log.e(TAG, "exception " + e.toString());
		}
		return null;
	}

	/**
	 * 关闭城市数据库
	 */
	public void closeCityDatabase() {
		if (cityDatabase != null) {
			cityDatabase.close();
		}
	}

	/**
	 * 关闭省份数据库
	 */
	public void closeProvinceDatabase() {
		if (provinceDatabase != null) {
			provinceDatabase.close();
		}
	}

	/**查询城市列表
	 * @param parentId
	 * @return
     */
	public ArrayList<CityBean> getCityList(String parentId) {
		ArrayList<CityBean> list = new ArrayList<CityBean>();
		Cursor cursor = null;
		try {
			String sql = "select * from city where parent_id=?";
			// If cityDatabase is null, rawQuery throws a NullPointerException that the catch logs,
			// so the method returns an empty list. A null parentId becomes the text "null" through
			// String.valueOf and is compared as that text.
			cursor = cityDatabase.rawQuery(sql, new String[]{String.valueOf(parentId)});
			while (cursor.moveToNext()) {
				String pCode = cursor.getString(cursor.getColumnIndex("id"));
				String cityName = cursor.getString(cursor
						.getColumnIndex("name"));
				CityBean bean = new CityBean();
				bean.setName(cityName);
				bean.setPcode(pCode);
				list.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "cursor报错 ：" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	/**查询省份列表
	 * @return
	 */
	public ArrayList<ProvinceBean> getProvinceList() {
		ArrayList<ProvinceBean> list = new ArrayList<ProvinceBean>();
		Cursor cursor = null;
		try {
			cursor = provinceDatabase.rawQuery("select * from provinces", null);
			while (cursor.moveToNext()) {
				// The bean's id is filled from the parent_id column, not from an id column.
				String pCode = cursor.getString(cursor.getColumnIndex("parent_id"));
				String provinceName = cursor.getString(cursor
						.getColumnIndex("province_name"));
				ProvinceBean bean = new ProvinceBean();
				bean.setName(provinceName);
				bean.setId(pCode);
				list.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "cursor报错 ：" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	/**通过id查询城市名字
	 * @param cityId
	 * @return 城市名称
     */
	public String getCityName(String cityId) {
		String cityName ="";
		Cursor cursor = null;
		try {
			String sql = "select * from city where id=?";
			cursor = cityDatabase.rawQuery(sql, new String[]{String.valueOf(cityId)});
			// When several rows share the id, the last one read wins; with no row, the initial
			// value is returned.
			while (cursor.moveToNext()) {
				 cityName = cursor.getString(cursor.getColumnIndex("name"));
			}
		} catch (Exception e) {
			Log.e(TAG, "cursor报错 ：" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cityName;
	}

}
