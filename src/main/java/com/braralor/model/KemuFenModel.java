package com.braralor.model;

/** Element type of an unused list in ReportCardFrament; no member is read. */
public class KemuFenModel {
}
