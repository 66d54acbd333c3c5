/*
 * Holds one subject's result: its name, class rank, grade rank, the paper's full score and the
 * score obtained, plus showRank, which has no sample key. Scores are doubles, and the sample value
 * 56.70000076293945 shows single-precision noise that prints unchanged unless it is rounded first.
 */
package com.braralor.model;

public class ProjectScoreDetail {


    /**
     * projectName : 生物
     * classRank : 2
     * totalPaperScore : 100.0
     * gradeRank : 1
     * totalScore : 56.70000076293945
     */

    private String projectName;
    private int classRank;
    private double totalPaperScore;
    private int gradeRank;
    /**
     * Divide by totalPaperScore for a ratio; for example 56.7 / 100.0 gives 0.567.
     */
    private double totalScore;
    /**
     * Not in the sample JSON, so it stays 0 until setShowRank is called.
     */
    private int showRank;

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public double getTotalPaperScore() {
        return totalPaperScore;
    }

    public void setTotalPaperScore(double totalPaperScore) {
        this.totalPaperScore = totalPaperScore;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(int gradeRank) {
        this.gradeRank = gradeRank;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
