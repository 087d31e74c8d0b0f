/*
 * Exercises the mail inbox's two tabs: tab 0 holds unread mail and tab 1 holds read mail. It uses
 * EmailTestBase helpers that lay the list out and send real touch events to its rows. Each test
 * logs in, reads the row titles, and checks both the screen and the EmailApi stub's per-recipient
 * operate records, where a State of "2" follows reading and a Deleted flag follows deleting. The
 * tests cover opening a mail, select mode (mark read and delete), the long-press menu for reply,
 * forward and delete, and titles and text with quotes, angle brackets and backslashes shown
 * unchanged.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.EmailListItemInfoAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;

import org.junit.Test;

import java.util.Arrays;

import stub.backend.EmailApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EmailInboxTest extends EmailTestBase {

    @Test
    public void openingAnUnreadMailShowsItMarksItReadAndMovesItToTheReadTab() {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        assertEquals(Arrays.asList("消防安全检查安排", "社区活动照片"), titles(tab(inbox, 0)));
        assertEquals(Arrays.asList("月度工作总结"), titles(tab(inbox, 1)));

        // false means a short tap, which opens the detail screen rather than the long-press menu.
        touchRow(tab(inbox, 0), 0, false);
        EmailInfoShowActivity mail = next();
        settle();
        assertEquals("消防安全检查安排", text(mail, R.id.email_title));
        assertEquals("发件人:李娜", text(mail, R.id.pushname));
        assertEquals("发件人科室:综合办公室", text(mail, R.id.pushdeptname));
        assertEquals("收件人:张伟,王强", text(mail, R.id.shoujianren));
        assertTrue(text(mail, R.id.email_content).contains("本周五开展消防安全检查"));
        assertEquals(1, ((ListView) mail.findViewById(R.id.list_fujian)).getAdapter().getCount());
        EmailApi mails = server.module(EmailApi.class);
        // operateOf looks up the record for one mail and one recipient id. Opening the mail is
        // what sets it to "2".
        assertEquals("2", mails.operateOf("E1", "1001").get("State").getAsString());

        // Going back makes the inbox reload: the opened mail leaves the unread tab and appears at
        // the top of the read tab.
        mail.onBackPressed();
        settle();
        assertEquals(Arrays.asList("社区活动照片"), titles(tab(inbox, 0)));
        assertEquals(Arrays.asList("消防安全检查安排", "月度工作总结"), titles(tab(inbox, 1)));
    }

    @Test
    public void selectModeMarksMailReadAndDeletesTheChosenOnes() {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        EmailApi mails = server.module(EmailApi.class);
        // The settings button switches the lists into select mode; select-all and mark-read act
        // only in that mode.
        tap(inbox, R.id.setting_image_bt);
        tap(inbox, R.id.email_select_all);
        tap(inbox, R.id.relative_isread);
        assertEquals("是否更改所选邮件阅读状态为已读!", text(latestDialog(), R.id.message));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        settle();
        assertEquals("2", mails.operateOf("E1", "1001").get("State").getAsString());
        assertEquals("2", mails.operateOf("E2", "1001").get("State").getAsString());
        // Checking the child count as well as the titles makes sure no stale row views survive the
        // reload.
        assertEquals(0, tab(inbox, 0).getChildCount());
        assertEquals(Arrays.asList(), titles(tab(inbox, 0)));
        tap(inbox, R.id.email_select_close);

        // the read tab: nothing chosen asks nothing; choose one mail and delete it
        tap(inbox, R.id.relative_is_read);
        assertEquals(Arrays.asList("消防安全检查安排", "社区活动照片", "月度工作总结"), titles(tab(inbox, 1)));
        tap(inbox, R.id.setting_image_bt);
        tap(inbox, R.id.email_select_all);
        assertEquals(3, chosen(tab(inbox, 1)));
        // Select-all toggles: a second tap clears every choice, as the count of 0 shows.
        tap(inbox, R.id.email_select_all);
        assertEquals(0, chosen(tab(inbox, 1)));
        // Deleting with nothing chosen must send no request, so the server log length is compared
        // before and after.
        int calls = server.log.size();
        tap(inbox, R.id.relative_delete);
        assertEquals(calls, server.log.size());
        // In select mode a short tap on row 2 chooses that mail instead of opening it.
        touchRow(tab(inbox, 1), 2, false);
        tap(inbox, R.id.relative_delete);
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        settle();
        assertEquals("删除成功", latestToast());
        assertTrue(mails.operateOf("E3", "1001").get("Deleted").getAsBoolean());
        // Deleting only marks the current user's operate record; another recipient's copy of the
        // same mail keeps Deleted false.
        assertFalse(mails.operateOf("E3", "1002").get("Deleted").getAsBoolean());
        assertEquals(Arrays.asList("消防安全检查安排", "社区活动照片"), titles(tab(inbox, 1)));
        assertEquals(View.GONE, inbox.findViewById(R.id.linear_email_select).getVisibility());
    }

    @Test
    public void longPressOffersReplyForwardAndDelete() {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        // A long press on row 1 opens the menu dialog, whose reply, forward and delete buttons the
        // test clicks in turn.
        touchRow(tab(inbox, 0), 1, true);
        latestDialog().findViewById(R.id.dialog_huifu).performClick();
        EmailEditAddActivity reply = next();
        assertEquals("回复:社区活动照片", text(reply, R.id.edit_email_title));
        assertEquals("王强", ((TagView) reply.findViewById(R.id.tagview)).getTags().get(0).text);
        // A reply has its recipient fixed to the sender, so the add-recipient button is hidden.
        assertEquals(View.GONE, reply.findViewById(R.id.image_add_shoujianren).getVisibility());

        touchRow(tab(inbox, 0), 1, true);
        latestDialog().findViewById(R.id.dialog_fankui).performClick();
        EmailEditAddActivity forward = next();
        assertEquals("转发:社区活动照片", text(forward, R.id.edit_email_title));
        // A forward starts with no recipients.
        assertEquals(0, ((TagView) forward.findViewById(R.id.tagview)).getTags().size());

        touchRow(tab(inbox, 0), 0, true);
        latestDialog().findViewById(R.id.dialog_delete).performClick();
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        settle();
        assertTrue(server.module(EmailApi.class).operateOf("E1", "1001").get("Deleted").getAsBoolean());
        assertEquals(Arrays.asList("社区活动照片"), titles(tab(inbox, 0)));
    }

    @Test
    public void aMailShowsItsTitleAndTextAsWritten() {
        // The stub's mail is edited before the inbox opens, so the very first load carries the
        // quoted, bracketed title and the backslashed text.
        JsonObject e1 = server.module(EmailApi.class).find("E1");
        e1.addProperty("Title", "关于\"modern\"<检查>");
        e1.addProperty("Content", "Return the form to C:\\users\\li");
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        assertEquals("关于\"modern\"<检查>", titles(tab(inbox, 0)).get(0));
        touchRow(tab(inbox, 0), 0, false);
        EmailInfoShowActivity mail = next();
        settle();
        assertEquals("关于\"modern\"<检查>", text(mail, R.id.email_title));
        assertEquals("Return the form to C:\\users\\li", text(mail, R.id.email_content).trim());
    }

    /**
     * Counts the selected flags on the adapter's model items rather than on views, so rows
     * scrolled off screen still count.
     */
    private static int chosen(RecyclerView list) {
        int n = 0;
        for (BeanEmailItemResultInfo m : ((EmailListItemInfoAdapter) list.getAdapter()).getItems()) {
            n += m.isSelect() ? 1 : 0;
        }
        return n;
    }
}
