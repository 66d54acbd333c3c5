/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.braralor.model;

public class AjiaKetang {
	
}
