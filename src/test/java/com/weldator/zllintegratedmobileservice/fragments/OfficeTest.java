/*
 * Checks where each office tile leads, judged by the intents the app starts and by the main
 * screen's own tabs. The schedule tile first calls the schedule-days endpoint, which each test
 * replaces with a canned reply. The result is passed to the schedule screen as a serialized list
 * in the myData extra. A failed call still opens the screen, with an empty list and the server's
 * message as a toast.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarListitemInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.MyDateInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSecondMainActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailMainSecondActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.ResidentBusinessMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OfficeTest extends TabsTestBase {

    /**
     * Returns the class name of the activity an explicit intent targets; an intent without a
     * component would throw here.
     */
    private static String started(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void officeTilesOpenTheirScreens() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_office);
        GridView grid = main.findViewById(R.id.grid_office);
        waitFor("the tiles", () -> grid.getChildCount() == 7);
        // The tile labels in grid order, each followed by a bar as shownText writes them.
        assertEquals("日程|通知公告|审批|邮件|居民需求|热线办理|街巷管理|", shownText(grid));
        // The mail tile's icon view holds a drawable rather than being left empty.
        assertNotNull(((ImageView) row(grid, "邮件").findViewById(R.id.img_office_item)).getDrawable());

        // the schedule opens with the days of this month that have one, as the schedule call gives them
        server.route("/api/Schedule/GetHasScheduleDays", req -> StubServer.wrap(StubServer.result("1", "查询成功",
                List.of(Map.of("Date", "2026-12-20", "Title", "消防检查"), Map.of("Date", "2026-12-28", "Title", "年终总结")))));
        // The stubbed reply holds two days, which must reach the myData extra in reply order.
        tapRow(grid, "日程");
        // A one-slot array lets the lambda store the intent it polls, since a lambda can only
        // capture effectively final locals.
        Intent[] schedule = new Intent[1];
        waitFor("the schedule", () -> (schedule[0] = nextIntent()) != null);
        assertEquals(MyDateInfoActivity.class.getName(), started(schedule[0]));
        @SuppressWarnings("unchecked")
        ArrayList<BeanCalendarListitemInfo> days = (ArrayList<BeanCalendarListitemInfo>) schedule[0].getSerializableExtra("myData");
        // Index 1 is the second day of the stubbed reply, so this shows that the order and both
        // fields survive serialization.
        assertEquals("2026-12-28", days.get(1).getDate());
        assertEquals("年终总结", days.get(1).getTitle());

        tapRow(grid, "审批");
        assertEquals(ApprovalSecondMainActivity.class.getName(), started(nextIntent()));
        tapRow(grid, "邮件");
        assertEquals(EmailMainSecondActivity.class.getName(), started(nextIntent()));
        tapRow(grid, "居民需求");
        assertEquals(ResidentBusinessMainActivity.class.getName(), started(nextIntent()));
        // the hotline is the dashboard of tab 0
        tapRow(grid, "热线办理");
        // This tile opens no new screen. Instead it checks the home tab and turns the pager to
        // page 0.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_homepage)).isChecked());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
        // the lanes have no screen
        tap(main, R.id.tab_office);
        // The office tab is tapped again first because the hotline tile moved the pager away from
        // the grid.
        tapRow(grid, "街巷管理");
        assertEquals("该功能暂未开放", latestToast());
        // No intent follows the toast, so this tile leaves the user on the grid.
        assertNull(nextIntent());
    }

    @Test
    public void theScheduleOpensWithNoMarkedDaysWhenTheirCallFails() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        // A reply with status 0 marks a failure, and its message is what the app shows.
        server.route("/api/Schedule/GetHasScheduleDays", req -> StubServer.wrap(StubServer.result("0", "查询失败", null)));
        tap(main, R.id.tab_office);
        GridView grid = main.findViewById(R.id.grid_office);
        waitFor("the tiles", () -> grid.getChildCount() == 7);
        tapRow(grid, "日程");
        Intent[] schedule = new Intent[1];
        waitFor("the schedule", () -> (schedule[0] = nextIntent()) != null);
        assertEquals("查询失败", latestToast());
        // ArrayList equality compares contents, so this passes for any empty list in the extra,
        // showing the screen still opens with no marked days.
        assertEquals(new ArrayList<>(), schedule[0].getSerializableExtra("myData"));
    }
}
