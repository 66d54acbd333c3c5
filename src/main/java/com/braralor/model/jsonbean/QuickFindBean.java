package com.braralor.model.jsonbean;

/**
 * One question of the quick-find result (findListMtPage): the values QuickFindAdapter shows and
 * hands to QuickFindTopicActivity when the row is tapped.
 */
public class QuickFindBean {

    private String questionId;
    private String questionNum;
    private String uri;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
