/*
 * Base reply fields: the server timestamp and the status code.
 */
package com.lz.ads.network.response;

public class Response {
    public long ts; // 服务器时间
    public int status; // 服务器状态
}
