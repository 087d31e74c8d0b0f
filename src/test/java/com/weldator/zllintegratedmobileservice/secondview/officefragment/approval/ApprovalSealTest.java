/*
 * Checks the seal-use approval: the detail fields and two offered steps, then picking several
 * people on the second step. A second record ends the flow by choosing no next step. `pending`
 * collects a record's unhandled handle rows as person@step strings, in the order the server module
 * holds them, so each entry is one person sent on.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ApprovalSealTest extends ApprovalTestBase {

    @Test
    public void agreeingSendsTheSealUseToTheChosenStepAndPeopleOrEndsIt() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        ApprovalSealShowActivity seal = openRow(inbox, false, "出具社区居民居住证明");
        assertEquals(List.of("出具社区居民居住证明", "2026-12-18 09:00:00", "3", "社会事务科", "王强"),
                List.of(text(seal, R.id.text_as_title), text(seal, R.id.text_as_time), text(seal, R.id.text_as_num),
                        text(seal, R.id.text_as_dept), text(seal, R.id.text_as_jinbanren)));
        assertEquals(List.of("王强"), shown(seal, R.id.list_jieguo, R.id.approval_name));
        assertEquals(List.of("领导审批", "用印登记"), shown(seal, R.id.list_shenpi_step, R.id.text_stepname));
        assertEquals(List.of("杨磊"), shown(seal, R.id.list_shenpi_steppeople, R.id.text_stepname));

        // the other step, where several may be chosen: 李娜 comes preselected, 陈静 ticked too
        tapItem(seal.findViewById(R.id.list_shenpi_step), 1);
        settle();
        assertEquals(List.of("李娜", "陈静"), shown(seal, R.id.list_shenpi_steppeople, R.id.text_stepname));
        tapItem(seal.findViewById(R.id.list_shenpi_steppeople), 1);
        type(seal, R.id.shenpi_yijian, "同意用印");
        tap(seal, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        tapDialogOk();
        settle();
        // Both chosen people get a pending row at step 184.
        assertEquals(List.of("1002@184", "1005@184"), pending("S1"));
        assertFalse(titles(inbox, false).contains("出具社区居民居住证明"));

        // not pushed on to anyone: the use is approved here
        seal = openRow(inbox, false, "社区服务站年检材料盖章");
        // Choosing no next step approves the use here: no pending rows are created and State
        // becomes 1.
        tap(seal, R.id.linear_next_no);
        type(seal, R.id.shenpi_yijian, "同意，办结");
        tap(seal, R.id.relative_yes);
        assertEquals("审批成功", dialogMessage());
        assertEquals(List.of(), pending("S2"));
        assertEquals("1", api().record("S2").get("State").getAsString());
    }

    private List<String> pending(String record) {
        List<String> sent = new ArrayList<>();
        for (JsonObject h : api().handles) {
            if (h.get("RecordID").getAsString().equals(record) && h.get("IsHandle").getAsString().equals("false")) {
                sent.add(h.get("HandlePersonID").getAsString() + "@" + h.get("StepID").getAsString());
            }
        }
        return sent;
    }
}
