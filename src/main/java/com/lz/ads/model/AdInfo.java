package com.lz.ads.model;

/**
 * One ad from the Le ad server, filled by Gson.
 */
public class AdInfo {
    public String adID;
    public String adPic;
    public String adVideo;
    public String adLink;
    public String adCover;
    public String adLitterPic;
}
