/*
 * Holds the appointment-record reply as three nested levels: the top object carries the status
 * code and a data object, data wraps the items list, and each item is one row. A parser fills the
 * fields through the public setters, and a caller checks code first, then walks
 * getData().getItems() to build the rows.
 */
package com.braralor.model;

import java.util.List;

/** Reply of ListZmCourseAppointment, parsed with fastjson in AppointmentRecordActivity. */
public class AppointmentRecordBean {
    /** 0 means success. */
    private int code;
    /**
     * Null when the reply has no data key, so check it before calling getItems.
     */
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
        /**
         * Null, not an empty list, when the items key is absent; an empty JSON array gives an
         * empty list.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /** One appointment row. */
        public static class ItemsBean {
            /** Day and time separated by a space; the list shows them on two lines. */
            private String date;
            private String subject;
            private String remark;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
