package com.braralor.model.jsonbean;

/**
 * One row of the quick-find result (findListMtPage). The code reads no member of it directly;
 * only QuickFindAdapter shows it.
 */
public class QuickFindBean {
}
