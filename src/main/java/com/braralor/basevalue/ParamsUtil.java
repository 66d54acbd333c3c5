/*
 * Builds the JSON request bodies of the book-city and textbook calls. Each public method fills an
 * ordered parameter map, wrapping every value in a one-element list. build then puts that map
 * under the function name and turns it into a string with Gson. The methods keep no state.
 */
package com.braralor.basevalue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 书城 / 教辅模块发往 /api/ParentServer/single 的请求体（JSON 字符串），格式同 NetWorkModel：
 * {"id":函数名,"functionName":函数名,"parameters":{参数名:[值]}}，每个参数都是只有一个元素的数组。
 */
public class ParamsUtil {
    /**
     * Page size sent by bookCity; the search call takes its page size from the caller instead.
     */
    private static final int BOOK_CITY_PAGE_SIZE = 12;

    /**
     * 书城图书列表，按学段、科目、出版社筛选（空串表示不限）。
     *
     * @param index 页码，从 0 开始
     */
    public static String bookCity(int index, String studyStageId, String subjectId, String publisherId) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("studyStage", stringToList(studyStageId));
        parameters.put("subjectId", stringToList(subjectId));
        parameters.put("publisherId", stringToList(publisherId));
        parameters.put("pageIndex", intToList(index));
        parameters.put("pageSize", intToList(BOOK_CITY_PAGE_SIZE));
        // For index 0 and all filters empty this gives
        // {"id":"ListStaBook","functionName":"ListStaBook","parameters":{"studyStage":[""],"subjectId":[""],"publisherId":[""],"pageIndex":[0],"pageSize":[12]}}.
        return build("ListStaBook", parameters);
    }

    /**
     * 按书名关键字搜索图书。
     */
    public static String searchBookCity(String bookName, String pageIndex, String pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("bookName", stringToList(bookName));
        // Integer.parseInt throws NumberFormatException when the page index or size is null or not
        // a decimal number, so no body is built.
        parameters.put("pageIndex", intToList(Integer.parseInt(pageIndex)));
        parameters.put("pageSize", intToList(Integer.parseInt(pageSize)));
        return build("SearchStaBook", parameters);
    }

    /**
     * 图书目录（单元列表）。
     */
    public static String postReport(String bookId) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("bookId", stringToList(bookId));
        return build("ListStaBookUnit", parameters);
    }

    /**
     * 某本书某一页上的题目。
     */
    public static String findListMtPage(String bookId, String page) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("bookId", stringToList(bookId));
        parameters.put("page", stringToList(page));
        return build("ListStaQuestionByPage", parameters);
    }

    /**
     * 单个值包成只有一个元素的列表。
     */
    public static List<String> stringToList(String s) {
        List<String> list = new ArrayList<>();
        list.add(s);
        return list;
    }

    private static List<Integer> intToList(int i) {
        List<Integer> list = new ArrayList<>();
        list.add(i);
        return list;
    }

    private static String build(String functionName, Map<String, Object> parameters) {
        // A LinkedHashMap keeps id, functionName and parameters in this order in the output, and
        // the parameters in the order each caller put them.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", functionName);
        body.put("functionName", functionName);
        body.put("parameters", parameters);
        return new Gson().toJson(body);
    }
}
