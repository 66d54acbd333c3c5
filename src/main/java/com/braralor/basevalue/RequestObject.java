/*
 * Builds the JSON bodies of the REST calls. Each static method puts its arguments into a
 * LinkedHashMap under the field names the call uses and wraps that map in an org.json JSONObject.
 * Values go in as given, with no check of format or emptiness, so a caller must itself pass
 * finishTime as yyyy-MM-dd or type as one of the two words. No state is kept between calls.
 */
package com.braralor.basevalue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 各 REST 接口的 JSON 请求体。
 */
public class RequestObject {

    /** POST /user/login */
    public static JSONObject getLoginjson(String username, String password) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("password", password);
        // The password is put into the body exactly as passed, with no hashing or trimming here.
        return new JSONObject(map);
    }

    /** POST /user/register 或 /user/findPwd：短信验证后设置密码 */
    public static JSONObject setPassword(String username, String password, String authCode) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("authCode", authCode);
        // One body serves both register and findPwd; only the URL the caller posts it to differs.
        return new JSONObject(map);
    }

    /** POST /user/resetPwd：用原密码改新密码 */
    public static JSONObject resetPassword(String username, String oldPassword, String newPassword) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        return new JSONObject(map);
    }

    /** POST /user/updateUserType，type 为 "student" 或 "parent" */
    public static JSONObject updateUserType(String username, String type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("type", type);
        return new JSONObject(map);
    }

    /** POST /print/question/reprint：按提取码重新打印 */
    public static JSONObject reprint(String code) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        return new JSONObject(map);
    }

    /** POST /student/bind：按学生姓名 + 班级绑定 */
    public static JSONObject generateInfoBindobj(String studentName, String className, String username, String classId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentName", studentName);
        map.put("className", className);
        map.put("username", username);
        // Both className and classId are sent; the number-based variant below sends examNo instead
        // and no class fields.
        map.put("classId", classId);
        return new JSONObject(map);
    }

    /** POST /student/bind：按学生姓名 + 考号绑定 */
    public static JSONObject generateNumberBindobj(String studentName, String examNo, String username) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("studentName", studentName);
        map.put("examNo", examNo);
        map.put("username", username);
        return new JSONObject(map);
    }

    /** POST /student/unbind */
    public static JSONObject commitUnbindobj(String username, String reason, String studentId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("reason", reason);
        // The reason text goes in as given; an empty string is still sent as the reason field.
        map.put("studentId", studentId);
        return new JSONObject(map);
    }

    /** POST /v1/cloud/wq/pointReviewResult，action 为 "mastered" 或 "remove" */
    public static JSONObject commitMasted(String pointId, String projectId, String action, String studentId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pointId", pointId);
        map.put("projectId", projectId);
        map.put("action", action);
        map.put("studentId", studentId);
        return new JSONObject(map);
    }

    /** POST /v1/cloud/practice/addCustomTask，finishTime 为 yyyy-MM-dd */
    public static JSONObject generateCustomTaskobj(String finishTime, ArrayList<String> pointIds, String projectId,
                                                   String studentId, String title, String username) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("finishTime", finishTime);
        // A null list becomes an empty JSONArray, so pointIds is always an array and never
        // missing; for example ["p1","p2"] is sent as ["p1","p2"] and null as [].
        map.put("pointIds", pointIds == null ? new JSONArray() : new JSONArray(pointIds));
        map.put("projectId", projectId);
        map.put("studentId", studentId);
        map.put("title", title);
        map.put("username", username);
        // The map is handed to JSONObject after all six puts, so the body holds every field even
        // when a value is an empty string.
        return new JSONObject(map);
    }

    /** POST /v1/sta/bookshelf/addOrUpdateGroup：新建分组 */
    public static JSONObject newGroup(String groupName) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("groupName", groupName);
        // Only the group name is sent; no user name is part of this body, unlike the student calls
        // above.
        return new JSONObject(map);
    }

    /** POST /v1/sta/bookshelf/addBook */
    public static JSONObject addBookToshelf(String bookId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bookId", bookId);
        return new JSONObject(map);
    }

    /** POST /v1/sta/review/addQuestion：题目加入复习本 */
    public static JSONObject addQuestionToreviewnote(String bookId, String unitId, String page, String questionNum) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bookId", bookId);
        map.put("unitId", unitId);
        map.put("page", page);
        // page and questionNum stay strings here, so page 12 is sent as "12", not as a number.
        map.put("questionNum", questionNum);
        return new JSONObject(map);
    }
}
