/*
 * Data holder for one exam record: name, number, report and analysis, all stored as strings with
 * one plain getter and setter each. Nothing is checked or derived.
 */
package com.braralor.model;

public class KaoshiCore {
	private String name;// 考试名称
	/**
	 * Stored as a string, so leading zeros are kept.
	 */
	private String kaoshiNum;// 编号
	private String kaoshibaogao;// 考试报告
	private String yuanjianfenxi;// 元件分析

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKaoshiNum() {
		return kaoshiNum;
	}

	public void setKaoshiNum(String kaoshiNum) {
		this.kaoshiNum = kaoshiNum;
	}

	public String getKaoshibaogao() {
		return kaoshibaogao;
	}

	public void setKaoshibaogao(String kaoshibaogao) {
		this.kaoshibaogao = kaoshibaogao;
	}

	public String getYuanjianfenxi() {
		return yuanjianfenxi;
	}

	public void setYuanjianfenxi(String yuanjianfenxi) {
		this.yuanjianfenxi = yuanjianfenxi;
	}

}
