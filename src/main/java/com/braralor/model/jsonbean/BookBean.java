/*
 * Holds a list of BookCategoryBean entries plus a nested ListBean type with its own flat set of
 * String and int fields. Neither class computes anything, so each value comes back exactly as it
 * was set. Object fields start null and int fields start at 0 until a setter runs.
 */
package com.braralor.model.jsonbean;

import java.util.List;

public class BookBean {


    /**
     * Stays null until setList is called. getList returns this same list reference, so changes
     * made through it are seen by every holder of this bean.
     */
    private List<BookCategoryBean> list;

    public List<BookCategoryBean> getList() {
        return list;
    }

    public void setList(List<BookCategoryBean> list) {
        this.list = list;
    }

    /**
     * Its accessors keep the underscore spelling, as in getName_no, so bean-property tools see
     * properties named name_no, unit_id and so on. Renaming a field or an accessor changes that
     * property name.
     */
    public static class ListBean {

        private String name_no;
        private String name_head;
        private String unit_id;
        private String book_id;
        private int level_num;
        private String unit_name;
        private int position;
        private String page;
        private String parent_unit_id;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName_no() {
            return name_no;
        }

        public void setName_no(String name_no) {
            this.name_no = name_no;
        }

        public String getName_head() {
            return name_head;
        }

        public void setName_head(String name_head) {
            this.name_head = name_head;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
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

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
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
    }
}
