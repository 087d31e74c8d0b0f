/*
 * Exercises the funds-request detail screen opened from the inbox's pending tab. The record's
 * leader flag, IsLeaderSP, decides whether a next step is offered. Agreeing or disagreeing then
 * writes to the server's approval module. F2 and F4 have the flag set and F3 does not. Record
 * fields are read back with `api().record`. New handle rows are detected by comparing
 * `api().handles` with a count taken before acting.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.view.View;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApprovalFundsTest extends ApprovalTestBase {

    @Test
    public void agreeingWithTheLeaderFlagSendsTheFundsOnAndKeepsTheFlag() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        ApprovalFundsShowActivity funds = openRow(inbox, false, "社区活动场地维修");
        assertEquals(List.of("社区活动场地维修", "王强", "维修费", "80000.00", "26000.00", "维修社区活动室屋顶及门窗。"),
                List.of(text(funds, R.id.text_af_title), text(funds, R.id.text_af_people), text(funds, R.id.text_as_xiangmu),
                        text(funds, R.id.text_af_yu_er), text(funds, R.id.text_af_shenqingjin_er), text(funds, R.id.text_af_shenqingneirong)));
        // With F2's flag set, the flag row shows, and one step comes with one person preselected.
        assertEquals(View.VISIBLE, funds.findViewById(R.id.linear_zhuyaolingdao).getVisibility());
        assertEquals(List.of("财务审核"), shown(funds, R.id.list_shenpi_step, R.id.text_stepname));
        assertEquals(List.of("李娜"), shown(funds, R.id.list_shenpi_steppeople, R.id.text_stepname));

        // the step deselected after its person was preselected: asked for a person, no crash
        type(funds, R.id.shenpi_yijian, "同意，报主要领导");
        // Tapping the only step deselects it while its person stays preselected. Agreeing is then
        // refused with a request for a next approver, and the app does not crash.
        tapItem(funds.findViewById(R.id.list_shenpi_step), 0);
        tap(funds, R.id.relative_yes);
        assertEquals("请选择下一步审批人", latestToast());
        // Tapping again reselects the step, and `settle` lets its people reload before agreeing.
        tapItem(funds.findViewById(R.id.list_shenpi_step), 0);
        settle();
        tap(funds, R.id.rb_yes);
        tap(funds, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        tapDialogOk();
        settle();

        // Agreeing leaves the flag on the record at 1.
        assertEquals("1", api().record("F2").get("IsLeaderSP").getAsString());
        // The newest handle is the one just sent: record F2, step 36, person 1002.
        JsonObject sent = api().handles.get(api().handles.size() - 1);
        assertEquals(List.of("F2", "36", "1002"), List.of(sent.get("RecordID").getAsString(),
                sent.get("StepID").getAsString(), sent.get("HandlePersonID").getAsString()));
        assertFalse(titles(inbox, false).contains("社区活动场地维修"));
    }

    @Test
    public void afterTheFinanceCheckTheLeaderFlagDecidesWhetherTheFlowGoesOn() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        // Later checks against this count prove that no handle row was added.
        int handles = api().handles.size();
        // flag off: no step offered, agreeing ends the flow
        ApprovalFundsShowActivity funds = openRow(inbox, false, "网格员培训经费");
        assertEquals(View.GONE, funds.findViewById(R.id.linear_zhuyaolingdao).getVisibility());
        assertEquals(View.GONE, funds.findViewById(R.id.approval_nextstep).getVisibility());
        type(funds, R.id.shenpi_yijian, "同意");
        tap(funds, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        tapDialogOk();
        settle();
        // With F3's flag off, agreeing sets State to 1 and ends the flow.
        assertEquals("1", api().record("F3").get("State").getAsString());
        assertEquals(handles, api().handles.size());

        // flag on: the main leader's step is offered; disagreeing still ends the flow, the offered step unused
        funds = openRow(inbox, false, "冬季慰问物资");
        assertEquals(List.of("主要领导审批"), shown(funds, R.id.list_shenpi_step, R.id.text_stepname));
        assertEquals(List.of("杨磊"), shown(funds, R.id.list_shenpi_steppeople, R.id.text_stepname));
        type(funds, R.id.shenpi_yijian, "金额过高");
        tap(funds, R.id.relative_no);
        assertEquals("已提交不同意意见", dialogMessage());
        // Disagreeing sets State to 2 even though a step was offered. Existing handle 14 holds the
        // refusal, and the handle count is unchanged.
        assertEquals("2", api().record("F4").get("State").getAsString());
        assertEquals("不同意", api().handle("14").get("HandleSug").getAsString());
        assertEquals(handles, api().handles.size());
    }

    @Test
    public void titlesWithRnShowAsWritten() {
        // The title contains the letter pair r n twice, in "Modern" and "return". Both the inbox
        // row and the detail must show it exactly as written.
        api().record("F2").addProperty("ApplicationName", "Modern return");
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        assertTrue(titles(inbox, false).contains("Modern return"));
        ApprovalFundsShowActivity funds = openRow(inbox, false, "Modern return");
        assertEquals("Modern return", text(funds, R.id.text_af_title));
    }

    @Test
    public void aFundsRequestThatIsGoneSaysSoAndFreesTheScreen() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        // F2 is removed after the inbox has loaded it, so the row is still there to tap.
        api().records.remove(api().record("F2"));
        openRow(inbox, false, "社区活动场地维修");
        assertEquals("经费申请不存在", latestToast());
        // After the not-found toast, the loading dialog must no longer be showing.
        assertFalse(latestDialog().isShowing());
    }
}
