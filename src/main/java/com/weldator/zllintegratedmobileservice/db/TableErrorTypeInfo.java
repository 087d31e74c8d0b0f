/*
 * Gives the table name errortypetable and its eleven column names as public static strings,
 * keeping these literals in one place for code that builds SQL.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableErrorTypeInfo {
	public static String tablename = "errortypetable";
	public static String etId = "etid";
	public static String etName = "etname";
	public static String dType = "dtype";
	public static String IsDel = "isdel";
	public static String IsUse = "isuse";
	public static String Code = "code";
	public static String CreatorId = "creatorid";
	public static String CreateDate = "createdate";
	public static String OrderNo = "orderno";
	public static String Bak = "bak";
	public static String PID = "pid";
}
