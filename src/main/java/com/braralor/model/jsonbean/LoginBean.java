/*
 * Holds account state from a login-type reply: a token, a type string, a member flag and an
 * optional StudentBean, plus imei and phone. StudentBean bundles the bound student's identity,
 * school, grade, class, region and exam number, plus a bindType string. All fields are plain
 * mutable values. Nothing checks their formats or ties the student to the account fields.
 */
package com.braralor.model.jsonbean;

/**
 * Reply of /user/login and /student/bind.
 */
public class LoginBean {

    /**
     * A plain String with no expiry or format check, so an empty or null token passes through
     * untouched.
     */
    private String token;
    private String type;
    /**
     * A primitive boolean, so it reads false whenever it was never set.
     */
    private boolean member;
    /** null when the account has no bound student. */
    private StudentBean student;
    /** Set locally before saving to the database. */
    private String imei;
    /** Set locally before saving to the database. */
    private String phone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public StudentBean getStudent() {
        return student;
    }

    /**
     * Passing null clears the student. Code reading getStudent() must handle null before touching
     * any StudentBean field.
     */
    public void setStudent(StudentBean student) {
        this.student = student;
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

    /**
     * A static nested class with no link back to its LoginBean, so a StudentBean can be kept or
     * passed on its own.
     */
    public static class StudentBean {

        /**
         * studentId and the other ids are Strings, so comparing them needs equals rather than ==.
         */
        private String studentId;
        private String studentName;
        private String schoolId;
        private String schoolName;
        /**
         * grade is an int while gradeName is text, and nothing keeps the two consistent. An unset
         * grade reads as 0.
         */
        private int grade;
        private String gradeName;
        private String classId;
        private String className;
        /**
         * Each region appears twice, as province and provinceName and as city and cityName. Each
         * pair is set independently, so its two values may disagree.
         */
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        /**
         * Kept as text, so any leading zeros in the value survive, which would not be true of a
         * numeric type.
         */
        private String examNo;
        /** Set locally ("infoBind" / "studentNumBind") before the student is saved. */
        private String bindType;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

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

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getExamNo() {
            return examNo;
        }

        public void setExamNo(String examNo) {
            this.examNo = examNo;
        }

        public String getBindType() {
            return bindType;
        }

        public void setBindType(String bindType) {
            this.bindType = bindType;
        }
    }
}
