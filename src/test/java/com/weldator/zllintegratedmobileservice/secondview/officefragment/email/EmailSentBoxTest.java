/*
 * Walks from the inbox to the sent box. It checks that the sent box lists the user's sent mail
 * with its send time, and that opening one shows no action menu and leaves a recipient's state at
 * "1". It then composes a mail from the sent box and expects it on top after returning. Finally it
 * deletes the older mail by long press: that sets the mail's SenderDeleted flag, while a
 * recipient's operate record keeps Deleted false.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;

import java.util.Arrays;

import stub.backend.EmailApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EmailSentBoxTest extends EmailTestBase {

    @Test
    public void theSentBoxListsMySentMailsOpensThemAndForgetsDeletedOnes() {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        tap(inbox, R.id.share_image_bt);
        EmailSendActivity sentBox = next();
        settle();
        RecyclerView list = sentBox.findViewById(R.id.recycleview);
        assertEquals(Arrays.asList("例会纪要"), titles(list));
        // Row 0's send-time view carries a label prefix in front of the date, so the whole string
        // is compared.
        assertEquals("发送时间:2026-11-30", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_pushtime)).getText().toString());

        touchRow(list, 0, false);
        EmailInfoShowActivity mail = next();
        settle();
        assertEquals("周一例会纪要见附件，请带\"工作证\"参会。", text(mail, R.id.email_content).trim());
        assertEquals("收件人:李娜,陈静", text(mail, R.id.shoujianren));
        assertEquals(View.GONE, mail.findViewById(R.id.linear_menu).getVisibility());
        EmailApi mails = server.module(EmailApi.class);
        // Opening a mail from the sent box does not change a recipient's read state.
        assertEquals("1", mails.operateOf("E4", "1005").get("State").getAsString());

        // a mail written from the sent box shows there on return
        tap(sentBox, R.id.add_image_bt);
        EmailEditAddActivity compose = next();
        pickRecipient(compose, "春晖社区", "陈静");
        type(compose, R.id.edit_email_title, "值班安排");
        tap(compose, R.id.menu_email_push_bt);
        waitFor("the mail to be sent", compose::isFinishing);
        // Returning resumes the sent box, which reloads, so the new mail appears above the older
        // one.
        backTo(sentBox);
        assertEquals(Arrays.asList("值班安排", "例会纪要"), titles(list));

        // After the new mail was added, the older mail is at index 1; a long press opens the
        // delete menu.
        touchRow(list, 1, true);
        latestDialog().findViewById(R.id.dialog_delete).performClick();
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        settle();
        assertTrue(mails.find("E4").get("SenderDeleted").getAsBoolean());
        assertFalse(mails.operateOf("E4", "1002").get("Deleted").getAsBoolean());
        assertEquals(Arrays.asList("值班安排"), titles(list));
    }
}
