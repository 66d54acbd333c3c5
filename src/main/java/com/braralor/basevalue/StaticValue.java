/*
 * Holds app-wide constants: third-party login and payment ids, the FileProvider authority, and
 * integer request codes that tag each server call or page result. Every member is static, so
 * callers read them through the class with no instance, and all but CLIENT_ID are final. Each int
 * code is distinct from every other one here. As static final ints they are compile-time
 * constants, so they can serve as switch case labels. The codes fall in two ranges, 1000 to 1102
 * and 10000 to 10015, though declaration order does not follow numeric order.
 */
package com.braralor.basevalue;

/**
 * <B>类功能：</B>各请求码<br/>
 */
public class StaticValue {
    //第三方登录
    public static String CLIENT_ID = "";
    /**
     * String constants initialised from literals are compile-time constants, so classes that read
     * WX_ID, QQ_ID and the other final ids get the value copied in when they are compiled;
     * changing one means recompiling its readers.
     */
    public static final String WX_ID="YOUR_WX_APP_ID";//微信id
    public static final String QQ_ID="YOUR_QQ_APP_ID";//QQid
    public static final String TARGET_ID = "";
    //微信api秘钥
    public static final String WXAPI_KEY="YOUR_WXAPI_KEY";
    /**
     * Authority of the manifest's FileProvider, which hands saved PDFs and installers to other
     * apps. Authorities are case-sensitive.
     */
    public static final String FILE_PROVIDER = "com.braralor.fileprovider";
    //各页面返回相应码
    public static final int GET_WELCOME_BG_URL = 1000;
    /**
     * From here the codes mostly rise by one in declaration order, so a code names a request, not
     * a position; a new code must take a value no other constant here holds.
     */
    public static final int POST_LOGIN = 1001;
    public static final int CHECKCOUNT=1002;//check
    public static final int SEND_VCODE=1003;//验证码
    public static final int COMMITREGISTER=1004;//注册
    public static final int LOGINOUT=1005;//注销
    public static final int FINDPWD=1006;//忘记密码
    public static final int PROJECT_LS=1007;//项目列表
    public static final int EXAMPAPER=1008;//考卷分析
    public static final int VERIFY_CODE=1009;//核查码
    public static final int EXAMPAPER_DETAIL=1010;//考卷分析详情
    public static final int ERROR_BIGDATA=1011;//错题本大数据
    public static final int ERROR_NOTE=1012;//错题本（乐教乐学）
    public static final int ERROR_NOTE_MASTERED=1013;//错题本（乐教乐学）已掌握
    public static final int CHECK_BIND_STATUS = 1014;//检测是否绑定
    public static final int BIND = 1015;//绑定学生
    public static final int UNBIND = 1016;//解绑学生
    public static final int GRADECLASS = 1017;//所有班级和年级
    public static final int GETSCHOOL = 1018;//获取学校
    public static final int MAINSCORE = 1019;//首页分数
    public static final int MAINBANNER = 1020;//首页banner
    public static final int MAINTIPS = 1021;//首页tips
    public static final int MAINTARGETTASK = 1022;//首页学习计划
    public static final int CLOUDPAPER = 1023;//云阅卷首页试卷
    public static final int CHOOSEPROJECTS = 1024;//选择科目
    public static final int CLOUDBANNER=1025;//云阅卷banner
    public static final int EXAMORIGINALPAPER=1026;//原卷
    public static final int QUERYPROJECTSUBJECT=1027;//科目班级
    public static final int PRINTHISTORIES=1028;//gugua
    public static final int REPRINT=1029;//gugua
    public static final int RESETPWD=1030;//重置
    public static final int FEEDBACK =1031 ;//意见反馈
    public static final int UPDATEMESSAGE =1032 ;
    public static final int UPDATE_USERTYPE =1033 ;
    public static final int CHECK_VERSION =1034 ;//检查更新
    public static final int EXAMPAPER_AD =1035 ;//7天前的考试广告
    public static final int DELETE_CUSTOMTASK =1036 ;//删除自定义任务
    public static final int REFRESH_TOKEN =1037 ;//重置token
    public static final int DEVICE_DATA =1038 ;//错题本设备信息
    public static final int GENERATE_CODE =1039 ;
    public static final int HOMETOPIC =1040 ;
    public static final int ZX_HEADER =1041 ;//头部内容
    public static final int CHECK_BOOKLS =1042 ;//本地书架数据
    public static final int RECOMMAND_BOOKLS =1043 ;//推荐书籍数据
    public static final int QUERY_SHELFBOOKS =1044 ;//查询书架数据
    public static final int DELET_BOOKS =1045 ;//删除书架数据
    public static final int ADDBOOK_TO_GROUP =1046 ;
    public static final int NEWGROUP =1047 ;
    public static final int REVIEW_LIST =1048 ;//复习首页模块列表
    public static final int SUBJECT_REVIEW_LIST =1049 ;//复习首页模块列表
    public static final int BOOK_DETAIL =1050 ;
    public static final int RECOMMAND_BOOK =1051 ;
    public static final int CATEGORY =1052 ;//题库分类数据
    public static final int QUESTIONS_CATEGORY =1053 ;//题库分类数据
    public static final int ADD_TO_SHELF =1054 ;
    public static final int TOPIC_DETAIL =1055 ;//朋友圈详情头部数据
    public static final int ADD_TO_REVIEWNOTE =1056 ;
    public static final int DELET_REVIEW_QUESTION =1057 ;
    public static final int QUICK_FIND_QUESTION =1058 ;
    public static final int SEARCH_CONDITIONS =1059 ;//检索条件
    public static final int XUEFA_DETAIL =1060 ;//学法详情
    public static final int RENAME_GROUP =1061 ;//重命名错题重组名
    public static final int DELETE_GROUP =1062 ;
    public static final int VIP_LIST =1063 ;//黄金会员规则
    public static final int VIP_MSG_LIST =1064 ;//黄金会员说明
    public static final int VIP_PRODUCT_LIST =1065 ;
    /**
     * Jumps from 1065 to 1067; no constant in this class holds 1066.
     */
    public static final int VIP_ORDERINFO =1067 ;//黄金会员订单
    public static final int JPUSH_INFO =1068 ;//极光推送信息
    public static final int QUESTIONS_CATEGORY_NEW =1069 ;//题库分类数据
    public static final int YOUSHIZHISHI =1070;//优势知识
    /**
     * Declared out of numeric order: 1101 sits between 1070 and 1071, and 1102 appears further
     * down, so scan the whole class, not just the last line, before picking a new code.
     */
    public static final int XUEFA_CONDITION =1101 ;//学法条件
    public static final int TOPIC_BASEINFO =1071;//试题详情
    public static final int TOPIC_HISTORY =1072;
    public static final int TOPIC_COMMENT =1073;
    public static final int SENDCOMMENT =1074;
    public static final int VOTETOPIC =1076;
    public static final int CHECKANSWER =1077;
    public static final int CHECKANSWER_DETAIL =1078;
    public static final int RECOMMANDTASK =1079;
    /**
     * 1075 is declared after 1079; the run from 1071 to 1079 is complete, just not in order.
     */
    public static final int COMMENTLIKE =1075;
    public static final int SUBMIT_GUFEN =1102;
    public static final int SUBJECTLIST=1080;
    public static final int ADDHOMEWORK=1081;
    public static final int PRINTCODE=1082;
    public static final int VERIFY =1083 ;//角色登录
    public static final int STUDY_MONITOR =1084 ;//学习去听课
    public static final int YUJUAN_ITEM =1085 ;//优质预习卷模块信息
    public static final int GENERATE_YUJUAN =1086 ;//生成预习卷
    public static final int STAY_ON_COURSE =1087 ;//去听课

    /**
     * Resumes the run after STAY_ON_COURSE at 1087 and rises by one up to MY_BUY_ADV at 1100.
     */
    public static final int COURSE_COMSUPTION =1088;//我的消耗
    public static final int COURSE_APPOINTMENTS =1089;//我的预约
    public static final int COURSE_CALENDER =1090;//日历查询
    public static final int COURSE_APPOINT =1091;
    public static final int USER_ADDR =1092;
    public static final int UPDATE_ADDR =1093;
    public static final int GOODS_DETAIL =1094;
    public static final int RECOMMEND_GOODS =1095;
    public static final int GOODS =1096;
    public static final int QUERY_ADDRESS =1097;
    public static final int QUERY_ORDER =1098;
    public static final int MY_BUY =1099;//我的宝贝
    /**
     * The highest value in this run is 1100, but 1101 and 1102 are already taken above, so the
     * next unused code in this range is 1103.
     */
    public static final int MY_BUY_ADV =1100;

    public static final String RSA2_PRIVATE="YOUR_RSA2_PRIVATE_KEY";
    public static final String PID="YOUR_ALIPAY_PID";
    public static final String ALI_APPID="YOUR_ALIPAY_APP_ID";
    //微博分享id
    public static final String SINA_ID="YOUR_SINA_APP_KEY";
    //乐教乐学模块
    public static final int LISTBLACKBOARD=10001;//黑板列表
    /**
     * Module codes use the 10000 range, far from the 1000-range codes, so the two sets cannot
     * clash while the main list stays below 10000.
     */
    public static final int LISTKETANG=10002;//课堂列表
    public static final int CLASSLIKE=10003;//点赞列表
    public static final int PARENTCLASSBYID=10004;//课堂分类下详情列表
    public static final int RECOMMENDCOURSE=10005;//推荐课程
    public static final int RECOMMENDCOURSEDETAIL=10006;//推荐课程详情
    public static final int RECOMMENDQUESTION=10007;//推荐题库列表
    public static final int RECOMMENDQUESTIONINFO=10008;//推荐题库列表详情
    /**
     * Holds 10000, the lowest code of the range, although it is declared after 10008.
     */
    public static final int LISTTODAYKNOWLEDGE=10000;//今日知识
    public static final int LISTSCHOLARTIP=10009;//锦囊列表
    public static final int SCHOLARTIPMAIN=10010;//主锦囊
    public static final int SCHOLARTIPARTICLE=10011;//子锦囊
    public static final int QUERYSCHOLARTIPBYID=10012;//根据锦囊id找子锦囊
    public static final int UPDATEUSERSCHOLARTIPARTICLECOLLECT=10013;//收藏锦囊
    /**
     * 10015 is declared before 10014; together the range covers 10000 to 10015 with no value
     * repeated.
     */
    public static final int LISTUSERSCHOLARTIPARTICLECOLLECT=10015;//收藏锦囊列表
    public static final int UPDATESCHOLARTIPARTICLELIKE=10014;//点赞锦囊

}
