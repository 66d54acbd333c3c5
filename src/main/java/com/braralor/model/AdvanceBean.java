/*
 * Plain data holder for one entry: an int field imgRrs and a String name, each read and written
 * only through its getter and setter.
 */
package com.braralor.model;

/**
 * 进阶表实体类
 */
public class AdvanceBean {

  private int imgRrs;
  private String name;

  public int getImgRrs() {
    return imgRrs;
  }

  public void setImgRrs(int imgRrs) {
    this.imgRrs = imgRrs;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
