package com.braralor.model.jsonbean;

/**
 * Placeholder entry of the shelf list; the code only creates empty instances.
 */
public class BookCaseBean {
}
