/*
 * Drives the resident business screens, bookings and reports, as an office user through two list
 * tabs, unfinished and finished. Each tab is a PFRecyclerView inside its own fragment. The private
 * helpers at the end turn a row into a view by scrolling and re-laying the list, read titles, and
 * send synthetic touch events with looper idle time so that taps and a pull-up reach the list.
 * Tests check both the screens and the ResidentApi stub's records: booking acceptance fields and
 * text messages, report handling with uploaded photos, transfer and return between departments,
 * urging and marking done, and how a server error shows as a 500 toast.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.Node;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.backend.ResidentApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resident business (居民需求) from the office tab: the lists, accepting bookings, handling reports, follow-ups. */
public class ResidentBusinessTest extends AppTestBase {

    @Test
    public void listsShowTheDepartmentsUnfinishedAndFinishedItemsPagedAndSortedBothWays() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        // list finds the tab's fragment by its class and returns the recycler inside its view.
        PFRecyclerView unfinished = list(main, ResidentBusinessUnFinishFragment.class);
        // The first page holds 10 rows; pulling up at the end adds the 2 remaining ones, for 12.
        assertEquals(10, titles(unfinished).size());
        assertEquals("房屋租赁登记", titles(unfinished).get(0));   // newest first
        // scrolling to the end loads the next page
        swipeUpAtTheEnd(unfinished);
        waitFor("page 2", () -> unfinished.getAdapter().getItemCount() == 12);
        assertEquals("人行道破损", titles(unfinished).get(11));
        assertFalse(titles(unfinished).contains("医保参保登记"));     // another department's booking
        sortBy(main, R.id.linear_asc);
        // Sorting reloads from the first page, so the list is back to 10 rows with the oldest on
        // top.
        waitFor("oldest first", () -> titles(unfinished).size() == 10 && titles(unfinished).get(0).equals("人行道破损"));

        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        // The finished tab mixes bookings and reports, newest first.
        assertEquals(List.of("楼道堆放杂物", "违规停车", "绿化带被毁", "广场舞音量过大", "高龄津贴申领", "计生证明开具", "临时救助申请", "就业登记"),
                titles(finished));
        // Only some rows show the done button (tv_over) or the urge button (tv_cuiban), and row
        // 7's status reads as expired.
        assertEquals(View.VISIBLE, row(finished, 4).findViewById(R.id.tv_over).getVisibility());
        assertEquals(View.VISIBLE, row(finished, 0).findViewById(R.id.tv_cuiban).getVisibility());
        assertEquals("已过期", text(row(finished, 7), R.id.rb_status));
        sortBy(main, R.id.linear_asc);
        waitFor("finished oldest first", () -> titles(finished).get(0).equals("就业登记"));
        sortBy(main, R.id.linear_desc);
        waitFor("finished newest first", () -> titles(finished).get(0).equals("楼道堆放杂物"));
        // The server log must show a list request carrying both Type=2 and DeptId=11.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("GetApplyLis") && l.contains("Type=2") && l.contains("DeptId=11")));
    }

    @Test
    public void acceptingABookingSetsItsPlaceDateAndSlotAndMovesItToTheFinishedList() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        PFRecyclerView unfinished = list(main, ResidentBusinessUnFinishFragment.class);
        tapRow(unfinished, 0);
        ResidentBookingActivity booking = next();
        settle();
        assertEquals("房屋租赁登记", text(booking, R.id.tv_rb_title));
        assertEquals("综合办公室", text(booking, R.id.tv_rb_dept));
        assertEquals("郑浩,13900002006", text(booking, R.id.tv_push_userinfo));
        // Checks run in a fixed order: the address first, then the date, and each missing field
        // stops the push with its own dialog.
        tap(booking, R.id.relative_push);
        assertEquals("请输入受理地点!", text(latestDialog(), R.id.message));
        type(booking, R.id.edit_address, "街道便民服务中心3号窗口");
        tap(booking, R.id.relative_push);
        assertEquals("请选择办理日期!", text(latestDialog(), R.id.message));
        tap(booking, R.id.lv_rb_data);
        pick(latestDialog(), 2);
        tap(booking, R.id.lv_rb_time);
        pick(latestDialog(), 2);
        assertEquals("下午 14:00-17:30", text(booking, R.id.tv_rb_time));
        tap(booking, R.id.relative_push);
        waitFor("accepted", () -> "受理成功".equals(latestToast()));
        assertTrue(booking.isFinishing());

        JsonObject b = server.module(ResidentApi.class).booking("106");
        assertEquals("1", b.get("State").getAsString());
        // The stored fields are joined with "|" to compare them in one assertion. IsDate is "0"
        // here, where the day came from the list; the next test, which picks a calendar date,
        // expects "1".
        assertEquals("街道便民服务中心3号窗口|0|周六|下午 14:00-17:30|1001", b.get("Address").getAsString() + "|" + b.get("IsDate").getAsString()
                + "|" + b.get("DoDate").getAsString() + "|" + b.get("DoTime").getAsString() + "|" + b.get("HandlerID").getAsString());
        // The send-message option was left as it was, so one message goes to the booker's phone
        // number.
        assertEquals("13900002006", server.module(ResidentApi.class).messages.get(0).get("PeopleTel"));
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        // After the accept, both lists reload: the booking leaves the unfinished list and tops the
        // finished one.
        waitFor("lists reloaded", () -> !titles(unfinished).contains("房屋租赁登记") && titles(finished).get(0).equals("房屋租赁登记"));
    }

    @Test
    public void aBookingTakesATemplateAndASpecificDateFromTodayOnAndIsRefusedOnceAColleagueAcceptedIt() throws Exception {
        ResidentBusinessMainActivity main = openResidentBusiness();
        PFRecyclerView unfinished = list(main, ResidentBusinessUnFinishFragment.class);
        tapRow(unfinished, 1);
        ResidentBookingActivity booking = next();
        settle();
        tap(booking, R.id.tv_rb_select_type);
        // Choosing template 1 fills in the address and the weekdays.
        pick(latestDialog(), 1);
        assertEquals("东风社区服务站", text(booking, R.id.edit_address));
        assertEquals("周二、周四", text(booking, R.id.tv_rb_data));
        // Switching to a specific date reveals the date row, and the push is then refused until a
        // date is chosen.
        tap(booking, R.id.lv_select_date);
        assertEquals(View.VISIBLE, booking.findViewById(R.id.lv_rb_ev).getVisibility());
        tap(booking, R.id.relative_push);
        assertEquals("请选择具体办理日期!", text(latestDialog(), R.id.message));
        // a day before today is refused, today is taken
        tap(booking, R.id.lv_rb_ev_data);
        AlertDialog calendar = (AlertDialog) latestDialog();
        ((CalendarView) calendar.findViewById(R.id.calendarview_datedialog)).setDate(System.currentTimeMillis() - 86400000L * 2);
        ok(calendar);
        assertEquals("请选择大于或等于当天的日期！", latestToast());
        tap(booking, R.id.lv_rb_ev_data);
        calendar = (AlertDialog) latestDialog();
        ((CalendarView) calendar.findViewById(R.id.calendarview_datedialog)).setDate(System.currentTimeMillis());
        ok(calendar);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today is accepted and shown as yyyy-MM-dd.
        assertEquals(today, text(booking, R.id.tv_rb_ev_data));
        // Turns the text message off, so IsSendMSM is "0" and the stub's message list stays empty.
        tap(booking, R.id.lv_select_push);   // no text message
        tap(booking, R.id.relative_push);
        waitFor("accepted", () -> "受理成功".equals(latestToast()));
        JsonObject b = server.module(ResidentApi.class).booking("105");
        assertEquals("1|" + today + "|下午 14:00-17:00|0", b.get("IsDate").getAsString() + "|" + b.get("DoDate").getAsString()
                + "|" + b.get("DoTime").getAsString() + "|" + b.get("IsSendMSM").getAsString());
        assertTrue(server.module(ResidentApi.class).messages.isEmpty());

        // the next booking is accepted by a colleague while it is open here: the server's refusal is shown
        waitFor("list reloaded", () -> !titles(unfinished).contains("低保申请咨询"));
        tapRow(unfinished, titles(unfinished).indexOf("残疾人证申领"));
        ResidentBookingActivity late = next();
        settle();
        tap(late, R.id.tv_rb_select_type);
        pick(latestDialog(), 0);
        // The stub marks the booking accepted after the screen has loaded it, as if a colleague
        // got there first. The server then refuses the push and the screen stays open.
        server.module(ResidentApi.class).booking("104").addProperty("State", "1");
        tap(late, R.id.relative_push);
        waitFor("refused", () -> "该预约已受理".equals(latestToast()));
        assertFalse(late.isFinishing());
    }

    @Test
    public void finishingAReportWithPhotosRecordsTheHandlingWhichTheFinishedViewShowsWithThePhotos() throws Exception {
        ResidentBusinessMainActivity main = openResidentBusiness();
        PFRecyclerView unfinished = list(main, ResidentBusinessUnFinishFragment.class);
        // The report is found by title because its index depends on the sort order.
        tapRow(unfinished, titles(unfinished).indexOf("夜间施工噪音扰民"));
        ResidentReportActivity report = next();
        settle();
        assertEquals("建设路工地每晚十一点后仍在施工，噪音很大。", text(report, R.id.tv_conent));
        assertEquals(2, ((GridView) report.findViewById(R.id.grid_img)).getAdapter().getCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.linear_report).getVisibility());
        // A report with no handling yet shows only the first handling section.
        assertEquals(View.GONE, report.findViewById(R.id.linear_report_second).getVisibility());
        byte[] first = addPhoto(report, "night1.jpg");
        addPhoto(report, "night2.jpg");
        type(report, R.id.edit_content, "已责令工地夜间停工");
        tap(report, R.id.relative_over);
        waitFor("handled", () -> "提交成功".equals(latestToast()));
        assertTrue(report.isFinishing());

        JsonObject r = server.module(ResidentApi.class).report("202");
        assertEquals("4", r.get("State").getAsString());
        JsonObject h = r.getAsJsonArray("Handles").get(0).getAsJsonObject();
        assertEquals("张伟|已责令工地夜间停工|4", h.get("PeopleName").getAsString() + "|" + h.get("Message").getAsString()
                + "|" + h.get("OperType").getAsString());
        // The stored FilePaths joins the photo names with "あ", so splitting on it gives the two
        // uploads.
        String[] photos = h.get("FilePaths").getAsString().split("あ");
        assertEquals(2, photos.length);
        // The stub stores uploads under lowercased keys, hence the lowercasing before the lookup.
        assertArrayEquals(first, server.files.get(("/upload/" + photos[0]).toLowerCase()));

        // Switching to the finished tab reloads it, so the test waits until the handled report
        // appears there.
        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        waitFor("finished list reloaded", () -> titles(finished).contains("夜间施工噪音扰民"));
        tapRow(finished, titles(finished).indexOf("夜间施工噪音扰民"));
        ResidentReportShowActivity show = next();
        settle();
        assertEquals("建设路88号工地", text(show, R.id.tv_address));
        ListView handles = show.findViewById(R.id.list_report);
        assertEquals(View.VISIBLE, show.findViewById(R.id.linear_report_list).getVisibility());
        // Builds entry 0 straight from the adapter, with no layout pass, to read its status and
        // photo grid.
        View entry = handles.getAdapter().getView(0, null, handles);
        assertEquals("已办结", text(entry, R.id.tv_handle_status));
        GridView entryPhotos = entry.findViewById(R.id.grid_handle_img);
        assertEquals(View.VISIBLE, entryPhotos.getVisibility());
        assertEquals(2, entryPhotos.getAdapter().getCount());
        // The shown path ends in "/Upload/" plus the stored name, which keeps the case the server
        // returned.
        assertTrue(((BeanFuJianInfoMation) entryPhotos.getAdapter().getItem(0)).getFjPath().endsWith("/Upload/" + photos[0]));
    }

    @Test
    public void aReturnedReportIsTransferredToTheChosenDepartmentAndANewOneReturnsToItsSender() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        PFRecyclerView unfinished = list(main, ResidentBusinessUnFinishFragment.class);
        // Sorting oldest first puts the report that already has handling history at row 0.
        sortBy(main, R.id.linear_asc);
        waitFor("oldest first", () -> titles(unfinished).get(0).equals("人行道破损"));
        tapRow(unfinished, 0);
        ResidentReportActivity report = next();
        settle();
        assertEquals(View.VISIBLE, report.findViewById(R.id.linear_report_second).getVisibility());
        // This report has two earlier handling entries, so the second section and its list are
        // shown.
        assertEquals(2, ((ListView) report.findViewById(R.id.list_report)).getAdapter().getCount());
        tap(report, R.id.relative_report_dept);
        // A transfer needs a typed opinion first.
        assertEquals("请填写反馈意见!", text(latestDialog(), R.id.message));
        type(report, R.id.edit_content, "请东风社区维修");
        tap(report, R.id.relative_report_dept);
        ListView depts = latestDialog().findViewById(R.id.listView);
        // Walks the department tree's nodes until one has the wanted name, then clicks that row.
        int dongfeng = 0;
        while (!((Node) depts.getAdapter().getItem(dongfeng)).getName().equals("东风社区")) {
            dongfeng++;
        }
        depts.performItemClick(null, dongfeng, dongfeng);
        assertEquals("是否确认转派至东风社区科室?", text(latestDialog(), R.id.message));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor("transferred", () -> "提交成功".equals(latestToast()));
        JsonObject r = server.module(ResidentApi.class).report("204");
        // After the transfer the report's State is "1" and its DeptID is "21", so both are
        // compared in one string.
        assertEquals("1|21", r.get("State").getAsString() + "|" + r.get("DeptID").getAsString());

        waitFor("list reloaded", () -> !titles(unfinished).contains("人行道破损"));
        tapRow(unfinished, titles(unfinished).indexOf("路灯不亮"));
        ResidentReportActivity fresh = next();
        settle();
        // With no opinion typed, the return still records a message, and the report goes back to
        // DeptID "1" with State "2".
        tap(fresh, R.id.relative_return);   // no opinion typed: it says 退回
        waitFor("returned", () -> server.module(ResidentApi.class).report("201").get("State").getAsString().equals("2"));
        JsonObject back = server.module(ResidentApi.class).report("201");
        assertEquals("1", back.get("DeptID").getAsString());
        assertEquals("退回", back.getAsJsonArray("Handles").get(0).getAsJsonObject().get("Message").getAsString());
    }

    @Test
    public void fromTheFinishedListABookingIsMarkedDoneAndAReportUrgedOnlyWhenConfirmed() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        row(finished, titles(finished).indexOf("违规停车")).findViewById(R.id.tv_cuiban).performClick();
        // Choosing no in the urge dialog sends nothing, so no Presses array is created on the
        // report.
        latestDialog().findViewById(R.id.dialog_no).performClick();
        settle();
        assertFalse(server.module(ResidentApi.class).report("210").has("Presses"));
        row(finished, titles(finished).indexOf("楼道堆放杂物")).findViewById(R.id.tv_cuiban).performClick();
        assertEquals("是否催办该事务!", text(latestDialog(), R.id.message));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor("urged", () -> "催办成功".equals(latestToast()));
        // An urge triggers a list reload; settling lets it finish before rows are read again.
        settle();   // the list reloads after an urge
        assertEquals(1, server.module(ResidentApi.class).report("207").getAsJsonArray("Presses").size());

        int booking = titles(finished).indexOf("高龄津贴申领");
        row(finished, booking).findViewById(R.id.tv_over).performClick();
        assertEquals("是否办结该事务!", text(latestDialog(), R.id.message));
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor("marked done", () -> "已标为办结".equals(latestToast()));
        settle();
        // Marking done sets the booking's State to "3" and hides its done button.
        assertEquals("3", server.module(ResidentApi.class).booking("107").get("State").getAsString());
        waitFor("row relabelled", () -> "已办结".equals(text(row(finished, booking), R.id.rb_status)));
        assertEquals(View.GONE, row(finished, booking).findViewById(R.id.tv_over).getVisibility());
    }

    @Test
    public void aFinishedBookingShowsItsAcceptanceAndAFailedLoadClosesTheLoadingDialog() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        tapRow(finished, titles(finished).indexOf("计生证明开具"));
        ResidentBookingShowActivity show = next();
        settle();
        assertEquals("陈刚", text(show, R.id.tv_rb_peoplename));
        assertEquals("街道便民服务中心1号窗口", text(show, R.id.tv_address));
        assertEquals("工作日", text(show, R.id.tv_rb_data));
        assertEquals("下午 14:00-17:00", text(show, R.id.tv_rb_time));

        // The route override makes the approve endpoint throw, and the stub answers with status
        // 500, which the screen shows as a toast.
        server.route("/api/Order/GetOrderApprove", req -> {
            throw new IllegalStateException("database down");
        });
        tapRow(finished, titles(finished).indexOf("临时救助申请"));
        next();
        // The loading dialog is captured before the failure arrives, so the wait can see it close.
        Dialog loading = latestDialog();
        waitFor("the failure", () -> !loading.isShowing());
        assertEquals("网络请求失败(500)", latestToast());
    }

    @Test
    public void aBookingNameWithQuotesIsShownWhole() {
        // The names are changed before the screens open, so the first loads carry the quotes.
        server.module(ResidentApi.class).booking("106").addProperty("Name", "郑\"浩\"");
        server.module(ResidentApi.class).booking("108").addProperty("Name", "陈\"刚\"");
        ResidentBusinessMainActivity main = openResidentBusiness();
        tapRow(list(main, ResidentBusinessUnFinishFragment.class), 0);
        ResidentBookingActivity booking = next();
        settle();
        assertEquals("郑\"浩\"", text(booking, R.id.tv_rb_peoplename));
        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        tapRow(finished, titles(finished).indexOf("计生证明开具"));
        ResidentBookingShowActivity show = next();
        settle();
        assertEquals("陈\"刚\"", text(show, R.id.tv_rb_peoplename));
    }

    @Test
    public void aFailedReloadOfTheFinishedListLeavesNoStaleRowToTap() {
        ResidentBusinessMainActivity main = openResidentBusiness();
        tap(main, R.id.relative_is_read);
        PFRecyclerView finished = list(main, ResidentBusinessFinishFragment.class);
        // The first row's centre is taken while the row still exists, to tap that spot after the
        // list has been cleared.
        View first = row(finished, 0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        server.route("/api/Order/GetApplyLis", req -> {
            throw new IllegalStateException("database down");
        });
        // Sorting empties the list before reloading, and the reload then fails with the route
        // installed above.
        sortBy(main, R.id.linear_asc);   // clears the list, then the reload fails
        assertEquals("网络请求失败(500)", latestToast());
        // Lets the same 1.1 s pass as tapRow does before touching the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long t = SystemClock.uptimeMillis();
        finished.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        finished.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the empty spot must find no row, and the adapter stays empty.
        assertEquals(0, finished.getAdapter().getItemCount());
    }

    // ---- driving the screens

    /** Logs in as 张伟 (综合办公室), taps the office tab and its 居民需求 tile: the resident business lists. */
    private ResidentBusinessMainActivity openResidentBusiness() {
        // Opens the office tab and the resident business tile, which leads to the two-tab lists
        // screen.
        return openOfficeTile("zhangwei", "居民需求");
    }


    private void sortBy(ResidentBusinessMainActivity main, int item) {
        tap(main, R.id.menu_image_bt);
        // The sort choices live in a popup window, so the item is found in the latest popup's
        // content view; settle lets the reload run.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        settle();
    }

    /** Taps the add-photo cell, chooses the gallery and returns a picture from it; its bytes as uploaded. */
    private static byte[] addPhoto(ResidentReportActivity report, String name) throws Exception {
        GridView grid = report.findViewById(R.id.handle_grid_img);
        // The last grid cell is the add cell, so its index is the count minus one.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        File photo = new File(report.getCacheDir(), name);
        // The file holds the text "picture " plus its name rather than image data.
        Files.write(photo.toPath(), ("picture " + name).getBytes());
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // The new photo goes in at the add cell's old index and the add cell moves after it, so
        // the count grows by one. For example, an empty grid goes from 1 cell with add = 0 to 2
        // cells.
        assertEquals(add + 2, grid.getAdapter().getCount());
        // Reads the file at the path the new item holds, which is the file the screen will upload.
        return Files.readAllBytes(new File(((BeanFuJianInfoMation) grid.getAdapter().getItem(add)).getFjPath()).toPath());
    }

    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Dialog listDialog, int position) {
        ((ListView) listDialog.findViewById(R.id.dialog_list)).performItemClick(null, position, position);
    }

    private static PFRecyclerView list(ResidentBusinessMainActivity a, Class<? extends Fragment> tab) {
        // Both tabs' fragments use the same recycler id, so the fragment class picks the tab.
        return fragment(a.getSupportFragmentManager(), tab).getView().findViewById(R.id.recycleview);
    }

    /** The rows' titles as shown. */
    private static List<String> titles(PFRecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // row() scrolls each index into view, so titles can be read for rows beyond the first
            // screen.
            out.add(text(row(rv, i), R.id.approval_title));
        }
        return out;
    }

    /** Scrolls the row into view and returns it. */
    private static View row(PFRecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling runs the layout work the scroll posted; the explicit measure and layout then
        // place the scrolled rows at the list's current size.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // Reads the layout manager's field directly and returns null if the row is still not laid
        // out.
        return rv.layoutManager.findViewByPosition(position);
    }

    /** Scrolls to the last row and pulls the list up: the next page. */
    private static void swipeUpAtTheEnd(PFRecyclerView rv) {
        // Starts from the centre of the last row and moves 300 px upward, which pulls the list
        // past its end.
        View last = row(rv, rv.getAdapter().getItemCount() - 1);
        float x = last.getLeft() + last.getWidth() / 2f, y = last.getTop() + last.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Idles 2.1 s of looper time for the work the pull started; the test still waits for the
        // new row count on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** A finger's tap on the row. */
    private static void tapRow(PFRecyclerView rv, int position) {
        // Lets 1.1 s of looper time pass first, so this tap never lands right after the previous
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View v = row(rv, position);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the row's centre 50 ms apart make a short tap rather than a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
