/*
 * Drives the approval withdraw flow through the app's screens against the stub backend. A helper
 * agrees to a pending funds request, waits until the wall clock is past the recorded decision
 * time, and reopens the request from the handled tab, where the withdraw button lives. The first
 * test withdraws at once, then checks that handle record "6" is reset to unhandled, that it leaves
 * the handle count, and that the row moves back from the handled tab to the pending tab. The
 * second test first shows that an older decision offers no withdraw button. It then moves the
 * stub's clock four minutes ahead, so the withdraw is refused and the record stays handled.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.view.View;

import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApprovalWithdrawTest extends ApprovalTestBase {

    /** Agrees to 办公用品采购 (sent on to 杨磊) and opens it again from the handled tab. */
    private ApprovalFundsShowActivity agreeAndReopen(ApprovalSecondMainActivity inbox) {
        ApprovalFundsShowActivity funds = openRow(inbox, false, "办公用品采购");
        type(funds, R.id.shenpi_yijian, "同意采购");
        tap(funds, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        // The success dialog has to be dismissed before settle, or the screen does not carry on
        // past the decision.
        tapDialogOk();
        settle();
        // the screen offers to withdraw only once the second of the decision has passed
        waitFor("a second to pass", () -> LocalDateTime.now().withNano(0)
                .isAfter(LocalDateTime.parse(api().handle("6").get("HandleTime").getAsString())));
        return openRow(inbox, true, "办公用品采购");
    }

    @Test
    public void withdrawingWithinThreeMinutesBringsTheDecisionBackToPending() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        // Agreeing adds one handle record and withdrawing removes it again, so the count taken
        // here must match both before and after the round trip.
        int before = api().handles.size();
        ApprovalFundsShowActivity handled = agreeAndReopen(inbox);
        assertEquals(before + 1, api().handles.size());
        assertEquals(View.VISIBLE, handled.findViewById(R.id.relative_withdraw).getVisibility());
        tap(handled, R.id.relative_withdraw);
        assertEquals("是否撤回审批信息!", dialogMessage());
        tapDialogOk();
        assertEquals("您已撤销成功，请在未审批中查看!", dialogMessage());
        tapDialogOk();
        settle();
        // The stub stores IsHandle as a string, so the test compares it with the text "false"
        // rather than a boolean.
        assertEquals("false", api().handle("6").get("IsHandle").getAsString());
        assertEquals(before, api().handles.size());
        assertTrue(titles(inbox, false).contains("办公用品采购"));
        assertFalse(titles(inbox, true).contains("办公用品采购"));
    }

    @Test
    public void laterThanThreeMinutesTheWithdrawIsRefusedAndTheScreenSaysWhy() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        // decided days ago: no withdraw offered
        ApprovalFundsShowActivity old = openRow(inbox, true, "会议室设备更新");
        assertEquals(View.GONE, old.findViewById(R.id.relative_withdraw).getVisibility());
        old.finish();

        ApprovalFundsShowActivity handled = agreeAndReopen(inbox);
        assertEquals(View.VISIBLE, handled.findViewById(R.id.relative_withdraw).getVisibility());
        // Clock.offset wraps the stub's current clock, so every later server-side time read runs
        // four minutes ahead. The decision, made seconds ago, then looks older than the
        // three-minute limit.
        api().clock = Clock.offset(api().clock, Duration.ofMinutes(4));
        tap(handled, R.id.relative_withdraw);
        // This confirms the withdraw question; the server's refusal then replaces it as the latest
        // dialog.
        tapDialogOk();
        assertEquals("审批已超过3分钟，不能撤回", dialogMessage());
        assertEquals("true", api().handle("6").get("IsHandle").getAsString());
    }
}
