/*
 * Carries seven String fields and implements Android's Parcelable, so an instance can be written
 * to a Parcel and rebuilt from one. writeToParcel writes the fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two sequences must
 * stay in step, since Parcel values carry no field names.
 */
package com.braralor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleSubjectBean implements Parcelable {
    private String cover_img;
    private String exam_type;
    /**
     * score and both ranks are Strings, so nothing here parses them; numeric sorting or arithmetic
     * needs the caller to convert them first.
     */
    private String score;
    private String stu_name;
    private String exam_num;
    private String class_rank;
    private String grade_rank;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getExam_num() {
        return exam_num;
    }

    public void setExam_num(String exam_num) {
        this.exam_num = exam_num;
    }

    public String getClass_rank() {
        return class_rank;
    }

    public void setClass_rank(String class_rank) {
        this.class_rank = class_rank;
    }

    public String getGrade_rank() {
        return grade_rank;
    }

    public void setGrade_rank(String grade_rank) {
        this.grade_rank = grade_rank;
    }

    @Override
    public String toString() {
        return "SingleSubjectBean{" +
                "cover_img='" + cover_img + '\'' +
                ", exam_type='" + exam_type + '\'' +
                ", score='" + score + '\'' +
                ", stu_name='" + stu_name + '\'' +
                ", exam_num='" + exam_num + '\'' +
                ", class_rank='" + class_rank + '\'' +
                ", grade_rank='" + grade_rank + '\'' +
                '}';
    }

    public SingleSubjectBean() {
    }

    /**
     * Reads cover_img first and grade_rank last, matching writeToParcel; swapping two reads would
     * silently put one field's text into another.
     */
    public SingleSubjectBean(Parcel in){
        this.cover_img = in.readString();
        this.exam_type = in.readString();
        this.score = in.readString();
        this.stu_name = in.readString();
        this.exam_num = in.readString();
        this.class_rank = in.readString();
        this.grade_rank = in.readString();
    }
    /**
     * Android looks up this static field named CREATOR to unparcel the class; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<SingleSubjectBean> CREATOR = new Creator<SingleSubjectBean>() {
        @Override
        public SingleSubjectBean createFromParcel(Parcel in) {
            return new SingleSubjectBean(in);
        }

        @Override
        public SingleSubjectBean[] newArray(int size) {
            return new SingleSubjectBean[size];
        }
    };
    /**
     * 0 means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // writeString accepts null, and readString returns null for it, so unset fields survive the
       // round trip as null.
       dest.writeString(cover_img);
        dest.writeString(exam_type);
        dest.writeString(score);
        dest.writeString(stu_name);
        dest.writeString(exam_num);
        dest.writeString(class_rank);
        dest.writeString(grade_rank);
    }
}
