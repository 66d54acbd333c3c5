/*
 * Declares an empty public class with no fields or methods.
 */
package com.braralor.model;

public class test {
}
