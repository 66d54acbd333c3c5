/*
 * Pairs a question name with its score, both stored as strings under the sample keys questionName
 * and prescore. toString prints both values in quotes.
 */
package com.braralor.model;

public class PreScoreBean {

    /**
     * questionName : 计算题1
     * prescore : 80.88
     */

    private String questionName;
    /**
     * Text such as "80.88", which must be parsed with Double.parseDouble before any arithmetic.
     */
    private String prescore;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getPrescore() {
        return prescore;
    }

    public void setPrescore(String prescore) {
        this.prescore = prescore;
    }

    @Override
    public String toString() {
        return "PreScoreBean{" +
                "questionName='" + questionName + '\'' +
                ", prescore='" + prescore + '\'' +
                '}';
    }
}
