/*
 * Exercises the contacts tab after log-in: the department tree folding, a department's members,
 * the person card that fetches current details and dials, and the people search that syncs
 * everyone into the local table. Server data is changed between steps, such as an edited desk
 * number or a removed person, to show which screens re-read the server and which use stored rows.
 * server.log holds one entry per request, and its size or matching entries prove when no call, or
 * only one call, was made. contactsTab and assertDials are package-level helpers.
 */
package com.weldator.zllintegratedmobileservice.contacts;

import android.content.Intent;
import android.widget.ListView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.JiGouViewFragment;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview.JiGouUserInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview.JiGouUserListActivity;
import com.weldator.zllintegratedmobileservice.widget.searchactivity.MyPeopleSearchActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contacts tab (通讯录): the department tree, a department's people, the person card and the people search. */
public class ContactsTest extends AppTestBase {

    @Test
    public void departmentTreeOpensItsPeopleAndThePersonCardDials() {
        JiGouViewFragment tab = contactsTab(loginToMain("zhangwei", "abc12345"));
        ListView tree = tab.getView().findViewById(R.id.listView);
        assertEquals("通讯录", text(tab.getView(), R.id.page_title));
        assertEquals(List.of("街道办事处", "综合办公室", "社会事务科", "社区工作站", "东风社区", "春晖社区"), rows(tree));
        // a department with sub-departments folds and unfolds; it loads no one
        int calls = server.log.size();
        // Tapping a department that has children folds it, which drops its two child rows (6 to
        // 4). The unchanged log size shows no request went out.
        tapRow(tree, "社区工作站");
        assertEquals(List.of("街道办事处", "综合办公室", "社会事务科", "社区工作站"), rows(tree));
        assertEquals(calls, server.log.size());

        // A department with no children opens its member list instead of folding.
        tapRow(tree, "综合办公室");
        JiGouUserListActivity members = next();
        assertEquals("综合办公室", text(members, R.id.page_left_title));
        ListView people = members.findViewById(R.id.list_jigouuser);
        assertEquals(List.of("张伟(13800001001)", "李娜(13800001002)"), rows(people));

        // the desk number changed since the list was loaded: the card shows the directory's current one
        server.person("1002").addProperty("PeoOfficerTel", "0571-88009999");
        tapRow(people, "李娜");
        JiGouUserInfoActivity card = next();
        assertEquals("个人信息", text(card, R.id.page_left_title));
        assertEquals("李娜(综合办公室)", text(card, R.id.text_user_name));
        // The details arrive asynchronously, so the test waits for the new desk number.
        waitFor("the person's details", () -> "座机：0571-88009999".equals(text(card, R.id.text_user_call_phone)));
        assertEquals("手机：13800001002", text(card, R.id.text_user_call_mobile_phone));
        // Log entries read as the path followed by the request parameters.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/api/UserDept/getUserDetail {peopleID=1002}")));

        // Each call icon starts ACTION_DIAL with a tel: URI of the number shown.
        tap(card, R.id.image_user_call_phone);
        assertDials("tel:0571-88009999");
        tap(card, R.id.image_user_call_mobile_phone);
        assertDials("tel:13800001002");
    }

    @Test
    public void peopleSearchSyncsEveryoneOnceAndFindsByNameOrPinyin() {
        MainActivity main = loginToMain("lina", "abc12345");
        JiGouViewFragment tab = contactsTab(main);
        tap(tab.getView().findViewById(R.id.sousuo_bt));
        MyPeopleSearchActivity search = next();
        DAO dao = new DAO(search);
        // Opening the search syncs all six seeded people into the local table, and a null id
        // selects every row.
        waitFor("everyone synced", () -> dao.selectTablePeopleItems(null).size() == 6);
        // Pinyin is stored per person, so Latin input can match Chinese names.
        assertEquals("lina", dao.selectTablePeopleItems("1002").get(0).getNamePinYin());
        ListView found = search.findViewById(R.id.listView);

        type(search, R.id.edit_search, "li");
        // Both matches have pinyin that starts with "li".
        assertEquals(List.of("李娜(13800001002)", "刘洋(13800001004)"), rows(found));
        type(search, R.id.edit_search, "王");
        assertEquals(List.of("王强(13800001003)"), rows(found));
        type(search, R.id.edit_search, "");   // an emptied search shows no one
        assertEquals(List.of(), rows(found));
        type(search, R.id.edit_search, "zzz");
        assertEquals(List.of(), rows(found));

        // a second search uses the people table: no second sync
        tap(search, R.id.clean_bt);
        assertTrue(search.isFinishing());
        tap(tab.getView().findViewById(R.id.sousuo_bt));
        MyPeopleSearchActivity again = next();
        settle();
        // The log still holds a single user-list request, so the reopened search read the stored
        // table and did not sync again.
        assertEquals(1, server.log.stream().filter(l -> l.contains("/api/UserDept/getUserList {deptID={deptID}")).count());

        // someone who has left the directory since: the card says so and keeps the stored numbers
        type(again, R.id.edit_search, "wangqiang");
        // The person is removed after the search matched them locally, so the row still appears
        // but the card's detail request fails.
        server.people.remove(server.person("1003"));
        tapRow(again.findViewById(R.id.listView), "王强");
        JiGouUserInfoActivity card = next();
        waitFor("the server's answer", () -> "查无此人".equals(latestToast()));
        // When the server reports the person missing, the card keeps the name and numbers from the
        // stored row.
        assertEquals("王强(社会事务科)", text(card, R.id.text_user_name));
        assertEquals("座机：0571-88001003", text(card, R.id.text_user_call_phone));
    }

    static JiGouViewFragment contactsTab(MainActivity main) {
        // Switches to the contacts tab through its bottom-bar button, then returns the fragment
        // attached to the activity.
        tap(main, R.id.tab_notice);
        return fragment(main.getSupportFragmentManager(), JiGouViewFragment.class);
    }

    static void assertDials(String uri) {
        // nextIntent returns the next started intent, whose action and data URI are then checked.
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getData().toString());
    }
}
