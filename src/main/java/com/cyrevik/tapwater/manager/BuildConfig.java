package com.cyrevik.tapwater.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.cyrevik.tapwater.manager";
  public static final String FLAVOR = "xm";
  public static final int VERSION_CODE = 10203003;
  public static final String VERSION_NAME = "v2.3.3";
  public static final String API_NAME = "/prod-api";
  public static final String API_GZIP_NAME = "/prod-api-gzip";
  public static final String HOST_NAME = "https://water-service.example";
  public static final String APP_H5_HOST_NAME = "https://h5.water-service.example";
  public static final String API_PORT_NUMBER = "";
  public static final String WEB_PORT_NUMBER = "";
  public static final String WS_SERVER_URL = "wss://water-service.example/wsc";
  public static final String target_market = "xm";
}
