/*
 * Checks DAO against Robolectric's SQLite. A fresh DAO is opened on the test application before
 * each test. Each test clears the rows it relies on, writes them with one DAO method and reads
 * them back with a different select method, comparing ids or names in list order through ids.
 */
package com.weldator.zllintegratedmobileservice.db;

import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.model.BeanSearchInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.model.BeanZuZhiJieGou;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rows written by the call one screen makes are read back by the call another screen makes (Robolectric's SQLite). */
@RunWith(RobolectricTestRunner.class)
public class DAOTest {

    private DAO dao;

    @Before
    public void openDb() {
        dao = new DAO(RuntimeEnvironment.getApplication());
    }

    /**
     * Maps rows to one string each, in query order, so the assertions also check the order of
     * rows.
     */
    private static <T> List<String> ids(List<T> rows, Function<T, String> id) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(id.apply(r)));
        return out;
    }

    @Test
    public void officeItemsKeepTheirShownStateWhenTheStartUpRewritesThem() {
        // Deletes both items first so that the inserts do not meet rows left from an earlier run.
        for (String id : new String[]{"T_Mail", "T_Case"}) {
            dao.deleteBusinessToId(id);
        }
        dao.insertBusinessItems("T_Mail", "", "邮件", 7, "", 0, 1, 1);
        dao.insertBusinessItems("T_Case", "", "热线办理", 8, "", 1, 1, 1);
        // The select type is set to 0 before the update; the later assertions show that the update
        // changes the name and image, and that the item stays out of the (1, 1) list.
        dao.updateBusinessSettingSelectTypeToId("T_Mail", 0);
        dao.updateBusinessSettingToId("T_Mail", "", "我的邮件", 9, "", 0, 1);
        BeanBusinessSettingModle mail = dao.selectBusinessItemsToId("T_Mail").get(0);
        assertEquals("我的邮件", mail.getItemName());
        assertEquals(9, mail.getResImage());
        assertEquals(0, mail.getIsShow());
        List<String> shown = ids(dao.selectBusinessItemsToSelectType(1, 1), BeanBusinessSettingModle::getItemsId);
        assertTrue(shown.contains("T_Case"));
        assertTrue(!shown.contains("T_Mail"));
        // T_Case, which was not moved, stays out of the select-type-0 list.
        assertTrue(!ids(dao.selectBusinessItemsToSelectType(0, 1), BeanBusinessSettingModle::getItemsId).contains("T_Case"));
    }

    @Test
    public void phrasesAreReadPerUserAndBookingRowsById() {
        dao.deleteUserApprovalAllItem();
        // These two rows differ only in their last argument; reading "1001" then returns one row
        // and "1006" two, so lookups follow the last argument rather than the third.
        dao.insertUserApprovalItem("1", "同意", "1001", "2026-01-05T09:00:00", "1001");
        dao.insertUserApprovalItem("1", "同意", "1001", "2026-01-05T09:00:00", "1006");
        dao.insertUserApprovalItem("2", "请财务科审核", "1006", "2026-01-06T10:00:00", "1006");
        assertEquals(List.of("同意"), ids(dao.selectUserApprovalToUserIdItemList("1001"), BeanUserApprovalResult::getMsg));
        assertEquals(List.of("同意", "请财务科审核"), ids(dao.selectUserApprovalToUserIdItemList("1006"), BeanUserApprovalResult::getMsg));

        dao.deleteTableProcessingDate();
        dao.insertTableProcessingDateItems("3601", "周一至周五", "0", "1006", "2026-01-01T08:00:00");
        assertEquals("周一至周五", dao.selectTableProcessingDateItems("3601").get(0).getName());
        // Rows are read back only by their own key: key 3602 finds nothing, and the time table has
        // no row for 3601.
        assertTrue(dao.selectTableProcessingDateItems("3602").isEmpty());
        assertTrue(dao.selectTableProcessingTimeItems("3601").isEmpty());
    }

    @Test
    public void theDepartmentTreeIsReadFromItsRootsDown() {
        dao.deleteZuZhiJieGou();
        // Roots are stored with parent "0"; children name their parent id.
        dao.insertZuZhiJiGouItem("1", "0", "街道办事处", "0", "[11,12]");
        dao.insertZuZhiJiGouItem("11", "1", "综合办公室", "1", "[]");
        dao.insertZuZhiJiGouItem("12", "1", "社会事务科", "1", "[]");
        dao.insertZuZhiJiGouItem("2", "0", "社区工作站", "0", "[]");
        assertEquals(List.of("1", "2"), ids(dao.selectZuZhiJiGouForDeptFuIdItems("0"), BeanZuZhiJieGou::getDeptID));
        List<BeanZuZhiJieGou> children = dao.selectZuZhiJiGouForDeptFuIdItems("1");
        assertEquals(List.of("综合办公室", "社会事务科"), ids(children, BeanZuZhiJieGou::getDeptName));
        assertEquals("[]", children.get(0).getNodes());
        // the department pickers list the leaf departments below the roots
        assertEquals(List.of("11", "12"), ids(dao.selectZuZhiJiGouAllItems(), BeanZuZhiJieGou::getDeptID));
    }

    @Test
    public void peopleAreFoundByNameOrPinyinAndPickedPeopleByPurpose() {
        dao.deleteTablePeopleInfo();
        dao.insertTablePeopleItems("1001", "张伟", "1", "11", "综合办公室", "主任", "", "0", "13800001001", "", "", "0571-88001001", "zhangwei");
        dao.insertTablePeopleItems("1002", "李娜", "1", "11", "综合办公室", "科员", "", "0", "13800001002", "", "", "", "lina");
        // "zhang" matches through the last column, and "娜" through the name.
        assertEquals(List.of("1001"), ids(dao.selectLinePeopleItems("zhang"), BeanJiGouUserInfo::getPeopleID));
        assertEquals("13800001002", dao.selectLinePeopleItems("娜").get(0).getPeopleTel());
        // A null argument returns every stored person.
        assertEquals(2, dao.selectTablePeopleItems(null).size());

        dao.deleteTableEmailAddPerson();
        dao.insertEmailDeptPerson("1001", "张伟", "11", "综合办公室", "G1001", "", "zhangwei", "0", "1", "1", "主任", "0", "13800001001", "1");
        dao.insertEmailDeptPerson("1002", "李娜", "11", "综合办公室", "G1002", "", "lina", "0", "1", "1", "科员", "0", "13800001002", "2");
        dao.insertEmailDeptPerson("1003", "王强", "12", "社会事务科", "G1003", "", "wangqiang", "0", "1", "1", "科员", "0", "13800001003", "1");
        // Once 1003 is deleted by id, purpose "1" holds only 1001, and purpose "2" holds only
        // 1002.
        dao.deleteTableEmailAddPersonId("1003");
        assertEquals(List.of("1001"), ids(dao.selectEmailDeptPersonToTypeAllItems("1"), BeanEmailAddPerson::getPeopleID));
        assertEquals(List.of("李娜"), ids(dao.selectEmailDeptPersonToTypeAllItems("2"), BeanEmailAddPerson::getPeopleName));
    }

    @Test
    public void anAlarmStoredForAScheduleIsFoundWhenItsMinuteComes() {
        // the schedule refresh keys the alarm by its start time; the ring looks it up by the current minute
        long begin = ToolUtil.getDateTtimeToLong("2026-03-05T08:30:00");
        dao.insertAlarmClockItem(String.valueOf(begin), "周例会", "三楼会议室", "2026-03-05T08:30:00", "2026-03-05T09:30:00");
        String ringMinute = DateTimeUtil.GetDataYYYYMMDDEnglishTime("2026年03月05日 08:30");
        assertEquals("周例会", dao.selectAlarmClockItem(String.valueOf(ToolUtil.getSelectDateTtimeToLong(ringMinute))).get(0).getAlarmClockTitle());
        // One minute later finds nothing, so a lookup matches only the exact minute.
        assertTrue(dao.selectAlarmClockItem(String.valueOf(ToolUtil.getSelectDateTtimeToLong("2026-03-05 08:31"))).isEmpty());
    }

    @Test
    public void searchHistoryListsAndForgetsKeys() {
        // A null argument reads every stored entry, so this loop empties the history first.
        for (BeanSearchInfo old : dao.selectSearchInfoToId(null)) {
            dao.deleteTableSearchInfoId(old.getSearchId());
        }
        dao.insertSearchInfoItems("s1", "消防");
        dao.insertSearchInfoItems("s2", "例会");
        // A lookup by name returns the key stored with it.
        assertEquals("s2", dao.selectSearchInfoToName("例会").get(0).getSearchId());
        dao.deleteTableSearchInfoId("s1");
        assertEquals(List.of("例会"), ids(dao.selectSearchInfoToId(null), BeanSearchInfo::getSearchName));
    }
}
