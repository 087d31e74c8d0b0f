/*
 * Runs searches from the search tab and checks three things: the results list, the red marks on
 * the key, and the history of keys kept in the local database through DAO. The history is read two
 * ways, straight from the table and from the list shown when the key field is emptied. The two
 * ways give opposite orders: the table lists keys oldest first, and the shown list puts the latest
 * first.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanSearchInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends TabsTestBase {

    /**
     * Must be set by the test before search or history is called, since both helpers act on this
     * activity.
     */
    private MainActivity main;

    private void search(String key) {
        type(main, R.id.edit_search, key);
        tap(main, R.id.tv_search);
    }

    private List<String> history() {
        List<String> names = new ArrayList<>();
        // Passing null reads the whole search table, which returns keys oldest first, as the
        // assertions below show.
        for (BeanSearchInfo s : new DAO(main).selectSearchInfoToId(null)) {
            names.add(s.getSearchName());
        }
        return names;
    }

    @Test
    public void aKeyFindsTheUsersRecordsHighlightedAndIsKeptForReuse() {
        main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_ss);
        ListView results = main.findViewById(R.id.list_result);
        ListView historyList = main.findViewById(R.id.list_history);

        search("通知");
        // Five rows in all, three notices and two approvals. The isShown check also ensures the
        // results list has replaced the history.
        waitFor("three notices and two approvals", () -> results.isShown() && results.getChildCount() == 5);
        // newest first: title and content with the key marked, the type, the time
        assertTrue(shownText(results.getChildAt(0)).contains("关于调整社区网格划分的通知|") && shownText(results.getChildAt(0)).contains("审批|"));
        View first = results.getChildAt(1);
        TextView title = first.findViewById(R.id.tv_title);
        assertEquals("关于报送年度工作总结的通知", title.getText().toString());
        // The title holds the key once, so exactly one red span is expected, covering just those
        // two characters.
        ForegroundColorSpan[] marks = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(Color.RED, marks[0].getForegroundColor());
        assertEquals("通知", title.getText().subSequence(((Spanned) title.getText()).getSpanStart(marks[0]),
                ((Spanned) title.getText()).getSpanEnd(marks[0])).toString());
        // The text from the type label onward: the type, then the time, each in a field of its
        // own.
        assertEquals("通知公告|时间：2026-12-15 16:20:00|", shownText(first).substring(shownText(first).indexOf("通知公告")));
        assertTrue(shownText(results.getChildAt(4)).contains("社区网格员培训会议通知"));

        search("值班");
        waitFor("one notice", () -> results.getChildCount() == 1 && shownText(results).contains("元旦假期值班安排"));
        search("不存在的内容");
        waitFor("nothing found", () -> main.findViewById(R.id.tv_no_result).isShown());
        // The adapter is empty too, so the no-result text is not covering stale rows.
        assertEquals(0, results.getAdapter().getCount());

        // an emptied key shows the history, latest first; a key searched again moves to the top
        search("通知");
        waitFor("the notices again", () -> results.getChildCount() == 5);
        // Clearing the field switches to the history at once, without a search.
        type(main, R.id.edit_search, "");
        assertTrue(historyList.isShown());
        // Searching the first key again moved it to the end of the table; the shown list reverses
        // the table's order.
        assertEquals(List.of("值班", "不存在的内容", "通知"), history());
        waitFor("the history shown", () -> shownText(historyList).equals("通知|不存在的内容|值班|"));
        // a kept key is searched again with a tap
        tapRow(historyList, "值班");
        waitFor("the notice found again", () -> results.isShown() && shownText(results).contains("元旦假期值班安排"));
        // and deleted with a long press
        type(main, R.id.edit_search, "");
        settle();
        View kept = row(historyList, "不存在的内容");
        // The long-press listener is called directly with the row's position. The dialog's OK then
        // deletes that key.
        historyList.getOnItemLongClickListener().onItemLongClick(historyList, kept, historyList.getPositionForView(kept), 0);
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(List.of("通知", "值班"), history());
        // 清空 clears all
        tap(main, R.id.tv_clear_history);
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(List.of(), history());
        settle();
        assertEquals(0, historyList.getAdapter().getCount());

        // no key: nothing is searched or kept
        int calls = server.log.size();
        // A key of one space counts as empty. It gives a toast, sends no request and adds no
        // history entry.
        search(" ");
        assertEquals("请输入搜索内容", latestToast());
        assertEquals(calls, server.log.size());
        assertEquals(List.of(), history());
    }
}
