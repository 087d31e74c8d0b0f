/*
 * Builds and versions the app's local SQLite database through Android's SQLiteOpenHelper.
 * getInstance hands out one shared helper for the database named ZLLIntegratedDB at schema version
 * 4. When a readable or writable database is first requested, the framework calls onCreate if the
 * file does not exist yet, or onUpgrade if the file stores a lower version. Table and column names
 * come from the static String fields of the Table* holder classes, so this DDL and any queries
 * built from those fields use the same names. Every statement uses create table if not exists, so
 * the same DDL can run more than once without error.
 */
package com.weldator.zllintegratedmobileservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Extends SQLiteOpenHelper, so the framework opens the file, checks its version and picks the
 * callback; this class only supplies the schema SQL for the create and upgrade callbacks.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Shared instance built lazily by getInstance. Because it is volatile, a fully constructed
	 * helper is visible to other threads once the field is set, and the unsynchronized first check
	 * relies on that.
	 */
	private static volatile DBHelper dbHelper;
	
	/**
	 * Returns the one helper created on the first call. The helper keeps the context passed on
	 * that first call, and contexts passed on later calls are ignored. The name, null cursor
	 * factory and version 4 are fixed here, so raising the schema version means changing this
	 * call.
	 */
	public static DBHelper getInstance(Context context)
	{
		// Fast path: once the instance exists, callers return it without taking the lock.
		if(dbHelper == null){
			// Only threads that saw null on the fast path compete for the class lock.
			synchronized (DBHelper.class) {
				// Checked again under the lock because another thread may have created the helper
				// between the first check and getting the lock. Without this check two helpers
				// could be built and one would overwrite the other in the field.
				if(dbHelper == null){
					// Version 4 is the schema version that onUpgrade targets, so a file stored at
					// 1, 2 or 3 is upgraded the first time it is opened. The null factory means
					// cursors of the default type are returned.
					dbHelper = new DBHelper(context, "ZLLIntegratedDB", null, 4);
				}
			}
		}
		// Never null at this point, since the constructor either returns an instance or throws.
		return dbHelper;
	}
	
	/**
	 * Public, so code can still build helpers outside the singleton with its own name and version.
	 * Such a helper runs the same onCreate and onUpgrade against its own file.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// SQLiteOpenHelper only stores these values here. The file is opened, and onCreate or
		// onUpgrade run, later, when a readable or writable database is first requested.
		super(context, name, factory, version);
	}

	/**
	 * Called once, when the database file is first created, inside a transaction the framework
	 * opens, so a failing statement leaves no partial schema. It creates every table at its
	 * version 4 layout. Columns declared varchar get SQLite's text affinity and columns declared
	 * integer get integer affinity, so dates and flags kept in varchar columns are stored and
	 * compared as text. Tables with a single id use it as the primary key, and inserting a second
	 * row with the same key fails unless the caller asks for replace or ignore.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//常用功能
		db.execSQL("create table if not exists "+TableBusinessItems.tablename+" ("
				+ TableBusinessItems.itemsId+" varchar primary key,"
				+ TableBusinessItems.itemPID+" varchar,"
				+ TableBusinessItems.itemName+" varchar,"
				+ TableBusinessItems.resImage+" integer,"
				+ TableBusinessItems.imageUrl+" varchar," 
				+ TableBusinessItems.itemPower+" varchar,"
				+ TableBusinessItems.itemType+" integer,"
				+ TableBusinessItems.isShow+" integer )");
		
		//员工受理时间与工作量 处理日期
		db.execSQL("create table if not exists "+TableProcessingDate.tablename+" ("
				+ TableProcessingDate.proDateId+" varchar primary key,"
				+ TableProcessingDate.proDateName+" varchar,"
				+ TableProcessingDate.proDateIsDel+" varchar," 
				+ TableProcessingDate.proDateCreatorId+" varchar,"
				+ TableProcessingDate.proDateCreateDate+" integer )");
		
		//员工受理时间与工作量 处理时间
		db.execSQL("create table if not exists "+TableProcessingTime.tablename+" ("
				+ TableProcessingTime.proTimeId+" varchar primary key,"
				+ TableProcessingTime.proTimeName+" varchar,"
				+ TableProcessingTime.proTimeIsDel+" varchar," 
				+ TableProcessingTime.proTimeCreatorId+" varchar,"
				+ TableProcessingTime.proTimeCreateDate+" integer )");
		
		//本地联系人表
		db.execSQL("create table if not exists "+TablePeopleInfo.tablename+" ("
				+ TablePeopleInfo.PeopleID+" varchar primary key,"
				+ TablePeopleInfo.PeopleName+" varchar,"
				+ TablePeopleInfo.PeopleState+" varchar," 
				+ TablePeopleInfo.DeptID+" varchar,"
				+ TablePeopleInfo.DeptName+" varchar,"
				+ TablePeopleInfo.DutyName+" varchar,"
				+ TablePeopleInfo.PeopleOrder+" varchar,"
				+ TablePeopleInfo.IsEndWork+" varchar,"
				+ TablePeopleInfo.PeopleTel+" varchar," 
				+ TablePeopleInfo.DutyID+" varchar,"
				+ TablePeopleInfo.PeoEmail+" varchar,"
				+ TablePeopleInfo.PeoOfficerTel+" varchar," 
				+ TablePeopleInfo.NamePinYin+" varchar )");
		
		//本地组织结构表
		db.execSQL("create table if not exists "+ TableZuZhiJieGou.tablename+" ("
				+ TableZuZhiJieGou.DeptID+" varchar,"
				+ TableZuZhiJieGou.DeptFuId+" varchar,"
				+ TableZuZhiJieGou.DeptName+" varchar,"
				+ TableZuZhiJieGou.ParentDept+" varchar," 
				+ TableZuZhiJieGou.nodes+" varchar,"
				+ "primary key("+TableZuZhiJieGou.DeptID+","+TableZuZhiJieGou.DeptFuId+"))");
		
		//本地组织结构扩展表，是在联系人中选择时使用到的表
		db.execSQL("create table if not exists "+ TableZuZhiJieGouEx.tablename+" ("
				+ TableZuZhiJieGouEx.DeptID+" varchar,"
				+ TableZuZhiJieGouEx.DeptFuId+" varchar,"
				+ TableZuZhiJieGouEx.DeptName+" varchar,"
				+ TableZuZhiJieGouEx.ParentDept+" varchar," 
				+ TableZuZhiJieGouEx.nodes+" varchar,"
				+ TableZuZhiJieGouEx.StandBy5+" varchar,"
				+ "primary key("+TableZuZhiJieGouEx.DeptID+","+TableZuZhiJieGouEx.DeptFuId+"))");
		
		// Approval results are keyed by the pair of result id and user id, so one result id can
		// hold one row per user, and an insert that repeats both values is rejected as a
		// duplicate. The organisation tables and the email person table use two-column keys in the
		// same way. createDate is kept as text here, unlike the integer create dates of the
		// processing tables.
		db.execSQL("create table if not exists "+TableUserApprovalResult.tablename+" ("
				+ TableUserApprovalResult.arId+" varchar,"
				+ TableUserApprovalResult.msg+" varchar,"
				+ TableUserApprovalResult.creatorId+" varchar,"
				+ TableUserApprovalResult.createDate+" varchar,"
				+ TableUserApprovalResult.userId+" varchar,"
				+ "primary key("+TableUserApprovalResult.arId+","+TableUserApprovalResult.userId+"))");
		
		//邮箱添加的人员表
		db.execSQL("create table if not exists "+TableEmailAddPerson.tablename+" ("
				+ TableEmailAddPerson.PeopleID+" varchar,"
				+ TableEmailAddPerson.PeopleName+" varchar,"
				+ TableEmailAddPerson.DeptID+" varchar," 
				+ TableEmailAddPerson.DeptName+" integer,"
				+ TableEmailAddPerson.LoginID+" varchar,"
				+ TableEmailAddPerson.LoginPsd+" varchar,"
				+ TableEmailAddPerson.LoginName+" varchar,"
				+ TableEmailAddPerson.LoginState+" varchar," 
				+ TableEmailAddPerson.IsMobileLogin+" varchar,"
				+ TableEmailAddPerson.IsUseMsgService+" varchar,"
				+ TableEmailAddPerson.DutyName+" varchar,"
				+ TableEmailAddPerson.IsEndWork+" varchar," 
				+ TableEmailAddPerson.PeopleTel+" varchar,"
				+ TableEmailAddPerson.AddType+" varchar,"
				+ "primary key("+TableEmailAddPerson.PeopleID+","+TableEmailAddPerson.AddType+"))");
		//闹铃表
		db.execSQL("create table if not exists "+TableAlarmClock.tablename+" ("
						+ TableAlarmClock.AlarmClockId+" varchar primary key,"
						+ TableAlarmClock.AlarmClockTitle+" varchar,"
						+ TableAlarmClock.AlarmClockAddress+" varchar," 
						+ TableAlarmClock.AlarmClockBeginTime+" varchar,"
						+ TableAlarmClock.AlarmClockEndTime+" varchar )");
		
		//本地小区表
		db.execSQL("create table if not exists "+ TableCommuntityInfo.tablename+" ("
						+ TableCommuntityInfo.ctId+" varchar primary key,"
						+ TableCommuntityInfo.ctName+" varchar,"
						+ TableCommuntityInfo.Num+" varchar,"
						+ TableCommuntityInfo.CreatorId+" varchar," 
						+ TableCommuntityInfo.CreateDate+" varchar,"
						+ TableCommuntityInfo.IsDel+" varchar,"
						+ TableCommuntityInfo.Logitude+" varchar,"
						+ TableCommuntityInfo.Latitude+" varchar )");
		
		//本地所有人员的一对一聊天记录表
		db.execSQL("create table if not exists "+ TableAllPeopleToakItem.TableName+" ("
						+TableAllPeopleToakItem.ToakItemId+" varchar primary key,"
						+TableAllPeopleToakItem.PushPeopleId+" varchar,"
						+TableAllPeopleToakItem.PushPeopleName+" varchar,"
						+TableAllPeopleToakItem.PushTime+" varchar," 
						+TableAllPeopleToakItem.PushContent+" varchar,"
						+TableAllPeopleToakItem.PushFileType+" varchar,"
						+TableAllPeopleToakItem.PushFielInfo+" varchar,"
						+TableAllPeopleToakItem.GetPeopleId+" varchar," 
						+TableAllPeopleToakItem.GetPeopleName+" varchar,"
						+TableAllPeopleToakItem.GroupId+" varchar,"
						+TableAllPeopleToakItem.GroupName+" varchar,"
						+TableAllPeopleToakItem.EmotionStr+" varchar," 
						+TableAllPeopleToakItem.IsGroup+" varchar,"
						+TableAllPeopleToakItem.IsMePush+" varchar,"
						+TableAllPeopleToakItem.WhoIsInfo+" varchar )");
		
		//本地部门表
		db.execSQL("create table if not exists "+TableLocalDeptInfo.tablename+" ("
				+ TableLocalDeptInfo.LocalDeptID+" varchar primary key,"
				+ TableLocalDeptInfo.LocalDeptName+" varchar )");
		
		//错误类型表
		db.execSQL("create table if not exists "+TableErrorTypeInfo.tablename+" ("
				+ TableErrorTypeInfo.etId+" varchar primary key,"
				+ TableErrorTypeInfo.etName+" varchar,"
				+ TableErrorTypeInfo.dType+" varchar," 
				+ TableErrorTypeInfo.IsDel+" varchar,"
				+ TableErrorTypeInfo.IsUse+" varchar,"
				+ TableErrorTypeInfo.Code+" varchar,"
				+ TableErrorTypeInfo.CreatorId+" varchar," 
				+ TableErrorTypeInfo.CreateDate+" varchar,"
				+ TableErrorTypeInfo.OrderNo+" varchar,"
				+ TableErrorTypeInfo.Bak+" varchar,"
				+ TableErrorTypeInfo.PID+" varchar )");
		
		//街道表
		db.execSQL("create table if not exists "+ TableStreenInfo.tablename+" ("
				+ TableStreenInfo.stId+" varchar primary key,"
				+ TableStreenInfo.CreatorId+" varchar,"
				+ TableStreenInfo.CreateDate+" varchar,"
				+ TableStreenInfo.IsDel+" varchar," 
				+ TableStreenInfo.Logitude+" varchar,"
				+ TableStreenInfo.Latitude+" varchar,"
				+ TableStreenInfo.Name+" varchar,"
				+ TableStreenInfo.StreetName+" varchar," 
				+ TableStreenInfo.StartLine+" varchar,"
				+ TableStreenInfo.EndLine+" varchar,"
				+ TableStreenInfo.Width+" varchar,"
				+ TableStreenInfo.Height+" varchar," 
				+ TableStreenInfo.CommuntityID+" varchar )");
		
		//巡察记录表
		db.execSQL("create table if not exists "+ TableXunChaRecordInfo.tablename+" ("
				+ TableXunChaRecordInfo.xcrId+" varchar primary key,"
				+ TableXunChaRecordInfo.xcrStartTime+" varchar,"
				+ TableXunChaRecordInfo.xcrEndTime+" varchar,"
				+ TableXunChaRecordInfo.xcrMileage+" varchar," 
				+ TableXunChaRecordInfo.xcrUserId+" varchar )");
		
		//巡察表
		db.execSQL("create table if not exists "+ TableXunChaInfo.tablename+" ("
				+ TableXunChaInfo.xcId+" varchar primary key,"
				+ TableXunChaInfo.xcFId+" varchar,"
				+ TableXunChaInfo.xcTime+" varchar,"
				+ TableXunChaInfo.xcLocation+" varchar," 
				+ TableXunChaInfo.xcLongitude+" varchar,"
				+ TableXunChaInfo.xcLatitude+" varchar )");
		
		//本地巡察问题表
		db.execSQL("create table if not exists "+ TableFindErrorInfo.tablename+" ("
				+ TableFindErrorInfo.feId+" varchar primary key,"
				+ TableFindErrorInfo.feQuestion+" varchar,"
				+ TableFindErrorInfo.feContent+" varchar,"
				+ TableFindErrorInfo.feAddress+" varchar," 
				+ TableFindErrorInfo.feStreet+" varchar,"
				+ TableFindErrorInfo.feStreetName+" varchar,"
				+ TableFindErrorInfo.feFiles+" varchar,"
				+ TableFindErrorInfo.feLocation+" varchar," 
				+ TableFindErrorInfo.feStatus+" varchar,"
				+ TableFindErrorInfo.feHandleMsg+" varchar,"
				+ TableFindErrorInfo.feAddPeople+" varchar,"
				+ TableFindErrorInfo.feAddDept+" varchar," 
				+ TableFindErrorInfo.feAddTime+" varchar,"
				+ TableFindErrorInfo.feNextHandleDept+" varchar,"
				+ TableFindErrorInfo.feNextHandlePeople+" varchar,"
				+ TableFindErrorInfo.feNextHandleMsg+" varchar," 
				+ TableFindErrorInfo.feNextHandleTime+" varchar,"
				+ TableFindErrorInfo.feNextHandleState+" varchar )");
		
		//本地小区表(扩展)
		db.execSQL("create table if not exists "+ TableCommuntityExInfo.tablename+" ("
				+ TableCommuntityExInfo.ctId+" varchar primary key,"
				+ TableCommuntityExInfo.ctName+" varchar,"
				+ TableCommuntityExInfo.Num+" varchar,"
				+ TableCommuntityExInfo.CreatorId+" varchar," 
				+ TableCommuntityExInfo.CreateDate+" varchar,"
				+ TableCommuntityExInfo.IsDel+" varchar,"
				+ TableCommuntityExInfo.LeaderName+" varchar,"
				+ TableCommuntityExInfo.LeaderTel+" varchar,"
				+ TableCommuntityExInfo.LeaderPhone+" varchar,"
				+ TableCommuntityExInfo.SQCode+" varchar,"
				+ TableCommuntityExInfo.ZGC_FlowCode+" varchar,"
				+ TableCommuntityExInfo.Logitude+" varchar,"
				+ TableCommuntityExInfo.Latitude+" varchar )");
		
		//搜索表
		db.execSQL("create table if not exists "+ TableSearchInfo.tablename+" ("
				+ TableSearchInfo.SearchID+" varchar primary key,"
				+ TableSearchInfo.SearchName+" varchar )");
	}

	/**
	 * Runs inside the framework's transaction when the stored version is below the version given
	 * to the constructor. Each block below is a separate if keyed on crossing one version, so a
	 * jump over several versions runs every block in between, in order. From 1 to 4, all three
	 * blocks run: the first creates the two processing tables, the second repeats those two and
	 * creates the rest of its tables, and the third adds the search table. From 3 to 4, only the
	 * search table is created. Tables that already exist keep their columns unchanged, because
	 * create if not exists skips them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A lower stored version reaches onUpgrade and a higher one goes to onDowngrade, so when
		// the framework calls this method oldVersion is always below newVersion.
		if(oldVersion != newVersion)
		{
			// 每个版本新增的表都会补建，跨版本升级时也不会缺表
			if (oldVersion < 2 && newVersion >= 2)
			{
				//员工受理时间与工作量 处理日期
				db.execSQL("create table if not exists "+TableProcessingDate.tablename+" ("
						+ TableProcessingDate.proDateId+" varchar primary key,"
						+ TableProcessingDate.proDateName+" varchar,"
						+ TableProcessingDate.proDateIsDel+" varchar," 
						+ TableProcessingDate.proDateCreatorId+" varchar,"
						+ TableProcessingDate.proDateCreateDate+" integer )");
				
				//员工受理时间与工作量 处理时间
				db.execSQL("create table if not exists "+TableProcessingTime.tablename+" ("
						+ TableProcessingTime.proTimeId+" varchar primary key,"
						+ TableProcessingTime.proTimeName+" varchar,"
						+ TableProcessingTime.proTimeIsDel+" varchar," 
						+ TableProcessingTime.proTimeCreatorId+" varchar,"
						+ TableProcessingTime.proTimeCreateDate+" integer )");
			}
			
			// Covers installs created at version 1 or 2. The processing tables are created again
			// here, and for a file already upgraded by the block above, or created at version 2,
			// those two statements do nothing. Each DDL string in this block is a separate copy of
			// the onCreate text. A column change made only in onCreate therefore reaches new
			// installs but not upgraded ones.
			if (oldVersion < 3 && newVersion >= 3)
			{
				//本地组织结构扩展表，是在联系人中选择时使用到的表
				db.execSQL("create table if not exists "+ TableZuZhiJieGouEx.tablename+" ("
						+ TableZuZhiJieGouEx.DeptID+" varchar,"
						+ TableZuZhiJieGouEx.DeptFuId+" varchar,"
						+ TableZuZhiJieGouEx.DeptName+" varchar,"
						+ TableZuZhiJieGouEx.ParentDept+" varchar," 
						+ TableZuZhiJieGouEx.nodes+" varchar,"
						+ TableZuZhiJieGouEx.StandBy5+" varchar,"
						+ "primary key("+TableZuZhiJieGouEx.DeptID+","+TableZuZhiJieGouEx.DeptFuId+"))");
				
				
				//员工受理时间与工作量 处理日期
				db.execSQL("create table if not exists "+TableProcessingDate.tablename+" ("
						+ TableProcessingDate.proDateId+" varchar primary key,"
						+ TableProcessingDate.proDateName+" varchar,"
						+ TableProcessingDate.proDateIsDel+" varchar," 
						+ TableProcessingDate.proDateCreatorId+" varchar,"
						+ TableProcessingDate.proDateCreateDate+" integer )");
				//员工受理时间与工作量 处理时间
				db.execSQL("create table if not exists "+TableProcessingTime.tablename+" ("
						+ TableProcessingTime.proTimeId+" varchar primary key,"
						+ TableProcessingTime.proTimeName+" varchar,"
						+ TableProcessingTime.proTimeIsDel+" varchar," 
						+ TableProcessingTime.proTimeCreatorId+" varchar,"
						+ TableProcessingTime.proTimeCreateDate+" integer )");
				
				//本地小区表
				db.execSQL("create table if not exists "+ TableCommuntityInfo.tablename+" ("
								+ TableCommuntityInfo.ctId+" varchar primary key,"
								+ TableCommuntityInfo.ctName+" varchar,"
								+ TableCommuntityInfo.Num+" varchar,"
								+ TableCommuntityInfo.CreatorId+" varchar," 
								+ TableCommuntityInfo.CreateDate+" varchar,"
								+ TableCommuntityInfo.IsDel+" varchar,"
								+ TableCommuntityInfo.Logitude+" varchar,"
								+ TableCommuntityInfo.Latitude+" varchar )");
				
				//本地所有人员的一对一聊天记录表
				db.execSQL("create table if not exists "+ TableAllPeopleToakItem.TableName+" ("
								+TableAllPeopleToakItem.ToakItemId+" varchar primary key,"
								+TableAllPeopleToakItem.PushPeopleId+" varchar,"
								+TableAllPeopleToakItem.PushPeopleName+" varchar,"
								+TableAllPeopleToakItem.PushTime+" varchar," 
								+TableAllPeopleToakItem.PushContent+" varchar,"
								+TableAllPeopleToakItem.PushFileType+" varchar,"
								+TableAllPeopleToakItem.PushFielInfo+" varchar,"
								+TableAllPeopleToakItem.GetPeopleId+" varchar," 
								+TableAllPeopleToakItem.GetPeopleName+" varchar,"
								+TableAllPeopleToakItem.GroupId+" varchar,"
								+TableAllPeopleToakItem.GroupName+" varchar,"
								+TableAllPeopleToakItem.EmotionStr+" varchar," 
								+TableAllPeopleToakItem.IsGroup+" varchar,"
								+TableAllPeopleToakItem.IsMePush+" varchar,"
								+TableAllPeopleToakItem.WhoIsInfo+" varchar )");
				
				//本地部门表
				db.execSQL("create table if not exists "+TableLocalDeptInfo.tablename+" ("
						+ TableLocalDeptInfo.LocalDeptID+" varchar primary key,"
						+ TableLocalDeptInfo.LocalDeptName+" varchar )");
				
				//错误类型表
				db.execSQL("create table if not exists "+TableErrorTypeInfo.tablename+" ("
						+ TableErrorTypeInfo.etId+" varchar primary key,"
						+ TableErrorTypeInfo.etName+" varchar,"
						+ TableErrorTypeInfo.dType+" varchar," 
						+ TableErrorTypeInfo.IsDel+" varchar,"
						+ TableErrorTypeInfo.IsUse+" varchar,"
						+ TableErrorTypeInfo.Code+" varchar,"
						+ TableErrorTypeInfo.CreatorId+" varchar," 
						+ TableErrorTypeInfo.CreateDate+" varchar,"
						+ TableErrorTypeInfo.OrderNo+" varchar,"
						+ TableErrorTypeInfo.Bak+" varchar,"
						+ TableErrorTypeInfo.PID+" varchar )");
				
				//街道表
				db.execSQL("create table if not exists "+ TableStreenInfo.tablename+" ("
						+ TableStreenInfo.stId+" varchar primary key,"
						+ TableStreenInfo.CreatorId+" varchar,"
						+ TableStreenInfo.CreateDate+" varchar,"
						+ TableStreenInfo.IsDel+" varchar," 
						+ TableStreenInfo.Logitude+" varchar,"
						+ TableStreenInfo.Latitude+" varchar,"
						+ TableStreenInfo.Name+" varchar,"
						+ TableStreenInfo.StreetName+" varchar," 
						+ TableStreenInfo.StartLine+" varchar,"
						+ TableStreenInfo.EndLine+" varchar,"
						+ TableStreenInfo.Width+" varchar,"
						+ TableStreenInfo.Height+" varchar," 
						+ TableStreenInfo.CommuntityID+" varchar )");
				
				//巡察记录表
				db.execSQL("create table if not exists "+ TableXunChaRecordInfo.tablename+" ("
						+ TableXunChaRecordInfo.xcrId+" varchar primary key,"
						+ TableXunChaRecordInfo.xcrStartTime+" varchar,"
						+ TableXunChaRecordInfo.xcrEndTime+" varchar,"
						+ TableXunChaRecordInfo.xcrMileage+" varchar," 
						+ TableXunChaRecordInfo.xcrUserId+" varchar )");
				
				//巡察表
				db.execSQL("create table if not exists "+ TableXunChaInfo.tablename+" ("
						+ TableXunChaInfo.xcId+" varchar primary key,"
						+ TableXunChaInfo.xcFId+" varchar,"
						+ TableXunChaInfo.xcTime+" varchar,"
						+ TableXunChaInfo.xcLocation+" varchar," 
						+ TableXunChaInfo.xcLongitude+" varchar,"
						+ TableXunChaInfo.xcLatitude+" varchar )");
				
				//本地巡察问题表
				db.execSQL("create table if not exists "+ TableFindErrorInfo.tablename+" ("
						+ TableFindErrorInfo.feId+" varchar primary key,"
						+ TableFindErrorInfo.feQuestion+" varchar,"
						+ TableFindErrorInfo.feContent+" varchar,"
						+ TableFindErrorInfo.feAddress+" varchar," 
						+ TableFindErrorInfo.feStreet+" varchar,"
						+ TableFindErrorInfo.feStreetName+" varchar,"
						+ TableFindErrorInfo.feFiles+" varchar,"
						+ TableFindErrorInfo.feLocation+" varchar," 
						+ TableFindErrorInfo.feStatus+" varchar,"
						+ TableFindErrorInfo.feHandleMsg+" varchar,"
						+ TableFindErrorInfo.feAddPeople+" varchar,"
						+ TableFindErrorInfo.feAddDept+" varchar," 
						+ TableFindErrorInfo.feAddTime+" varchar,"
						+ TableFindErrorInfo.feNextHandleDept+" varchar,"
						+ TableFindErrorInfo.feNextHandlePeople+" varchar,"
						+ TableFindErrorInfo.feNextHandleMsg+" varchar," 
						+ TableFindErrorInfo.feNextHandleTime+" varchar,"
						+ TableFindErrorInfo.feNextHandleState+" varchar )");
				
				//本地小区表(扩展)
				db.execSQL("create table if not exists "+ TableCommuntityExInfo.tablename+" ("
						+ TableCommuntityExInfo.ctId+" varchar primary key,"
						+ TableCommuntityExInfo.ctName+" varchar,"
						+ TableCommuntityExInfo.Num+" varchar,"
						+ TableCommuntityExInfo.CreatorId+" varchar," 
						+ TableCommuntityExInfo.CreateDate+" varchar,"
						+ TableCommuntityExInfo.IsDel+" varchar,"
						+ TableCommuntityExInfo.LeaderName+" varchar,"
						+ TableCommuntityExInfo.LeaderTel+" varchar,"
						+ TableCommuntityExInfo.LeaderPhone+" varchar,"
						+ TableCommuntityExInfo.SQCode+" varchar,"
						+ TableCommuntityExInfo.ZGC_FlowCode+" varchar,"
						+ TableCommuntityExInfo.Logitude+" varchar,"
						+ TableCommuntityExInfo.Latitude+" varchar )");
			}
			// Covers every install stored below version 4 and adds only the search table. A table
			// added to onCreate reaches existing files only through a block of this form keyed on
			// the raised version.
			if (oldVersion < 4 && newVersion >= 4)
			{
				//搜索表
				db.execSQL("create table if not exists "+ TableSearchInfo.tablename+" ("
						+ TableSearchInfo.SearchID+" varchar primary key,"
						+ TableSearchInfo.SearchName+" varchar )");
			}
		}
	}
}
