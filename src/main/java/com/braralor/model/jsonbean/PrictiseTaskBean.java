/*
 * Nests PTasksBean inside an outer class with no members of its own. Each task is four plain
 * strings: id, title, type name and creation date.
 */
package com.braralor.model.jsonbean;

/**
 * Holder of the practice-task item class; the code only uses PTasksBean.
 */
public class PrictiseTaskBean {

    public static class PTasksBean {

        private String id;
        private String title;
        private String typeName;
        /**
         * Text, so ordering tasks by it works only if the caller parses it or the strings sort the
         * same way as the dates.
         */
        private String createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
