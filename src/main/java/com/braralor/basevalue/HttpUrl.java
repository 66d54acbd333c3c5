package com.braralor.basevalue;

/**
 * H5 页面地址（WebView 加载或分享用），不是 JSON 接口。
 */
public class HttpUrl {
    /** 错题本：知识点错题详情（ErrorReviewPointActivity） */
    public static final String ERRORDETAIL = "https://report.studyapp.example/middle-resources/error-note/point-detail.html";
    /** 成绩报告（ReportsActivity） */
    public static final String SCOREREPOTS = "https://report.example/middle-resources/score-report/index.html";
    /** 教辅题目解析详情（TitleDetailWebViewActivity） */
    public static final String TITLE_DETAIL = "https://api.example/middle-resources/book-answers/question-detail.html";
    /** 课程体系介绍（IntroKechengSysActivity） */
    public static final String CLASS_INTRO = "https://api.example/middle-resources/classroom/course-intro.html";
    /** 课堂内容分享页，后接 ?id=...&method=... */
    public static final String SHARE = "https://www.app.example/middle-resources/classroom/share.html";
    /** 对答案（DuidaanWebActivity） */
    public static final String CHECKANSWER = "https://app.example/middle-resources/check-answer/index.html";
    /** 1对1 使用帮助（OneforoneHelpActivity） */
    public static final String HELPDOC = "https://api.example/middle-resources/one-on-one/help.html";
    /** 1对1 预约说明（OneforoneDocActivity） */
    public static final String YUYUE_INFO = "https://api.example/middle-resources/one-on-one/booking-info.html";
    /** 会员服务协议（BuyVipActivity → VipWebviewActivity） */
    public static final String PROTOCOL = "https://www.app.example/middle-resources/vip/protocol.html";
    /** 寒假作业活动页 */
    public static final String HANJIAZUOYE = "https://activity.example/middle-resources/winter-homework/index.html";
    /** 寒假作业活动页（从教辅进入） */
    public static final String HANJIAZUOYE_JF = "https://activity.example/middle-resources/winter-homework/book-answers.html";
    /** 好书推荐榜 */
    public static final String EXAM_GOODBOOKS = "https://activity.example/middle-resources/good-books/index.html";
    /** 没有链接的通知消息打开的默认页 */
    public static final String DEFAULT_INFORMATION = "https://activity.example/middle-resources/notice/default.html";
}
