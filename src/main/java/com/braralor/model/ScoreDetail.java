/*
 * Holds a score summary: a ProjectScoreDetail, three int counters and a list of Integer class
 * ranks, set and read through plain accessors with no checks or derived values.
 */
package com.braralor.model;

import java.util.List;

public class ScoreDetail {

    /**
     * This is the package-level ProjectScoreDetail type, not
     * ReportCardModel.ProjectScoreDetailBean; the two are not interchangeable.
     */
    private ProjectScoreDetail projectScoreDetail;
    private int paperAnalysisCount;
    private int projectCount;
    private int reportCount;
    /**
     * Holds boxed Integers, so a null element throws NullPointerException when unboxed to int.
     */
    private List<Integer> listProjectClassRank;

    public int getPaperAnalysisCount() {
        return paperAnalysisCount;
    }

    public void setPaperAnalysisCount(int paperAnalysisCount) {
        this.paperAnalysisCount = paperAnalysisCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public ProjectScoreDetail getProjectScoreDetail() {
        return projectScoreDetail;
    }

    public void setProjectScoreDetail(ProjectScoreDetail projectScoreDetail) {
        this.projectScoreDetail = projectScoreDetail;
    }

    public List<Integer> getListProjectClassRank() {
        return listProjectClassRank;
    }

    public void setListProjectClassRank(List<Integer> listProjectClassRank) {
        this.listProjectClassRank = listProjectClassRank;
    }

}
