package com.weldator.zllintegratedmobileservice.contacts;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.AddCalendarInfoVsOneActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailEditAddActivity;
import com.weldator.zllintegratedmobileservice.widget.adddeptuser.AddDeptPersonActivity;
import com.weldator.zllintegratedmobileservice.widget.adddeptuser.AddDeptPersonSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Picking people (选择部门 → 选择人员) from the screens that open the picker: mail compose (recipients, type 1) and the
 * schedule editor (people to remind, type 2). The picked people come back through the table emailaddperson.
 */
public class PeoplePickerTest extends AppTestBase {

    @Test
    public void mailRecipientsArePickedByDepartmentAndComeBackToTheMail() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        // new mail, as the sent-mail screen's write button opens it
        ActivityController<EmailEditAddActivity> mail = Robolectric.buildActivity(EmailEditAddActivity.class,
                new Intent(main, EmailEditAddActivity.class).putExtra("EmailType", 3)).setup();

        AddDeptPersonSelectActivity pick = pickFrom(mail, R.id.image_add_shoujianren, "综合办公室");
        ListView people = pick.findViewById(R.id.pserson_list);
        assertEquals(List.of("张伟", "李娜"), rows(people));
        // adding with nobody ticked adds no one
        tap(pick, R.id.tianjia_bt);
        assertTrue(pick.isFinishing());
        back(mail);
        assertEquals(List.of(), tags(mail.get().findViewById(R.id.tagview)));

        pick = pickFrom(mail, R.id.image_add_shoujianren, "综合办公室");
        tapRow(pick.findViewById(R.id.pserson_list), "李娜");
        tap(pick, R.id.tianjia_bt);
        back(mail);
        pick = pickFrom(mail, R.id.image_add_shoujianren, "东风社区");
        tapRow(pick.findViewById(R.id.pserson_list), "刘洋");
        tap(pick, R.id.tianjia_bt);
        back(mail);
        assertEquals(List.of("李娜", "刘洋"), tags(mail.get().findViewById(R.id.tagview)));
        assertEquals(List.of("1002", "1004"), stored(mail.get(), "1"));

        // people already picked come ticked the next time
        pick = pickFrom(mail, R.id.image_add_shoujianren, "综合办公室");
        ListView again = pick.findViewById(R.id.pserson_list);
        assertFalse(((CheckBox) again.getAdapter().getView(0, null, again).findViewById(R.id.cb_delete)).isChecked());
        assertTrue(((CheckBox) again.getAdapter().getView(1, null, again).findViewById(R.id.cb_delete)).isChecked());
    }

    @Test
    public void scheduleRemindPeopleArePickedWithSelectAll() {
        MainActivity main = loginToMain("lina", "abc12345");
        // a new schedule for a day, as the schedule calendar's add button opens it
        ActivityController<AddCalendarInfoVsOneActivity> editor = Robolectric.buildActivity(AddCalendarInfoVsOneActivity.class,
                new Intent(main, AddCalendarInfoVsOneActivity.class).putExtra("SelectDataTime", "2026-12-20")).setup();

        AddDeptPersonSelectActivity pick = pickFrom(editor, R.id.text_select_push_people, "东风社区");
        tap(pick, R.id.select_all);
        // leaving by the back arrow adds no one
        pick = reopen(pick, editor, "社会事务科");
        tap(pick, R.id.select_all);
        tap(pick, R.id.tianjia_bt);
        back(editor);
        assertEquals(List.of("王强"), tags(editor.get().findViewById(R.id.tagview_push_ren)));
        assertEquals(List.of("1003"), stored(editor.get(), "2"));
        assertEquals(List.of(), stored(editor.get(), "1"));
    }

    /** Leaves the select screen by its back arrow, then picks another department from the schedule editor. */
    private AddDeptPersonSelectActivity reopen(AddDeptPersonSelectActivity pick, ActivityController<?> caller, String dept) {
        tap(pick, R.id.img_back);
        assertTrue(pick.isFinishing());
        back(caller);
        return pickFrom(caller, R.id.text_select_push_people, dept);
    }

    /** Taps the caller's add-people control, then the department in the tree: the people of that department. */
    private AddDeptPersonSelectActivity pickFrom(ActivityController<?> caller, int addButton, String dept) {
        tap(caller.get(), addButton);
        caller.pause().stop();
        AddDeptPersonActivity depts = next();
        assertEquals("选择部门", text(depts, R.id.page_left_title));
        tapRow(depts.findViewById(R.id.listView), dept);
        AddDeptPersonSelectActivity pick = next();
        assertTrue(depts.isFinishing());
        assertEquals("选择人员", text(pick, R.id.page_left_title));
        return pick;
    }

    /** The picker has finished: the caller comes back to the front. */
    private static void back(ActivityController<?> caller) {
        caller.restart().resume();
    }

    private static List<String> stored(Activity a, String addType) {
        List<String> ids = new ArrayList<>();
        for (BeanEmailAddPerson p : new DAO(a).selectEmailDeptPersonToTypeAllItems(addType)) {
            ids.add(p.getPeopleID());
        }
        return ids;
    }
}
