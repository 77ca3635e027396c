/*
 * Ad list from an ad reply, with showType and showTime values.
 */
package com.lz.ads.network.response;

import com.lz.ads.model.AdInfo;

import java.util.List;

public class AdResponse {
    public List<AdInfo> ads;
    public int showType;
    public int showTime;
}
