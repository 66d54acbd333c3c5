package com.braralor.model.jsonbean;

import java.util.ArrayList;

/**
 * Reply of /v1/paper. listSubjectsScore is an ArrayList because ExamImageDisplayActivity
 * assigns it to an ArrayList field.
 */
public class ExampageMainBean {

    private String projectName;
    private ArrayList<ExampagerSubjectBean> listSubjectsScore;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public ArrayList<ExampagerSubjectBean> getListSubjectsScore() {
        return listSubjectsScore;
    }

    public void setListSubjectsScore(ArrayList<ExampagerSubjectBean> listSubjectsScore) {
        this.listSubjectsScore = listSubjectsScore;
    }
}
