/*
 * Serializable record of one product's barcode details, so it can travel in an Intent or Bundle.
 */
package com.braralor.activity.ajiasearch.zxingscanner.entities;

import java.io.Serializable;


public class Barcode implements Serializable{
    public String gtin;
    public String brand;
    public String name;
    public float price;
    public String country;
    public String company;
    public String spec;
}
