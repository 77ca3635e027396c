/*
 * String codes for where an ad was clicked; the rewarded video sends main for clicks on its view.
 */
package com.lz.ads.model;

public class ClickType {
    public static final String main = "main";
    public static final String bottom = "bottom";
}
