/*
 * Integer codes for show modes, with once as 1 and cycle as 0.
 */
package com.lz.ads.model;

public class ShowType {
    public static final int once = 1;
    public static final int cycle = 0;
}
