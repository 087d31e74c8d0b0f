/*
 * Names the zuzhijiegou table and its five columns as public static strings for SQL built
 * elsewhere.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableZuZhiJieGou {
	public static String tablename = "zuzhijiegou";
	public static String DeptID = "deptid";
	public static String DeptFuId = "deptfuid";
	public static String DeptName = "deptname";
	public static String ParentDept = "parentdept";
	public static String nodes = "nodes";
}
