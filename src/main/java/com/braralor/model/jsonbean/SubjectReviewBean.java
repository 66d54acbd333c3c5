/*
 * Stores one review question's picture, page, question number and owning book and unit ids, plus a
 * small nested book record for display names; all fields are text or that nested object, and
 * nothing is checked.
 */
package com.braralor.model.jsonbean;

/**
 * One question of /v1/sta/review/questions. The nested BookBean is not the top-level BookBean.
 */
public class SubjectReviewBean {

    private String id;
    private String img;
    /**
     * The page is kept as text; a caller that needs a number parses it.
     */
    private String page;
    private String questionNum;
    /**
     * bookId and the nested book are set separately; nothing here keeps the id and the book's name
     * in agreement.
     */
    private String bookId;
    private String unitId;
    /**
     * Null until set, so reading getBook().getName() needs a null check first.
     */
    private BookBean book;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public static class BookBean {

        private String name;
        private String subjectName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
