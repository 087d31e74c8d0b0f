/*
 * Walks the chat-history screen from the year grid to months, then days, then a day's messages,
 * checking rows and breadcrumb labels against data on the test server. Each level is reached by
 * tapping a row by its text and then waiting for the next list to fill or become visible, since
 * every level loads asynchronously. The private helpers open the screen by explicit intent, bind a
 * RecyclerView row outside layout, read a message's side and fake a pull-down gesture. The other
 * tests cover an expired session during paging and an asterisk in message text.
 */
package com.weldator.zllintegratedmobileservice.chat;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.chatview.MySearchChatSecondActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.backend.ChatApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat history (沟通记录) of the interaction group: years, months, days, then a day's messages page by page. Nothing in
 * the app opens this screen; it is started by its explicit intent from inside the app, as the manifest allows.
 */
public class ChatHistoryTest extends AppTestBase {

    @Test
    public void yearsMonthsAndDaysLeadToTheDaysMessagesPageByPage() {
        // The screen opens after a real log-in, so its requests carry a valid token.
        MySearchChatSecondActivity chat = open(loginToMain("zhangwei", "abc12345"));
        AdapterView<?> years = chat.findViewById(R.id.grid_year);
        // Two years are seeded, and waiting on the row count covers the asynchronous load before
        // the rows are read.
        waitFor("the years", () -> rows(years).size() == 2);
        assertEquals("沟通记录", text(chat, R.id.page_title));
        assertEquals(List.of("2025", "2026"), rows(years));

        tapRow(years, "2026");
        AdapterView<?> months = chat.findViewById(R.id.list_month);
        waitFor("the months", () -> months.getVisibility() == View.VISIBLE);
        assertEquals(List.of("1月", "2月"), rows(months));
        tapRow(months, "1月");
        AdapterView<?> days = chat.findViewById(R.id.list_day);
        waitFor("the days", () -> days.getVisibility() == View.VISIBLE);
        assertEquals(List.of("5日"), rows(days));
        // The breadcrumb labels record the path taken; they are tapped later to step back.
        assertEquals("2026", text(chat, R.id.tv_year));
        assertEquals("1月", text(chat, R.id.tv_month));

        tapRow(days, "5日");
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        // The first load for a day brings only its newest page of ten, ordered oldest first: 09:10
        // is at index 0 and 09:55 at index 9.
        waitFor("the day's newest page", () -> messages.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linear_day).getVisibility());
        assertEquals("5日", text(chat, R.id.tv_day));
        assertEquals("张伟 2026-01-05 09:10:00 对，三楼东侧", textOf(row(messages, 0)));
        assertEquals("张伟 2026-01-05 09:55:00 会议开始", textOf(row(messages, 9)));

        // a pull down brings the page before, added above
        pullDown(messages);
        // The earlier page adds two messages (09:00 and 09:05) at the top, so the count goes from
        // 10 to 12 and the former first row moves to index 2.
        waitFor("the earlier page", () -> messages.getAdapter().getItemCount() == 12);
        assertEquals("张伟 2026-01-05 09:00:00 今天上午九点半开会", textOf(row(messages, 0)));
        assertEquals("王强 2026-01-05 09:05:00 会议室在三楼吗", textOf(row(messages, 1)));
        // the user's own messages are on the right, the others' on the left; emotions show as marks in the text
        assertEquals(Gravity.RIGHT, gravity(row(messages, 0)));
        assertEquals(Gravity.LEFT, gravity(row(messages, 1)));
        TextView withEmotion = row(messages, 6).findViewById(R.id.tv_chat_content);
        assertEquals("杨磊 2026-01-05 09:30:00 \uFFFC请大家准时到场", textOf(row(messages, 6)));
        assertEquals(1, ((Spanned) withEmotion.getText()).getSpans(0, 1, ImageSpan.class).length);

        // the breadcrumb goes back a level at a time
        tap(chat, R.id.linear_month);
        // Tapping the month crumb returns to the day list and hides the messages.
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals(View.GONE, messages.getVisibility());
        tap(chat, R.id.linear_year);
        assertEquals(View.VISIBLE, months.getVisibility());
        assertEquals(View.GONE, days.getVisibility());
        tap(chat, R.id.linear_all);
        assertEquals(View.VISIBLE, years.getVisibility());
        assertEquals(View.GONE, months.getVisibility());

        tapRow(years, "2025");
        // The old months stay visible until the reply lands, so the wait is on the exact new list
        // rather than on visibility.
        waitFor("2025's months", () -> rows(months).equals(List.of("11月", "12月")));
        tapRow(months, "12月");
        waitFor("December's days", () -> rows(days).equals(List.of("30日")));
        tapRow(days, "30日");
        waitFor("that day's messages", () -> messages.getAdapter().getItemCount() == 3);
        // Here the emotion follows the text, so the replacement character ends the string.
        assertEquals("李娜 2025-12-30 09:02:00 收到\uFFFC", textOf(row(messages, 1)));
    }

    @Test
    public void aDayWhoseSessionHasEndedShowsTheServersMessageAndKeepsTheList() {
        MySearchChatSecondActivity chat = open(loginToMain("lina", "abc12345"));
        AdapterView<?> years = chat.findViewById(R.id.grid_year);
        waitFor("the years", () -> rows(years).size() == 2);
        tapRow(years, "2025");
        AdapterView<?> months = chat.findViewById(R.id.list_month);
        waitFor("the months", () -> rows(months).size() == 2);
        tapRow(months, "11月");
        AdapterView<?> days = chat.findViewById(R.id.list_day);
        waitFor("the days", () -> rows(days).equals(List.of("20日")));
        tapRow(days, "20日");
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 2);

        // Emptying the server's token table ends the session in mid-use, so the next page request
        // is refused.
        server.tokens.clear();
        pullDown(messages);
        waitFor("the server's answer", () -> "登录已失效，请重新登录".equals(latestToast()));
        // The refused page leaves the two loaded messages in place.
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void anAsteriskInAMessageStays() {
        // Adds a message dated 2026-02-14 so February gains that day. The test expects the
        // asterisk to come back unchanged in the text.
        server.module(ChatApi.class).send("1001", "10000", "3*4=12", Map.of(), "2026-02-14T16:30:00");
        MySearchChatSecondActivity chat = open(loginToMain("zhangwei", "abc12345"));
        AdapterView<?> years = chat.findViewById(R.id.grid_year);
        waitFor("the years", () -> rows(years).size() == 2);
        tapRow(years, "2026");
        AdapterView<?> months = chat.findViewById(R.id.list_month);
        waitFor("the months", () -> rows(months).size() == 2);
        tapRow(months, "2月");
        AdapterView<?> days = chat.findViewById(R.id.list_day);
        waitFor("the days", () -> rows(days).equals(List.of("14日")));
        tapRow(days, "14日");
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        // The new message is the later of that day's two, so it sits at index 1.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 2);
        assertEquals("张伟 2026-02-14 16:30:00 3*4=12", textOf(row(messages, 1)));
    }

    private static MySearchChatSecondActivity open(MainActivity main) {
        main.startActivity(new Intent(main, MySearchChatSecondActivity.class));
        // next() returns the activity that the startActivity call above launched.
        return next();
    }

    /** A row as the list's adapter draws it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for the position instead of reading a laid-out
        // child, so any row can be checked whether or not it is on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int gravity(View row) {
        // The gravity in the content view's layout params decides which side a message sits on.
        return ((LinearLayout.LayoutParams) row.findViewById(R.id.tv_chat_content).getLayoutParams()).gravity;
    }

    /** A finger drags the list down from its top and lets go; the list asks for more two seconds later. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // The drag runs 380 px downward from near the top (y 20 to 400), which is enough to
        // trigger the pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        // Idling the main looper for 2100 ms lets the two-second delayed request fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }
}
