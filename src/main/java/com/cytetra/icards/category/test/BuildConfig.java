package com.cytetra.icards.category.test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cytetra.icards.homecard30";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "homecard30Home_card";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: homecard30
  public static final String FLAVOR_abi = "homecard30";
  // Fields from product flavor: home_card
  public static final String FLAVOR_type = "home_card";
}
