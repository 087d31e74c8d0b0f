/*
 * Tests the hotline case detail screen: opening a case from a row of the home dashboard's today
 * page or from an intent that carries only the case id, adding a handling step, and the case chat
 * dialog. Checks read both the rendered lists and the case JSON held by the HotlineApi module, so
 * each step asserts what the server stored and what the screen reloaded. The dashboard helpers
 * home, page, pageRows and choose come from HotlineDashboardTest. item and count read rows of the
 * detail's lists through their adapters. Further cases are a handling step without LinkUpWay and a
 * case id the server does not have.
 */
package com.weldator.zllintegratedmobileservice.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeThreeFragment;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.ToDayMainFragmentT;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.backend.HotlineApi;

import static com.weldator.zllintegratedmobileservice.dashboard.HotlineDashboardTest.choose;
import static com.weldator.zllintegratedmobileservice.dashboard.HotlineDashboardTest.home;
import static com.weldator.zllintegratedmobileservice.dashboard.HotlineDashboardTest.page;
import static com.weldator.zllintegratedmobileservice.dashboard.HotlineDashboardTest.pageRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hotline case detail: opened from a dashboard row or a push tap, handled, and discussed. */
public class HotlineCaseInfoTest extends AppTestBase {

    @Test
    public void handlingAddedToACaseShowsOnReopeningAndInTheDashboardList() {
        MyHomeThreeFragment home = home(loginToMain("zhangwei", "abc12345"));
        ToDayMainFragmentT today = page(home, ToDayMainFragmentT.class);
        // The case row is found by its content text rather than by a fixed position.
        int row = pageRows(today, R.id.tv_content).indexOf("东风路菜场门口垃圾堆放多日无人清运");
        ListView list = today.getView().findViewById(R.id.list_default);
        // Header views come before data rows in a ListView adapter, so the header count is added
        // to reach the case's row. Tapping its content area opens the detail.
        tap(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.linear_content));
        HotlineCaseInfoActivity detail = next();
        settle();
        assertEquals("未解决", text(detail, R.id.tv_case_state));
        assertEquals("来电人：赵先生", text(detail, R.id.tv_people_name));
        // The seeded case has one picture and one attachment.
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.gv_tupian)).getAdapter().getCount());
        assertEquals("H1情况说明.txt", text(item(detail, R.id.list_fujian, 0), R.id.tv_fujian_name));
        // the timeline, newest first: 王强 still has to handle it
        assertEquals(3, count(detail, R.id.list_handle));
        assertEquals("待处理", text(item(detail, R.id.list_handle, 0), R.id.tv_handle_statue));

        // nothing filled in: refused before any call
        int calls = server.log.size();
        tap(detail, R.id.tv_submit);
        assertEquals("请填写处理情况", latestToast());
        // An empty form is refused on the device: a toast shows and no request is logged.
        assertEquals(calls, server.log.size());

        // two communications, the second one a visit; the result, what was done and two next handlers
        tap(detail, R.id.tv_add_goutong);
        tap(detail, R.id.tv_add_goutong);
        tap(item(detail, R.id.list_goutong, 1).findViewById(R.id.tv_gt_type));
        choose(1);
        assertEquals("上门", text(item(detail, R.id.list_goutong, 1), R.id.tv_gt_type));
        type(detail, R.id.edit_goutong_result, "来电人同意明早清运");
        type(detail, R.id.edit_handle_msg, "已联系环卫所安排清运");
        tap(detail, R.id.tv_select_people);
        // The handler picker is a dialog filled asynchronously, so the test waits until the latest
        // dialog has its list.
        waitFor("the people to pick from", () -> latestDialog() != null && latestDialog().findViewById(R.id.listView) != null);
        Dialog pick = latestDialog();
        ListView people = pick.findViewById(R.id.listView);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            String name = text(people.getAdapter().getView(i, null, people), R.id.tv_handle_people);
            // Each row reads as the department, a hyphen, then the name. Every matching row is
            // ticked with performItemClick.
            if (name.endsWith("-李娜") || name.endsWith("-陈静")) {
                people.performItemClick(null, i, i);
            }
        }
        tap(pick.findViewById(R.id.dialog_ok));
        // The picked names are joined with a full-width comma in list order.
        assertEquals("李娜，陈静", text(detail, R.id.tv_next_people));
        tap(detail, R.id.tv_submit);
        waitFor("the handling to be saved", () -> "提交成功".equals(latestToast()));
        settle();

        JsonObject k = server.module(HotlineApi.class).find("H1");
        assertEquals("4", k.get("State").getAsString());
        // On the server the new step is appended as the fourth element (index 3) of handleList,
        // although the screen shows newest first.
        JsonObject step = k.getAsJsonArray("handleList").get(3).getAsJsonObject();
        assertEquals("1001", step.get("OperateUserID").getAsString());
        // LinkUpWay joins the two rows' types with "#*|": the first row keeps its default type and
        // the second takes the one chosen above.
        assertEquals("电话#*|上门", step.get("LinkUpWay").getAsString());
        // NextOperateUserID holds the picked handlers' ids joined by commas.
        assertEquals("1002,1005", step.get("NextOperateUserID").getAsString());
        assertTrue(server.module(HotlineApi.class).waitingFor("1005").contains(k));
        // the open detail and the dashboard list have reloaded; the form is cleared
        assertEquals(6, count(detail, R.id.list_handle));
        assertEquals("", text(detail, R.id.tv_next_people));
        // The dashboard row shows the new status without the tab being reopened.
        assertEquals("推动解决", pageRows(today, R.id.tv_status).get(row));

        // reopened from a push tap, which carries only the case id
        HotlineCaseResult onlyId = new HotlineCaseResult();
        onlyId.setId("H1");
        // Only the id is set, so the screen must fetch the rest of the case. NEW_TASK is added
        // because the launch uses the application context.
        HotlineCaseInfoActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), HotlineCaseInfoActivity.class)
                .putExtra("CaseResult", onlyId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        assertEquals("推动解决", text(again, R.id.tv_case_state));
        View mine = item(again, R.id.list_handle, 2);
        assertEquals("张伟", text(mine, R.id.tv_handle_people));
        assertEquals("处理情况：已联系环卫所安排清运", text(mine, R.id.tv_handle_message));
        assertTrue(text(mine, R.id.tv_next_handle_info).contains("综合办公室 - 李娜"));
        assertEquals(2, ((ListView) mine.findViewById(R.id.list_goutong)).getAdapter().getCount());
        assertTrue(text(mine, R.id.tv_goutonginfo).endsWith("来电人同意明早清运"));
    }

    @Test
    public void aHandlingStepWithTimesButNoWaysStillShows() {
        // LinkUpWay is removed from every step before log-in, so the screen loads steps that lack
        // it.
        for (JsonElement h : server.module(HotlineApi.class).find("H2").getAsJsonArray("handleList")) {
            h.getAsJsonObject().remove("LinkUpWay");
        }
        MyHomeThreeFragment home = home(loginToMain("zhangwei", "abc12345"));
        ToDayMainFragmentT today = page(home, ToDayMainFragmentT.class);
        int row = pageRows(today, R.id.tv_content).indexOf("春晖小区夜间装修噪声扰民");
        ListView list = today.getView().findViewById(R.id.list_default);
        tap(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.linear_content));
        HotlineCaseInfoActivity detail = next();
        settle();
        assertEquals(3, count(detail, R.id.list_handle));
        View step = item(detail, R.id.list_handle, 0);
        assertEquals("陈静", text(step, R.id.tv_handle_people));
        // The step still lists two communications, built from its times alone.
        assertEquals(2, ((ListView) step.findViewById(R.id.list_goutong)).getAdapter().getCount());
    }

    @Test
    public void caseChatKeepsTheMessagesSent() {
        loginToMain("lina", "abc12345");
        HotlineCaseResult onlyId = new HotlineCaseResult();
        onlyId.setId("H2");
        HotlineCaseInfoActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), HotlineCaseInfoActivity.class)
                .putExtra("CaseResult", onlyId));
        settle();
        assertEquals("春晖小区夜间装修噪声扰民", text(detail, R.id.tv_case_title));
        // an empty message is not sent
        List<String> sent = new ArrayList<>();
        // The empty message comes first to show nothing is sent. The dialog is reopened each round
        // and must list exactly the messages sent so far.
        for (String msg : new String[]{"", "请社区明晚再去看看", "已电话回访来电人"}) {
            tap(detail, R.id.tv_chat);
            waitFor("the chat", () -> latestDialog() != null && latestDialog().findViewById(R.id.list_chat) != null && latestDialog().isShowing());
            Dialog chat = latestDialog();
            assertEquals(sent.size(), ((ListView) chat.findViewById(R.id.list_chat)).getAdapter().getCount());
            ((EditText) chat.findViewById(R.id.edit_content)).setText(msg);
            tap(chat.findViewById(R.id.dialog_ok));
            settle();
            if (!msg.isEmpty()) {
                assertEquals("发送成功", latestToast());
                sent.add(msg);
            }
        }
        // The server holds two messages because the empty one was never sent.
        assertEquals(2, server.module(HotlineApi.class).chats.get("H2").size());
        tap(detail, R.id.tv_chat);
        settle();
        ListView chats = latestDialog().findViewById(R.id.list_chat);
        View last = chats.getAdapter().getView(1, null, chats);
        assertEquals("已电话回访来电人", text(last, R.id.tv_message));
        assertEquals("李娜", text(last, R.id.tv_people));
        // a message's document is listed by name beside its pictures
        JsonObject doc = new JsonObject(), pic = new JsonObject();
        doc.addProperty("FilePath", "/case/H2/回访记录.docx");
        pic.addProperty("FilePath", "/case/H2/xianchang.jpg");
        // A document and a picture are added to the second message on the server. After reopening,
        // the document is listed by name and the picture goes in the grid.
        JsonArray files = server.module(HotlineApi.class).chats.get("H2").get(1).getAsJsonArray("fileList");
        files.add(doc);
        files.add(pic);
        // The old dialog is dismissed so that latestDialog returns the reopened one.
        latestDialog().dismiss();
        tap(detail, R.id.tv_chat);
        settle();
        chats = latestDialog().findViewById(R.id.list_chat);
        last = chats.getAdapter().getView(1, null, chats);
        ListView fileRows = last.findViewById(R.id.list_file);
        assertEquals(1, fileRows.getAdapter().getCount());
        assertEquals("回访记录.docx", text(fileRows.getAdapter().getView(0, null, fileRows), R.id.tv_fujian_name));
        assertEquals(1, ((GridView) last.findViewById(R.id.grid_handle)).getAdapter().getCount());
        // a push for a case the server no longer has
        onlyId.setId("H99");
        // The server does not have this case, so it answers with an error message shown as a
        // toast.
        launch(new Intent(RuntimeEnvironment.getApplication(), HotlineCaseInfoActivity.class).putExtra("CaseResult", onlyId));
        waitFor("the server's answer", () -> "案件不存在".equals(latestToast()));
    }

    static View item(HotlineCaseInfoActivity a, int listId, int i) {
        // the form's communications list sits beside its fields; the timeline's rows hold lists of that id too
        View scope = listId == R.id.list_goutong ? (View) a.findViewById(R.id.edit_goutong_result).getParent() : a.getWindow().getDecorView();
        // With no recycled view, getView builds a fresh row for position i.
        ListView list = scope.findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    static int count(HotlineCaseInfoActivity a, int listId) {
        // The count comes from the adapter, not from the visible children, so rows that are not
        // laid out are still counted.
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }
}
