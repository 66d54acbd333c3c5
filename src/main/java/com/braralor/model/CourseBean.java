/*
 * Has no fields itself and only namespaces LessonsBean and its TeacherBean. A parser turns each
 * element of the lessons array into a LessonsBean, with the teacher as a nested object and the
 * knowledge points as a list of strings.
 */
package com.braralor.model;

import java.util.List;

/**
 * Holder of the lesson bean of ListUnStartLesson; callers parse data.lessons[] straight into
 * LessonsBean with fastjson.
 */
public class CourseBean {
    /** One booked lesson. */
    public static class LessonsBean {
        private String subject;
        /** Epoch milliseconds. */
        private long startTime;
        /** Epoch milliseconds. */
        private long endTime;
        /** Knowledge points; callers show its toString() with the brackets removed. */
        private List<String> points;
        /**
         * Null when the lesson has no teacher object, so reading name or avatar needs a check
         * first.
         */
        private TeacherBean teacher;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * A long because a current millisecond timestamp is about 10^12, far above int's
         * 2,147,483,647; a missing key reads as 0.
         */
        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * List.toString gives "[a, b]", so stripping the brackets leaves "a, b"; a null list has
         * to be handled before that call.
         */
        public List<String> getPoints() {
            return points;
        }

        public void setPoints(List<String> points) {
            this.points = points;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public static class TeacherBean {
            private String name;
            /** Avatar image URL. */
            private String avatar;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
