/*
 * Holds the fixed strings and numbers that the rest of the app shares: key names for stored
 * entries, one role value, a bundled JSON catalogue and two small groups of integer codes. Every
 * member is a public static final field set from a literal or a constant expression. javac
 * therefore copies each value into any class that reads it, so a change here only reaches those
 * classes after they are recompiled too. Most strings act as keys, and the key's text, not the
 * field's name, identifies a stored entry. The class has no methods, no mutable state and no
 * required order of use.
 */
package com.braralor.basevalue;

/**
 * Has no instance state. The compiler adds a default public constructor, so instances can be
 * created, but every member is static and is meant to be reached through the class name.
 */
public class MyData {


	/**
	 * If this string names the store that the keys below live in, changing it sends readers to a
	 * new, empty store and leaves the data saved under the old name where it was.
	 */
	public static final String MY_PREFERENCES = "ajia_sp";

	/**
	 * The value's letter case differs from the field name ("search" is all lower-case), and string
	 * keys match case-sensitively, so readers and writers should both go through this field rather
	 * than retyping the text.
	 */
	public static final String IS_FIRST_SEARCH="isFirstsearch";//是否第一次搜索
	public static final String IS_FIRST_USE="isFirstuse";//是否第一次使用，默认显示欢迎界面
	/**
	 * The key text does not follow the field name, and an entry saved under it is found only by
	 * this exact value. The field can be renamed freely, but the string must stay as it is. It is
	 * a different key from REMEMBER_PASSWORD further down, so the two never share an entry.
	 */
	public static final String IS_REMEMBER_PASSWORD = "lastis_remember_passwordUseTime";// 是否记住密码true为记住密码

	/**
	 * Holds only the key. Nothing in this class fixes the type or format of the version value
	 * stored under it; whoever writes it decides.
	 */
	public static final String SERVER_APK_VERSION="serverVersion";//新版本app的号版本

	/**
	 * Unlike the surrounding constants, this is a value, not a key name: the field holds the role
	 * text itself. Comparing a role read from elsewhere against it is an exact, case-sensitive
	 * string match, so "Student" would not equal it.
	 */
	public static final String USERTYPE= "student";// 用户角色，此处为学生

	/**
	 * The id, name and token keys below are plain camelCase labels. Whoever writes the stored
	 * values decides their types; a reader has to use the same type and the same key text to get
	 * them back.
	 */
	public static final String STUDENT_ID= "studentId";// 学生id
	public static final String STUDENT_NAME= "studentName";// 学生名字
	public static final String TOKEN= "token";// token

	/**
	 * The location keys come in id/name pairs for province and city, while the district has a
	 * single key, AREA, with no separate id. Code that needs a district id has no key for it here.
	 */
	public static final String PROVINCE_ID= "provinceId";// 省份ID
	public static final String PROVINCE_NAME= "provinceName";// 省名字
	public static final String CITY_ID= "cityId";// 市ID
	public static final String CITY_NAME= "cityName";// 市名字
	/**
	 * The value is the bare word "area", with no Id or Name suffix, so it sits outside the suffix
	 * pattern the province and city keys follow.
	 */
	public static final String AREA= "area";// 区

	/**
	 * The school keys form another name/id pair, alongside the province and city ones, with key
	 * texts "schoolName" and "schoolId".
	 */
	public static final String SCHOOL_NAME= "schoolName";// 学校名字
	public static final String SCHOOL_ID= "schoolId";// 学校ID
	/**
	 * IS_LOGIN and IS_VIP are key names only; the flags themselves are not held in this class.
	 * Reading one returns whatever was last written under that key, or the reader's own default
	 * when nothing was written.
	 */
	public static final String IS_LOGIN = "isLogin";// 是否已经登录
	public static final String IS_VIP= "isVip";// 是否已是vip

	/**
	 * These four key values share the "sp" prefix and "json" suffix and differ only in the middle
	 * part, so each still names a separate entry.
	 */
	public static final String NJ_BEAN = "spNiujingjson";// 牛津教材
	public static final String TONGBU_BEAN = "spTongbujson";// 同步教材
	public static final String XUEFA_BEAN = "spXuefajson";// 学法大全
	public static final String NENGLI_BEAN = "spNenglijson";// 能力测试
	/**
	 * A JSON array written as one constant. Each element is an object with the four string keys
	 * studyStage, subject, publisher and stage, pretty-printed with \n and two-space indents that
	 * JSON parsers ignore. Every piece is a literal, so the compiler folds the concatenation into
	 * one string at compile time. Inner quotes are escaped as \", and every object except the last
	 * is followed by a comma, so a new entry at the end needs a comma after the previous closing
	 * brace. The class file stores such a constant in modified UTF-8, limited to 65535 bytes, and
	 * each Chinese character takes three of them.
	 */
	public static final String XUEFA_JSON = "[\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"北师大版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"北师大版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"信息技术\",\n" +
			"    \"publisher\" : \"南方版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"信息技术\",\n" +
			"    \"publisher\" : \"南方版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"湘师大版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"湘师大版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"人民版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"人民版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"岳麓版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"岳麓版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"北师大版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"苏教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"苏教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"道德与法治\",\n" +
			"    \"publisher\" : \"人民版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"华东师大版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"华东师大版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"华东师大版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"选修6\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"选修5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"选修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"湘教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"道德与法治\",\n" +
			"    \"publisher\" : \"湘师大版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"语文版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"语文版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"语文版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"教科版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"教科版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块一\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块五\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块四\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块十一\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块十\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块三\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块七\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块六\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块九\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块二\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"译林版\",\n" +
			"    \"stage\" : \"模块八\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"道德与法治\",\n" +
			"    \"publisher\" : \"人教版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"地理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"思想品德\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"九年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"英语\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"八年级下册\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4-7\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4-5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4-4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4-1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2-3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2-2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2-1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1-2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1-1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"数学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"生物\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：中外传记作品选读\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：中国小说欣赏\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：中国文化经典研读\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：中国古代诗歌散文欣赏\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：语言文字运用\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：新闻阅读与实践\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：文章写作与修改\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修：外国小说欣赏\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"语文\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3-5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3-4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3-3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3-2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3-1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1-1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"物理\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"化学\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修4\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修2\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"选修5\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修3\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"高中\",\n" +
			"    \"subject\" : \"政治\",\n" +
			"    \"publisher\" : \"人教版\",\n" +
			"    \"stage\" : \"必修1\"\n" +
			"  },\n" +
			"  {\n" +
			"    \"studyStage\" : \"初中\",\n" +
			"    \"subject\" : \"历史\",\n" +
			"    \"publisher\" : \"岳麓版2016\",\n" +
			"    \"stage\" : \"七年级下册\"\n" +
			"  }\n" +
			"]";


	/**
	 * The key text is matched character for character, so any code that builds this key by hand
	 * must use exactly this spelling, "bookRecommanded", or it addresses a different entry.
	 */
	public static final String BOOK_RECOMMANDED= "bookRecommanded";// 图书推荐

	/**
	 * Only the value "welcomeImg" matters when the entry is looked up; the field name plays no
	 * part at runtime.
	 */
	public static final String WELCOME_IMG = "welcomeImg";// welcomeImg

	/**
	 * The value has a lower-case l in "list", so a hand-typed "reviewNoteList" would read and
	 * write a different entry from this one.
	 */
	public static final String REVIEWNOTE_LIST = "reviewNotelist";// 错题本

	/**
	 * MAINSCOREJSON, CLOUDPAGEJSON, CLOUDBANNERJSON and EXAMPAGEJSON are four different key
	 * strings. Each names its own entry even where the descriptions beside them read alike.
	 */
	public static final String MAINSCOREJSON = "mainScoreJson";// SharedPreferences未上传本地的考试集合json
	public static final String CLOUDPAGEJSON = "cloudJson";// SharedPreferences未上传云平台的考试集合json
	public static final String CLOUDBANNERJSON = "cloudBannerJson";// SharedPreferences未上传云平台的考试banner
	/**
	 * This description matches CLOUDPAGEJSON's, but the values differ ("exampageJson" and
	 * "cloudJson"), so the two keys never share an entry. Merging them would mean choosing one of
	 * the two strings and losing what was saved under the other.
	 */
	public static final String EXAMPAGEJSON = "exampageJson";// SharedPreferences未上传云平台的考试集合json
	/**
	 * MAINTIPSJSON and the two keys declared after it, MAINTARGETTASKJSON and MAINBANNERJSON, each
	 * hold only key text, like the others. Their descriptions continue on comment-only lines, but
	 * each declaration ends on its own line.
	 */
	public static final String MAINTIPSJSON = "mainTipsJson";// SharedPreferences
																// 首页tips信息
	public static final String MAINTARGETTASKJSON = "mainTargetTaskJson";// SharedPreferences
																			// 首页学习目标任务
	public static final String MAINBANNERJSON = "mainBannerJson";// SharedPreferences首页轮播图信息
	/**
	 * The value is the text of a stored entry's key and has nothing to do with Java class names or
	 * reflection.
	 */
	public static final String CLASS_NAME = "className";// 班级名字
	/**
	 * The field is named GRADE, but its key text is "gradeId". Paired with GRADE_NAME's
	 * "gradeName", it follows the same id/name pattern as the location and school keys.
	 */
	public static final String GRADE = "gradeId";// 年级
	public static final String GRADE_NAME = "gradeName";// 年级名字

	/**
	 * SUBJECT_ID, PROJECT_ID and POINT_ID are camelCase key texts ending in Id. The ids saved
	 * under them take whatever type the writer chose, and a reader must ask for that same type.
	 */
	public static final String SUBJECT_ID = "subjectId";// 学科ID
	public static final String PROJECT_ID = "projectId";// 流程ID
	public static final String POINT_ID = "pointId";// 知识点ID

	/**
	 * EXAMNO and EXAMNAME are the pair for one exam. Their key texts are camelCase ("examNo",
	 * "examName") even though the field names have no separator.
	 */
	public static final String EXAMNO = "examNo";// 考试编号
	public static final String EXAMNAME = "examName";// 考试名称

	/**
	 * Capitalisation in the value matters: "isVipMsgshow" has a lower-case s in "show", and
	 * lookups are case-sensitive.
	 */
	public static final String IS_VIP_MSGSHOW = "isVipMsgshow";// 是否显示金币tips
	/**
	 * REMEMBER_ACCOUNT and REMEMBER_PASSWORD use snake_case values, unlike the camelCase keys
	 * elsewhere in this class, and readers must use the same form. REMEMBER_PASSWORD's text
	 * differs from IS_REMEMBER_PASSWORD's, so the flag and this entry are stored separately.
	 */
	public static final String REMEMBER_ACCOUNT = "remember_account";// 记住用户名
	public static final String REMEMBER_PASSWORD = "remember_password";// 记住密码
	/**
	 * Holds only the key. The unit and format of the time saved under it are set by whoever writes
	 * it, not here, so every reader must agree with that writer.
	 */
	public static final String LAST_USE_TIME = "lastUseTime";// 最近一次使用爱学的时间
	/**
	 * A separate key from both REMEMBER_PASSWORD and IS_REMEMBER_PASSWORD. The three texts ("pwd",
	 * "remember_password", "lastis_remember_passwordUseTime") all differ, so none of them
	 * overwrites another.
	 */
	public static final String PWD = "pwd";// 保存密码
	/**
	 * The value keeps the capital E and T. Key lookups are case-sensitive, so "etag" or "Etag"
	 * would miss this entry.
	 */
	public static final String ETAG = "ETag";// 无网络图片控件，记录Etag
	/**
	 * Another key-only constant. The phone number stored under it is whatever text or number the
	 * writer saved; this class imposes no format.
	 */
	public static final String PHONE = "phone";// 记录用户登陆手机号
	/**
	 * Like HAS_ADDED_STUDENT below, a flag-style key. Until something is saved under it, a read
	 * returns the reader's default, so the first run depends on the default the reader passes.
	 */
	public static final String HAS_SHOW_UPDATE_DIALOG = "hasShowUpdateDialog";// 记录上次打开应用是否有显示更新Dialog
	public static final String HAS_ADDED_STUDENT = "hasAddedStudent";// 记录是否有添加过孩子


	/**
	 * An int compile-time constant, inlined into callers just like the strings. Changing it alters
	 * the expected code length in a caller that compares against it only once that caller is
	 * rebuilt.
	 */
	public final static int IDENTIFYING_CODE_LENGTH = 6;// 验证码的有效位数

	/**
	 * LOGIN_ACTIVITY and FILL_INFORMATION_ACTIVITY are int compile-time constants, so either can
	 * be used as a case label in a switch. Their values differ (3 and 2), which keeps the two
	 * labels from clashing in one switch; giving them the same value would make such a switch fail
	 * to compile.
	 */
	public static final int LOGIN_ACTIVITY = 3;
	public static final int FILL_INFORMATION_ACTIVITY = 2;
}
