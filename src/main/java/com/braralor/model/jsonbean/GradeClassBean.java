/*
 * Pairs a grade name with the list of classes in it. Each ChildrenBean holds only a class id and a
 * class name.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * One grade of /schools/{schoolId}/listGradeClass with its classes.
 */
public class GradeClassBean {

    private String gradeName;
    private List<ChildrenBean> children;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Holds no grade reference, so a class must be read together with its enclosing GradeClassBean
     * to know its grade.
     */
    public static class ChildrenBean {

        private String classId;
        private String className;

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
    }
}
