/*
 * Table and column names for the extended community table, keyed on ctId. DBHelper declares every
 * column as text, so coordinates, counts and dates are stored, sorted and compared in queries as
 * strings.
 */
package com.weldator.zllintegratedmobileservice.db;

/*
 * 小区信息表扩展
 */
public class TableCommuntityExInfo {
	
	public static String tablename = "CommuntityExTable";
	
	public static String ctId = "ct_id";
	
	public static String ctName = "ct_name";
	
	public static String Num = "num";
	
	public static String CreatorId = "creator_id";
	
	public static String CreateDate = "creator_date";
	
	public static String IsDel = "is_del";

	public static String LeaderName = "leader_name";
	
	public static String LeaderTel = "leader_tel";
	
	public static String LeaderPhone = "leader_phone";
	
	public static String SQCode = "sq_code";
	
	public static String ZGC_FlowCode = "zgc_folwcode";
	
	public static String Logitude = "logitude";
	
	public static String Latitude = "latitude";
	
}
