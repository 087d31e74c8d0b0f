/*
 * Names the localdept table and its two columns, an id and a name, as public static strings.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableLocalDeptInfo {
	public static String tablename = "localdept";
	public static String LocalDeptID = "localdeptid";
	public static String LocalDeptName = "localdeptname";
}
