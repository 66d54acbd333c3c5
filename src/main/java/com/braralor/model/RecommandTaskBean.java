/*
 * Holds the parsed practice-task reply as three lists under data: promoted practices, each a
 * project carrying its own subjects, and custom and teacher practices, which both reuse
 * PrictiseTaskBean.PTasksBean. A caller reads code, then getData() and each list, any of which is
 * null until set. PromotePracticeBean and its nested subjects are Serializable, so a whole project
 * with its subjects can be passed between screens as one extra.
 */
package com.braralor.model;

import com.braralor.model.jsonbean.PrictiseTaskBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ListAccountPracticeTask: {@code {"code":0,"data":{"promotePractice":[...],"customPractice":[...],
 * "teacherPractice":[...]}}}.
 */
public class RecommandTaskBean {
    /**
     * An unset code reads 0, the value shown in the sample reply, so a body without code looks the
     * same as that reply.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PromotePracticeBean> promotePractice;
        /**
         * customPractice and teacherPractice share one element type, so code written for the
         * elements of one list accepts the elements of the other.
         */
        private List<PrictiseTaskBean.PTasksBean> customPractice;
        private List<PrictiseTaskBean.PTasksBean> teacherPractice;

        public List<PromotePracticeBean> getPromotePractice() {
            return promotePractice;
        }

        public void setPromotePractice(List<PromotePracticeBean> promotePractice) {
            this.promotePractice = promotePractice;
        }

        public List<PrictiseTaskBean.PTasksBean> getCustomPractice() {
            return customPractice;
        }

        public void setCustomPractice(List<PrictiseTaskBean.PTasksBean> customPractice) {
            this.customPractice = customPractice;
        }

        public List<PrictiseTaskBean.PTasksBean> getTeacherPractice() {
            return teacherPractice;
        }

        public void setTeacherPractice(List<PrictiseTaskBean.PTasksBean> teacherPractice) {
            this.teacherPractice = teacherPractice;
        }

        /**
         * Passed to ChooseSubjectActivity as a Serializable extra.
         */
        public static class PromotePracticeBean implements Serializable {
            /**
             * Java serialization checks this id when the extra is read back; keeping it at 1L lets
             * the same class write and read it, though changing a field's type still breaks
             * reading an earlier stream.
             */
            private static final long serialVersionUID = 1L;
            private String projectId;
            private String projectName;
            private String createTime;
            /**
             * Serializing a PromotePracticeBean writes this list too, so the list implementation
             * must itself be Serializable or writing the extra throws NotSerializableException;
             * its SubjectsBean elements already are.
             */
            private List<TaskSubjectBean.DataBean.SubjectsBean> subjects;

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<TaskSubjectBean.DataBean.SubjectsBean> getSubjects() {
                return subjects;
            }

            public void setSubjects(List<TaskSubjectBean.DataBean.SubjectsBean> subjects) {
                this.subjects = subjects;
            }
        }
    }
}
