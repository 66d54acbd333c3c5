/*
 * Holds one student row as plain strings covering school, class, location and contact data. Every
 * field starts null, and nothing here validates or links the fields. For example, schoolId and
 * schoolName, or classId and className, are stored independently, so keeping each pair consistent
 * is the caller's job.
 */
package com.braralor.model;

/**
 * A student as kept in the {@code student_list} table.
 */
public class Students {
    private String id;
    private String schoolName;
    /**
     * Grade is text, so sorting by it compares characters: "10" sorts before "9".
     */
    private String grade;
    private String name;
    private String province;
    private String className;
    private String schoolId;
    private String city;
    private String classId;
    /**
     * Stored as given, with no length or digit check here; the same holds for phone.
     */
    private String imei;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
