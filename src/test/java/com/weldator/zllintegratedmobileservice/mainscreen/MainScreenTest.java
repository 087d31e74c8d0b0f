/*
 * Covers the guide page shown after sign-in and the main screen's own behaviour. That behaviour
 * includes tab switching, tables filled at start-up, log-out, exit on a double back press, the GPS
 * prompt and the update offer. The guide tests advance Robolectric's main looper to move the
 * countdown forward. The start-up tests change the stub's MainApi data and build a fresh
 * MainActivity to see what a new start reloads. Dialogs are found through Robolectric's shadows,
 * and alerts are found by their title.
 */
package com.weldator.zllintegratedmobileservice.mainscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.GuidePageActivity;
import com.weldator.zllintegratedmobileservice.LoginActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.HotlineServiceActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.widget.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.MainApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Searches every dialog shown during the test for an AlertDialog that is still showing and has
     * exactly this title. Dismissed dialogs are skipped, so one closed earlier gives null.
     */
    private static AlertDialog shownAlert(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * A full back press is a down event followed by an up event. Idling the main looper afterwards
     * runs whatever the activity posted in response.
     */
    private static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guidePageCountsDownOrSkipsToTheMainScreenAndItsTilesOpenTheHotlineFigures() {
        submitLogin(startApp(), "zhangwei", "abc12345");
        GuidePageActivity guide = next();
        TextView count = guide.findViewById(R.id.tv_guide_number);
        // The countdown starts at five seconds.
        assertEquals("跳过5s", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time later it reads three, one step per second.
        assertEquals("跳过3s", count.getText().toString());
        // Nothing is started before the count ends.
        assertNull(nextIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After six seconds in all the count has passed five, and the main screen is started.
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the skip text and the back icon go there at once; each tile opens its figures
        int[] ids = {R.id.tv_guide_number, R.id.img_back, R.id.relative_commentity, R.id.relative_question, R.id.relative_over};
        // This array runs parallel to ids. The skip text and the back icon expect MainActivity
        // with no HSType, and each figure tile expects HotlineServiceActivity with HSType 1, 2 or
        // 3.
        String[] hsType = {null, null, "1", "2", "3"};
        for (int i = 0; i < ids.length; i++) {
            // A fresh guide page is built for each control, since the last one has finished.
            guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
            tap(guide, ids[i]);
            Intent next = nextIntent();
            assertEquals(hsType[i] == null ? MainActivity.class.getName() : HotlineServiceActivity.class.getName(),
                    next.getComponent().getClassName());
            assertEquals(hsType[i], next.getStringExtra("HSType"));
            assertTrue(guide.isFinishing());
            // Each tap starts exactly one activity.
            assertNull(nextIntent());
        }
        // back once only warns; twice within 2 s skips
        guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        back(guide);
        // The first press only warns.
        assertEquals("连续点击2次跳过", latestToast());
        assertNull(nextIntent());
        // A second press right after falls within the two-second window and skips.
        back(guide);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void guidePageLeftByHomeDoesNotJumpToMainAndCountsOnWhenBack() {
        ActivityController<GuidePageActivity> c = Robolectric.buildActivity(GuidePageActivity.class).setup();
        // Two seconds are counted before the page leaves the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.pause().stop();
        // Ten seconds while stopped, well past the end of the count, must not start the main
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(nextIntent());
        c.restart().start().resume();
        // Two seconds before the stop plus four after the resume make six running seconds. That is
        // more than the five-second count, so the jump happens now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void theFiveTabsSwitchPagesAndColourTheChosenTab() {
        MainActivity main = loginToMain("lina", "abc12345");
        RadioGroup bar = main.findViewById(R.id.bottom_bar);
        MyViewPager pager = main.findViewById(R.id.vPager);
        int chosen = main.getResources().getColor(R.color.meun_textcolor_select);
        int plain = main.getResources().getColor(R.color.meun_textcolor);
        // Each tab is visited once and out of order, so each check depends on the tapped tab and
        // not on the previous page.
        int[] order = {3, 1, 4, 2, 0};
        for (int tab : order) {
            tap(main, bar.getChildAt(tab).getId());
            // Tab i shows pager page i.
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 5; i++) {
                // Only the chosen tab takes the selected text colour; the other four keep the
                // plain one.
                assertEquals(i == tab ? chosen : plain, ((RadioButton) bar.getChildAt(i)).getCurrentTextColor());
            }
        }
    }

    /**
     * Returns the phrase texts stored for a user, in the order the DAO gives them.
     */
    private static List<String> phrases(DAO dao, String userId) {
        List<String> out = new ArrayList<>();
        for (BeanUserApprovalResult r : dao.selectUserApprovalToUserIdItemList(userId)) {
            out.add(r.getMsg());
        }
        return out;
    }

    private static List<String> names(ArrayList<BeanProcessingInfo> rows) {
        List<String> out = new ArrayList<>();
        for (BeanProcessingInfo r : rows) {
            out.add(r.getName());
        }
        return out;
    }

    @Test
    public void startUpFillsThePhraseBookingAndOfficeItemTables() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        DAO dao = new DAO(main);
        // After sign-in the local tables hold the user's phrases, the date and time dictionaries,
        // and the seven office items.
        assertEquals(List.of("同意", "同意，请按规定办理", "材料不全，请补充后再报"), phrases(dao, "1001"));
        assertEquals(List.of("周一至周五", "周六"), names(dao.selectTableProcessingDateItems(null)));
        assertEquals(List.of("上午 9:00-12:00", "下午 14:00-17:30"), names(dao.selectTableProcessingTimeItems(null)));
        List<String> items = new ArrayList<>();
        for (BeanBusinessSettingModle m : dao.selectBusinessItemsToSelectType(1, 1)) {
            items.add(m.getItemsId() + " " + m.getItemName());
        }
        assertEquals(List.of("WoDeRCheng 日程", "TongZhiGongGao 通知公告", "JingFeiShenPi 审批", "YouJianXiang 邮件",
                "JuMingYeWu 居民需求", "HotlineHandle 热线办理", "BackAlley 街巷管理"), items);

        // the next start reloads what the server holds now: a phrase removed, another added, a new time slot
        MainApi api = server.module(MainApi.class);
        // The first phrase is removed, and a copy of the next one with a new id and text is
        // appended. Copying keeps every other field of a real phrase in the reply.
        api.phrases.remove(0);
        JsonObject added = api.phrases.get(0).deepCopy();
        added.addProperty("Id", "AM9");
        added.addProperty("Msg", "请社区核实后上报");
        api.phrases.add(added);
        // Index 3 of the dictionary serves as the template for a new time slot.
        JsonObject slot = api.dictionary.get(3).deepCopy();
        slot.addProperty("Id", "3803");
        slot.addProperty("Name", "晚上 18:00-20:00");
        api.dictionary.add(slot);
        // A fresh MainActivity triggers the reload, and settle lets its requests finish.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The table now mirrors the server: the removed phrase is gone and the new one is last.
        assertEquals(List.of("同意，请按规定办理", "材料不全，请补充后再报", "请社区核实后上报"), phrases(dao, "1001"));
        assertEquals(3, dao.selectTableProcessingTimeItems(null).size());
        // The reload leaves seven office items, with no duplicates added.
        assertEquals(7, dao.selectBusinessItemsToSelectType(1, 1).size());

        // a token the server no longer knows: the phrases are refused, the dictionaries are still asked for
        server.tokens.clear();
        int asked = server.log.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // With no token known, the phrase request is refused, and the local phrase and date tables
        // end up empty.
        assertTrue(phrases(dao, "1001").isEmpty());
        assertTrue(dao.selectTableProcessingDateItems(null).isEmpty());
        // The log slice since the rebuild shows that the dictionary request with dtype 38 was
        // still sent.
        assertTrue(server.log.subList(asked, server.log.size()).toString().contains("GetDictionaryInfo {dtype=38}"));
    }

    @Test
    public void logOutConfirmedReturnsToTheFormWithTheTokenCleared() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        // cancelled: nothing changes
        tap(main, R.id.relative_close);
        // Cancelling keeps the stored token and starts nothing.
        latestDialog().findViewById(R.id.dialog_no).performClick();
        assertFalse(SharedPreferencesUtil.LoadConfig(main).token.isEmpty());
        assertNull(nextIntent());

        tap(main, R.id.relative_close);
        Dialog confirm = latestDialog();
        assertEquals("退出当前帐号!", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        Intent login = nextIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
        // above it on the task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The stored token is emptied, which is why the next start shows the form.
        assertEquals("", SharedPreferencesUtil.LoadConfig(main).token);
        assertTrue(main.isFinishing());

        // the next start shows the form, the user name kept
        LoginActivity form = startApp();
        assertFalse(form.isFinishing());
        // The user name survives log-out.
        assertEquals("zhangwei", ((TextView) form.findViewById(R.id.edit_login_username)).getText().toString());
        assertNull(nextIntent());
    }

    @Test
    public void backTwiceWithinTwoSecondsAsksToExit() throws InterruptedException {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        // The first press only warns.
        back(main);
        assertEquals("连续点击2次退出", latestToast());
        Thread.sleep(2100); // the app times the presses by the wall clock
        // The pause is past the two-second window, so this press counts as a first press again and
        // opens nothing.
        back(main);
        assertNull(shownAlert("提示"));
        // A third press within two seconds of the second opens the exit question instead of
        // exiting at once.
        back(main);
        assertFalse(main.isFinishing());
        AlertDialog ask = shownAlert("提示");
        assertEquals("是否退出当前应用!", String.valueOf(((ShadowAlertDialog) shadowOf(ask)).getMessage()));
        // The negative button dismisses the question, and the app stays.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        // This press follows the previous one within two seconds, so the question shows again. Its
        // positive button finishes the activity.
        back(main);
        shownAlert("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gpsOffShowsThePromptThatOpensTheLocationSettings() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Robolectric reports GPS as enabled by default, so the first start shows no prompt.
        assertTrue(lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        MainActivity main = loginToMain("zhangwei", "abc12345");
        assertNull(shownAlert("请打开GPS连接"));

        // A new MainActivity is built after GPS is turned off, and the prompt appears on that
        // start.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = shownAlert("请打开GPS连接");
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system location settings and shows a toast on what to do
        // there.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextIntent().getAction());
        assertEquals("打开后直接点击返回键即可，若不打开返回下次将再次出现", latestToast());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerHasANewerVersion() {
        MainApi api = server.module(MainApi.class);
        // A version code of 2 counts as newer than the app's, while the later check with code 1
        // counts as the same version.
        api.version.addProperty("VersionCode", 2);
        api.version.addProperty("VersionName", "1.1");
        api.version.addProperty("UpdateContent", "修复若干问题");
        loginToMain("zhangwei", "abc12345");
        // The offer's title carries the version name, and its message carries the update text.
        waitFor("the update offer", () -> shownAlert("发现新版本 1.1") != null);
        AlertDialog offer = shownAlert("发现新版本 1.1");
        assertEquals("修复若干问题", String.valueOf(((ShadowAlertDialog) shadowOf(offer)).getMessage()));
        // Declining dismisses the offer, so it no longer counts as shown below.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the same version as the app's: no offer, and the automatic check says nothing
        api.version.addProperty("VersionCode", 1);
        api.version.addProperty("VersionName", "1.0");
        int asked = server.log.size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The version request with appType android is still made on start.
        assertTrue(server.log.subList(asked, server.log.size()).toString().contains("/api/Version/GetNewVersion {appType=android}"));
        assertNull(shownAlert("发现新版本 1.0"));
        // Neither title is showing: code 1 gets no offer, and the declined offer was dismissed.
        assertNull(shownAlert("发现新版本 1.1"));
    }
}
