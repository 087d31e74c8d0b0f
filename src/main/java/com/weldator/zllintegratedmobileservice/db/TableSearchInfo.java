/*
 * Names search_tab and its two columns, sh_id and sh_name.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableSearchInfo {
	public static String tablename = "search_tab";
	public static String SearchID = "sh_id";
	public static String SearchName = "sh_name";
}
