/*
 * Holds a list of ListBean books and a totalPage count as plain mutable fields with no checks.
 * ListBean describes one book by id, name, cover image, grade, subject, publisher and volume, plus
 * an added flag. ListBean is Serializable while the outer class is not.
 */
package com.braralor.model.jsonbean;

import java.io.Serializable;
import java.util.List;

public class BookCityBean {

    /**
     * Null until setList is called. The setter keeps the caller's list itself, so later changes to
     * that list show through getList.
     */
    private List<ListBean> list;
    /**
     * Reads 0 when never set, and nothing here ties it to the size of list.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Only this inner class is Serializable, so a single book can be serialized but a whole
     * BookCityBean cannot. Its fields are Strings and a boolean, which need no extra handling.
     */
    public static class ListBean implements Serializable {

        /**
         * BooksBean.toBookInfo leaves this null, because it copies the other text fields but not
         * the id.
         */
        private String id;
        private String name;
        private String coverImage;
        private String gradeName;
        private String subjectName;
        private String publisherName;
        private String volume;
        /** Local flag, set after the book was put on the shelf. */
        private boolean added;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }
    }
}
