/*
 * Models one subject with a list of ListKnoPointBean entries, each carrying its own selection flag
 * alongside the subject's flag. The flags are independent: setSelected on the subject assigns only
 * its own field and does not touch the points, so any cascading must be done by the caller.
 */
package com.braralor.model.jsonbean;

import java.util.List;

public class TaskSubjectsPoints {


    private String subjectName;
    /**
     * The accessors are isSelected and setSelected, so bean tools see a property named selected,
     * not isSelected.
     */
    private boolean isSelected;
    private List<ListKnoPointBean> listKnoPoint;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<ListKnoPointBean> getListKnoPoint() {
        return listKnoPoint;
    }

    public void setListKnoPoint(List<ListKnoPointBean> listKnoPoint) {
        this.listKnoPoint = listKnoPoint;
    }

    /**
     * Prints the point list through List.toString, which calls each ListKnoPointBean's own
     * toString.
     */
    @Override
    public String toString() {
        return "TaskSubjectsPoints{" +
                "subjectName='" + subjectName + '\'' +
                ", listKnoPoint=" + listKnoPoint +
                ", isSelected=" + isSelected +
                '}';
    }

    public static class ListKnoPointBean {

        private String pointId;
        private String pointName;
        /**
         * Starts false for every new point, whatever the parent subject's flag holds.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        @Override
        public String toString() {
            return "ListKnoPointBean{" +
                    "pointId='" + pointId + '\'' +
                    ", pointName='" + pointName + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
