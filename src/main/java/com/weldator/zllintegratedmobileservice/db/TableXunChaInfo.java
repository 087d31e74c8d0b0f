/*
 * Names the xunchainfo table and its six columns as public static strings, including a time, a
 * location and a longitude and latitude pair.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableXunChaInfo {
	public static String tablename = "xunchainfo";
	public static String xcId = "xcid";
	public static String xcFId = "xcfid";
	public static String xcTime = "xctime";
	public static String xcLocation = "xclocation";
	public static String xcLongitude = "xclongitude";
	public static String xcLatitude = "xclatitude";
}
