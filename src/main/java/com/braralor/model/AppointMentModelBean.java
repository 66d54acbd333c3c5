package com.braralor.model;

/**
 * One element of the ClassRoomFragmentNew multiple_data reply (index 4), parsed with Gson. Only
 * the result code is checked.
 */
public class AppointMentModelBean {
    private AppointResult result;

    public AppointResult getResult() {
        return result;
    }

    public void setResult(AppointResult result) {
        this.result = result;
    }

    public static class AppointResult {
        /** 0 means success. */
        private int code;
        /** The caller only touches this value and never reads it, so its shape is left open. */
        private Object data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
