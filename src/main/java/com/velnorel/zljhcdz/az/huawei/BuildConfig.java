package com.velnorel.zljhcdz.az.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velnorel.zljhcdz.az.huawei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1001009;
  public static final String VERSION_NAME = "1.1.9";
  public static final String COPYRIGHT_OWNER = "示例企业";
  public static final String OWNER = "示例企业";
  public static final String PRIVACY_POLICY_URL = "https://growth.example/privacy_policy.html?appCompany=%E7%A4%BA%E4%BE%8B%E4%BC%81%E4%B8%9A";
  public static final String SCREEN_ORIENTATION = "portrait";
  public static final String SOFTWARE_COPYRIGHT_NUMBER = "软著认000433458号";
  public static final String USER_AGREEMENT_URL = "https://policy.example/user_agreement.html?appCompany=%E7%A4%BA%E4%BE%8B%E4%BC%81%E4%B8%9A";
}
