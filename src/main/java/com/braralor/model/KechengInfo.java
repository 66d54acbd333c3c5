package com.braralor.model;

/** Course detail types; only the sub-course item is used (by VideoMuluAdapter). */
public class KechengInfo {
    public static class DataBean {
        public static class ResultBean {
            /** One video of a course. */
            public static class ListSubCourseBean {
                private String name;
                /** Play time text. */
                private String playTime;
                /** True for the entry being played. */
                private boolean select;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPlayTime() {
                    return playTime;
                }

                public void setPlayTime(String playTime) {
                    this.playTime = playTime;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
