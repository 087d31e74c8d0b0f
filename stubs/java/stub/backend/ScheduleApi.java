/*
 * Stand-in back end (see StubServer): schedules (日程), kept per user and day. A schedule shows in the calendar of its
 * creator and of each person in its receiver list; repeating ones (daily, weekly, monthly, yearly) show on every day
 * they recur. Seeded from the "schedule" key of stub-data.json, whose items give their day as an offset from today.
 */
package stub.backend;

import static stub.backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScheduleApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    /** Id -> the schedule as saved (times as yyyy-MM-ddTHH:mm:ss, "reciveList" of {Id, RID, RType, UserID}). */
    public final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    /** the working day's start and end (HH:mm), the times of an all-day schedule */
    public JsonObject timeSet;
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        JsonObject seed = s.seed.getAsJsonObject("schedule");
        timeSet = seed.getAsJsonObject("timeSet").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String day = LocalDate.now().plusDays(o.remove("day").getAsInt()).toString();
            o.addProperty("BeginTime", day + "T" + o.get("BeginTime").getAsString() + ":00");
            o.addProperty("EndTime", day + "T" + o.get("EndTime").getAsString() + ":00");
            save(o);
        }
        s.route("/api/Schedule/GetScheduleTimeSet", req -> StubServer.wrap(StubServer.result("1", "查询成功", timeSet)));
        s.route("/api/Schedule/GetScheduleDetail", req -> {
            JsonObject o = schedules.get(req.p("SID"));
            return StubServer.wrap(o == null || o.get("IsDel").getAsString().equals("1")
                    ? StubServer.result("0", "日程不存在", null) : StubServer.result("1", "查询成功", view(o)));
        });
        s.route("/api/Schedule/AddSchedule", req -> {
            JsonObject o = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            if (!o.has("Title") || o.get("Title").getAsString().trim().isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "请填写标题", null));
            }
            LocalDateTime begin = time(o.get("BeginTime").getAsString());
            LocalDateTime end = time(o.get("EndTime").getAsString());
            if (begin == null || end == null || end.isBefore(begin)) {
                return StubServer.wrap(StubServer.result("0", "开始或结束时间有误", null));
            }
            o.addProperty("BeginTime", begin + ":00");
            o.addProperty("EndTime", end + ":00");
            if (!o.has("CreatorID") || o.get("CreatorID").isJsonNull()) {
                o.addProperty("CreatorID", s.userOf(req));
            }
            save(o);
            return StubServer.wrap(StubServer.result("1", "保存成功", null));
        });
        // the creator deletes a schedule for everyone; a receiver takes it out of their own calendar
        s.route("/api/Schedule/DeleteSchedule", req -> {
            JsonObject o = schedules.get(req.p("SID"));
            String user = s.userOf(req);
            if (o == null || o.get("IsDel").getAsString().equals("1")) {
                return StubServer.wrap(StubServer.result("0", "日程不存在", null));
            }
            if (o.get("CreatorID").getAsString().equals(user)) {
                o.addProperty("IsDel", "1");
            } else {
                JsonArray kept = new JsonArray();
                o.getAsJsonArray("reciveList").forEach(r -> {
                    if (!r.getAsJsonObject().get("UserID").getAsString().equals(user)) {
                        kept.add(r);
                    }
                });
                o.add("reciveList", kept);
            }
            return StubServer.wrap(StubServer.result("1", "删除成功", null));
        });
        // the user's schedules on a day (date yyyy-MM-dd), or matching a key when the date is not one (search)
        s.route("/api/Schedule/GetScheduleList", req -> {
            LocalDate day = StubServer.date(req.p("date"));
            String key = req.p("searchKey");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : visible(req.p("userID"))) {
                if ((day == null || occursOn(o, day)) && (key.isEmpty() || text(o).contains(key))) {
                    rows.add(view(o));
                }
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        // the days of date's month that hold the user's schedules, each with its first schedule's title
        s.route("/api/Schedule/GetHasScheduleDays", req -> {
            LocalDate day = StubServer.date(req.p("date"));
            if (day == null) {
                return StubServer.wrap(StubServer.result("0", "日期有误", null));
            }
            List<Map<String, Object>> days = new ArrayList<>();
            List<JsonObject> mine = visible(req.p("userID"));
            for (LocalDate d = day.withDayOfMonth(1); d.getMonth() == day.getMonth(); d = d.plusDays(1)) {
                for (JsonObject o : mine) {
                    if (occursOn(o, d)) {
                        days.add(Map.of("Date", d.toString(), "Title", o.get("Title").getAsString()));
                        break;
                    }
                }
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", days));
        });
    }

    /** Stores a schedule: "" becomes null where the app parses a number when the value is there. */
    public void save(JsonObject o) {
        for (String k : new String[]{"RepeatType", "SmsNoticeType", "PushID", "Address", "RepeatDate", "RepeatTime"}) {
            if (o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().isEmpty()) {
                o.add(k, null);
            }
        }
        for (String k : new String[]{"IsFullDay", "IsNoEndTime", "IsRepeat", "IsIMRemind", "IsSmsRemind", "SType", "EmergencyDegree", "IsDel"}) {
            o.addProperty(k, o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "0");
        }
        if (!o.has("RemindTimeSet") || o.get("RemindTimeSet").isJsonNull()) {
            o.addProperty("RemindTimeSet", "0|0|0");
        }
        if (!o.has("reciveList")) {
            o.add("reciveList", new JsonArray());
        }
        synchronized (schedules) {
            schedules.put(o.get("Id").getAsString(), o);
        }
    }

    /** The user's schedules (created by them or received), not deleted, by start time. */
    public List<JsonObject> visible(String user) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (schedules) {
            for (JsonObject o : schedules.values()) {
                if (!o.get("IsDel").getAsString().equals("1") && (o.get("CreatorID").getAsString().equals(user) || receivers(o).contains(user))) {
                    mine.add(o);
                }
            }
        }
        mine.sort((a, b) -> a.get("BeginTime").getAsString().substring(11).compareTo(b.get("BeginTime").getAsString().substring(11)));
        return mine;
    }

    public static List<String> receivers(JsonObject o) {
        List<String> ids = new ArrayList<>();
        o.getAsJsonArray("reciveList").forEach(r -> ids.add(r.getAsJsonObject().get("UserID").getAsString()));
        return ids;
    }

    /** On its days from start to end, and on every day after the start that its repeat rule names. */
    static boolean occursOn(JsonObject o, LocalDate d) {
        LocalDate begin = LocalDate.parse(o.get("BeginTime").getAsString().substring(0, 10));
        LocalDate end = LocalDate.parse(o.get("EndTime").getAsString().substring(0, 10));
        if (!d.isBefore(begin) && !d.isAfter(end)) {
            return true;
        }
        if (d.isBefore(begin) || !o.get("IsRepeat").getAsString().equals("1") || str(o, "RepeatType").isEmpty()) {
            return false;
        }
        String on = str(o, "RepeatDate");
        switch (str(o, "RepeatType")) {
            case "0":
                return true;
            case "1":
                return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(on);
            case "2":
                return String.valueOf(d.getDayOfMonth()).equals(on);
            case "3":
                return (d.getMonthValue() + "-" + d.getDayOfMonth()).equals(on);
            default:
                return false;
        }
    }

    /** A schedule as the app parses it: the receivers as queryReciveList with their names. */
    JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("reciveList")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("PeopleName", s.personName(r.get("UserID").getAsString()));
            list.add(r);
        }
        v.remove("reciveList");
        v.add("queryReciveList", list);
        return v;
    }

    private static String text(JsonObject o) {
        return o.get("Title").getAsString() + " " + str(o, "PushBak");
    }

    /** yyyy-MM-dd HH:mm (as the app sends it) or yyyy-MM-ddTHH:mm[:ss] */
    private static LocalDateTime time(String t) {
        try {
            return LocalDateTime.parse(t.trim().replace(' ', 'T')).withSecond(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : visible(userId)) {
            if (text(o).contains(key)) {
                rows.add(Map.of("Title", o.get("Title").getAsString(), "sContent", text(o).substring(o.get("Title").getAsString().length()).trim(),
                        "DataSource", "日程", "AddTime", o.get("BeginTime").getAsString()));
            }
        }
        return rows;
    }

    /** today's schedules: how many, and the next one still to come (or the last one) */
    @Override
    public Map<String, Object> overview(String userId) {
        LocalDate today = LocalDate.now();
        String now = LocalDateTime.now().toString();
        JsonObject next = null, last = null;
        int count = 0;
        for (JsonObject o : visible(userId)) {
            if (occursOn(o, today)) {
                count++;
                last = o;
                if (next == null && (today + o.get("BeginTime").getAsString().substring(10)).compareTo(now) >= 0) {
                    next = o;
                }
            }
        }
        JsonObject shown = next != null ? next : last;
        if (shown == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pageType", "WoDeRCheng");
        row.put("opiTime", today + shown.get("BeginTime").getAsString().substring(10));
        row.put("opiContent", shown.get("Title").getAsString());
        row.put("onePageNum", count);
        return row;
    }
}
