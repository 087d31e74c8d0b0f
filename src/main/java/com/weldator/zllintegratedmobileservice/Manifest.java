/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.weldator.zllintegratedmobileservice;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.weldator.zllintegratedmobileservice.permission.JPUSH_MESSAGE";
  }
}
