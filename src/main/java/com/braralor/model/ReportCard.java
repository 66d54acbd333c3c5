package com.braralor.model;

/**
 * Element type of ReportCardFrament's report list; no member is used.
 */
public class ReportCard {
}
