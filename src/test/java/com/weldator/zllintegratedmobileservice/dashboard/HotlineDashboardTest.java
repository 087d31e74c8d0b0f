/*
 * Drives the home screen's hotline dashboard and the hotline service screen under Robolectric, and
 * checks each list and total against figures recomputed from the HotlineApi module's case list.
 * Each test logs in through the base class, finds pages as fragments in the home fragment's child
 * manager, taps tabs or date-type choices, and then reads rows back from each page's list_default
 * view. The expected side comes from cases and titles. These filter the case list with a
 * predicate, drop cases dated after today and sort them newest first, so a page's rows must match
 * both that content and that order. Days are compared as yyyy-MM-dd strings, so string order is
 * date order.
 */
package com.weldator.zllintegratedmobileservice.dashboard;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.GuidePageActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.fragments.MyHomeThreeFragment;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.CommuntityMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.DeptMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.NotFinishedMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.ToDayMainFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.TwoRateStatisticsFragmentT;
import com.weldator.zllintegratedmobileservice.fragments.homethreefragments.UnsolvedMainFragmentT;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.CommuntityFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.DeptQuestionFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.NotFinishedFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.SummaryLineFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.TwoRateStatisticsFragmentTop;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.UnsolvedFragmentTop;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.service.HotlineBackgroudService;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.service.HotlineRefreshReceiver;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.HotlineServiceActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceCommuntityFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceOverFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.fragment.HotlineServiceQuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stub.backend.HotlineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's hotline dashboard and the guide page's hotline service figures. */
public class HotlineDashboardTest extends AppTestBase {

    /**
     * Local date in ISO yyyy-MM-dd form, taken once when the class loads; every day(k) comparison
     * relies on this exact format.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * Checks that a date range chosen on one statistics page is applied on the other pages, and
     * that tapping the current unfinished-cases tab again flips it to finished cases.
     */
    @Test
    public void rangeChosenOnAStatisticsPageReachesTheOtherPagesAndItsList() {
        MyHomeThreeFragment home = home(loginToMain("zhangwei", "abc12345"));
        // Before any range is chosen, the first page lists only cases whose service day is today,
        // newest first.
        assertEquals(titles(k -> day(k).equals(TODAY)), pageRows(page(home, ToDayMainFragmentT.class), R.id.tv_content));
        // the two pagers follow each other, whichever is moved
        tapTab(home, 2);
        // Tapping tab 2 moves the statistics pager to index 2, and setting the statistics pager to
        // 3 then moves view_pager to 3, so the link works in both directions.
        assertEquals(2, pager(home, R.id.home_statistics_viewpager).getCurrentItem());
        pager(home, R.id.home_statistics_viewpager).setCurrentItem(3);
        // Runs the page-change callbacks queued on the main looper; without this, view_pager would
        // still report its old item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(home, R.id.view_pager).getCurrentItem());
        // Goes back to tab 2 so that the community page is current before its date type is tapped.
        tapTab(home, 2);
        settle();

        // this year, chosen on the community page
        String newYear = LocalDate.now().withDayOfYear(1).toString();
        CommuntityFragmentTop top = page(home, CommuntityFragmentTop.class);
        tap(top.getView().findViewById(R.id.tv_date_type));
        // Row 3 of the date-type list; the assertions below show that it selects the range from
        // January 1 of this year to today.
        choose(3);
        settle();
        // Counts every case from the start of the year up to today, because cases already drops
        // days after today.
        int year = cases(k -> day(k).compareTo(newYear) >= 0).size();
        assertEquals("案件量共" + year + "件", text(top, R.id.tv_top_total));
        List<String> perCommunity = new ArrayList<>();
        // Community ids 21 to 24 in this order; each row must show its community's count, zeros
        // included, so the page must list the communities in this order.
        for (String id : new String[]{"21", "22", "23", "24"}) {
            perCommunity.add(String.valueOf(cases(k -> day(k).compareTo(newYear) >= 0 && id.equals(k.get("CommuntityID").getAsString())).size()));
        }
        assertEquals(perCommunity, pageRows(page(home, CommuntityMainFragmentT.class), R.id.tv_num));
        // the summary dialog gives the count
        tap(top.getView().findViewById(R.id.tv_top_total));
        // The dialog's message must end with the same total followed by a full stop (。).
        assertTrue(text(latestDialog(), R.id.message).endsWith("案件量共" + year + "件。"));
        latestDialog().dismiss();
        // another statistics page shows the same range once shown
        tapTab(home, 1);
        settle();
        // The department page was not shown when the range was chosen, yet once shown it reads
        // start " 至 " today.
        assertEquals(newYear + " 至 " + TODAY, text(page(home, DeptQuestionFragmentTop.class), R.id.tv_date_range));
        assertEquals("案件量共" + year + "件", text(page(home, DeptQuestionFragmentTop.class), R.id.tv_top_total));
        // The department page's per-month counts must add up to the year's total; sum strips the 件
        // suffix before parsing each row.
        assertEquals(year, sum(pageRows(page(home, DeptMainFragmentT.class), R.id.tv_month_num)));

        // tapping the current 未办结 tab again switches its list to the finished cases
        tapTab(home, 4);
        settle();
        // At first this tab lists the range's cases whose State is not 6.
        assertEquals(titles(k -> day(k).compareTo(newYear) >= 0 && !finished(k)), pageRows(page(home, NotFinishedMainFragmentT.class), R.id.tv_content));
        // Tapping the current tab again opens a list dialog; row 1 switches the list to State 6
        // cases and flips the tab label's arrow to point down.
        tapTab(home, 4);
        choose(1);
        settle();
        assertEquals("  已办结↓  ", tabText(home, 4));
        assertEquals(titles(k -> day(k).compareTo(newYear) >= 0 && finished(k)).size(),
                Integer.parseInt(text(page(home, NotFinishedFragmentTop.class), R.id.tv_top_total).replaceAll("\\D", "")));
        assertEquals(titles(k -> day(k).compareTo(newYear) >= 0 && finished(k)), pageRows(page(home, NotFinishedMainFragmentT.class), R.id.tv_content));
    }

    /**
     * Gives each of tabs 4 to 6 its own year range, then checks that every page's list matches
     * that range.
     */
    @Test
    public void theLastThreePagesEachRefreshTheirOwnList() {
        MyHomeThreeFragment home = home(loginToMain("wangqiang", "abc12345"));
        String newYear = LocalDate.now().withDayOfYear(1).toString();
        // Element i belongs to tab 4 + i.
        Class<?>[] tops = {NotFinishedFragmentTop.class, UnsolvedFragmentTop.class, TwoRateStatisticsFragmentTop.class};
        for (int i = 0; i < 3; i++) {
            tapTab(home, 4 + i);
            settle();
            // asSubclass narrows the raw Class<?> so that page() accepts it.
            tap(page(home, tops[i].asSubclass(Fragment.class)).getView().findViewById(R.id.tv_date_type));
            choose(3);
            settle();
        }
        // Each page still shows its year range after the other two pages changed theirs.
        assertEquals(titles(k -> day(k).compareTo(newYear) >= 0 && !finished(k)), pageRows(page(home, NotFinishedMainFragmentT.class), R.id.tv_content));
        assertEquals(titles(k -> day(k).compareTo(newYear) >= 0 && !"1".equals(k.get("IsSolution").getAsString())),
                pageRows(page(home, UnsolvedMainFragmentT.class), R.id.tv_content));
        List<String> rates = new ArrayList<>();
        for (String id : new String[]{"21", "22", "23", "24"}) {
            List<JsonObject> of = cases(k -> day(k).compareTo(newYear) >= 0 && id.equals(k.get("CommuntityID").getAsString()));
            long solved = of.stream().filter(k -> "1".equals(k.get("IsSolution").getAsString())).count();
            // Root locale with one decimal place: 3 solved of 4 gives "75.0%". A community with no
            // cases expects plain "0%", which also keeps the expected side from dividing by zero.
            rates.add(of.isEmpty() ? "0%" : String.format(java.util.Locale.ROOT, "%.1f%%", 100.0 * solved / of.size()));
        }
        assertEquals(rates, pageRows(page(home, TwoRateStatisticsFragmentT.class), R.id.tv_num));
    }

    /**
     * Covers the trend page's month and day choices, the solved toggle on the unsolved tab, and
     * custom ranges on the department page.
     */
    @Test
    public void summaryLineTogglesAndCustomRangeDriveTheirLists() {
        MyHomeThreeFragment home = home(loginToMain("lina", "abc12345"));
        // this month on the trend page: the first tab becomes 本月 and lists the month's cases
        String firstOfMonth = LocalDate.now().withDayOfMonth(1).toString();
        SummaryLineFragmentTop line = page(home, SummaryLineFragmentTop.class);
        tap(line.getView().findViewById(R.id.tv_date_type));
        // Row 2 selects this month; the first tab is then relabelled and lists the cases from the
        // first of the month on.
        choose(2);
        settle();
        assertEquals("本月", tabText(home, 0));
        assertEquals(titles(k -> day(k).compareTo(firstOfMonth) >= 0), pageRows(page(home, ToDayMainFragmentT.class), R.id.tv_content));
        // a day tapped on the trend lists that day's cases under the day's name
        ListView days = line.getView().findViewById(R.id.list_top);
        // More than one trend row means today is not the first of the month, so yesterday is still
        // in this month and is used; otherwise only today exists.
        String day = days.getCount() > 1 ? LocalDate.now().minusDays(1).toString() : TODAY;
        // Row index is the number of days since the first of the month: on the 6th, today is row 5
        // and yesterday row 4.
        int row = (int) LocalDate.parse(firstOfMonth).until(LocalDate.parse(day), java.time.temporal.ChronoUnit.DAYS);
        assertTrue(((TextView) days.getAdapter().getView(row, null, days)).getText().toString().startsWith(day));
        days.performItemClick(null, row, row);
        settle();
        // The label reads 今日 for today; any other day shows month and day numbers without zero
        // padding, such as 3月7日.
        assertEquals(day.equals(TODAY) ? "今日" : LocalDate.parse(day).getMonthValue() + "月" + LocalDate.parse(day).getDayOfMonth() + "日", tabText(home, 0));
        assertEquals(titles(k -> day(k).equals(day)), pageRows(page(home, ToDayMainFragmentT.class), R.id.tv_content));

        // 已解决 on the unsolved tab
        tapTab(home, 5);
        settle();
        // The unsolved list keeps the month range chosen on the trend page.
        assertEquals(titles(k -> day(k).compareTo(firstOfMonth) >= 0 && !"1".equals(k.get("IsSolution").getAsString())),
                pageRows(page(home, UnsolvedMainFragmentT.class), R.id.tv_content));
        tapTab(home, 5);
        choose(1);
        settle();
        assertEquals("  已解决↓  ", tabText(home, 5));
        assertEquals(titles(k -> day(k).compareTo(firstOfMonth) >= 0 && "1".equals(k.get("IsSolution").getAsString())),
                pageRows(page(home, UnsolvedMainFragmentT.class), R.id.tv_content));

        // a custom range on the department page (the pickers start at its month): an end before the start is
        // refused, then a year back to today
        tapTab(home, 1);
        settle();
        DeptQuestionFragmentTop dept = page(home, DeptQuestionFragmentTop.class);
        tap(dept.getView().findViewById(R.id.tv_date_type));
        // Row 4 opens the custom range pickers: the first dialog sets the start and the second the
        // end. An end moved one year back from a start left in place must be refused with a toast.
        choose(4);
        pickDate(0);
        pickDate(-1);
        assertEquals("结束日期不能早于开始日期", latestToast());
        tap(dept.getView().findViewById(R.id.tv_date_type));
        choose(4);
        // The start moves one year back and the end is left alone, which gives a range from the
        // first of this month a year ago to today.
        pickDate(-1);
        pickDate(0);
        settle();
        String yearAgo = LocalDate.parse(firstOfMonth).minusYears(1).toString();
        assertEquals(yearAgo + " 至 " + TODAY, text(dept, R.id.tv_date_range));
        int inRange = cases(k -> day(k).compareTo(yearAgo) >= 0).size();
        assertEquals("案件量共" + inRange + "件", text(dept, R.id.tv_top_total));
        assertEquals(inRange, sum(pageRows(page(home, DeptMainFragmentT.class), R.id.tv_month_num)));
        // a range that ends a year ago: the summary dialog ends with that day, not now
        tap(dept.getView().findViewById(R.id.tv_date_type));
        choose(4);
        // Both ends move one year back, so the range ends a year ago.
        pickDate(-1);
        pickDate(-1);
        settle();
        // The end day is read from the shown range, so the test does not assume which day the
        // picker fills in.
        String end = text(dept, R.id.tv_date_range).split(" 至 ")[1];
        tap(dept.getView().findViewById(R.id.tv_top_total));
        // The regex rewrites yyyy-MM-dd into 年月日 form, keeping any zero padding, and the message
        // must give that day followed by 23时.
        assertTrue(text(latestDialog(), R.id.message)
                .contains("-" + end.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日") + "23时,"));
        // a new log-in: the new main screen's tabs read as its pages do
        MyHomeThreeFragment next = home(loginToMain("zhangwei", "abc12345"));
        // The second log-in builds a new screen whose tab 5 shows the unsolved default with an
        // upward arrow, not the solved state left on the earlier screen.
        assertEquals("  未解决↑  ", tabText(next, 5));
    }

    /**
     * Checks that a case added on the server after the hotline service starts appears in today's
     * list once the refresh alarm fires.
     */
    @Test
    public void theBackgroundRefreshBringsANewCaseIntoTodaysList() {
        MyHomeThreeFragment home = home(loginToMain("zhangwei", "abc12345"));
        settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // Drains every recorded service start and keeps the last one that targets
        // HotlineBackgroudService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            start = HotlineBackgroudService.class.getName().equals(i.getComponent().getClassName()) ? i : start;
        }
        assertNotNull("the main screen started no hotline refresh", start);
        // Robolectric records service starts without running them, so the service is built and
        // started by hand with the recorded intent.
        Robolectric.buildService(HotlineBackgroudService.class, start).create().startCommand(0, 1);
        // A deep copy of one of today's cases shares its date and other fields without changing
        // the original entry.
        JsonObject k = cases(c -> day(c).equals(TODAY)).get(0).deepCopy();
        k.addProperty("Id", "K99");
        k.addProperty("Title", "井盖缺失");
        // The case is added after the service started, so only a later refresh can bring it onto
        // the page.
        server.module(HotlineApi.class).cases.add(k);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Fires only the alarms whose PendingIntent targets HotlineRefreshReceiver.
            if (HotlineRefreshReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.fireAlarm(a);
            }
        }
        settle();
        assertTrue(pageRows(page(home, ToDayMainFragmentT.class), R.id.tv_content).contains("井盖缺失"));
    }

    /**
     * Checks that a case with an empty SameCaseNum and a title containing &quot; entities is still
     * listed, with the entities shown as plain double quotes.
     */
    @Test
    public void casesWithoutASameCaseCountOrWithAQuoteEntityInTheTitleAreListedAsSent() {
        JsonObject k = server.module(HotlineApi.class).find("H2").deepCopy();
        k.addProperty("Id", "K98");
        k.addProperty("Title", "小区门禁损坏");
        k.addProperty("SameCaseNum", "");
        server.module(HotlineApi.class).cases.add(k);
        JsonObject q = server.module(HotlineApi.class).find("H1").deepCopy();
        q.addProperty("Id", "K97");
        q.addProperty("Title", "关于&quot;井盖&quot;的反映");
        server.module(HotlineApi.class).cases.add(q);
        // Both cases are added before log-in, so the first load already includes them.
        MyHomeThreeFragment home = home(loginToMain("zhangwei", "abc12345"));
        List<String> today = pageRows(page(home, ToDayMainFragmentT.class), R.id.tv_content);
        assertTrue(today.contains("小区门禁损坏"));
        assertTrue(today.contains("关于\"井盖\"的反映"));
        tapTab(home, 4);
        settle();
        tap(page(home, NotFinishedFragmentTop.class).getView().findViewById(R.id.tv_date_type));
        choose(3);
        settle();
        // The case with the empty SameCaseNum also shows up in the unfinished list for the year
        // range.
        assertTrue(pageRows(page(home, NotFinishedMainFragmentT.class), R.id.tv_content).contains("小区门禁损坏"));
    }

    /**
     * Checks the figures on the guide page's tiles: state counts, community counts after switching
     * tabs back and forth, and the question-type page.
     */
    @Test
    public void guidePageTilesShowThisMonthsFiguresByCommunityQuestionTypeAndState() {
        submitLogin(startApp(), "zhangwei", "abc12345");
        GuidePageActivity guide = next();
        tap(guide, R.id.relative_over);
        HotlineServiceActivity service = next();
        settle();
        String firstOfMonth = LocalDate.now().withDayOfMonth(1).toString();
        int month = cases(k -> day(k).compareTo(firstOfMonth) >= 0).size();
        // The relative_over tile opens the service screen on pager index 2, the state page.
        assertEquals(2, ((ViewPager) service.findViewById(R.id.fragment_viwepager)).getCurrentItem());
        List<String> byState = serviceRows(service, 2, R.id.tv_hs_name);
        // The six state names, in this fixed order.
        assertEquals(java.util.Arrays.asList("被退回", "未解决", "计划解决", "推动解决", "已解决", "办结"), byState);
        assertEquals(month, sum(serviceRows(service, 2, R.id.tv_hs_num)));
        // 按社区, then back and forth: each community once, the month's cases in all
        for (int tab : new int[]{0, 2, 0}) {
            tap(((ViewGroup) ((ViewGroup) service.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab));
            settle();
        }
        assertEquals(java.util.Arrays.asList("东风社区", "春晖社区", "新华社区", "阳光社区"), serviceRows(service, 0, R.id.tv_hs_name));
        assertEquals(month, sum(serviceRows(service, 0, R.id.tv_hs_num)));
        // the second tile opens the question types
        tap(guide, R.id.relative_question);
        HotlineServiceActivity byType = next();
        settle();
        // The question tile opens the same kind of screen, but on pager index 1.
        assertEquals(1, ((ViewPager) byType.findViewById(R.id.fragment_viwepager)).getCurrentItem());
        // The first row on the question page must show this month's count of QuestionType "1"
        // cases, followed by 件.
        assertEquals(String.valueOf(cases(k -> day(k).compareTo(firstOfMonth) >= 0 && "1".equals(k.get("QuestionType").getAsString())).size()) + "件",
                serviceRows(byType, 1, R.id.tv_hs_num).get(0));
    }

    static List<String> serviceRows(HotlineServiceActivity a, int page, int id) {
        // Page index 0 is the community fragment, 1 the question fragment and 2 the state
        // fragment; any other index makes List.get throw.
        Class<? extends Fragment> type = List.of(HotlineServiceCommuntityFragment.class, HotlineServiceQuestionFragment.class,
                HotlineServiceOverFragment.class).get(page);
        return column(fragment(a.getSupportFragmentManager(), type).getView().findViewById(R.id.list_default), id);
    }

    static int sum(List<String> nums) {
        int n = 0;
        for (String s : nums) {
            // Only the 件 suffix is removed; any other non-digit text in a row makes parseInt throw
            // NumberFormatException.
            n += Integer.parseInt(s.replace("件", ""));
        }
        return n;
    }

    /** In the open date picker, moves the year by the given number and confirms. */
    static void pickDate(int years) {
        Dialog picker = latestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        if (years != 0) {
            // Calls the year picker's change listener directly, because NumberPicker.setValue does
            // not notify listeners and the dialog would not see the change.
            shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        }
        tap(picker.findViewById(R.id.tv_select));
    }

    // ---- helpers ----

    static MyHomeThreeFragment home(MainActivity main) {
        return fragment(main.getSupportFragmentManager(), MyHomeThreeFragment.class);
    }

    static <T extends Fragment> T page(MyHomeThreeFragment home, Class<T> type) {
        return fragment(home.getChildFragmentManager(), type);
    }

    static ViewPager pager(MyHomeThreeFragment home, int id) {
        return (ViewPager) home.getView().findViewById(id);
    }

    static View tabView(MyHomeThreeFragment home, int i) {
        // The tab views are the children of navig_tab's first child, indexed from 0.
        return ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.navig_tab)).getChildAt(0)).getChildAt(i);
    }

    static String tabText(MyHomeThreeFragment home, int i) {
        return ((TextView) tabView(home, i)).getText().toString();
    }

    static void tapTab(MyHomeThreeFragment home, int i) {
        tap(tabView(home, i));
    }

    /** Picks a row of the open list dialog. */
    static void choose(int position) {
        ListView list = latestDialog().findViewById(R.id.dialog_list);
        // Clicks with a null view, then runs the main looper so that the handlers posted by the
        // click take effect before the caller reads the UI.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /** The text of one view in each row of a page's list, as the rows show it. */
    static List<String> pageRows(Fragment f, int id) {
        ListView list = f.getView().findViewById(R.id.list_default);
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Starts after the header rows, because the adapter's count and positions include the
        // list's headers.
        for (int i = list.getHeaderViewsCount(); i < a.getCount(); i++) {
            out.add(text(a.getView(i, null, list), id));
        }
        return out;
    }

    /**
     * Instance method because server is an instance field of the base class.
     */
    List<JsonObject> cases(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : server.module(HotlineApi.class).cases) {
            // Cases dated after today are dropped, matching what the pages list.
            if (p.test(k) && day(k).compareTo(TODAY) <= 0) {
                out.add(k);
            }
        }
        // Sorts by the full ServiceDate string, newest first; List.sort is stable, so cases with
        // equal dates keep their insertion order.
        out.sort((a, b) -> b.get("ServiceDate").getAsString().compareTo(a.get("ServiceDate").getAsString()));
        return out;
    }

    List<String> titles(Predicate<JsonObject> p) {
        List<String> out = new ArrayList<>();
        for (JsonObject k : cases(p)) {
            out.add(k.get("Title").getAsString());
        }
        return out;
    }

    static String day(JsonObject k) {
        // The first ten characters are the yyyy-MM-dd day; a shorter ServiceDate makes substring
        // throw.
        return k.get("ServiceDate").getAsString().substring(0, 10);
    }

    static boolean finished(JsonObject k) {
        return "6".equals(k.get("State").getAsString());
    }
}
