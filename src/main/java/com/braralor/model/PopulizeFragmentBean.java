/*
 * Holds an image address and content text, and can be passed through an Android Parcel.
 * writeToParcel writes the two strings in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the static field Android uses to rebuild instances and
 * arrays from a Parcel.
 */
package com.braralor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播图实体类
 */
public class PopulizeFragmentBean implements Parcelable {
  private String img_url;
  private String populize_content;

  public String getImg_url() {
    return img_url;
  }

  public void setImg_url(String img_url) {
    this.img_url = img_url;
  }

  public String getPopulize_content() {
    return populize_content;
  }

  public void setPopulize_content(String populize_content) {
    this.populize_content = populize_content;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(img_url);
    parcel.writeString(populize_content);
  }

  public PopulizeFragmentBean() {
  }

  public PopulizeFragmentBean(Parcel in) {
    // Reads must follow the order used by writeToParcel; if the two reads were swapped, the
    // content text would land in img_url.
    img_url=in.readString();
    populize_content=in.readString();

  }

  public static final Creator<PopulizeFragmentBean> CREATOR =
      new Creator<PopulizeFragmentBean>() {
        @Override public PopulizeFragmentBean createFromParcel(Parcel parcel) {
          return new PopulizeFragmentBean(parcel);
        }

        @Override public PopulizeFragmentBean[] newArray(int i) {
          return new PopulizeFragmentBean[i];
        }
      };
}
