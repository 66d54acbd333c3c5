/*
 * Bundles one project's name with two lists of error data and a MasterBean of point counts. The
 * lists hold ErrorSubjectBean and ErrorTypeBean objects, which pass through untouched. The counts
 * in MasterBean are text, so any arithmetic on them starts with a parse. Every field is null until
 * its setter runs.
 */
package com.braralor.model.jsonbean;

import com.braralor.model.ErrorSubjectBean;
import com.braralor.model.ErrorTypeBean;

import java.util.List;

public class ErrorBigDataBean {
    private String projectName;
    private List<ErrorSubjectBean> listWrongQuestSubject;
    /**
     * Typed as the nested MasterBean, whose counts are Strings, not the int-based counters of
     * CloudBean.WrongQuestBean.
     */
    private MasterBean wrongQuestPointCount;
    private List<ErrorTypeBean> listRethinkPercent;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<ErrorSubjectBean> getListWrongQuestSubject() {
        return listWrongQuestSubject;
    }

    public void setListWrongQuestSubject(List<ErrorSubjectBean> listWrongQuestSubject) {
        this.listWrongQuestSubject = listWrongQuestSubject;
    }

    public MasterBean getWrongQuestPointCount() {
        return wrongQuestPointCount;
    }

    public void setWrongQuestPointCount(MasterBean wrongQuestPointCount) {
        this.wrongQuestPointCount = wrongQuestPointCount;
    }


    public List<ErrorTypeBean> getListRethinkPercent() {
        return listRethinkPercent;
    }

    public void setListRethinkPercent(List<ErrorTypeBean> listRethinkPercent) {
        this.listRethinkPercent = listRethinkPercent;
    }

    /**
     * All four counts are Strings with no format check. A caller turning errorPointCount into a
     * number, say "7" into 7 with Integer.parseInt, must handle null and non-numeric text itself,
     * since both make that call throw.
     */
    public static class MasterBean {

        private String notMasterPointsCount;
        private String masterPointsCount;
        private String repeatErrorPointsCount;
        private String errorPointCount;

        public String getNotMasterPointsCount() {
            return notMasterPointsCount;
        }

        public void setNotMasterPointsCount(String notMasterPointsCount) {
            this.notMasterPointsCount = notMasterPointsCount;
        }

        public String getMasterPointsCount() {
            return masterPointsCount;
        }

        public void setMasterPointsCount(String masterPointsCount) {
            this.masterPointsCount = masterPointsCount;
        }

        public String getRepeatErrorPointsCount() {
            return repeatErrorPointsCount;
        }

        public void setRepeatErrorPointsCount(String repeatErrorPointsCount) {
            this.repeatErrorPointsCount = repeatErrorPointsCount;
        }

        public String getErrorPointCount() {
            return errorPointCount;
        }

        public void setErrorPointCount(String errorPointCount) {
            this.errorPointCount = errorPointCount;
        }

        /**
         * Prints the counts in alphabetical order, starting with errorPointCount, rather than in
         * field order. A null count shows as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "MasterBean{" +
                    "errorPointCount='" + errorPointCount + '\'' +
                    ", masterPointsCount='" + masterPointsCount + '\'' +
                    ", notMasterPointsCount='" + notMasterPointsCount + '\'' +
                    ", repeatErrorPointsCount='" + repeatErrorPointsCount + '\'' +
                    '}';
        }
    }
}
