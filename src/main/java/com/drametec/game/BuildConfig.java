package com.drametec.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bestgame.crazyballs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DouYin";
  public static final int VERSION_CODE = 109;
  public static final String VERSION_NAME = "1.0.8";
  public static final String CHANNEL_ID = "DouYin";
  public static final String remote_config_group = "Drift";
  public static final String umeng_appkey = "YOUR_UMENG_APPKEY";
  public static final String dataeye_appid = "YOUR_DATAEYE_APPID";
  public static final String talkingdata_app_appid = "YOUR_TALKINGDATA_APP_APPID";
  public static final String talkingdata_game_appid = "YOUR_TALKINGDATA_GAME_APPID";
  public static final boolean CheckPermission = true;
  public static final boolean Debug = false;
  public static final boolean Warning = false;
  public static final boolean NO_AD = false;

  public static final String bugly_appid = "YOUR_BUGLY_APPID";
}
