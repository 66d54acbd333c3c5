/*
 * Maps one book-catalogue unit and its direct child units as a two-level tree. The top unit
 * carries level_num and parent_unit_id, and children holds ChildrenBean entries that have only an
 * id, name, book id, page and position. Because ChildrenBean has no children list of its own, any
 * deeper level in a reply is not kept. Nothing here sorts by position; that is left to callers.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * One catalogue unit of a book. Field names follow the JSON keys (unit_id etc.).
 */
public class BookCategoryBean {

    private String unit_id;
    private String unit_name;
    private String book_id;
    /**
     * Kept as sent; reads 0 when absent.
     */
    private int level_num;
    /**
     * The page is text, so comparing two pages as strings puts "12" before "9"; parse it before
     * any numeric use.
     */
    private String page;
    /**
     * Null for a unit sent without a parent id.
     */
    private String parent_unit_id;
    private int position;
    /**
     * A unit with no child units may come with an empty list or with null, so check for both.
     */
    private List<ChildrenBean> children;

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getLevel_num() {
        return level_num;
    }

    public void setLevel_num(int level_num) {
        this.level_num = level_num;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getParent_unit_id() {
        return parent_unit_id;
    }

    public void setParent_unit_id(String parent_unit_id) {
        this.parent_unit_id = parent_unit_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {

        private String unit_id;
        private String unit_name;
        private String book_id;
        private String page;
        /**
         * Reads 0 when absent, so several children sent without it all tie at 0 in any comparison
         * by position.
         */
        private int position;

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
