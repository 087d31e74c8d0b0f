/*
 * Follows one notice through approval, starting from the detail screen's header, content,
 * attachment and next step. An empty opinion is refused, then the opinion is filled from the
 * spinner of cached phrases. Agreeing writes to the server's approval module. The notice then
 * reappears in the handled tab without decision buttons.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApprovalNoticeTest extends ApprovalTestBase {

    @Test
    public void agreeingSendsTheNoticeToTheNextStepAndItMovesToTheHandledTab() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        ApprovalNoticeShowActivity notice = openRow(inbox, false, "关于调整社区网格划分的通知");
        assertEquals("关于调整社区网格划分的通知", text(notice, R.id.approval_title));
        assertEquals("来源科室:综合办公室", text(notice, R.id.approval_dept));
        assertEquals("报送人:李娜", text(notice, R.id.approval_pushpeople));
        assertEquals("收件人:刘洋,陈静", text(notice, R.id.shoujianren));
        // The content arrives later than the other fields, so its text is polled for.
        waitFor("the content", () -> text(notice, R.id.approval_content).contains("调整社区网格划分"));
        assertEquals(List.of("notice/网格划分方案.txt"), shown(notice, R.id.list_fujian, R.id.tv_fujian_name));
        assertEquals(List.of("领导签发"), shown(notice, R.id.list_shenpi_step, R.id.text_stepname));
        assertEquals(List.of("杨磊"), shown(notice, R.id.list_shenpi_steppeople, R.id.text_stepname));

        tap(notice, R.id.relative_yes);
        assertEquals("请填写审批意见！", latestToast());
        // the phrases cached at start-up
        ((Spinner) notice.findViewById(R.id.sp_approval_language)).setSelection(2);
        settle();
        assertEquals("同意，请按规定办理", text(notice, R.id.shenpi_yijian));
        tap(notice, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        tapDialogOk();
        // Tapping OK finishes the detail screen before the inbox reloads.
        assertTrue(notice.isFinishing());
        settle();

        // Handle 1 is the user's own row, now marked handled with the phrase as its suggestion.
        JsonObject mine = api().handle("1");
        assertEquals("true", mine.get("IsHandle").getAsString());
        assertEquals("同意，请按规定办理", mine.get("HandleSug").getAsString());
        // The newest handle goes to the next approver: record N11, step 62, person 1006, not yet
        // handled.
        JsonObject sent = api().handles.get(api().handles.size() - 1);
        assertEquals(List.of("N11", "62", "1006", "false"), List.of(sent.get("RecordID").getAsString(),
                sent.get("StepID").getAsString(), sent.get("HandlePersonID").getAsString(), sent.get("IsHandle").getAsString()));
        assertFalse(titles(inbox, false).contains("关于调整社区网格划分的通知"));

        // handled: the opinions so far, no decision to make
        ApprovalNoticeShowActivity handled = openRow(inbox, true, "关于调整社区网格划分的通知");
        // The handled view lists the opinions given so far and hides the decision buttons.
        assertEquals(List.of("张伟"), shown(handled, R.id.list_jieguo, R.id.approval_name));
        assertEquals(List.of("同意，请按规定办理"), shown(handled, R.id.list_jieguo, R.id.approval_info));
        assertEquals(View.GONE, handled.findViewById(R.id.linear_approval_bt).getVisibility());
    }
}
