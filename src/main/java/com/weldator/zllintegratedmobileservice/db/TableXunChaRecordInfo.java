/*
 * Names the recorditems table and its columns; xcrEndtime and xcrMileage keep capital letters
 * inside the string, unlike the other three.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableXunChaRecordInfo {
	public static String tablename = "recorditems";
	public static String xcrId = "xcrid";
	public static String xcrStartTime = "xcrstarttime";
	public static String xcrEndTime = "xcrEndtime";
	public static String xcrMileage = "xcrMileage";
	public static String xcrUserId = "xcruserid";
}
