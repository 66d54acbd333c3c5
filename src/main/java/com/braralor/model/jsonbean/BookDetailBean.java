/*
 * Models a catalogue tree three levels deep through nested static classes. CatalogueBean holds a
 * list of ChildrenBeanX, and each ChildrenBeanX holds a list of ChildrenBean. Only the innermost
 * level carries a page. Every level repeats unit_id, unit_name and book_id, and the outer
 * BookDetailBean has no members of its own.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Holder of the three-level catalogue classes (unit, section, chapter) used by MuluApdater.
 */
public class BookDetailBean {

    /**
     * Top node of the tree. children may be null or empty, and nothing checks that the children's
     * book_id values match this node's.
     */
    public static class CatalogueBean {

        private String unit_id;
        private String unit_name;
        private String book_id;
        private List<ChildrenBeanX> children;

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

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * A static nested class, so instances are created without a CatalogueBean and hold no link
         * back to a parent. Walking upward is only possible by keeping references while
         * descending.
         */
        public static class ChildrenBeanX {

            private String unit_id;
            private String unit_name;
            private String book_id;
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

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf level: it has no children list, so a tree built from these classes stops at a
             * depth of three.
             */
            public static class ChildrenBean {

                private String unit_id;
                private String unit_name;
                private String book_id;
                /**
                 * Held as a String, so a caller that needs a page number must parse it and handle
                 * null or non-numeric text itself.
                 */
                private String page;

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
            }
        }
    }
}
