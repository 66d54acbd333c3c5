/*
 * Collects the named arguments of one call, with each field a list so that its value goes out as a
 * JSON array. Most fields carry strings, while the paging, stage and recommend fields carry
 * integers and so go out as numbers. Callers build one instance, call the setters for the
 * arguments a call needs and leave the rest null, then attach it to a call body. No setter
 * validates or copies its list.
 */
package com.braralor.model;

import java.util.List;

/**
 * Parameters of a gateway call ({@link NetWorkModel#setParameters}). Each value is a one-element
 * list, e.g. {@code {"pageIndex":[0],"pageSize":[3]}}. Gson writes only the fields that were set.
 */
public class Parameters {
    /**
     * Every field starts null and nothing here supplies defaults, so a call that needs an argument
     * must set it before the body is sent.
     */
    private List<String> address;
    private List<String> answerId;
    private List<String> articleId;
    private List<String> bookId;
    private List<String> bookName;
    private List<String> client;
    private List<String> content;
    private List<String> date;
    private List<String> event;
    private List<String> goodsId;
    private List<String> grade;
    /**
     * An argument named id, separate from the String id of the call body that carries this object.
     */
    private List<String> id;
    private List<String> images;
    private List<String> insightManId;
    /**
     * An Integer list, so a value of 1 goes out as the number 1 rather than the text "1".
     */
    private List<Integer> isRecommend;
    private List<String> name;
    /**
     * pageIndex and pageNo are separate keys; setting one leaves the other null, so a call must
     * set whichever key its function reads.
     */
    private List<Integer> pageIndex;
    private List<Integer> pageNo;
    /**
     * With a page size of 3 the list holds the Integer 3 and is written as [3], not ["3"].
     */
    private List<Integer> pageSize;
    private List<String> parentClassId;
    private List<String> phone;
    private List<String> phoneType;
    private List<String> projectId;
    private List<String> remark;
    private List<String> scholarTipId;
    private List<String> scope;
    private List<String> score;
    private List<String> status;
    /**
     * Integer here, while Parameters1 keeps a field of the same name as text; the class to use
     * follows from the type the call expects.
     */
    private List<Integer> studyStage;
    private List<String> subject;
    /**
     * subjectId and subjectIds are distinct keys, each set on its own; nothing here copies one
     * into the other.
     */
    private List<String> subjectId;
    private List<String> subjectIds;
    private List<String> taskName;
    private List<String> type;
    private List<String> unitId;
    private List<String> userId;
    private List<String> username;
    private List<String> userType;

    /**
     * Returns the held list itself, not a copy, so adding to it after the setter ran changes what
     * the instance sends.
     */
    public List<String> getAddress() {
        return address;
    }

    /**
     * Stores the given list as is: null clears the field, and an empty list stays set as an empty
     * array, which differs from leaving the field unset.
     */
    public void setAddress(List<String> address) {
        this.address = address;
    }

    public List<String> getAnswerId() {
        return answerId;
    }

    public void setAnswerId(List<String> answerId) {
        this.answerId = answerId;
    }

    public List<String> getArticleId() {
        return articleId;
    }

    public void setArticleId(List<String> articleId) {
        this.articleId = articleId;
    }

    public List<String> getBookId() {
        return bookId;
    }

    public void setBookId(List<String> bookId) {
        this.bookId = bookId;
    }

    public List<String> getBookName() {
        return bookName;
    }

    public void setBookName(List<String> bookName) {
        this.bookName = bookName;
    }

    public List<String> getClient() {
        return client;
    }

    public void setClient(List<String> client) {
        this.client = client;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public List<String> getEvent() {
        return event;
    }

    public void setEvent(List<String> event) {
        this.event = event;
    }

    public List<String> getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(List<String> goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getInsightManId() {
        return insightManId;
    }

    public void setInsightManId(List<String> insightManId) {
        this.insightManId = insightManId;
    }

    /**
     * Reading get(0) into an int unboxes it, which throws a NullPointerException if that element
     * is null and an IndexOutOfBoundsException if the list is empty.
     */
    public List<Integer> getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(List<Integer> isRecommend) {
        this.isRecommend = isRecommend;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public List<Integer> getPageIndex() {
        return pageIndex;
    }

    /**
     * Any Integer is accepted, negative ones too; no range check is made here.
     */
    public void setPageIndex(List<Integer> pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<Integer> getPageNo() {
        return pageNo;
    }

    public void setPageNo(List<Integer> pageNo) {
        this.pageNo = pageNo;
    }

    public List<Integer> getPageSize() {
        return pageSize;
    }

    public void setPageSize(List<Integer> pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getParentClassId() {
        return parentClassId;
    }

    public void setParentClassId(List<String> parentClassId) {
        this.parentClassId = parentClassId;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<String> getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(List<String> phoneType) {
        this.phoneType = phoneType;
    }

    public List<String> getProjectId() {
        return projectId;
    }

    public void setProjectId(List<String> projectId) {
        this.projectId = projectId;
    }

    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public List<String> getScholarTipId() {
        return scholarTipId;
    }

    public void setScholarTipId(List<String> scholarTipId) {
        this.scholarTipId = scholarTipId;
    }

    public List<String> getScope() {
        return scope;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    public List<String> getScore() {
        return score;
    }

    public void setScore(List<String> score) {
        this.score = score;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public List<Integer> getStudyStage() {
        return studyStage;
    }

    /**
     * Takes integers only; a stage held as text must be parsed first (Integer.parseInt("2") gives
     * 2) or sent through Parameters1 instead.
     */
    public void setStudyStage(List<Integer> studyStage) {
        this.studyStage = studyStage;
    }

    public List<String> getSubject() {
        return subject;
    }

    public void setSubject(List<String> subject) {
        this.subject = subject;
    }

    public List<String> getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(List<String> subjectId) {
        this.subjectId = subjectId;
    }

    public List<String> getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(List<String> subjectIds) {
        this.subjectIds = subjectIds;
    }

    public List<String> getTaskName() {
        return taskName;
    }

    public void setTaskName(List<String> taskName) {
        this.taskName = taskName;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<String> getUnitId() {
        return unitId;
    }

    public void setUnitId(List<String> unitId) {
        this.unitId = unitId;
    }

    public List<String> getUserId() {
        return userId;
    }

    public void setUserId(List<String> userId) {
        this.userId = userId;
    }

    public List<String> getUsername() {
        return username;
    }

    /**
     * Like every setter here it replaces the previous list outright; setting username twice keeps
     * only the second list.
     */
    public void setUsername(List<String> username) {
        this.username = username;
    }

    public List<String> getUserType() {
        return userType;
    }

    public void setUserType(List<String> userType) {
        this.userType = userType;
    }
}
