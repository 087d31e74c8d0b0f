/*
 * Stand-in back end (see StubServer): the service hotline's cases (热线案件) with their attachments, handling records
 * and case chat. Every figure and list the home dashboard and the hotline service screen show is counted from these
 * cases. Seeded from the "hotline" key of stub-data.json, case dates given as days before today.
 */
package stub.backend;

import static stub.backend.StubServer.now;
import static stub.backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class HotlineApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    static final String[] STATE_NAMES = {"", "被退回", "未解决", "计划解决", "推动解决", "已解决", "办结"};

    /** The cases as the app parses them (HotlineCaseResult keys); handleList kept oldest first. */
    public final List<JsonObject> cases = new CopyOnWriteArrayList<>();
    /** case Id -> its chat messages, oldest first */
    public final Map<String, List<JsonObject>> chats = new ConcurrentHashMap<>();
    final List<JsonObject> communities = new ArrayList<>();
    final List<JsonObject> questionTypes = new ArrayList<>();
    private StubServer s;
    private int nextId = 1;

    @Override
    public void register(StubServer server) {
        s = server;
        JsonObject seed = s.seed.getAsJsonObject("hotline");
        seed.getAsJsonArray("communities").forEach(e -> communities.add(e.getAsJsonObject()));
        seed.getAsJsonArray("questionTypes").forEach(e -> questionTypes.add(e.getAsJsonObject()));
        seed.getAsJsonArray("cases").forEach(e -> cases.add(seedCase(e.getAsJsonObject())));

        // figures by community / question type / state / department, per day, in sum, and the two rates
        s.route("/api/ServiceHotline/Static_Communtity", req -> stat(req, communities, "CommuntityID", (c, rows) -> {
            Map<String, Object> r = row(c, rows, inRange(req));
            r.put("CommuntityName", c.get("Name").getAsString());
            r.put("NowMonthNum", String.valueOf(rows.size()));
            r.put("TotalNum", String.valueOf(count(all(c.get("ID").getAsString(), "CommuntityID"), k -> day(k).compareTo(req.p("endDate")) <= 0)));
            return r;
        }));
        s.route("/api/ServiceHotline/Static_QuestionType", req -> stat(req, questionTypes, "QuestionType", (c, rows) -> {
            Map<String, Object> r = row(c, rows, inRange(req));
            r.put("QuestionName", c.get("Name").getAsString());
            r.put("NowMonthNum", String.valueOf(rows.size()));
            r.put("TotalNum", String.valueOf(rows.size()));
            r.put("TotalCount", String.valueOf(rows.size()));
            r.put("CompleteNum", String.valueOf(count(rows, HotlineApi::finished)));
            r.put("SolutionNum", String.valueOf(count(rows, HotlineApi::solved)));
            return r;
        }));
        s.route("/api/ServiceHotline/Static_QuestionState", req -> {
            List<JsonObject> states = new ArrayList<>();
            for (int i = 1; i < STATE_NAMES.length; i++) {
                JsonObject st = new JsonObject();
                st.addProperty("ID", String.valueOf(i));
                st.addProperty("Name", STATE_NAMES[i]);
                states.add(st);
            }
            return stat(req, states, "State", (c, rows) -> row(c, rows, inRange(req)));
        });
        s.route("/api/ServiceHotline/Static_Dept", req -> {
            List<JsonObject> depts = new ArrayList<>();
            for (JsonObject d : s.departments) {
                if (!all(d.get("DeptID").getAsString(), "AssignDeptID").isEmpty()) {
                    JsonObject st = new JsonObject();
                    st.addProperty("ID", d.get("DeptID").getAsString());
                    st.addProperty("Name", d.get("DeptName").getAsString());
                    depts.add(st);
                }
            }
            return stat(req, depts, "AssignDeptID", (c, rows) -> {
                String name = c.get("Name").getAsString();
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("AssignDeptName", name);
                r.put("AbbreviationDeptName", name.length() > 4 ? name.substring(0, 4) : name);
                r.put("NowMonthNum", String.valueOf(rows.size()));
                r.put("TotalNum", String.valueOf(rows.size()));
                r.put("CompleteNum", String.valueOf(count(rows, HotlineApi::finished)));
                r.put("TotalNumPer", percent(rows.size(), inRange(req).size()));
                r.put("SolutionPer", percent(count(rows, HotlineApi::solved), rows.size()));
                r.put("SolutionPerEx", r.get("SolutionPer"));
                return r;
            });
        });
        s.route("/api/ServiceHotline/Static_Line", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            LocalDate end = StubServer.date(req.p("endDate"));
            for (LocalDate d = StubServer.date(req.p("beginDate")); d != null && end != null && !d.isAfter(end); d = d.plusDays(1)) {
                String day = d.toString();
                List<JsonObject> ofDay = filter(k -> day(k).equals(day));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("ServiceDate", day);
                r.put("Num", String.valueOf(ofDay.size()));
                r.put("SolveNum", String.valueOf(count(ofDay, HotlineApi::solved)));
                r.put("CompleteNum", String.valueOf(count(ofDay, HotlineApi::finished)));
                rows.add(r);
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        s.route("/api/ServiceHotline/Static_Summary", req -> {
            List<JsonObject> rows = inRange(req);
            int n = rows.size(), done = count(rows, HotlineApi::finished), solved = count(rows, HotlineApi::solved);
            int satisfied = count(rows, HotlineApi::satisfied), verified = count(rows, HotlineApi::verified);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Id", "0");
            r.put("Name", "合计");
            r.put("Num", String.valueOf(n));
            r.put("TotalCount", String.valueOf(n));
            r.put("Percent", percent(n, n));
            r.put("TotalNumPer", percent(n, n));
            r.put("BanJieNum", String.valueOf(done));
            r.put("BanJiePercent", percent(done, n));
            r.put("YiChuli", String.valueOf(count(rows, k -> !"1".equals(state(k)) && !"2".equals(state(k)))));
            r.put("SolutionNum", String.valueOf(solved));
            r.put("NoSolutionNum", String.valueOf(n - solved));
            r.put("SolutionPerEx", percent(solved, n));
            r.put("DuBanCount", String.valueOf(count(rows, k -> "1".equals(str(k, "IsDuBan")))));
            r.put("SatisfactionNum", String.valueOf(satisfied));
            r.put("SatisfactionPer", percent(satisfied, n));
            r.put("YiHeCha", String.valueOf(verified));
            r.put("WeiHeCha", String.valueOf(n - verified));
            r.put("HeChaPercent", percent(verified, n));
            return StubServer.wrap(StubServer.result("1", "查询成功", List.of(r)));
        });
        s.route("/api/ServiceHotline/Static_TwoRate", req -> stat(req, communities, "CommuntityID", (c, rows) -> {
            Map<String, Object> r = row(c, rows, rows);
            r.put("Percent", percent(count(rows, HotlineApi::solved), rows.size()));
            r.put("SolutionPerEx", r.get("Percent"));
            r.put("SatisfactionNum", String.valueOf(count(rows, HotlineApi::satisfied)));
            r.put("SatisfactionPer", percent(count(rows, HotlineApi::satisfied), rows.size()));
            return r;
        }));

        // the dashboard's case lists: the cases of the range of one kind, newest first
        s.route("/api/ServiceHotline/GetCaseList", req -> {
            Predicate<JsonObject> kind = kind(req.p("kind"));
            if (kind == null) {
                return StubServer.wrap(StubServer.result("0", "未知的案件类别", null));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : inRange(req)) {
                if (kind.test(k)) {
                    JsonObject v = k.deepCopy();
                    v.remove("handleList");
                    rows.add(v);
                }
            }
            rows.sort((a, b) -> str(b, "ServiceDate").compareTo(str(a, "ServiceDate")));
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        s.route("/api/ServiceHotline/GetCaseDetail", req -> {
            JsonObject k = find(req.p("caseID"));
            return StubServer.wrap(k == null ? StubServer.result("0", "案件不存在", null)
                    : StubServer.result("1", "查询成功", detail(k)));
        });
        s.route("/api/ServiceHotline/GetCaseChatList", req -> {
            JsonObject k = find(req.p("caseID"));
            return StubServer.wrap(k == null ? StubServer.result("0", "案件不存在", null)
                    : StubServer.result("1", "查询成功", chats.getOrDefault(req.p("caseID"), List.of())));
        });
        s.route("/api/ServiceHotline/AddCaseChat", req -> {
            JsonObject k = find(req.p("caseID"));
            JsonObject user = s.person(req.p("userID"));
            if (k == null || user == null || req.p("msg").trim().isEmpty()) {
                return StubServer.wrap(StubServer.result("0", k == null ? "案件不存在" : user == null ? "用户不存在" : "请输入沟通内容", null));
            }
            JsonObject chat = handleRecord(k, user, now());
            chat.addProperty("OperateMsg", req.p("msg").trim());
            chats.computeIfAbsent(str(k, "Id"), x -> new CopyOnWriteArrayList<>()).add(chat);
            k.addProperty("isHasChat", "1");
            return StubServer.wrap(StubServer.result("1", "发送成功", null));
        });
        // one handling step by the user: the communications, the result, what was done and the next handlers
        s.route("/api/ServiceHotline/AddCaseHandle", req -> {
            JsonObject k = find(req.p("caseID"));
            JsonObject user = s.person(req.p("userID"));
            List<JsonObject> next = new ArrayList<>();
            for (String id : req.p("nextUserIDs").split(",")) {
                if (!id.trim().isEmpty() && s.person(id.trim()) == null) {
                    return StubServer.wrap(StubServer.result("0", "办理人不存在", null));
                }
                if (!id.trim().isEmpty()) {
                    next.add(s.person(id.trim()));
                }
            }
            if (k == null || user == null) {
                return StubServer.wrap(StubServer.result("0", k == null ? "案件不存在" : "用户不存在", null));
            }
            if (req.p("linkUpTime").split("#\\*\\|", -1).length != req.p("linkUpWay").split("#\\*\\|", -1).length) {
                return StubServer.wrap(StubServer.result("0", "沟通时间与沟通方式不一致", null));
            }
            handle(k, user, req.p("handleMsg").trim(), req.p("linkUpTime"), req.p("linkUpWay"), req.p("linkUpResult").trim(), next, now());
            if ("1".equals(state(k)) || "2".equals(state(k))) {
                k.addProperty("State", "4");
            }
            k.addProperty("LastDate", now());
            return StubServer.wrap(StubServer.result("1", "提交成功", null));
        });
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject k : cases) {
            if ((str(k, "Title") + str(k, "CaseContent") + str(k, "Address") + str(k, "PeopleName")).contains(key)) {
                rows.add(Map.of("Title", str(k, "Title"), "sContent", str(k, "CaseContent"), "DataSource", "热线办理",
                        "AddTime", str(k, "ServiceDate")));
            }
        }
        return rows;
    }

    /** The latest case, with the number of cases waiting for this user to handle them. */
    @Override
    public Map<String, Object> overview(String userId) {
        JsonObject latest = null;
        for (JsonObject k : cases) {
            latest = latest == null || str(k, "ServiceDate").compareTo(str(latest, "ServiceDate")) > 0 ? k : latest;
        }
        return latest == null ? null : Map.of("pageType", "HotlineHandle", "opiTime", str(latest, "ServiceDate"),
                "opiContent", str(latest, "Title"), "onePageNum", waitingFor(userId).size());
    }

    /** The cases with a handling step waiting for this user. */
    public List<JsonObject> waitingFor(String userId) {
        return filter(k -> pending(k, userId) != null);
    }

    public JsonObject find(String id) {
        for (JsonObject k : cases) {
            if (str(k, "Id").equals(id)) {
                return k;
            }
        }
        return null;
    }

    private JsonObject seedCase(JsonObject e) {
        JsonObject k = e.deepCopy();
        for (String x : new String[]{"day", "time", "files", "handles"}) {
            k.remove(x);
        }
        LocalDate day = LocalDate.now().minusDays(e.get("day").getAsInt());
        String when = day + "T" + e.get("time").getAsString();
        String id = str(k, "Id");
        k.addProperty("CaseNum", "RX" + day.toString().replace("-", "") + String.format("%03d", Integer.parseInt(id.substring(1))));
        k.addProperty("CityCaseNum", "12345-" + day.getYear() + "-" + id.substring(1));
        k.addProperty("ServiceDate", when);
        k.addProperty("CreateDate", when);
        k.addProperty("LastDate", when);
        k.addProperty("Source", "12345热线");
        k.addProperty("CommuntityName", name(communities, str(k, "CommuntityID")));
        k.addProperty("QuestionTypeName", name(questionTypes, str(k, "QuestionType")));
        k.addProperty("AssignDeptNameNew", s.deptName(str(k, "AssignDeptID")));
        k.addProperty("isHasChat", "0");
        k.addProperty("NoReadCount", "0");
        k.add("sameServiceList", new JsonArray());
        JsonArray files = new JsonArray();
        if (e.has("files")) {
            for (JsonElement f : e.getAsJsonArray("files")) {
                JsonObject file = new JsonObject();
                file.addProperty("Id", "F" + nextId++);
                file.addProperty("FilePath", "/" + f.getAsString());
                file.addProperty("Rid", id);
                file.addProperty("CreatorId", "0");
                file.addProperty("CusType", "1");
                file.addProperty("IsDel", "0");
                file.addProperty("CreateTime", when);
                files.add(file);
            }
        }
        k.add("filesList", files);
        // every case starts with the hotline centre's report, then the seeded steps in order
        JsonObject report = new JsonObject();
        report.addProperty("PeopleID", "0");
        report.addProperty("PeopleName", "热线中心");
        report.addProperty("DeptID", "0");
        report.addProperty("DutyName", "话务员");
        report.addProperty("PeopleTel", "12345");
        JsonObject first = handleRecord(k, report, when);
        first.addProperty("OperateDeptName", "12345热线");
        first.addProperty("OperateState", "0");
        first.addProperty("OperateMsg", str(k, "CaseContent"));
        JsonArray handles = new JsonArray();
        handles.add(first);
        k.add("handleList", handles);
        if (e.has("handles")) {
            for (JsonElement h : e.getAsJsonArray("handles")) {
                JsonObject step = h.getAsJsonObject();
                String at = LocalDate.now().minusDays(step.get("day").getAsInt()) + "T" + step.get("time").getAsString();
                List<JsonObject> next = new ArrayList<>();
                if (step.has("next")) {
                    next.add(s.person(step.get("next").getAsString()));
                }
                String times = str(step, "linkUpTime").isEmpty() ? ""
                        : at.substring(0, 10) + " " + str(step, "linkUpTime").replace("#*|", "#*|" + at.substring(0, 10) + " ");
                handle(k, s.person(step.get("user").getAsString()), str(step, "msg"), times, str(step, "linkUpWay"),
                        str(step, "linkUpResult"), next, at);
            }
        }
        return k;
    }

    /** The user's step: fills in the user's waiting step or adds one, and adds a waiting step for each next handler. */
    private void handle(JsonObject k, JsonObject user, String msg, String linkUpTime, String linkUpWay, String linkUpResult,
                        List<JsonObject> next, String at) {
        JsonArray handles = k.getAsJsonArray("handleList");
        JsonObject waiting = pending(k, user.get("PeopleID").getAsString());
        if (waiting != null) {
            handles.remove(waiting);
        }
        JsonObject step = handleRecord(k, user, at);
        step.addProperty("OperateState", next.isEmpty() ? "3" : "2");
        step.addProperty("OperateMsg", msg);
        step.addProperty("LinkUpTime", linkUpTime);
        step.addProperty("LinkUpWay", linkUpWay);
        step.addProperty("LinkUpResult", linkUpResult);
        StringBuilder ids = new StringBuilder();
        JsonArray nextList = step.getAsJsonArray("nextOperateList");
        for (JsonObject p : next) {
            ids.append(ids.length() > 0 ? "," : "").append(p.get("PeopleID").getAsString());
            JsonObject n = new JsonObject();
            n.addProperty("DeptID", p.get("DeptID").getAsString());
            n.addProperty("DeptName", s.deptName(p.get("DeptID").getAsString()));
            n.addProperty("UserID", p.get("PeopleID").getAsString());
            n.addProperty("UserName", p.get("PeopleName").getAsString());
            nextList.add(n);
        }
        step.addProperty("NextOperateUserID", ids.toString());
        handles.add(step);
        for (JsonObject p : next) {
            if (pending(k, p.get("PeopleID").getAsString()) == null) {
                JsonObject w = handleRecord(k, p, at);
                w.addProperty("IsHandle", "0");
                w.addProperty("HandleResult", "0");
                w.addProperty("OperateState", "3");
                w.addProperty("ActualOperateUser", "");
                w.addProperty("AcutalOperateDate", "");
                handles.add(w);
            }
        }
    }

    private JsonObject handleRecord(JsonObject k, JsonObject user, String at) {
        JsonObject h = new JsonObject();
        h.addProperty("Id", "HD" + nextId++);
        h.addProperty("BDID", str(k, "Id"));
        h.addProperty("OperateDeptID", user.get("DeptID").getAsString());
        h.addProperty("OperateDeptName", s.deptName(user.get("DeptID").getAsString()));
        h.addProperty("OperateUserID", user.get("PeopleID").getAsString());
        h.addProperty("OperateUserName", user.get("PeopleName").getAsString());
        h.addProperty("OperateTime", at);
        h.addProperty("AddTime", at);
        h.addProperty("AddUserID", user.get("PeopleID").getAsString());
        h.addProperty("IsHandle", "1");
        h.addProperty("HandleResult", "1");
        h.addProperty("ActualOperateUser", user.get("PeopleName").getAsString());
        h.addProperty("AcutalOperateDate", at);
        h.addProperty("OperatePeopleDuty", user.has("DutyName") ? user.get("DutyName").getAsString() : "");
        h.addProperty("OperatePeopleTel", user.has("PeopleTel") ? user.get("PeopleTel").getAsString() : "");
        h.addProperty("HelpDeptOrPeople", "");
        h.add("fileList", new JsonArray());
        h.add("nextOperateList", new JsonArray());
        return h;
    }

    private static JsonObject pending(JsonObject k, String userId) {
        for (JsonElement h : k.getAsJsonArray("handleList")) {
            if ("0".equals(str(h.getAsJsonObject(), "IsHandle")) && userId.equals(str(h.getAsJsonObject(), "OperateUserID"))) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    /** The case as the detail shows it: the handling steps newest first. */
    private static JsonObject detail(JsonObject k) {
        JsonObject v = k.deepCopy();
        JsonArray reversed = new JsonArray();
        JsonArray handles = k.getAsJsonArray("handleList");
        for (int i = handles.size() - 1; i >= 0; i--) {
            reversed.add(handles.get(i));
        }
        v.add("handleList", reversed);
        return v;
    }

    private interface RowOf {
        Map<String, Object> row(JsonObject group, List<JsonObject> rows);
    }

    /** One row per group of the cases of the range whose field equals the group's ID. */
    private String stat(StubServer.Req req, List<JsonObject> groups, String field, RowOf rowOf) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject g : groups) {
            String id = g.get("ID").getAsString();
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject k : inRange(req)) {
                if (id.equals(str(k, field))) {
                    of.add(k);
                }
            }
            rows.add(rowOf.row(g, of));
        }
        return StubServer.wrap(StubServer.result("1", "查询成功", rows));
    }

    /** Id, Name, Num and the share of the total: the keys HotlineServiceResult and SummaryResult read. */
    private static Map<String, Object> row(JsonObject group, List<JsonObject> rows, List<JsonObject> total) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Id", group.get("ID").getAsString());
        r.put("ID", group.get("ID").getAsString());
        r.put("Name", group.get("Name").getAsString());
        r.put("Num", String.valueOf(rows.size()));
        r.put("Percent", percent(rows.size(), total.size()));
        return r;
    }

    /** The cases whose ServiceDate lies from beginDate to endDate (yyyy-MM-dd, both days included). */
    private List<JsonObject> inRange(StubServer.Req req) {
        String begin = req.p("beginDate"), end = req.p("endDate");
        return filter(k -> day(k).compareTo(begin) >= 0 && day(k).compareTo(end) <= 0);
    }

    private List<JsonObject> all(String id, String field) {
        return filter(k -> id.equals(str(k, field)));
    }

    private List<JsonObject> filter(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : cases) {
            if (p.test(k)) {
                out.add(k);
            }
        }
        return out;
    }

    static Predicate<JsonObject> kind(String kind) {
        Map<String, Predicate<JsonObject>> kinds = Map.of("today", k -> true,
                "finished", HotlineApi::finished, "notfinished", k -> !finished(k),
                "solved", HotlineApi::solved, "unsolved", k -> !solved(k),
                "verified", HotlineApi::verified, "noverify", k -> !verified(k));
        return kinds.get(kind);
    }

    static boolean finished(JsonObject k) {
        return "6".equals(state(k));
    }

    static boolean solved(JsonObject k) {
        return "1".equals(str(k, "IsSolution"));
    }

    static boolean satisfied(JsonObject k) {
        return "1".equals(str(k, "IsSatisfaction"));
    }

    static boolean verified(JsonObject k) {
        return "1".equals(str(k, "VisitState"));
    }

    static String state(JsonObject k) {
        return str(k, "State");
    }

    static String day(JsonObject k) {
        return str(k, "ServiceDate").substring(0, 10);
    }

    static int count(List<JsonObject> rows, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject k : rows) {
            n += p.test(k) ? 1 : 0;
        }
        return n;
    }

    static String percent(int n, int total) {
        return total == 0 ? "0%" : String.format(Locale.ROOT, "%.1f%%", 100.0 * n / total);
    }

    private static String name(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("ID").getAsString().equals(id)) {
                return o.get("Name").getAsString();
            }
        }
        return "";
    }
}
