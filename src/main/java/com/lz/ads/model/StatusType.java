/*
 * Integer status codes, with ok as 200 and badRequest as 400, matching the HTTP status numbers.
 */
package com.lz.ads.model;

public class StatusType {
    public static final int ok = 200;

    public static final int badRequest = 400;
}
