/*
 * Represents shelf groups. Each BookDisplayerBean carries a group id and name, a list of BooksBean
 * and a selection flag. BooksBean holds the same book fields as BookCityBean.ListBean, with its
 * own selection flag, and toBookInfo turns it into a fresh ListBean for code that takes that type.
 * Both classes are Serializable, so a group and its books can travel together.
 */
package com.braralor.model.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * One shelf group (or one ungrouped book) of /v1/sta/bookshelf/books.
 * Serializable because AjiaSearcherActivity puts a list of them into a Bundle.
 */
public class BookDisplayerBean implements Serializable {

    private String groupId;
    private String groupName;
    /**
     * Elements are BooksBean, which is also Serializable. The list object passed to setBooks must
     * itself be serializable for the whole bean to serialize.
     */
    private List<BooksBean> books;
    /** Local selection state on the shelf screens. */
    private boolean isselected;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<BooksBean> books) {
        this.books = books;
    }

    /**
     * The group and each book keep separate flags, so setting this one does not change the
     * isselected value of any BooksBean in books.
     */
    public boolean isselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    /**
     * Carries the same book data as BookCityBean.ListBean but is a separate class, so converting
     * needs toBookInfo rather than a cast.
     */
    public static class BooksBean implements Serializable {

        private String id;
        private String name;
        private String coverImage;
        private String gradeName;
        private String publisherName;
        private String subjectName;
        private String volume;
        /** Local selection state on the shelf screens. */
        private boolean isselected;

        /** The book as BookDetailActivity's "bookBean" extra carries it, for its title, info and cover. */
        public BookCityBean.ListBean toBookInfo() {
            // Builds a new ListBean on each call, so edits to the result do not touch this
            // BooksBean. id and isselected are not carried over, and the result's added keeps its
            // default of false.
            BookCityBean.ListBean bookInfo = new BookCityBean.ListBean();
            bookInfo.setName(name);
            bookInfo.setSubjectName(subjectName);
            bookInfo.setVolume(volume);
            bookInfo.setGradeName(gradeName);
            bookInfo.setCoverImage(coverImage);
            bookInfo.setPublisherName(publisherName);
            return bookInfo;
        }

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

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public boolean isselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }
    }
}
