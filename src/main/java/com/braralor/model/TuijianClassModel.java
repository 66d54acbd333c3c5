package com.braralor.model;

/**
 * Element type of HomeTopAdapter's list; no member is used.
 */
public class TuijianClassModel {
}
