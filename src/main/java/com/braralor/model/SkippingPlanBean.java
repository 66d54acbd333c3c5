/*
 * Stores four String fields through plain getters and setters and prints them in toString. It does
 * no parsing, so counts such as finish_quesitons and total_questions remain text.
 */
package com.braralor.model;

public class SkippingPlanBean {
    private String  define_practice;
    /**
     * Kept as text like total_questions, so working out a ratio such as 3 of 10 requires the
     * caller to parse both values first.
     */
    private String  finish_quesitons;
    private String  knowledge;
    private String  total_questions;

    public String getDefine_practice() {
        return define_practice;
    }

    public void setDefine_practice(String define_practice) {
        this.define_practice = define_practice;
    }

    public String getFinish_quesitons() {
        return finish_quesitons;
    }

    public void setFinish_quesitons(String finish_quesitons) {
        this.finish_quesitons = finish_quesitons;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    @Override
    public String toString() {
        // Prints the fields in an order unlike their declaration; nulls show as 'null'.
        return "SkippingPlanBean{" +
                "define_practice='" + define_practice + '\'' +
                ", finish_quesitons='" + finish_quesitons + '\'' +
                ", total_questions='" + total_questions + '\'' +
                ", knowledge='" + knowledge + '\'' +
                '}';
    }
}
