/*
 * Holds a school's id and name as two strings, both null until set; the class only stores them and
 * checks nothing.
 */
package com.braralor.model.jsonbean;

public class SchoolBean {

    private String schoolId;
    private String schoolName;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
