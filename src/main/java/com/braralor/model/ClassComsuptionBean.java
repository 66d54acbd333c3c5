/*
 * Maps one page of the used-lesson reply: data holds the rows of that page together with the total
 * page count. totalPage lets a caller tell whether more pages remain before requesting the next
 * one and appending its list.
 */
package com.braralor.model;

import java.util.List;

/** Reply of ListUsedCourseRecord, parsed with fastjson in ClassConsumptionActivity. */
public class ClassComsuptionBean {
    private ClassBean data;

    public ClassBean getData() {
        return data;
    }

    public void setData(ClassBean data) {
        this.data = data;
    }

    /** One page of used lessons. */
    public static class ClassBean {
        private List<PackageBean> list;
        /**
         * Counts pages, not rows; reads 0 when the key is missing.
         */
        private int totalPage;

        public List<PackageBean> getList() {
            return list;
        }

        public void setList(List<PackageBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /** One used lesson. */
        public static class PackageBean {
            private String subject;
            private String courseType;
            /**
             * End time kept as the server's text; nothing here parses it.
             */
            private String endTime;

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
