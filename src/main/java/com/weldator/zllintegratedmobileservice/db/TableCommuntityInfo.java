/*
 * Names the table communtitytable and its columns as public static strings, so SQL built elsewhere
 * can refer to them through these fields.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableCommuntityInfo {
	public static String tablename = "communtitytable";
	public static String ctId = "ct_id";
	public static String ctName="ct_name";
	public static String Num="num";
	public static String CreatorId="creator_id";
	public static String CreateDate="creator_date";
	public static String IsDel="is_del";
	public static String Logitude="logitude";
	public static String Latitude="latitude";
}
