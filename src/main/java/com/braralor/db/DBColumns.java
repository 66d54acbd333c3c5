/*
 * Names the local SQLite database file and its tables, and gives each table a nested holder of its
 * column names as string constants. DBOpenHelper builds its CREATE TABLE statements from these, so
 * changing a name here changes the schema of newly created databases.
 */
package com.braralor.db;

public class DBColumns {
	/** 数据库名称 */
	public final static String DB_NAME = "znxz.db";
	/** 登录信息列表 */
	public static final String DB_LOGIN_INFO = "login_info";
	/** 用户学生列表 */
	public static final String DB_STUDENT_LIST = "student_list";
	/** 意见反馈 */
	public static final String DB_FEEDBACK = "feedback";
	/** 消息列表 */
	public static final String DB_MESSAGE_LIST = "message_list";
	/**省 */
	public static final String DB_PROVINCE = "province";



	/**
	 * 登录信息列
	 *
	 */
	public static class LoginColumns {
		/**
		 * DBOpenHelper builds the login_info table from StudentColumns, not from these. Where the
		 * spellings differ (stuName against name, examNo against examNum), only the StudentColumns
		 * name exists as a column. SQLite compares column names without regard to case, so IMEI
		 * and imei refer to the same column.
		 */
		public final static String STUDENT_ID = "id";
		public final static String NAME = "stuName";
		public final static String SCHOOL_ID = "schoolId";
		public final static String GRADE = "grade";
		public final static String GRADENAME = "gradeName";
		public final static String CLASS_ID = "classId";
		public final static String BIND_TYPE = "bindType";
		public final static String EXAM_NO = "examNo";
		public final static String CLASS_NAME = "className";
		public final static String IMEI = "IMEI";
		public final static String SCHOOL_NAME = "schoolName";
		public final static String CITY = "city";
		public final static String PROVINCE = "province";
		public final static String PHONE = "phone";

	}

	/**
	 * 学生信息列
	 *
	 */
	public static class StudentColumns {
		/**
		 * These are the columns of the login_info table. STUDENT_ID is its TEXT primary key, so a
		 * plain insert of a second row with the same id breaks the key constraint.
		 */
		public final static String STUDENT_ID = "id";
		public final static String NAME = "name";
		public final static String SCHOOL_ID = "schoolId";
		public final static String GRADE = "grade";
		public final static String GRADENAME = "gradeName";
		public final static String CLASS_ID = "classId";
		public final static String BIND_TYPE = "bindType";
		public final static String EXAM_NO = "examNum";
		public final static String CLASS_NAME = "className";
		public final static String IMEI = "imei";
		public final static String SCHOOL_NAME = "schoolName";
		public final static String CITY = "city";
		public final static String PROVINCE = "province";
		public final static String PROVINCE_NAME = "provinceName";
		public final static String PHONE = "phone";

	}
	/**
	 * 意见反馈信息列
	 *
	 */
	public static class FeedbackColumns {
		public final static String _ID = "_id";
		public final static String PHONE = "phone";
		public final static String CONTENT = "content";
		public final static String TYPE = "type";
		public final static String DATE = "date";
		public final static String DEFAULT1 = "default1";
		public final static String DEFAULT2 = "default2";
	}


	/**
	 * 消息通知信息列
	 */
	public static class MessageColumns {
		public final static String _ID = "_id";
		public final static String MESSAGE_ID = "messageId";
		public final static String STUDENT_ID = "studentId";
		public final static String SHORT_URL = "shortUrl";
		public final static String TITLE = "title";
		public final static String CONTENT = "content";
		public final static String CREATE_TIME = "createTime";
		/**
		 * Created as INTEGER NOT NULL DEFAULT 0, so a row inserted without this column gets 0.
		 */
		public final static String IS_READ = "isRead";
		public final static String DEFAULT1 = "default1";
		public final static String DEFAULT2 = "default2";
	}
	/**
	 * 地区省信息列
	 */
	public static class Province {
		/**
		 * Columns of the province table in znxz.db; DBManager reads provinces from a separate
		 * province.s3db file that uses the same parent_id and province_name names.
		 */
		public final static String ID = "id";
		public final static String PARENT_ID = "parent_id";
		public final static String PROVINCE_NAME = "province_name";
	}

}
