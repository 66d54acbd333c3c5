/*
 * Groups a task's type and tag Strings with a list of TaskDetail entries; both classes only store
 * and return values, with no checks or derived fields.
 */
package com.braralor.model;

import java.util.List;

public class Task {
    private String task_type;
    private String ptask_tag;
    /**
     * Null until setTaskDetailList is called, and returned as the same reference, so edits made
     * through the getter change this task.
     */
    private List<TaskDetail> taskDetailList;

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getPtask_tag() {
        return ptask_tag;
    }

    public void setPtask_tag(String ptask_tag) {
        this.ptask_tag = ptask_tag;
    }

    public List<TaskDetail> getTaskDetailList() {
        return taskDetailList;
    }

    public void setTaskDetailList(List<TaskDetail> taskDetailList) {
        this.taskDetailList = taskDetailList;
    }

    /**
     * Static nested, so a TaskDetail can be created on its own without a Task instance.
     */
    public static class TaskDetail {
        /**
         * All six fields default to null until set.
         */
        private String exam_name;
        private String exam_des;
        private String category;
        private String whatfor;
        /**
         * date and plandate are plain Strings; nothing parses or compares them, so callers must
         * parse them before ordering by date.
         */
        private String date;
        private String plandate;

        public String getExam_name() {
            return exam_name;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public String getExam_des() {
            return exam_des;
        }

        public void setExam_des(String exam_des) {
            this.exam_des = exam_des;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getWhatfor() {
            return whatfor;
        }

        public void setWhatfor(String whatfor) {
            this.whatfor = whatfor;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPlandate() {
            return plandate;
        }

        public void setPlandate(String plandate) {
            this.plandate = plandate;
        }
    }
}
