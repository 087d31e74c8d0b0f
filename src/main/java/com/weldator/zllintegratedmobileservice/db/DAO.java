/*
 * Wraps the app's local SQLite store in one class of synchronized methods. Each method builds a
 * SQL string from the column-name constants of a Table holder class and runs it on a database
 * handle taken from DBHelper. Read methods then copy every cursor row into a new model bean and
 * append it to an ArrayList. Writes use positional ? placeholders, so each argument array must
 * list values in the same order as the columns or SET clauses in its statement. Most tables follow
 * the same pattern of insert, select by key or whole table, optional update, and delete all, and
 * several selects treat a null key as a request for every row. Because each method is synchronized
 * on the DAO object, calls through one instance run one at a time, while separate DAO instances do
 * not block each other.
 */
package com.weldator.zllintegratedmobileservice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldator.zllintegratedmobileservice.model.BeanAlarmClock;
import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
import com.weldator.zllintegratedmobileservice.model.BeanCommuntityResult;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.model.BeanErrorTypeResult;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.model.BeanLocalDeptInfo;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfo;
import com.weldator.zllintegratedmobileservice.model.BeanSearchInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.model.BeanXunChaInfo;
import com.weldator.zllintegratedmobileservice.model.BeanXunChaRecordInfo;
import com.weldator.zllintegratedmobileservice.model.BeanZuZhiJieGou;
import com.weldator.zllintegratedmobileservice.model.ModelChatItemInfo;
import com.weldator.zllintegratedmobileservice.model.StreenResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionview.model.BeanFindErrorInfo;

import java.util.ArrayList;

public class DAO {

	/**
	 * Supplies the readable and writable SQLiteDatabase handles. Every method asks it for a handle
	 * on each call instead of keeping one in a field, so no method depends on another having run
	 * first.
	 */
	private DBHelper dbHelper;

	/**
	 * The constructor only stores the helper returned by DBHelper.getInstance for this Context.
	 * Database handles are requested later, inside each method.
	 */
	public DAO(Context ctx) {
		this.dbHelper = DBHelper.getInstance(ctx);
	}

	/** 业务项 */
	public synchronized void insertBusinessItems(String itemsId,
			String itemPID, String itemName, int resImage, String imageUrl,
			int itemPower, int itemType, int isShow) {
		// Eight columns and eight placeholders. The Object[] below must keep this column order.
		// The int arguments are passed boxed inside Object[], so they are bound as numbers rather
		// than as text. The statement has no conflict clause, so whether a repeated itemsId is
		// rejected or stored as a second row depends on the table definition, not on this method.
		String sql = "insert into " + TableBusinessItems.tablename + "("
				+ TableBusinessItems.itemsId + ","
				+ TableBusinessItems.itemPID + ","
				+ TableBusinessItems.itemName + ","
				+ TableBusinessItems.resImage + ","
				+ TableBusinessItems.imageUrl + ","
				+ TableBusinessItems.itemPower + ","
				+ TableBusinessItems.itemType + "," + TableBusinessItems.isShow
				+ ")" + "values(?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { itemsId, itemPID, itemName, resImage, imageUrl,
						itemPower, itemType, isShow });

	}

	/**
	 * Chooses rows by the caller's power level. The value 1 returns every row. Any other value,
	 * for example 0 or 2, returns only rows whose itemPower column is 0. The result is in SQLite's
	 * natural order because there is no ORDER BY.
	 */
	public synchronized ArrayList<BeanBusinessSettingModle> selectBusinessItems(
			int itemPower) {
		ArrayList<BeanBusinessSettingModle> mylist = new ArrayList<BeanBusinessSettingModle>();
		Cursor cursor = null;
		// Only the exact value 1 takes the unfiltered branch. The filtered branch puts the literal
		// 0 into the SQL text, so it needs no selection arguments.
		if (itemPower == 1) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableBusinessItems.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableBusinessItems.tablename
							+ " where " + TableBusinessItems.itemPower + "="
							+ "0", null);
		}
		// getColumnIndex looks up each column by name, so the constants must match the real column
		// names in the table. The same eight-field mapping is repeated in the other business-item
		// selects, and a column added to one select should be added to all four.
		while (cursor.moveToNext()) {
			BeanBusinessSettingModle businessSettingModel = new BeanBusinessSettingModle();
			businessSettingModel.setItemsId(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemsId)));
			businessSettingModel.setItemPID(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemPID)));
			businessSettingModel.setItemName(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemName)));
			businessSettingModel.setResImage(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.resImage)));
			businessSettingModel.setImageUrl(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.imageUrl)));
			businessSettingModel.setItemPower(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemPower)));
			businessSettingModel.setItemType(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemType)));
			businessSettingModel.setIsShow(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.isShow)));
			mylist.add(businessSettingModel);
		}
		// The cursor is closed only after the loop has consumed every row. A query with no matches
		// returns an empty list, never null.
		cursor.close();
		return mylist;
	}

	/**
	 * rawQuery accepts selection arguments only as Strings, so the int is converted first. For
	 * example, modelType 3 binds the text "3" against itemType.
	 */
	public synchronized ArrayList<BeanBusinessSettingModle> selectBusinessDefaultItemsToType(
			int modelType) {
		String type = String.valueOf(modelType);
		ArrayList<BeanBusinessSettingModle> mylist = new ArrayList<BeanBusinessSettingModle>();
		// The result can hold several rows, one for each item of that type.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableBusinessItems.tablename + " where "
						+ TableBusinessItems.itemType + "=?",
				new String[] { type });
		while (cursor.moveToNext()) {
			BeanBusinessSettingModle businessSettingModel = new BeanBusinessSettingModle();
			businessSettingModel.setItemsId(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemsId)));
			businessSettingModel.setItemPID(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemPID)));
			businessSettingModel.setItemName(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemName)));
			businessSettingModel.setResImage(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.resImage)));
			businessSettingModel.setImageUrl(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.imageUrl)));
			businessSettingModel.setItemPower(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemPower)));
			businessSettingModel.setItemType(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemType)));
			businessSettingModel.setIsShow(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.isShow)));
			mylist.add(businessSettingModel);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * String.valueOf on a String returns it unchanged, but a null itemId becomes the four-letter
	 * text null. A null argument therefore matches only rows whose itemsId is that text, instead
	 * of reaching rawQuery as a null bind value.
	 */
	public synchronized ArrayList<BeanBusinessSettingModle> selectBusinessItemsToId(
			String itemId) {
		String id = String.valueOf(itemId);
		ArrayList<BeanBusinessSettingModle> mylist = new ArrayList<BeanBusinessSettingModle>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableBusinessItems.tablename + " where "
						+ TableBusinessItems.itemsId + "=?",
				new String[] { id });
		// Normally yields zero or one bean. It yields more only if the same itemsId was inserted
		// more than once.
		while (cursor.moveToNext()) {
			BeanBusinessSettingModle businessSettingModel = new BeanBusinessSettingModle();
			businessSettingModel.setItemsId(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemsId)));
			businessSettingModel.setItemPID(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemPID)));
			businessSettingModel.setItemName(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemName)));
			businessSettingModel.setResImage(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.resImage)));
			businessSettingModel.setImageUrl(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.imageUrl)));
			businessSettingModel.setItemPower(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemPower)));
			businessSettingModel.setItemType(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemType)));
			businessSettingModel.setIsShow(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.isShow)));
			mylist.add(businessSettingModel);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Filters by the isShow flag and by the caller's power level. Example: with isShow 1, power 1
	 * returns every shown item, power 2 returns shown items of power 0 or 1, and power 0 returns
	 * only shown items of power 0.
	 */
	public synchronized ArrayList<BeanBusinessSettingModle> selectBusinessItemsToSelectType(
			int itemPower, int isShow) {
		// isShow is bound as text through the single ? in each of the three query forms below.
		String selectTypeStr = String.valueOf(isShow);
		ArrayList<BeanBusinessSettingModle> mylist = new ArrayList<BeanBusinessSettingModle>();
		Cursor cursor = null;
		// Power 2 admits items of power 0 and 1 only. Any row with another itemPower value is
		// excluded here, even though the power-1 branch below returns it.
		if (itemPower == 2) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableBusinessItems.tablename + " where "
							+ TableBusinessItems.isShow + "=?" + " and "
							+ "(" + TableBusinessItems.itemPower+"=1"+" or "+TableBusinessItems.itemPower+"="+"0" + ")",
					new String[] { selectTypeStr });
		} else if (itemPower == 1) {
			// Power 1 applies no itemPower condition at all, so only the isShow flag filters.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableBusinessItems.tablename + " where "
							+ TableBusinessItems.isShow + "=?",
					new String[] { selectTypeStr });
		} else {
			// Every other value, including 0 and negative numbers, keeps only items of power 0.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableBusinessItems.tablename + " where "
							+ TableBusinessItems.isShow + "=?" + " and "
							+ TableBusinessItems.itemPower+"="+"0",
					new String[] { selectTypeStr });
		}

		while (cursor.moveToNext()) {
			BeanBusinessSettingModle businessSettingModel = new BeanBusinessSettingModle();
			businessSettingModel.setItemsId(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemsId)));
			businessSettingModel.setItemPID(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemPID)));
			businessSettingModel.setItemName(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.itemName)));
			businessSettingModel.setResImage(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.resImage)));
			businessSettingModel.setImageUrl(cursor.getString(cursor
					.getColumnIndex(TableBusinessItems.imageUrl)));
			businessSettingModel.setItemPower(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemPower)));
			businessSettingModel.setItemType(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.itemType)));
			businessSettingModel.setIsShow(cursor.getInt(cursor
					.getColumnIndex(TableBusinessItems.isShow)));
			mylist.add(businessSettingModel);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Rewrites every stored column except isShow for the row with the given itemsId. isShow has
	 * its own updater below. If no row has that id, nothing changes and no error is raised.
	 */
	public synchronized void updateBusinessSettingToId(String businessId,
			String itemPid, String itemName, int resImage, String imageUrl,
			int itemPower, int itemType) {
		// This call passes a String[] of arguments, so the ints are converted to text before
		// binding, unlike the insert, which binds them as numbers.
		String resImageStr = String.valueOf(resImage);
		String itemPowerStr = String.valueOf(itemPower);
		String itemTypeStr = String.valueOf(itemType);
		String sql = "update " + TableBusinessItems.tablename + " set "
				+ TableBusinessItems.itemPID + "=? , "
				+ TableBusinessItems.itemName + "=? , "
				+ TableBusinessItems.resImage + "=? , "
				+ TableBusinessItems.imageUrl + "=? , "
				+ TableBusinessItems.itemPower + "=? , "
				+ TableBusinessItems.itemType + "=? " + "where "
				+ TableBusinessItems.itemsId + "=?";

		// Arguments follow the order of the SET list. businessId comes last because it fills the
		// WHERE placeholder.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new String[] { itemPid, itemName, resImageStr, imageUrl,
						itemPowerStr, itemTypeStr, businessId });

	}

	/**
	 * Changes only the isShow flag of one item and leaves the fields written by
	 * updateBusinessSettingToId as they are.
	 */
	public synchronized void updateBusinessSettingSelectTypeToId(
			String businessId, int isShow) {
		// For example, isShow 0 is bound as the text "0" for the first placeholder.
		String selectTypeStr = String.valueOf(isShow);
		String sql = "update " + TableBusinessItems.tablename + " set "
				+ TableBusinessItems.isShow + "=? where "
				+ TableBusinessItems.itemsId + "=?";

		dbHelper.getWritableDatabase().execSQL(sql,
				new String[] { selectTypeStr, businessId });

	}

	/**
	 * Deletes every row with this itemsId. That can be zero rows, and it can be several if the id
	 * was inserted more than once.
	 */
	public synchronized void deleteBusinessToId(String itemId) {
		String sql = "delete from " + TableBusinessItems.tablename + " where "
				+ TableBusinessItems.itemsId + "=?";
		dbHelper.getWritableDatabase().execSQL(sql, new String[] { itemId });
	}

	/** 添加日期 */
	public synchronized void insertTableProcessingDateItems(String proDateId,
			String proDateName, String proDateIsDel,
			String proDateCreatorId, String proDateCreateDate) {
		// Uses the same five-column layout as the processing-time table below. Both tables are
		// read back into BeanProcessingInfo, so callers can treat them alike.
		String sql = "insert into " + TableProcessingDate.tablename + "("
				+ TableProcessingDate.proDateId + ","
				+ TableProcessingDate.proDateName + ","
				+ TableProcessingDate.proDateIsDel + ","
				+ TableProcessingDate.proDateCreatorId + ","
				+ TableProcessingDate.proDateCreateDate + ")"
				+ "values(?,?,?,?,?)";

		// All values are Strings. A null element is stored as SQL NULL rather than rejected.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { proDateId, proDateName, proDateIsDel,
						proDateCreatorId, proDateCreateDate });
	}

	/**
	 * A null itemId returns the whole table. Otherwise only rows whose proDateId equals the
	 * argument are returned.
	 */
	public synchronized ArrayList<BeanProcessingInfo> selectTableProcessingDateItems(
			String itemId) {
		ArrayList<BeanProcessingInfo> mylist = new ArrayList<BeanProcessingInfo>();
		Cursor cursor = null;
		if (itemId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableProcessingDate.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableProcessingDate.tablename
							+ " where " + TableProcessingDate.proDateId + "=?",
					new String[] { itemId });
		}

		while (cursor.moveToNext()) {
			BeanProcessingInfo processingInfo = new BeanProcessingInfo();
			processingInfo.setId(cursor.getString(cursor
					.getColumnIndex(TableProcessingDate.proDateId)));
			processingInfo.setName(cursor.getString(cursor
					.getColumnIndex(TableProcessingDate.proDateName)));
			processingInfo.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableProcessingDate.proDateIsDel)));
			processingInfo.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableProcessingDate.proDateCreatorId)));
			processingInfo.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableProcessingDate.proDateCreateDate)));
			mylist.add(processingInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * A null where clause and null arguments make SQLiteDatabase.delete remove all rows. The table
	 * itself remains for later inserts.
	 */
	public synchronized void deleteTableProcessingDate() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableProcessingDate.tablename, null, null);
	}

	/** 添加时间段 */
	public synchronized void insertTableProcessingTimeItems(String proTimeId,
			String proTimeName, String proTimeIsDel,
			String proTimeCreatorId, String proTimeCreateDate) {
		// Mirrors the date insert, with the proTime column constants in the same order.
		String sql = "insert into " + TableProcessingTime.tablename + "("
				+ TableProcessingTime.proTimeId + ","
				+ TableProcessingTime.proTimeName + ","
				+ TableProcessingTime.proTimeIsDel + ","
				+ TableProcessingTime.proTimeCreatorId + ","
				+ TableProcessingTime.proTimeCreateDate + ")"
				+ "values(?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { proTimeId, proTimeName, proTimeIsDel,
						proTimeCreatorId, proTimeCreateDate });

	}

	/**
	 * A null itemId returns every time-range row. Any other value matches proTimeId exactly.
	 */
	public synchronized ArrayList<BeanProcessingInfo> selectTableProcessingTimeItems(
			String itemId) {
		ArrayList<BeanProcessingInfo> mylist = new ArrayList<BeanProcessingInfo>();
		Cursor cursor = null;
		if (itemId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableProcessingTime.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableProcessingTime.tablename
							+ " where " + TableProcessingTime.proTimeId + "=?",
					new String[] { itemId });
		}
		// Fills the same bean fields as the date select, so one BeanProcessingInfo can describe
		// either kind of row.
		while (cursor.moveToNext()) {
			BeanProcessingInfo processingInfo = new BeanProcessingInfo();
			processingInfo.setId(cursor.getString(cursor
					.getColumnIndex(TableProcessingTime.proTimeId)));
			processingInfo.setName(cursor.getString(cursor
					.getColumnIndex(TableProcessingTime.proTimeName)));
			processingInfo.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableProcessingTime.proTimeIsDel)));
			processingInfo.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableProcessingTime.proTimeCreatorId)));
			processingInfo.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableProcessingTime.proTimeCreateDate)));
			mylist.add(processingInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Clears all time-range rows and leaves the table in place.
	 */
	public synchronized void deleteTableProcessingTime() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableProcessingTime.tablename, null, null);
	}

	/** 存储用户实体表 */
	public synchronized void insertTablePeopleItems(String PeopleID,
			String PeopleName, String PeopleState, String DeptID,
			String DeptName, String DutyName, String PeopleOrder,
			String IsEndWork, String PeopleTel, String DutyID,
			String PeoEmail, String PeoOfficerTel, String NamePinYin) {
		// Thirteen columns and thirteen placeholders. The Object[] below must list the values in
		// exactly this order, and any reordering silently stores values under the wrong columns.
		String sql = "insert into " + TablePeopleInfo.tablename + "("
				+ TablePeopleInfo.PeopleID + ","
				+ TablePeopleInfo.PeopleName + ","
				+ TablePeopleInfo.PeopleState + ","
				+ TablePeopleInfo.DeptID + ","
				+ TablePeopleInfo.DeptName + ","
				+ TablePeopleInfo.DutyName + ","
				+ TablePeopleInfo.PeopleOrder + ","
				+ TablePeopleInfo.IsEndWork + ","
				+ TablePeopleInfo.PeopleTel + ","
				+ TablePeopleInfo.DutyID + ","
				+ TablePeopleInfo.PeoEmail + ","
				+ TablePeopleInfo.PeoOfficerTel + ","
				+ TablePeopleInfo.NamePinYin + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { PeopleID, PeopleName, PeopleState, DeptID,
						DeptName, DutyName, PeopleOrder, IsEndWork, PeopleTel,
						DutyID, PeoEmail, PeoOfficerTel, NamePinYin });
	}

	/**
	 * A null peopleId returns the whole table. Otherwise only rows whose PeopleID matches are
	 * returned.
	 */
	public synchronized ArrayList<BeanJiGouUserInfo> selectTablePeopleItems(String peopleId) {
		ArrayList<BeanJiGouUserInfo> mylist = new ArrayList<BeanJiGouUserInfo>();
		Cursor cursor = null;
		if (peopleId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TablePeopleInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TablePeopleInfo.tablename
							+ " where " + TablePeopleInfo.PeopleID + "=?",
					new String[] {peopleId });
		}
		// Only nine of the thirteen stored columns are read back. PeopleOrder, IsEndWork, DutyID
		// and PeoEmail are written by the insert but not copied into the bean here.
		while (cursor.moveToNext()) {
			BeanJiGouUserInfo peopleInfo = new BeanJiGouUserInfo();
			peopleInfo.setPeopleID(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleID)));
			peopleInfo.setPeopleName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleName)));
			peopleInfo.setPeopleState(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleState)));
			peopleInfo.setDeptID(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DeptID)));
			peopleInfo.setDeptName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DeptName)));
			peopleInfo.setDutyName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DutyName)));
			peopleInfo.setPeopleTel(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleTel)));
			peopleInfo.setPeoOfficerTel(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeoOfficerTel)));
			peopleInfo.setNamePinYin(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.NamePinYin)));
			mylist.add(peopleInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Substring search over both the pinyin column and the name column. A row matching either one
	 * is returned once, because the OR sits inside a single query.
	 */
	public synchronized ArrayList<BeanJiGouUserInfo> selectLinePeopleItems(
			String lineStr) {
		ArrayList<BeanJiGouUserInfo> mylist = new ArrayList<BeanJiGouUserInfo>();
		// The input is wrapped as %input% for both placeholders. For example, "zh" matches any
		// pinyin or name containing zh, and SQLite LIKE ignores ASCII case by default. An empty
		// string gives %%, which matches every non-null value. Any % or _ typed by the user acts
		// as a wildcard.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TablePeopleInfo.tablename + " where "
						+ TablePeopleInfo.NamePinYin + " like ? " + " or "
						+ TablePeopleInfo.PeopleName + " like ? ",
				new String[] { "%" + lineStr + "%", "%" + lineStr + "%" });
		// Uses the same nine-field mapping as selectTablePeopleItems, so the same four columns
		// stay unread.
		while (cursor.moveToNext()) {
			BeanJiGouUserInfo peopleInfo = new BeanJiGouUserInfo();
			peopleInfo.setPeopleID(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleID)));
			peopleInfo.setPeopleName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleName)));
			peopleInfo.setPeopleState(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleState)));
			peopleInfo.setDeptID(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DeptID)));
			peopleInfo.setDeptName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DeptName)));
			peopleInfo.setDutyName(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.DutyName)));
			peopleInfo.setPeopleTel(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeopleTel)));
			peopleInfo.setPeoOfficerTel(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.PeoOfficerTel)));
			peopleInfo.setNamePinYin(cursor.getString(cursor
					.getColumnIndex(TablePeopleInfo.NamePinYin)));
			mylist.add(peopleInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Removes every person row, for example before the table is filled again.
	 */
	public synchronized void deleteTablePeopleInfo() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TablePeopleInfo.tablename, null, null);
	}

	/** 存储邮件添加人员 */
	public synchronized void insertEmailDeptPerson(String PeopleID,
			String PeopleName, String DeptID, String DeptName,
			String LoginID, String LoginPsd, String LoginName,
			String LoginState, String IsMobileLogin, String IsUseMsgService,
			String DutyName, String IsEndWork, String PeopleTel, String AddType) {
		// Fourteen columns. AddType keeps several separate lists of chosen people in one table, so
		// the same PeopleID can be stored once for each AddType.
		String sql = "insert into " + TableEmailAddPerson.tablename + "("
				+ TableEmailAddPerson.PeopleID + ","
				+ TableEmailAddPerson.PeopleName + ","
				+ TableEmailAddPerson.DeptID + ","
				+ TableEmailAddPerson.DeptName + ","
				+ TableEmailAddPerson.LoginID + ","
				+ TableEmailAddPerson.LoginPsd + ","
				+ TableEmailAddPerson.LoginName + ","
				+ TableEmailAddPerson.LoginState + ","
				+ TableEmailAddPerson.IsMobileLogin + ","
				+ TableEmailAddPerson.IsUseMsgService + ","
				+ TableEmailAddPerson.DutyName + ","
				+ TableEmailAddPerson.IsEndWork + ","
				+ TableEmailAddPerson.PeopleTel + ","
				+ TableEmailAddPerson.AddType + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The bind order matches the column list above, with AddType last.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { PeopleID, PeopleName, DeptID, DeptName, LoginID,
						LoginPsd, LoginName, LoginState, IsMobileLogin,
						IsUseMsgService, DutyName, IsEndWork, PeopleTel,
						AddType });

	}

	/**
	 * Returns rows from every AddType list together. The filtered variant below returns one list.
	 */
	public synchronized ArrayList<BeanEmailAddPerson> selectEmailDeptPersonAllItems() {
		ArrayList<BeanEmailAddPerson> mylist = new ArrayList<BeanEmailAddPerson>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableEmailAddPerson.tablename, null);
		while (cursor.moveToNext()) {
			BeanEmailAddPerson beanEmailAddPerson = new BeanEmailAddPerson();
			beanEmailAddPerson.setPeopleID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleID)));
			beanEmailAddPerson.setPeopleName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleName)));
			beanEmailAddPerson.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptID)));
			beanEmailAddPerson.setDeptname(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptName)));
			beanEmailAddPerson.setLoginID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.LoginID)));
			beanEmailAddPerson.setLoginPsd(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginPsd)));
			beanEmailAddPerson.setLoginName(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginName)));
			beanEmailAddPerson.setLoginState(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginState)));
			beanEmailAddPerson.setIsMobileLogin(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsMobileLogin)));
			beanEmailAddPerson
					.setIsUseMsgService(cursor.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsUseMsgService)));
			beanEmailAddPerson.setDutyName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DutyName)));
			beanEmailAddPerson.setIsEndWork(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.IsEndWork)));
			beanEmailAddPerson.setPeopleTel(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleTel)));
			beanEmailAddPerson.setAddType(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.AddType)));
			mylist.add(beanEmailAddPerson);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns only the people stored under one AddType. Android rejects a null selection argument,
	 * so AddType must not be null.
	 */
	public synchronized ArrayList<BeanEmailAddPerson> selectEmailDeptPersonToTypeAllItems(
			String AddType) {
		ArrayList<BeanEmailAddPerson> mylist = new ArrayList<BeanEmailAddPerson>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableEmailAddPerson.tablename + " where "
						+ TableEmailAddPerson.AddType + "=?",
				new String[] { AddType });
		while (cursor.moveToNext()) {
			BeanEmailAddPerson beanEmailAddPerson = new BeanEmailAddPerson();
			beanEmailAddPerson.setPeopleID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleID)));
			beanEmailAddPerson.setPeopleName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleName)));
			beanEmailAddPerson.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptID)));
			beanEmailAddPerson.setDeptname(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptName)));
			beanEmailAddPerson.setLoginID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.LoginID)));
			beanEmailAddPerson.setLoginPsd(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginPsd)));
			beanEmailAddPerson.setLoginName(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginName)));
			beanEmailAddPerson.setLoginState(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginState)));
			beanEmailAddPerson.setIsMobileLogin(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsMobileLogin)));
			beanEmailAddPerson
					.setIsUseMsgService(cursor.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsUseMsgService)));
			beanEmailAddPerson.setDutyName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DutyName)));
			beanEmailAddPerson.setIsEndWork(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.IsEndWork)));
			beanEmailAddPerson.setPeopleTel(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleTel)));
			beanEmailAddPerson.setAddType(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.AddType)));
			mylist.add(beanEmailAddPerson);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Matches on person and list together. An empty result means the person is not yet in that
	 * AddType list, and one bean means they are.
	 */
	public synchronized ArrayList<BeanEmailAddPerson> selectEmailDeptPersonItems(
			String PeopleID, String addType) {
		ArrayList<BeanEmailAddPerson> mylist = new ArrayList<BeanEmailAddPerson>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableEmailAddPerson.tablename + " where "
						+ TableEmailAddPerson.PeopleID + "=?" + " and "
						+ TableEmailAddPerson.AddType + "=?",
				new String[] { PeopleID, addType });
		while (cursor.moveToNext()) {
			BeanEmailAddPerson beanEmailAddPerson = new BeanEmailAddPerson();
			beanEmailAddPerson.setPeopleID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleID)));
			beanEmailAddPerson.setPeopleName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleName)));
			beanEmailAddPerson.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptID)));
			beanEmailAddPerson.setDeptname(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DeptName)));
			beanEmailAddPerson.setLoginID(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.LoginID)));
			beanEmailAddPerson.setLoginPsd(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginPsd)));
			beanEmailAddPerson.setLoginName(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginName)));
			beanEmailAddPerson.setLoginState(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.LoginState)));
			beanEmailAddPerson.setIsMobileLogin(cursor
					.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsMobileLogin)));
			beanEmailAddPerson
					.setIsUseMsgService(cursor.getString(cursor
							.getColumnIndex(TableEmailAddPerson.IsUseMsgService)));
			beanEmailAddPerson.setDutyName(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.DutyName)));
			beanEmailAddPerson.setIsEndWork(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.IsEndWork)));
			beanEmailAddPerson.setPeopleTel(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.PeopleTel)));
			beanEmailAddPerson.setAddType(cursor.getString(cursor
					.getColumnIndex(TableEmailAddPerson.AddType)));
			mylist.add(beanEmailAddPerson);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Empties every AddType list at once.
	 */
	public synchronized void deleteTableEmailAddPerson() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableEmailAddPerson.tablename, null, null);
	}

	/**
	 * Only PeopleID is in the WHERE clause, so the person is removed from every AddType list, not
	 * from just one.
	 */
	public synchronized void deleteTableEmailAddPersonId(String PeopleId) {
		String sql = "delete from " + TableEmailAddPerson.tablename + " where "
				+ TableEmailAddPerson.PeopleID + "=?";
		dbHelper.getWritableDatabase().execSQL(sql, new String[] { PeopleId });

	}

	/** 审批结果表 */
	public synchronized void insertUserApprovalItem(String arId, String msg,
			String creatorId, String createDate, String userId) {
		// Five columns, bound in the order arId, msg, creatorId, createDate, userId.
		String sql = "insert into " + TableUserApprovalResult.tablename + "("
				+ TableUserApprovalResult.arId + ","
				+ TableUserApprovalResult.msg + ","
				+ TableUserApprovalResult.creatorId + ","
				+ TableUserApprovalResult.createDate + ","
				+ TableUserApprovalResult.userId + ")"
				+ "values(?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(sql,
				new Object[] { arId, msg, creatorId, createDate, userId });
	}

	/**
	 * Returns approval results for every user. The next two methods narrow this by userId and by
	 * arId.
	 */
	public synchronized ArrayList<BeanUserApprovalResult> selectUserApprovalAllItemList() {
		ArrayList<BeanUserApprovalResult> mylist = new ArrayList<BeanUserApprovalResult>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableUserApprovalResult.tablename, null);
		while (cursor.moveToNext()) {
			BeanUserApprovalResult userApprovalResult = new BeanUserApprovalResult();
			userApprovalResult.setId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.arId)));
			userApprovalResult.setMsg(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.msg)));
			userApprovalResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.creatorId)));
			userApprovalResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.createDate)));
			userApprovalResult.setUserId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.userId)));
			mylist.add(userApprovalResult);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns all results stored for one userId. userId must be non-null, because Android rejects
	 * null selection arguments.
	 */
	public synchronized ArrayList<BeanUserApprovalResult> selectUserApprovalToUserIdItemList(
			String userId) {
		ArrayList<BeanUserApprovalResult> mylist = new ArrayList<BeanUserApprovalResult>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableUserApprovalResult.tablename
						+ " where " + TableUserApprovalResult.userId + "=?",
				new String[] { userId });
		while (cursor.moveToNext()) {
			BeanUserApprovalResult userApprovalResult = new BeanUserApprovalResult();
			userApprovalResult.setId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.arId)));
			userApprovalResult.setMsg(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.msg)));
			userApprovalResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.creatorId)));
			userApprovalResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.createDate)));
			userApprovalResult.setUserId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.userId)));
			mylist.add(userApprovalResult);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Requires both arId and userId to match. This normally returns zero or one row, but it
	 * returns a list so that duplicate inserts stay visible.
	 */
	public synchronized ArrayList<BeanUserApprovalResult> selectUserApprovalToUserIdItem(
			String arId, String userId) {
		ArrayList<BeanUserApprovalResult> mylist = new ArrayList<BeanUserApprovalResult>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableUserApprovalResult.tablename + " where "
						+ TableUserApprovalResult.arId + "=?" + " and "
						+ TableUserApprovalResult.userId + "=?",
				new String[] { arId, userId });
		while (cursor.moveToNext()) {
			BeanUserApprovalResult userApprovalResult = new BeanUserApprovalResult();
			userApprovalResult.setId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.arId)));
			userApprovalResult.setMsg(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.msg)));
			userApprovalResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.creatorId)));
			userApprovalResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.createDate)));
			userApprovalResult.setUserId(cursor.getString(cursor
					.getColumnIndex(TableUserApprovalResult.userId)));
			mylist.add(userApprovalResult);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Deletes all approval results for every user.
	 */
	public synchronized void deleteUserApprovalAllItem() {
		dbHelper.getWritableDatabase().delete(TableUserApprovalResult.tablename,
				null, null);
	}

	/** 提醒Item */
	public synchronized void insertAlarmClockItem(String AlarmClockId,
			String AlarmClockTitle, String AlarmClockAddress,
			String AlarmClockBeginTime, String AlarmClockEndTime) {
		// Five text columns, bound in the order id, title, address, begin time, end time.
		String sql = "insert into " + TableAlarmClock.tablename + "("
				+ TableAlarmClock.AlarmClockId + ","
				+ TableAlarmClock.AlarmClockTitle + ","
				+ TableAlarmClock.AlarmClockAddress + ","
				+ TableAlarmClock.AlarmClockBeginTime + ","
				+ TableAlarmClock.AlarmClockEndTime + ")" + "values(?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { AlarmClockId, AlarmClockTitle, AlarmClockAddress,
						AlarmClockBeginTime, AlarmClockEndTime });

	}

	/**
	 * Unlike several selects in this class, there is no null branch here. The id is bound
	 * directly, so it must be non-null.
	 */
	public synchronized ArrayList<BeanAlarmClock> selectAlarmClockItem(
			String AlarmClockId) {
		ArrayList<BeanAlarmClock> mylist = new ArrayList<BeanAlarmClock>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableAlarmClock.tablename + " where "
						+ TableAlarmClock.AlarmClockId + "=?",
				new String[] { AlarmClockId });
		while (cursor.moveToNext()) {
			BeanAlarmClock alarmClock = new BeanAlarmClock();
			alarmClock.setAlarmClockId(cursor.getString(cursor
					.getColumnIndex(TableAlarmClock.AlarmClockId)));
			alarmClock.setAlarmClockTitle(cursor.getString(cursor
					.getColumnIndex(TableAlarmClock.AlarmClockTitle)));
			alarmClock.setAlarmClockAddress(cursor.getString(cursor
					.getColumnIndex(TableAlarmClock.AlarmClockAddress)));
			alarmClock.setAlarmClockBeginTime(cursor.getString(cursor
					.getColumnIndex(TableAlarmClock.AlarmClockBeginTime)));
			alarmClock.setAlarmClockEndTime(cursor.getString(cursor
					.getColumnIndex(TableAlarmClock.AlarmClockEndTime)));
			mylist.add(alarmClock);
		}
		cursor.close();
		return mylist;

	}

	/** 消息列表对象 */
	public synchronized void insertAllToakItems(String ToakItemId,
			String PushPeopleId, String PushPeopleName, String PushTime,
			String PushContent, String PushFileType, String PushFielInfo,
			String GetPeopleId, String GetPeopleName, String GroupId,
			String GroupName, String EmotionStr, String IsGroup,
			String IsMePush, String WhoIsInfo) {
		// Fifteen columns. WhoIsInfo comes last, and the selects below use it to keep each user's
		// messages apart within one shared table.
		String sql = "insert into " + TableAllPeopleToakItem.TableName + "("
				+ TableAllPeopleToakItem.ToakItemId + ","
				+ TableAllPeopleToakItem.PushPeopleId + ","
				+ TableAllPeopleToakItem.PushPeopleName + ","
				+ TableAllPeopleToakItem.PushTime + ","
				+ TableAllPeopleToakItem.PushContent + ","
				+ TableAllPeopleToakItem.PushFileType + ","
				+ TableAllPeopleToakItem.PushFielInfo + ","
				+ TableAllPeopleToakItem.GetPeopleId + ","
				+ TableAllPeopleToakItem.GetPeopleName + ","
				+ TableAllPeopleToakItem.GroupId + ","
				+ TableAllPeopleToakItem.GroupName + ","
				+ TableAllPeopleToakItem.EmotionStr + ","
				+ TableAllPeopleToakItem.IsGroup + ","
				+ TableAllPeopleToakItem.IsMePush + ","
				+ TableAllPeopleToakItem.WhoIsInfo + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// Every value is a String, and the array order must match the fifteen columns above one
		// for one.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { ToakItemId, PushPeopleId, PushPeopleName,
						PushTime, PushContent, PushFileType, PushFielInfo,
						GetPeopleId, GetPeopleName, GroupId, GroupName,
						EmotionStr, IsGroup, IsMePush, WhoIsInfo });
	}

	/**
	 * A null pushPeopleId returns every message from every owner. Otherwise only messages whose
	 * PushPeopleId matches are returned.
	 */
	public synchronized ArrayList<ModelChatItemInfo> selectToakItem(
			String pushPeopleId) {
		ArrayList<ModelChatItemInfo> mylist = new ArrayList<ModelChatItemInfo>();
		Cursor cursor = null;
		if (pushPeopleId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableAllPeopleToakItem.TableName, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableAllPeopleToakItem.TableName
							+ " where "
							+ TableAllPeopleToakItem.PushPeopleId + "=?",
					new String[] { pushPeopleId });
		}

		// Copies all fifteen columns, so the bean mirrors the full inserted row.
		while (cursor.moveToNext()) {
			ModelChatItemInfo chatItemInfo = new ModelChatItemInfo();
			chatItemInfo.setId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.ToakItemId)));
			chatItemInfo.setPushPeopleId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushPeopleId)));
			chatItemInfo.setPushPeopleName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushPeopleName)));
			chatItemInfo.setPushTime(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushTime)));
			chatItemInfo.setPushContent(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushContent)));
			chatItemInfo.setPushFileType(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushFileType)));
			chatItemInfo.setPushFielInfo(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushFielInfo)));
			chatItemInfo.setGetPeopleId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GetPeopleId)));
			chatItemInfo.setGetPeopleName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GetPeopleName)));
			chatItemInfo.setGroupId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GroupId)));
			chatItemInfo.setGroupName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GroupName)));
			chatItemInfo.setEmotionStr(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.EmotionStr)));
			chatItemInfo.setIsGroup(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.IsGroup)));
			chatItemInfo.setIsMePush(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.IsMePush)));
			chatItemInfo.setWhoIsInfo(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.WhoIsInfo)));
			mylist.add(chatItemInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Always restricted to rows whose WhoIsInfo equals userId. A null getPeopleId returns all of
	 * that user's messages. Otherwise the getPeopleId argument is compared with the GroupId
	 * column, not with the GetPeopleId column.
	 */
	public synchronized ArrayList<ModelChatItemInfo> selectToakItemToGetPeopleId(
			String getPeopleId, String userId) {
		ArrayList<ModelChatItemInfo> mylist = new ArrayList<ModelChatItemInfo>();
		Cursor cursor = null;
		// userId is bound in both branches, so it must be non-null in either case.
		if (getPeopleId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableAllPeopleToakItem.TableName
							+ " where "
							+ TableAllPeopleToakItem.WhoIsInfo + "=?",
					new String[] { userId });
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableAllPeopleToakItem.TableName
							+ " where "
							+ TableAllPeopleToakItem.GroupId + "=?" + " and "
							+ TableAllPeopleToakItem.WhoIsInfo + "=?",
					new String[] { getPeopleId, userId });
		}

		while (cursor.moveToNext()) {
			ModelChatItemInfo chatItemInfo = new ModelChatItemInfo();
			chatItemInfo.setId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.ToakItemId)));
			chatItemInfo.setPushPeopleId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushPeopleId)));
			chatItemInfo.setPushPeopleName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushPeopleName)));
			chatItemInfo.setPushTime(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushTime)));
			chatItemInfo.setPushContent(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushContent)));
			chatItemInfo.setPushFileType(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushFileType)));
			chatItemInfo.setPushFielInfo(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.PushFielInfo)));
			chatItemInfo.setGetPeopleId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GetPeopleId)));
			chatItemInfo.setGetPeopleName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GetPeopleName)));
			chatItemInfo.setGroupId(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GroupId)));
			chatItemInfo.setGroupName(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.GroupName)));
			chatItemInfo.setEmotionStr(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.EmotionStr)));
			chatItemInfo.setIsGroup(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.IsGroup)));
			chatItemInfo.setIsMePush(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.IsMePush)));
			chatItemInfo.setWhoIsInfo(cursor.getString(cursor
					.getColumnIndex(TableAllPeopleToakItem.WhoIsInfo)));
			mylist.add(chatItemInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Rewrites thirteen columns of one message. WhoIsInfo is not in the SET list, so the row keeps
	 * its owner.
	 */
	public synchronized void updateToakItemInfo(String ToakItemId,
			String PushPeopleId, String PushPeopleName, String PushTime,
			String PushContent, String PushFileType, String PushFielInfo,
			String GetPeopleId, String GetPeopleName, String GroupId,
			String GroupName, String EmotionStr, String IsGroup,
			String IsMePush) {
		String sql = "update " + TableAllPeopleToakItem.TableName + " set "
				+ TableAllPeopleToakItem.PushPeopleId + "=? , "
				+ TableAllPeopleToakItem.PushPeopleName + "=? , "
				+ TableAllPeopleToakItem.PushTime + "=? , "
				+ TableAllPeopleToakItem.PushContent + "=? , "
				+ TableAllPeopleToakItem.PushFileType + "=? , "
				+ TableAllPeopleToakItem.PushFielInfo + "=? , "
				+ TableAllPeopleToakItem.GetPeopleId + "=? , "
				+ TableAllPeopleToakItem.GetPeopleName + "=? , "
				+ TableAllPeopleToakItem.GroupId + "=? , "
				+ TableAllPeopleToakItem.GroupName + "=? , "
				+ TableAllPeopleToakItem.EmotionStr + "=? , "
				+ TableAllPeopleToakItem.IsGroup + "=? , "
				+ TableAllPeopleToakItem.IsMePush + "=? "
				+ "where " + TableAllPeopleToakItem.ToakItemId + "=?";

		// The thirteen SET values come first in column order, and ToakItemId comes last for the
		// WHERE placeholder, fourteen arguments in all.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new String[] { PushPeopleId, PushPeopleName, PushTime,
						PushContent, PushFileType, PushFielInfo, GetPeopleId,
						GetPeopleName, GroupId, GroupName, EmotionStr, IsGroup,
						IsMePush, ToakItemId });

	}

	/**
	 * Deletes one message by id. An unknown id deletes nothing.
	 */
	public synchronized void deleteSelectToakItem(String ToakItemId) {
		String sql = "delete from " + TableAllPeopleToakItem.TableName
				+ " where " + TableAllPeopleToakItem.ToakItemId + "=?";
		dbHelper.getWritableDatabase().execSQL(sql,
				new String[] { ToakItemId });
	}

	/**
	 * Deletes every message for every owner.
	 */
	public synchronized void deleteAllToakItem() {
		dbHelper.getWritableDatabase().delete(
				TableAllPeopleToakItem.TableName, null, null);
	}

	/** 存储社区项目表 */
	public synchronized void insertCommuntityItem(String ctId, String ctName,
			String Num, String CreatorId, String CreateDate, String IsDel,
			String Logitude, String Latitude) {
		// Eight columns. The extended insert below adds leader and code columns to a separate
		// table, and both tables are read back into BeanCommuntityResult.
		String sql = "insert into " + TableCommuntityInfo.tablename + "("
				+ TableCommuntityInfo.ctId + ","
				+ TableCommuntityInfo.ctName + ","
				+ TableCommuntityInfo.Num + ","
				+ TableCommuntityInfo.CreatorId + ","
				+ TableCommuntityInfo.CreateDate + ","
				+ TableCommuntityInfo.IsDel + ","
				+ TableCommuntityInfo.Logitude + ","
				+ TableCommuntityInfo.Latitude + ")"
				+ "values(?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { ctId, ctName, Num, CreatorId, CreateDate, IsDel,
						Logitude, Latitude });
	}

	/**
	 * A null communtityId returns the whole table. Otherwise only the matching ctId is returned.
	 */
	public synchronized ArrayList<BeanCommuntityResult> selectCommuntityItem(
			String communtityId) {
		ArrayList<BeanCommuntityResult> mylist = new ArrayList<BeanCommuntityResult>();
		Cursor cursor = null;
		if (communtityId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableCommuntityInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableCommuntityInfo.tablename
							+ " where " + TableCommuntityInfo.ctId + "=?",
					new String[] { communtityId });
		}

		// Fills only the eight base fields. The leader, SQCode and ZGC_FlowCode fields of the bean
		// stay unset when read from this table.
		while (cursor.moveToNext()) {
			BeanCommuntityResult communtityResult = new BeanCommuntityResult();
			communtityResult.setId(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.ctId)));
			communtityResult.setName(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.ctName)));
			communtityResult.setNum(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.Num)));
			communtityResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.CreatorId)));
			communtityResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.CreateDate)));
			communtityResult.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.IsDel)));
			communtityResult.setLogitude(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.Logitude)));
			communtityResult.setLatitude(cursor.getString(cursor
					.getColumnIndex(TableCommuntityInfo.Latitude)));
			mylist.add(communtityResult);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Clears the base community table only. The extended table has its own delete.
	 */
	public synchronized void deleteCommuntityItem() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableCommuntityInfo.tablename, null, null);
	}

	/** 存储社区项目扩展表 */
	public synchronized void insertCommuntityExItem(String ctId, String ctName,
			String Num, String CreatorId, String CreateDate, String IsDel,
			String LeaderName, String LeaderTel, String LeaderPhone,
			String SQCode, String ZGC_FlowCode, String Logitude, String Latitude) {
		// Thirteen columns. The first six match the base table, and leader, code, longitude and
		// latitude follow in this order.
		String sql = "insert into " + TableCommuntityExInfo.tablename + "("
				+ TableCommuntityExInfo.ctId + ","
				+ TableCommuntityExInfo.ctName + ","
				+ TableCommuntityExInfo.Num + ","
				+ TableCommuntityExInfo.CreatorId + ","
				+ TableCommuntityExInfo.CreateDate + ","
				+ TableCommuntityExInfo.IsDel + ","
				+ TableCommuntityExInfo.LeaderName + ","
				+ TableCommuntityExInfo.LeaderTel + ","
				+ TableCommuntityExInfo.LeaderPhone + ","
				+ TableCommuntityExInfo.SQCode + ","
				+ TableCommuntityExInfo.ZGC_FlowCode + ","
				+ TableCommuntityExInfo.Logitude + ","
				+ TableCommuntityExInfo.Latitude + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { ctId, ctName, Num, CreatorId, CreateDate, IsDel,
						LeaderName, LeaderTel, LeaderPhone, SQCode,
						ZGC_FlowCode, Logitude, Latitude });
	}

	/**
	 * Uses the same null rule as the base select: null returns all rows, and otherwise ctId must
	 * match.
	 */
	public synchronized ArrayList<BeanCommuntityResult> selectCommuntityExItem(
			String communtityId) {
		ArrayList<BeanCommuntityResult> mylist = new ArrayList<BeanCommuntityResult>();
		Cursor cursor = null;
		if (communtityId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableCommuntityExInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableCommuntityExInfo.tablename
							+ " where " + TableCommuntityExInfo.ctId + "=?",
					new String[] { communtityId });
		}

		// Copies all thirteen columns, so beans from this table carry the leader and code fields
		// that the base select leaves empty.
		while (cursor.moveToNext()) {
			BeanCommuntityResult communtityResult = new BeanCommuntityResult();
			communtityResult.setId(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.ctId)));
			communtityResult.setName(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.ctName)));
			communtityResult.setNum(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.Num)));
			communtityResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.CreatorId)));
			communtityResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.CreateDate)));
			communtityResult.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.IsDel)));
			communtityResult.setLeaderName(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.LeaderName)));
			communtityResult.setLeaderTel(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.LeaderTel)));
			communtityResult.setLeaderPhone(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.LeaderPhone)));
			communtityResult.setSQCode(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.SQCode)));
			communtityResult.setZGC_FlowCode(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.ZGC_FlowCode)));
			communtityResult.setLogitude(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.Logitude)));
			communtityResult.setLatitude(cursor.getString(cursor
					.getColumnIndex(TableCommuntityExInfo.Latitude)));
			mylist.add(communtityResult);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Clears only the extended community table.
	 */
	public synchronized void deleteCommuntityExItem() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableCommuntityExInfo.tablename, null, null);
	}

	/** 存储街道表 */
	public synchronized void insertStreenItem(String stId, String CreatorId,
			String CreateDate, String IsDel, String Logitude, String Latitude,
			String Name, String StreetName, String StartLine, String EndLine,
			String Width, String Height, String CommuntityID) {
		// Thirteen columns. CommuntityID is stored last. No select in this class filters by it.
		String sql = "insert into " + TableStreenInfo.tablename + "("
				+ TableStreenInfo.stId + ","
				+ TableStreenInfo.CreatorId + ","
				+ TableStreenInfo.CreateDate + ","
				+ TableStreenInfo.IsDel + ","
				+ TableStreenInfo.Logitude + ","
				+ TableStreenInfo.Latitude + ","
				+ TableStreenInfo.Name + ","
				+ TableStreenInfo.StreetName + ","
				+ TableStreenInfo.StartLine + ","
				+ TableStreenInfo.EndLine + ","
				+ TableStreenInfo.Width + ","
				+ TableStreenInfo.Height + ","
				+ TableStreenInfo.CommuntityID + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { stId, CreatorId, CreateDate, IsDel, Logitude,
						Latitude, Name, StreetName, StartLine, EndLine, Width,
						Height, CommuntityID });
	}

	/**
	 * A null streenId returns every street row. Otherwise only rows whose stId matches are
	 * returned.
	 */
	public synchronized ArrayList<StreenResultInfo> selectStreenItem(
			String streenId) {
		ArrayList<StreenResultInfo> mylist = new ArrayList<StreenResultInfo>();
		Cursor cursor = null;
		if (streenId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableStreenInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableStreenInfo.tablename
							+ " where " + TableStreenInfo.stId + "=?",
					new String[] { streenId });
		}

		// Every column is read as a String, including Width, Height and the coordinates, so any
		// numeric parsing happens outside this class.
		while (cursor.moveToNext()) {
			StreenResultInfo streenResultInfo = new StreenResultInfo();
			streenResultInfo.setId(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.stId)));
			streenResultInfo.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.CreatorId)));
			streenResultInfo.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.CreateDate)));
			streenResultInfo.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.IsDel)));
			streenResultInfo.setLogitude(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.Logitude)));
			streenResultInfo.setLatitude(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.Latitude)));
			streenResultInfo.setName(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.Name)));
			streenResultInfo.setStreetName(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.StreetName)));
			streenResultInfo.setStartLine(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.StartLine)));
			streenResultInfo.setEndLine(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.EndLine)));
			streenResultInfo.setWidth(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.Width)));
			streenResultInfo.setHeight(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.Height)));
			streenResultInfo.setCommuntityID(cursor.getString(cursor
					.getColumnIndex(TableStreenInfo.CommuntityID)));
			mylist.add(streenResultInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Deletes every street row.
	 */
	public synchronized void deleteAllStreenItem() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableStreenInfo.tablename, null, null);
	}

	/** 本地部门表 */
	public synchronized void insertLocalDeptItem(String deptId, String deptName) {
		// Two columns only: an id and a display name.
		String sql = "insert into " + TableLocalDeptInfo.tablename + "("
				+ TableLocalDeptInfo.LocalDeptID + ","
				+ TableLocalDeptInfo.LocalDeptName + ")" + "values(?,?)";
		dbHelper.getWritableDatabase().execSQL(sql, new Object[] { deptId, deptName });

	}

	/**
	 * The id is bound directly with no null branch, and Android rejects a null selection argument.
	 * Callers wanting every row use selectAllLocalDeptItems.
	 */
	public synchronized ArrayList<BeanLocalDeptInfo> selectLocalDeptItems(
			String id) {
		ArrayList<BeanLocalDeptInfo> mylist = new ArrayList<BeanLocalDeptInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableLocalDeptInfo.tablename + " where "
						+ TableLocalDeptInfo.LocalDeptID + "=?",
				new String[] { id });
		while (cursor.moveToNext()) {
			BeanLocalDeptInfo localDeptInfo = new BeanLocalDeptInfo();
			localDeptInfo.setLocalDeptId(cursor.getString(cursor
					.getColumnIndex(TableLocalDeptInfo.LocalDeptID)));
			localDeptInfo.setLocalDeptName(cursor.getString(cursor
					.getColumnIndex(TableLocalDeptInfo.LocalDeptName)));
			mylist.add(localDeptInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Returns every local department in SQLite's natural order.
	 */
	public synchronized ArrayList<BeanLocalDeptInfo> selectAllLocalDeptItems() {
		ArrayList<BeanLocalDeptInfo> mylist = new ArrayList<BeanLocalDeptInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableLocalDeptInfo.tablename, null);
		while (cursor.moveToNext()) {
			BeanLocalDeptInfo localDeptInfo = new BeanLocalDeptInfo();
			localDeptInfo.setLocalDeptId(cursor.getString(cursor
					.getColumnIndex(TableLocalDeptInfo.LocalDeptID)));
			localDeptInfo.setLocalDeptName(cursor.getString(cursor
					.getColumnIndex(TableLocalDeptInfo.LocalDeptName)));
			mylist.add(localDeptInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Clears the local department table.
	 */
	public synchronized void deleteLocalDept() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableLocalDeptInfo.tablename, null, null);
	}

	/** 插入组织结构Item */
	public synchronized void insertZuZhiJiGouItem(String deptId,
			String deptFuId, String deptName, String parentDept, String nodes) {
		// Five columns. nodes is stored as text exactly as given, and selectZuZhiJiGouAllItems
		// later compares that text with the two characters [].
		String sql = "insert into " + TableZuZhiJieGou.tablename + "("
				+ TableZuZhiJieGou.DeptID + ","
				+ TableZuZhiJieGou.DeptFuId + ","
				+ TableZuZhiJieGou.DeptName + ","
				+ TableZuZhiJieGou.ParentDept + ","
				+ TableZuZhiJieGou.nodes + ")"
				+ "values(?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { deptId, deptFuId, deptName, parentDept, nodes });

	}

	/**
	 * Looks up rows by DeptID. The result is normally one row unless an id was inserted twice.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouItems(
			String id) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGou.tablename + " where "
						+ TableZuZhiJieGou.DeptID + "=?",
				new String[] { id });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.nodes)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Exact text match on the nodes column. For example, passing "[]" returns rows whose nodes
	 * text is exactly those two characters, and a value with spaces inside would not match.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouItemsNoNodes(
			String nodes) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGou.tablename + " where "
						+ TableZuZhiJieGou.nodes + "=?",
				new String[] { nodes });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.nodes)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Rewrites everything except DeptID for one department. deptId is bound last for the WHERE
	 * placeholder.
	 */
	public synchronized void updateZuZhiJiGouItems(String deptId,
			String deptFuId, String deptName, String parentDept, String nodes) {
		String sql = "update " + TableZuZhiJieGou.tablename + " set "
				+ TableZuZhiJieGou.DeptFuId + "=? , "
				+ TableZuZhiJieGou.DeptName + "=? , "
				+ TableZuZhiJieGou.ParentDept + "=? , "
				+ TableZuZhiJieGou.nodes + "=? "
				+ "where " + TableZuZhiJieGou.DeptID + "=?";
		dbHelper.getWritableDatabase().execSQL(sql,
				new String[] { deptFuId, deptName, parentDept, nodes, deptId });
	}

	/**
	 * Reads the whole table but filters in Java. A row is kept only if its nodes text is exactly
	 * [] and its DeptFuId is not the text "0".
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouAllItems() {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGou.tablename, null);
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.nodes)));
			// Example: a row with nodes [] and DeptFuId 12 is kept, the same row with DeptFuId 0
			// is dropped, and any row with other nodes text is dropped. Both values are read as
			// Strings and compared with equals, so a NULL in either column throws a
			// NullPointerException here.
			if (zuZhiJieGouItem.getNodes().equals("[]")) {
				// 判断是部门还是单位
				if (!zuZhiJieGouItem.getDeptFuId().equals("0")) {
					mylist.add(zuZhiJieGouItem);
				}
			}

		}
		// The cursor is closed after all rows have been examined, whether they were kept or
		// skipped.
		cursor.close();
		return mylist;

	}

	/**
	 * Returns every row whose DeptFuId equals the argument, with no further filtering. Compare the
	 * Java-side filter in selectZuZhiJiGouAllItems.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouForDeptFuIdItems(
			String deptFuId) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGou.tablename + " where "
						+ TableZuZhiJieGou.DeptFuId + "=?",
				new String[] { deptFuId });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGou.nodes)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Clears only the base structure table. The extended table below has its own delete.
	 */
	public synchronized void deleteZuZhiJieGou() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableZuZhiJieGou.tablename, null, null);
	}

	/** 插入组织结构扩展Item */
	public synchronized void insertZuZhiJiGouExItem(String deptId,
			String deptFuId, String deptName, String parentDept, String nodes,
			String StandBy5) {

		// Same layout as the base structure table plus StandBy5, which
		// selectZuZhiJiGouExItemsToStandBy uses as a lookup key.
		String sql = "insert into " + TableZuZhiJieGouEx.tablename + "("
				+ TableZuZhiJieGouEx.DeptID + ","
				+ TableZuZhiJieGouEx.DeptFuId + ","
				+ TableZuZhiJieGouEx.DeptName + ","
				+ TableZuZhiJieGouEx.ParentDept + ","
				+ TableZuZhiJieGouEx.nodes + ","
				+ TableZuZhiJieGouEx.StandBy5 + ")"
				+ "values(?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { deptId, deptFuId, deptName, parentDept, nodes,
						StandBy5 });

	}

	/**
	 * Matches DeptID in the extended table and copies StandBy5 along with the base fields.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouExItems(
			String id) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename
						+ " where " + TableZuZhiJieGouEx.DeptID + "=?",
				new String[] { id });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Exact match on DeptName. Several departments with the same name all come back.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouExItemsToDeptName(
			String deptName) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename
						+ " where " + TableZuZhiJieGouEx.DeptName + "=?",
				new String[] { deptName });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}
	
	/**
	 * Returns one bean or null rather than a list. Because there is no ORDER BY, which row comes
	 * first when several share a StandBy5 value is up to SQLite.
	 */
	public synchronized BeanZuZhiJieGou selectZuZhiJiGouExItemsToStandBy(
			String standBy5) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename
						+ " where " + TableZuZhiJieGouEx.StandBy5 + "=?",
				new String[] { standBy5 });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		// An empty match gives null, so callers must check for null before using the result.
		return mylist.size()>0?mylist.get(0):null;

	}
	/**
	 * Exact text match on nodes, as in the base-table version, with StandBy5 also filled in.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouExItemsNoNodes(
			String nodes) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename
						+ " where " + TableZuZhiJieGouEx.nodes + "=?",
				new String[] { nodes });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Rewrites four columns for one department. StandBy5 is not in the SET list, so its value from
	 * insert time is kept.
	 */
	public synchronized void updateZuZhiJiGouExItems(String deptId,
			String deptFuId, String deptName, String parentDept, String nodes) {
		String sql = "update " + TableZuZhiJieGouEx.tablename + " set "
				+ TableZuZhiJieGouEx.DeptFuId + "=? , "
				+ TableZuZhiJieGouEx.DeptName + "=? , "
				+ TableZuZhiJieGouEx.ParentDept + "=? , "
				+ TableZuZhiJieGouEx.nodes + "=? "
				+ "where " + TableZuZhiJieGouEx.DeptID + "=?";
		dbHelper.getWritableDatabase().execSQL(sql,
				new String[] { deptFuId, deptName, parentDept, nodes, deptId });
	}

	/**
	 * Applies the same Java-side rule as selectZuZhiJiGouAllItems: nodes must be exactly [] and
	 * DeptFuId must not be "0". It adds StandBy5 to each kept bean.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouExAllItems() {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename, null);
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			// A NULL nodes or DeptFuId in any row causes a NullPointerException, because equals is
			// called on the value read from the cursor.
			if (zuZhiJieGouItem.getNodes().equals("[]")) {
				// 判断是部门还是单位
				if (!zuZhiJieGouItem.getDeptFuId().equals("0")) {
					mylist.add(zuZhiJieGouItem);
				}
			}

		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns every row whose DeptFuId matches, without the [] filter.
	 */
	public synchronized ArrayList<BeanZuZhiJieGou> selectZuZhiJiGouExForDeptFuIdItems(
			String deptFuId) {
		ArrayList<BeanZuZhiJieGou> mylist = new ArrayList<BeanZuZhiJieGou>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableZuZhiJieGouEx.tablename
						+ " where " + TableZuZhiJieGouEx.DeptFuId + "=?",
				new String[] { deptFuId });
		while (cursor.moveToNext()) {
			BeanZuZhiJieGou zuZhiJieGouItem = new BeanZuZhiJieGou();
			zuZhiJieGouItem.setDeptID(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptID)));
			zuZhiJieGouItem.setDeptFuId(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptFuId)));
			zuZhiJieGouItem.setDeptName(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.DeptName)));
			zuZhiJieGouItem.setParentDept(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.ParentDept)));
			zuZhiJieGouItem.setNodes(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.nodes)));
			zuZhiJieGouItem.setStandBy5(cursor.getString(cursor
					.getColumnIndex(TableZuZhiJieGouEx.StandBy5)));
			mylist.add(zuZhiJieGouItem);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Clears only the extended structure table.
	 */
	public synchronized void deleteZuZhiJieGouEx() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableZuZhiJieGouEx.tablename, null, null);
	}

	/** 存储信息上报类型表 */
	public synchronized void insertErrorTypeItem(String etId, String etName,
			String dType, String IsDel, String IsUse, String Code,
			String CreatorId, String CreateDate, String OrderNo, String Bak,
			String PID) {
		// Eleven columns. dType and PID are the columns that the two filtered selects below query.
		String sql = "insert into " + TableErrorTypeInfo.tablename + "("
				+ TableErrorTypeInfo.etId + ","
				+ TableErrorTypeInfo.etName + ","
				+ TableErrorTypeInfo.dType + ","
				+ TableErrorTypeInfo.IsDel + ","
				+ TableErrorTypeInfo.IsUse + ","
				+ TableErrorTypeInfo.Code + ","
				+ TableErrorTypeInfo.CreatorId + ","
				+ TableErrorTypeInfo.CreateDate + ","
				+ TableErrorTypeInfo.OrderNo + ","
				+ TableErrorTypeInfo.Bak + ","
				+ TableErrorTypeInfo.PID + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { etId, etName, dType, IsDel, IsUse, Code,
						CreatorId, CreateDate, OrderNo, Bak, PID });

	}

	/**
	 * A null etId returns the whole table. Otherwise only the matching etId is returned.
	 */
	public synchronized ArrayList<BeanErrorTypeResult> selectErrorTypeItems(
			String etId) {
		ArrayList<BeanErrorTypeResult> mylist = new ArrayList<BeanErrorTypeResult>();
		Cursor cursor = null;
		if (etId == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableErrorTypeInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableErrorTypeInfo.tablename
							+ " where " + TableErrorTypeInfo.etId + "=?",
					new String[] { etId });
		}

		while (cursor.moveToNext()) {
			BeanErrorTypeResult errorTypeResult = new BeanErrorTypeResult();
			errorTypeResult.setId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etId)));
			errorTypeResult.setName(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etName)));
			errorTypeResult.setdType(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.dType)));
			errorTypeResult.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsDel)));
			errorTypeResult.setIsUse(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsUse)));
			errorTypeResult.setCode(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Code)));
			errorTypeResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreatorId)));
			errorTypeResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreateDate)));
			errorTypeResult.setOrderNo(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.OrderNo)));
			errorTypeResult.setBak(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Bak)));
			errorTypeResult.setPID(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.PID)));
			mylist.add(errorTypeResult);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns all types with this dType. dType must be non-null because it is bound directly.
	 */
	public synchronized ArrayList<BeanErrorTypeResult> selectErrorTypeItemsToType(
			String dType) {
		ArrayList<BeanErrorTypeResult> mylist = new ArrayList<BeanErrorTypeResult>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableErrorTypeInfo.tablename + " where "
						+ TableErrorTypeInfo.dType + "=?",
				new String[] { dType });
		while (cursor.moveToNext()) {
			BeanErrorTypeResult errorTypeResult = new BeanErrorTypeResult();
			errorTypeResult.setId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etId)));
			errorTypeResult.setName(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etName)));
			errorTypeResult.setdType(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.dType)));
			errorTypeResult.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsDel)));
			errorTypeResult.setIsUse(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsUse)));
			errorTypeResult.setCode(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Code)));
			errorTypeResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreatorId)));
			errorTypeResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreateDate)));
			errorTypeResult.setOrderNo(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.OrderNo)));
			errorTypeResult.setBak(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Bak)));
			errorTypeResult.setPID(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.PID)));
			mylist.add(errorTypeResult);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Narrows by dType and PID together. For example, dType "1" with PID "0" returns only rows
	 * holding both values.
	 */
	public synchronized ArrayList<BeanErrorTypeResult> selectErrorTypeItemsToTypePId(
			String dType, String pid) {
		ArrayList<BeanErrorTypeResult> mylist = new ArrayList<BeanErrorTypeResult>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableErrorTypeInfo.tablename + " where "
						+ TableErrorTypeInfo.dType + "=?" + " and "
						+ TableErrorTypeInfo.PID + "=?",
				new String[] { dType, pid });
		while (cursor.moveToNext()) {
			BeanErrorTypeResult errorTypeResult = new BeanErrorTypeResult();
			errorTypeResult.setId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etId)));
			errorTypeResult.setName(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.etName)));
			errorTypeResult.setdType(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.dType)));
			errorTypeResult.setIsDel(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsDel)));
			errorTypeResult.setIsUse(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.IsUse)));
			errorTypeResult.setCode(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Code)));
			errorTypeResult.setCreatorId(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreatorId)));
			errorTypeResult.setCreateDate(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.CreateDate)));
			errorTypeResult.setOrderNo(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.OrderNo)));
			errorTypeResult.setBak(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.Bak)));
			errorTypeResult.setPID(cursor.getString(cursor
					.getColumnIndex(TableErrorTypeInfo.PID)));
			mylist.add(errorTypeResult);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Deletes every type row.
	 */
	public synchronized void deleteErrorType() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableErrorTypeInfo.tablename, null, null);
	}

	/** 巡查记录表 */
	public synchronized void insertXunChaRecordItem(String xcrId,
			String xcrStartTime, String xcrEndTime, String xcrMileage, String xcrUserId) {
		// Five columns, bound in the order id, start time, end time, mileage, user id.
		String sql = "insert into " + TableXunChaRecordInfo.tablename + "("
				+ TableXunChaRecordInfo.xcrId + ","
				+ TableXunChaRecordInfo.xcrStartTime + ","
				+ TableXunChaRecordInfo.xcrEndTime + ","
				+ TableXunChaRecordInfo.xcrMileage + ","
				+ TableXunChaRecordInfo.xcrUserId + ")"
				+ "values(?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { xcrId, xcrStartTime, xcrEndTime, xcrMileage, xcrUserId });

	}

	/**
	 * Returns the record or records with this xcrId. The overload with no argument below returns
	 * all of them.
	 */
	public synchronized ArrayList<BeanXunChaRecordInfo> selectXunChaRecordItems(
			String xcId) {
		ArrayList<BeanXunChaRecordInfo> mylist = new ArrayList<BeanXunChaRecordInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableXunChaRecordInfo.tablename + " where "
						+ TableXunChaRecordInfo.xcrId + "=?",
				new String[] { xcId });
		while (cursor.moveToNext()) {
			BeanXunChaRecordInfo xunChaRecordInfo = new BeanXunChaRecordInfo();
			xunChaRecordInfo.setXcrId(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrId)));
			xunChaRecordInfo.setXcrStartTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrStartTime)));
			xunChaRecordInfo.setXcrEndTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrEndTime)));
			xunChaRecordInfo.setXcrMileage(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrMileage)));
			xunChaRecordInfo.setXcrUserId(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrUserId)));
			mylist.add(xunChaRecordInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Overload without an id that returns every record in the table.
	 */
	public synchronized ArrayList<BeanXunChaRecordInfo> selectXunChaRecordItems() {
		ArrayList<BeanXunChaRecordInfo> mylist = new ArrayList<BeanXunChaRecordInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableXunChaRecordInfo.tablename, null);
		while (cursor.moveToNext()) {
			BeanXunChaRecordInfo xunChaRecordInfo = new BeanXunChaRecordInfo();
			xunChaRecordInfo.setXcrId(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrId)));
			xunChaRecordInfo.setXcrStartTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrStartTime)));
			xunChaRecordInfo.setXcrEndTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrEndTime)));
			xunChaRecordInfo.setXcrMileage(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrMileage)));
			xunChaRecordInfo.setXcrUserId(cursor.getString(cursor
					.getColumnIndex(TableXunChaRecordInfo.xcrUserId)));
			mylist.add(xunChaRecordInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Rewrites four columns of one record. The SET list puts xcrUserId before xcrMileage, which is
	 * a different order from the insert.
	 */
	public synchronized void updateXunChaRecordItem(String xcrId,
			String xcrStartTime, String xcrEndTime, String xcrMileage, String xcrUserId) {
		String sql = "update " + TableXunChaRecordInfo.tablename + " set "
				+ TableXunChaRecordInfo.xcrStartTime + "=? , "
				+ TableXunChaRecordInfo.xcrEndTime + "=? , "
				+ TableXunChaRecordInfo.xcrUserId + "=? , "
				+ TableXunChaRecordInfo.xcrMileage + "=? "
				+ "where " + TableXunChaRecordInfo.xcrId + "=?";
		// The array follows the SET order: start, end, userId, mileage, then xcrId last for the
		// WHERE. Swapping userId and mileage here would store each value under the other column.
		dbHelper.getWritableDatabase().execSQL(sql,
				new String[] { xcrStartTime, xcrEndTime, xcrUserId, xcrMileage, xcrId });
	}

	/**
	 * Deletes every record.
	 */
	public synchronized void deleteXunChaRecordTable() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableXunChaRecordInfo.tablename, null, null);
	}

	/** 巡查表 */
	public synchronized void insertFunctionXCItems(String xcId, String xcFId,
			String xcTime, String xcLocation, String xcLongitude,
			String xcLatitude) {
		// Six columns. The point's longitude and latitude are stored as text alongside xcLocation.
		String sql = "insert into " + TableXunChaInfo.tablename + "("
				+ TableXunChaInfo.xcId + "," + TableXunChaInfo.xcFId + ","
				+ TableXunChaInfo.xcTime + ","
				+ TableXunChaInfo.xcLocation + ","
				+ TableXunChaInfo.xcLongitude + ","
				+ TableXunChaInfo.xcLatitude + ")"
				+ "values(?,?,?,?,?,?)";

		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { xcId, xcFId, xcTime, xcLocation, xcLongitude,
						xcLatitude });

	}

	/**
	 * Matches on xcId. xcFId is stored but no select in this class filters by it.
	 */
	public synchronized ArrayList<BeanXunChaInfo> selectFunctionXCItemsToId(
			String id) {
		ArrayList<BeanXunChaInfo> mylist = new ArrayList<BeanXunChaInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableXunChaInfo.tablename + " where "
						+ TableXunChaInfo.xcId + "=?",
				new String[] { id });
		while (cursor.moveToNext()) {
			BeanXunChaInfo xunChaInfo = new BeanXunChaInfo();
			xunChaInfo.setXcId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcId)));
			xunChaInfo.setXcFId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcFId)));
			xunChaInfo.setXcTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcTime)));
			xunChaInfo.setXcLocation(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLocation)));
			xunChaInfo.setXcLongitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLongitude)));
			xunChaInfo.setXcLatitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLatitude)));
			mylist.add(xunChaInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Exact match on the xcLocation text, so two points are found together only if their location
	 * strings are identical.
	 */
	public synchronized ArrayList<BeanXunChaInfo> selectFunctionXCItemsToLocation(
			String location) {
		ArrayList<BeanXunChaInfo> mylist = new ArrayList<BeanXunChaInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableXunChaInfo.tablename + " where "
						+ TableXunChaInfo.xcLocation + "=?",
				new String[] { location });
		while (cursor.moveToNext()) {
			BeanXunChaInfo xunChaInfo = new BeanXunChaInfo();
			xunChaInfo.setXcId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcId)));
			xunChaInfo.setXcFId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcFId)));
			xunChaInfo.setXcTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcTime)));
			xunChaInfo.setXcLocation(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLocation)));
			xunChaInfo.setXcLongitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLongitude)));
			xunChaInfo.setXcLatitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLatitude)));
			mylist.add(xunChaInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns every point in SQLite's natural order.
	 */
	public synchronized ArrayList<BeanXunChaInfo> selectFunctionXCItemsAll() {
		ArrayList<BeanXunChaInfo> mylist = new ArrayList<BeanXunChaInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableXunChaInfo.tablename, null);
		while (cursor.moveToNext()) {
			BeanXunChaInfo xunChaInfo = new BeanXunChaInfo();
			xunChaInfo.setXcId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcId)));
			xunChaInfo.setXcFId(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcFId)));
			xunChaInfo.setXcTime(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcTime)));
			xunChaInfo.setXcLocation(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLocation)));
			xunChaInfo.setXcLongitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLongitude)));
			xunChaInfo.setXcLatitude(cursor.getString(cursor
					.getColumnIndex(TableXunChaInfo.xcLatitude)));
			mylist.add(xunChaInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Deletes every point.
	 */
	public synchronized void deleteFunctionXCItemsTable() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableXunChaInfo.tablename, null, null);
	}

	/** 存储问题发现上传表 */
	public synchronized void insertFunctionErrorItems(String feId,
			String feQuestion, String feContent, String feAddress,
			String feStreet, String feStreetName, String feFiles,
			String feLocation, String feStatus, String feHandleMsg,
			String feAddPeople, String feAddDept, String feAddTime,
			String feNextHandleDept, String feNextHandlePeople,
			String feNextHandleMsg, String feNextHandleTime,
			String feNextHandleState) {
		// Eighteen columns and eighteen placeholders. The Object[] below must stay aligned with
		// this list.
		String sql = "insert into " + TableFindErrorInfo.tablename + "("
				+ TableFindErrorInfo.feId + ","
				+ TableFindErrorInfo.feQuestion + ","
				+ TableFindErrorInfo.feContent + ","
				+ TableFindErrorInfo.feAddress + ","
				+ TableFindErrorInfo.feStreet + ","
				+ TableFindErrorInfo.feStreetName + ","
				+ TableFindErrorInfo.feFiles + ","
				+ TableFindErrorInfo.feLocation + ","
				+ TableFindErrorInfo.feStatus + ","
				+ TableFindErrorInfo.feHandleMsg + ","
				+ TableFindErrorInfo.feAddPeople + ","
				+ TableFindErrorInfo.feAddDept + ","
				+ TableFindErrorInfo.feAddTime + ","
				+ TableFindErrorInfo.feNextHandleDept + ","
				+ TableFindErrorInfo.feNextHandlePeople + ","
				+ TableFindErrorInfo.feNextHandleMsg + ","
				+ TableFindErrorInfo.feNextHandleTime + ","
				+ TableFindErrorInfo.feNextHandleState + ")"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The values are bound in column order. The last four describe the next handling step.
		dbHelper.getWritableDatabase().execSQL(
				sql,
				new Object[] { feId, feQuestion, feContent, feAddress,
						feStreet, feStreetName, feFiles, feLocation, feStatus,
						feHandleMsg, feAddPeople, feAddDept, feAddTime,
						feNextHandleDept, feNextHandlePeople, feNextHandleMsg,
						feNextHandleTime, feNextHandleState });

	}

	/**
	 * Returns rows whose feId matches. feId must be non-null because it is bound directly.
	 */
	public synchronized ArrayList<BeanFindErrorInfo> selectFindErrorInfoToId(
			String feId) {
		ArrayList<BeanFindErrorInfo> mylist = new ArrayList<BeanFindErrorInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableFindErrorInfo.tablename + " where "
						+ TableFindErrorInfo.feId + "=?",
				new String[] { feId });
		// Copies all eighteen columns into the bean, in the same order as the insert.
		while (cursor.moveToNext()) {
			BeanFindErrorInfo findErrorInfo = new BeanFindErrorInfo();
			findErrorInfo.setFeId(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feId)));
			findErrorInfo.setFeQuestion(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feQuestion)));
			findErrorInfo.setFeContent(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feContent)));
			findErrorInfo.setFeAddress(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddress)));
			findErrorInfo.setFeStreet(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStreet)));
			findErrorInfo.setFeStreetName(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStreetName)));
			findErrorInfo.setFeFiles(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feFiles)));
			findErrorInfo.setFeLocation(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feLocation)));
			findErrorInfo.setFeStatus(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStatus)));
			findErrorInfo.setFeHandleMsg(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feHandleMsg)));
			findErrorInfo.setFeAddPeople(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddPeople)));
			findErrorInfo.setFeAddDept(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddDept)));
			findErrorInfo.setFeAddTime(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddTime)));
			findErrorInfo.setFeNextHandleDept(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleDept)));
			findErrorInfo.setFeNextHandlePeople(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandlePeople)));
			findErrorInfo.setFeNextHandleMsg(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleMsg)));
			findErrorInfo.setFeNextHandleTime(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleTime)));
			findErrorInfo.setFeNextHandleState(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleState)));
			mylist.add(findErrorInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Returns every stored record with the same full mapping as the lookup by id.
	 */
	public synchronized ArrayList<BeanFindErrorInfo> selectFindErrorInfoAll() {
		ArrayList<BeanFindErrorInfo> mylist = new ArrayList<BeanFindErrorInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableFindErrorInfo.tablename, null);
		while (cursor.moveToNext()) {
			BeanFindErrorInfo findErrorInfo = new BeanFindErrorInfo();
			findErrorInfo.setFeId(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feId)));
			findErrorInfo.setFeQuestion(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feQuestion)));
			findErrorInfo.setFeContent(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feContent)));
			findErrorInfo.setFeAddress(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddress)));
			findErrorInfo.setFeStreet(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStreet)));
			findErrorInfo.setFeStreetName(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStreetName)));
			findErrorInfo.setFeFiles(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feFiles)));
			findErrorInfo.setFeLocation(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feLocation)));
			findErrorInfo.setFeStatus(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feStatus)));
			findErrorInfo.setFeHandleMsg(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feHandleMsg)));
			findErrorInfo.setFeAddPeople(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddPeople)));
			findErrorInfo.setFeAddDept(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddDept)));
			findErrorInfo.setFeAddTime(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feAddTime)));
			findErrorInfo.setFeNextHandleDept(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleDept)));
			findErrorInfo.setFeNextHandlePeople(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandlePeople)));
			findErrorInfo.setFeNextHandleMsg(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleMsg)));
			findErrorInfo.setFeNextHandleTime(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleTime)));
			findErrorInfo.setFeNextHandleState(cursor.getString(cursor
					.getColumnIndex(TableFindErrorInfo.feNextHandleState)));

			mylist.add(findErrorInfo);
		}
		cursor.close();
		return mylist;

	}

	/**
	 * Deletes every stored record.
	 */
	public synchronized void deleteFindErrorItemsTable() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(TableFindErrorInfo.tablename, null, null);
	}

	/** 查询记录表 */
	public synchronized void insertSearchInfoItems(String searchId,
			String searchName) {
		// Two columns only: an id and the text that was searched.
		String sql = "insert into " + TableSearchInfo.tablename + "("
				+ TableSearchInfo.SearchID + ","
				+ TableSearchInfo.SearchName + ")" + "values(?,?)";

		dbHelper.getWritableDatabase().execSQL(sql,
				new Object[] { searchId, searchName });
	}

	/**
	 * A null id returns the whole search history. Otherwise only the matching SearchID is
	 * returned.
	 */
	public synchronized ArrayList<BeanSearchInfo> selectSearchInfoToId(String id) {
		ArrayList<BeanSearchInfo> mylist = new ArrayList<BeanSearchInfo>();
		Cursor cursor = null;
		if (id == null) {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableSearchInfo.tablename, null);
		} else {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TableSearchInfo.tablename + " where "
							+ TableSearchInfo.SearchID + "=?",
					new String[] { id });
		}

		while (cursor.moveToNext()) {
			BeanSearchInfo searchInfo = new BeanSearchInfo();
			searchInfo.setSearchId(cursor.getString(cursor
					.getColumnIndex(TableSearchInfo.SearchID)));
			searchInfo.setSearchName(cursor.getString(cursor
					.getColumnIndex(TableSearchInfo.SearchName)));
			mylist.add(searchInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Exact match on the search text. An empty result means that text has not been stored yet.
	 */
	public synchronized ArrayList<BeanSearchInfo> selectSearchInfoToName(
			String name) {
		ArrayList<BeanSearchInfo> mylist = new ArrayList<BeanSearchInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TableSearchInfo.tablename + " where "
						+ TableSearchInfo.SearchName + "=?",
				new String[] { name });

		while (cursor.moveToNext()) {
			BeanSearchInfo searchInfo = new BeanSearchInfo();
			searchInfo.setSearchId(cursor.getString(cursor
					.getColumnIndex(TableSearchInfo.SearchID)));
			searchInfo.setSearchName(cursor.getString(cursor
					.getColumnIndex(TableSearchInfo.SearchName)));
			mylist.add(searchInfo);
		}
		cursor.close();
		return mylist;
	}

	/**
	 * Deletes every entry with this SearchID. An unknown id deletes nothing.
	 */
	public synchronized void deleteTableSearchInfoId(String id) {
		String sql = "delete from " + TableSearchInfo.tablename + " where "
				+ TableSearchInfo.SearchID + "=?";
		dbHelper.getWritableDatabase().execSQL(sql, new String[] { id });

	}
}
