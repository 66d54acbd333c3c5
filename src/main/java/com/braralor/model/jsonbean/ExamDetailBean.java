/*
 * Carries one exam paper's question count together with two lists: point scores as KPointBean
 * entries and per-type scores as TopicDistributionBean entries, all left null until set.
 */
package com.braralor.model.jsonbean;

import java.util.List;

public class ExamDetailBean {

    private String paperQuestCount;
    private List<KPointBean> kPointScores;
    private List<TopicDistributionBean> questTypeScoreList;

    /**
     * The accessors keep the lowercase k, as in getkPointScores, so their suffix matches the field
     * name kPointScores exactly.
     */
    public List<KPointBean> getkPointScores() {
        return kPointScores;
    }

    public void setkPointScores(List<KPointBean> kPointScores) {
        this.kPointScores = kPointScores;
    }

    public String getPaperQuestCount() {
        return paperQuestCount;
    }

    public void setPaperQuestCount(String paperQuestCount) {
        this.paperQuestCount = paperQuestCount;
    }

    public List<TopicDistributionBean> getQuestTypeScoreList() {
        return questTypeScoreList;
    }

    public void setQuestTypeScoreList(List<TopicDistributionBean> questTypeScoreList) {
        this.questTypeScoreList = questTypeScoreList;
    }


    /**
     * Each list prints through List.toString, so a null list shows as null and a filled one shows
     * each element's own toString.
     */
    @Override
    public String toString() {
        return "ExamDetailBean{" +
                "kPointScores=" + kPointScores +
                ", paperQuestCount='" + paperQuestCount + '\'' +
                ", questTypeScoreList=" + questTypeScoreList +
                '}';
    }
}
