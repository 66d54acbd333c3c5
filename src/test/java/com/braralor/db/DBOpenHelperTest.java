package com.braralor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {

    @Test
    public void createsZnxzDbWithTheTablesAndColumnsTheCodeWrites() {
        SQLiteDatabase db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();

        assertTrue(db.getPath().endsWith(DBColumns.DB_NAME));
        // The columns DatabaseService writes on login and when a student is bound.
        assertTrue(columns(db, "login_info").containsAll(Arrays.asList("id", "schoolName", "classId",
                "bindType", "name", "grade", "gradeName", "examNum", "className", "schoolId", "province",
                "provinceName", "city", "imei", "phone")));
        assertTrue(columns(db, "feedback").containsAll(Arrays.asList("_id", "phone", "content", "type", "date")));
        assertTrue(columns(db, "message_list").containsAll(Arrays.asList("_id", "messageId", "studentId",
                "shortUrl", "title", "content", "createTime", "isRead")));
        // containsAll lets each table hold more columns than listed here.
        assertTrue(columns(db, "province").containsAll(Arrays.asList("id", "parent_id", "province_name")));

        // feedback is written positionally: id, then four values, then the two spare columns.
        db.execSQL("insert into feedback values(null, ?, ?, ?, ?,null,null)", new Object[]{"13800000000", "c", "1", "d"});
        // Reading back by name checks that the values landed in phone and date, the first and last
        // of the four.
        Cursor cursor = db.rawQuery("select phone, date from feedback", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("13800000000", cursor.getString(0));
        assertEquals("d", cursor.getString(1));
        cursor.close();
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            // Each table_info row describes one column, and its name field is collected.
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }
}
