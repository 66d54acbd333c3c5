/*
 * Data holder for one score card: a name, exam name, subject and score stored as strings, plus an
 * int position, each with a plain getter and setter.
 */
package com.braralor.model;

public class CardDataItem {
	// 存成绩卡片中所需要的数据：考试名称、考试时间、科目和得分
	private String name;
	private String kaoshiName;
	private String kemu;
	private String defen;
	/**
	 * Stays 0 until setPosition is called.
	 */
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getKaoshiName() {
		return kaoshiName;
	}

	public void setKaoshiName(String kaoshiName) {
		this.kaoshiName = kaoshiName;
	}

	public String getKemu() {
		return kemu;
	}

	public void setKemu(String kemu) {
		this.kemu = kemu;
	}

	public String getDefen() {
		return defen;
	}

	public void setDefen(String defen) {
		this.defen = defen;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
