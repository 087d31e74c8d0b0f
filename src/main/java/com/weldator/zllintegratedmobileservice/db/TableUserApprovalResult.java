/*
 * Names the userapproval table and its five column strings, arid, msg, creatorid, createdate and
 * userid, for SQL built elsewhere.
 */
package com.weldator.zllintegratedmobileservice.db;

public class TableUserApprovalResult {
	public static String tablename = "userapproval";
	public static String arId = "arid";
	public static String msg = "msg";
	public static String creatorId = "creatorid";
	public static String createDate = "createdate";
	public static String userId = "userid";
}
