/*
 * Drives the notice screens end to end against the stub server. The office grid opens the notice
 * list, a row opens one reader, and a launched intent opens the other reader. A row counts as
 * unread while its plain title is visible and its default title is gone. The tests read that state
 * before and after a notice is opened, and check on the stub's NoticeApi that opening recorded a
 * read for the signed-in person only. The second test edits notices on the stub before login so
 * both readers fetch the changed text.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement.AnnouncementNewShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement.AnnouncementShowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.backend.NoticeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends TabsTestBase {

    /**
     * The list's unread state as these tests read it: the plain title shown and the default title
     * gone. If either condition fails, the row counts as read.
     */
    private static boolean unread(View row) {
        return row.findViewById(R.id.text_title).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.text_title_default).getVisibility() == View.GONE;
    }

    @Test
    public void theNoticeListOpensTheReaderWhichMarksTheNoticeRead() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_office);
        GridView grid = main.findViewById(R.id.grid_office);
        // Seven tiles must be laid out before tapRow can find the notice tile among the grid's
        // children.
        waitFor("the tiles", () -> grid.getChildCount() == 7);
        tapRow(grid, "通知公告");
        RecyclerView list = main.findViewById(R.id.recycler_notice);
        // Four notices belong to the signed-in user on the stub. Waiting on the child count also
        // lets the list finish its layout before rows are read by index.
        waitFor("the user's four notices", () -> list.getChildCount() == 4);
        // newest first, grouped by send date: the second notice of 12-15 shows no date of its own
        assertTrue(shownText(list.getChildAt(0)).contains("元旦假期值班安排|综合办公室|"));
        assertTrue(shownText(list.getChildAt(2)).contains("关于开展冬季消防安全检查的通知|街道办事处|"));
        // Row 1 opens a new date group, so its day cell is visible. Row 2 shares that send date
        // and hides its day cell.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.text_day).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.text_day).getVisibility());
        // shownText ends each TextView with '|', so the first seven characters of the fourth row
        // are its day, a bar, its month and a bar. The day shows here because this row starts a
        // new date group.
        assertEquals("25|11月|", shownText(list.getChildAt(3)).substring(0, 7));
        // All four notices start unread for this user. The later checks on rows 1 and 2 depend on
        // that.
        for (int i = 0; i < 4; i++) {
            assertTrue(unread(list.getChildAt(i)));
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        list.getChildAt(2).performClick();
        AnnouncementNewShowActivity reader = next();
        // The third row belongs to notice N1. The reader receives only that id through the
        // AnnInfoId extra and waits for the rest to load.
        assertEquals("N1", reader.getIntent().getStringExtra("AnnInfoId"));
        waitFor("the notice's text", () -> text(reader, R.id.text_content).contains("请于12月20日前完成辖区消防安全检查"));
        assertEquals("关于开展冬季消防安全检查的通知", text(reader, R.id.text_title));
        assertEquals("街道办事处", text(reader, R.id.text_pushdept_name));
        assertEquals("2026-12-15 09:30:00", text(reader, R.id.text_push_time));
        assertEquals("张伟,李娜,王强,刘洋,陈静", text(reader, R.id.text_smore_people));
        assertTrue(shownText(reader.findViewById(R.id.list_fujian)).contains("检查表.txt"));
        // Opening the reader records a read on the stub for person 1001, the signed-in user, and
        // not for another person such as 1002.
        assertTrue(server.module(NoticeApi.class).isRead("N1", "1001"));
        assertFalse(server.module(NoticeApi.class).isRead("N1", "1002"));

        // back on the list, the notice reads as read
        tap(reader, R.id.img_back);
        assertTrue(reader.isFinishing());
        backTo(main);
        // The list refreshes on return. Waiting for both four rows and a read row 2 avoids reading
        // a list that is still being rebuilt.
        waitFor("the notice read", () -> list.getChildCount() == 4 && !unread(list.getChildAt(2)));
        // Only the opened notice changes state; its neighbour stays unread.
        assertTrue(unread(list.getChildAt(1)));
        // 返回 goes back to the grid
        tap(main, R.id.tv_notice_back);
        // The notice list's back control hides the list and shows the office grid again inside the
        // same activity.
        assertTrue(grid.isShown());

        // a push tap opens the other reader on the same notice
        AnnouncementShowActivity pushed = launch(new Intent(RuntimeEnvironment.getApplication(), AnnouncementShowActivity.class)
                .putExtra("AnnInfoId", "N4").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The push reader is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK. It gets just the id and loads N4 from the stub.
        waitFor("the pushed notice", () -> text(pushed, R.id.ann_title).equals("关于报送年度工作总结的通知"));
        // The four header fields are joined with '|' so that one assertion checks each label, each
        // value and their order.
        assertEquals("发布科室:社会事务科|报送人:刘洋|类型:工作通知|时间:2026-12-15 16:20:00|",
                text(pushed, R.id.pushdeptname) + "|" + text(pushed, R.id.pushname) + "|" + text(pushed, R.id.ann_type) + "|"
                        + text(pushed, R.id.push_time) + "|");
        // The body is loaded into the WebView as HTML, so the check reads the data of its last
        // loadDataWithBaseURL call with the markup included.
        assertTrue(shadowOf((WebView) pushed.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data
                .contains("<p>请各科室于12月25日前报送本年度工作总结。</p>"));
        // a notice that is gone shows the server's word
        launch(new Intent(RuntimeEnvironment.getApplication(), AnnouncementShowActivity.class).putExtra("AnnInfoId", "N9"));
        // The stub holds no notice N9, so the server's failure message reaches the user as a
        // toast.
        waitFor("the server's word", () -> "通知不存在".equals(latestToast()));
    }

    @Test
    public void bothReadersKeepWordsWithRn() {
        // Both notices are edited on the stub before login so the readers fetch the new text. Each
        // holds the letters rn inside words, and the assertions require those words to arrive
        // intact, in the title and in the HTML body.
        server.module(NoticeApi.class).find("N1").addProperty("Ntc_Name", "关于Internet办公平台的通知");
        server.module(NoticeApi.class).find("N4").addProperty("Ntc_Content", "<p>Modern internet return</p>");
        loginToMain("zhangwei", "abc12345");
        AnnouncementNewShowActivity reader = launch(new Intent(RuntimeEnvironment.getApplication(), AnnouncementNewShowActivity.class)
                .putExtra("AnnInfoId", "N1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Waiting on the title's prefix only shows the fetch has finished; the exact text is
        // checked on the next line.
        waitFor("the notice", () -> text(reader, R.id.text_title).startsWith("关于"));
        assertEquals("关于Internet办公平台的通知", text(reader, R.id.text_title));
        AnnouncementShowActivity pushed = launch(new Intent(RuntimeEnvironment.getApplication(), AnnouncementShowActivity.class)
                .putExtra("AnnInfoId", "N4").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("the pushed notice", () -> text(pushed, R.id.ann_title).equals("关于报送年度工作总结的通知"));
        assertTrue(shadowOf((WebView) pushed.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data
                .contains("<p>Modern internet return</p>"));
    }
}
