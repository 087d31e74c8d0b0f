/*
 * Checks the overview tab's list of office items, each with its latest news and unread count. The
 * counts follow read state that is changed directly on the stub's NoticeApi, both when the tab is
 * reselected and when the screen resumes. Rows then open the same targets as the office grid.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSecondMainActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.Set;

import stub.backend.NoticeApi;

import static org.junit.Assert.assertEquals;

public class OverviewTest extends TabsTestBase {

    @Test
    public void overviewShowsEachOfficeItemWithItsNewsAndOpensIt() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_onepage);
        ListView list = main.findViewById(R.id.list_onepage);
        waitFor("the notices' news", () -> row(list, "通知公告") != null && shownText(row(list, "通知公告")).contains("元旦假期值班安排"));
        // The adapter count covers all seven items, not just the rows laid out as children.
        assertEquals(7, list.getAdapter().getCount());
        View notices = row(list, "通知公告");
        assertEquals("2026-12-16 14:00", ((TextView) notices.findViewById(R.id.oli_time)).getText().toString());
        // The four unread notices of person 1001 give this count; the approvals' count comes from
        // the stub's own figures.
        assertEquals("4", ((TextView) notices.findViewById(R.id.opi_num)).getText().toString());
        assertEquals("7", ((TextView) row(list, "审批").findViewById(R.id.opi_num)).getText().toString());
        // the schedule row carries today's day number, the others none
        TextView day = row(list, "日程").findViewById(R.id.day_num);
        assertEquals(View.VISIBLE, day.getVisibility());
        // The expected day is read from the device clock when the assertion runs.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), day.getText().toString());
        assertEquals(View.GONE, notices.findViewById(R.id.day_num).getVisibility());

        // read elsewhere: selecting the tab again refreshes the count
        server.module(NoticeApi.class).readBy.put("N2", Set.of("1001"));
        tap(main, R.id.tab_ss);
        tap(main, R.id.tab_onepage);
        // The count sits in its own TextView, so shownText frames it with bars and the match is
        // held to that whole field.
        waitFor("three unread", () -> shownText(row(list, "通知公告")).contains("|3|"));
        // and so does coming back to the screen
        server.module(NoticeApi.class).readBy.put("N4", Set.of("1001"));
        backTo(main);
        waitFor("two unread", () -> shownText(row(list, "通知公告")).contains("|2|"));

        // a row opens what the office grid opens
        tapRow(list, "审批");
        assertEquals(ApprovalSecondMainActivity.class.getName(), nextIntent().getComponent().getClassName());
        tapRow(list, "通知公告");
        // The notice row switches to the office tab. Its notice list view may not exist until that
        // tab is built, hence the null check.
        waitFor("the notice list on the office tab", () -> main.findViewById(R.id.linear_notice_list) != null
                && main.findViewById(R.id.linear_notice_list).isShown());
    }
}
