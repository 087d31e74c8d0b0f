/*
 * Stand-in back end (see StubServer): resident business (居民需求). Residents' bookings (预约, ServiceType 1) wait for
 * their receiving department to accept them (State 0 → 1) and are then marked done (3); residents' reports
 * (ServiceType 2/3) sit with one department at a time: new (0) or transferred to it (1) it finishes (4) or returns
 * (2, back to the department that sent it); a returned one it transfers (1), solves (4) or leaves unsolved (3).
 * Each handling is recorded with its photos; reports of type 3 can be urged. Staff keep booking templates.
 */
package stub.backend;

import static stub.backend.StubServer.now;
import static stub.backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResidentApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    public final List<JsonObject> bookings = new CopyOnWriteArrayList<>();
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> templates = new CopyOnWriteArrayList<>();
    /** text messages sent to bookers on acceptance: {PeopleTel, Message} */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        JsonObject seed = s.seed.getAsJsonObject("resident");
        seed.getAsJsonArray("bookings").forEach(e -> bookings.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("reports").forEach(e -> reports.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("templates").forEach(e -> templates.add(e.getAsJsonObject().deepCopy()));

        // Type 1: what waits for the department; Type 2: what it has handled. Sorted by CreateDate, paged.
        s.route("/api/Order/GetApplyLis", req -> {
            List<JsonObject> rows = "2".equals(req.p("Type")) ? finished(req.p("DeptId")) : unfinished(req.p("DeptId"));
            Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> str(r, "CreateDate")).thenComparing(r -> str(r, "Id"));
            rows.sort("asc".equalsIgnoreCase(req.p("SortType")) ? byDate : byDate.reversed());
            List<Map<String, Object>> page = new ArrayList<>();
            for (JsonObject r : StubServer.page(rows, req.p("PageIndex"), req.p("PageSize"), 10)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"Id", "ServiceType", "ServiceName", "ServiceTypeName", "CreateDate", "State"}) {
                    row.put(k, str(r, k));
                }
                page.add(row);
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", page));
        });
        s.route("/api/Order/GetOrderApprove", req -> {
            JsonObject b = find(bookings, req.p("ID"));
            if (b == null) {
                return StubServer.wrap(StubServer.result("0", "预约不存在", null));
            }
            JsonObject v = b.deepCopy();
            v.addProperty("DeptName", s.deptName(str(b, "ReciveDetpID")));
            return StubServer.wrap(StubServer.result("1", "查询成功", v));
        });
        s.route("/api/Order/GetTempList", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : templates) {
                if (str(t, "UserID").equals(req.p("UserID"))) {
                    mine.add(t);
                }
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", mine));
        });
        s.route("/api/Order/EditOrderApply", req -> {
            JsonObject b = find(bookings, req.p("ID"));
            if (b == null || !"0".equals(str(b, "State"))) {
                return StubServer.wrap(StubServer.result("0", b == null ? "预约不存在" : "该预约已受理", null));
            }
            if (req.p("Address").isEmpty() || req.p("DoDate").isEmpty() || req.p("DoTime").isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "受理地点、日期和时段不能为空", null));
            }
            for (String k : new String[]{"Address", "IsDate", "DoDate", "DoTime", "IsSendMSM"}) {
                b.addProperty(k, req.p(k));
            }
            b.addProperty("HandlerID", req.p("UserID"));
            b.addProperty("HandlerName", req.p("UserName"));
            b.addProperty("AcceptDate", now());
            b.addProperty("State", "1");
            if ("1".equals(req.p("IsSendMSM"))) {
                messages.add(Map.of("PeopleTel", req.p("PeopleTel"), "Message", "您预约的" + str(b, "ServiceName") + "已受理，请于"
                        + req.p("DoDate") + " " + req.p("DoTime") + "到" + req.p("Address") + "办理。"));
            }
            return StubServer.wrap(StubServer.result("1", "受理成功", null));
        });
        s.route("/api/Order/UpdateOrderApplyState", req -> {
            JsonObject b = find(bookings, req.p("ID"));
            if (b == null || !"1".equals(str(b, "State")) || !"3".equals(req.p("State"))) {
                return StubServer.wrap(StubServer.result("0", "该预约不能标为已办结", null));
            }
            b.addProperty("State", "3");
            b.addProperty("FinishDate", now());
            return StubServer.wrap(StubServer.result("1", "已标为办结", null));
        });
        s.route("/api/Report/GetReportInfoApprove", req -> {
            JsonObject r = find(reports, req.p("ID"));
            if (r == null) {
                return StubServer.wrap(StubServer.result("0", "举报不存在", null));
            }
            JsonObject v = new JsonObject();
            for (String k : new String[]{"Id", "Question", "Address", "CreatorName", "LinkTel", "State"}) {
                v.add(k, r.get(k));
            }
            JsonArray files = new JsonArray();
            int n = 0;
            for (JsonElement f : r.getAsJsonArray("Files")) {
                JsonObject file = new JsonObject();
                file.addProperty("Id", str(r, "Id") + "-" + (++n));
                file.addProperty("FilePath", f.getAsString());
                file.addProperty("Rid", str(r, "Id"));
                file.addProperty("CreatorId", "");
                file.addProperty("CusType", "0");
                file.addProperty("IsDel", "0");
                file.addProperty("CreateTime", str(r, "CreateDate"));
                files.add(file);
            }
            v.add("FileList", files);
            v.add("HandleList", "1".equals(req.p("IsShowHandle")) ? r.getAsJsonArray("Handles") : new JsonArray());
            return StubServer.wrap(StubServer.result("1", "查询成功", v));
        });
        s.route("/api/Report/EditReportInfo", req -> {
            JsonObject r = find(reports, req.p("ID"));
            JsonObject user = s.person(req.p("UserID"));
            String to = req.p("State");
            String at = r == null ? "" : str(r, "State");
            boolean allowed = (at.equals("0") || at.equals("1")) ? to.matches("[24]") : at.equals("2") && to.matches("[134]");
            if (r == null || user == null || !allowed) {
                return StubServer.wrap(StubServer.result("0", r == null ? "举报不存在" : "该事务已处理", null));
            }
            if (req.p("Message").trim().isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "请填写反馈意见", null));
            }
            if (to.equals("1") && s.deptName(req.p("DeptID")).isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "请选择转派科室", null));
            }
            JsonObject h = new JsonObject();
            h.addProperty("CreateDate", now());
            h.addProperty("PeopleID", str(user, "PeopleID"));
            h.addProperty("PeopleName", str(user, "PeopleName"));
            h.addProperty("DeptID", str(user, "DeptID"));
            h.addProperty("Message", req.p("Message"));
            h.addProperty("OperType", to);
            h.addProperty("FilePaths", req.p("FilesName"));
            r.getAsJsonArray("Handles").add(h);
            if (to.equals("1")) {
                r.addProperty("FromDeptID", str(r, "DeptID"));
                r.addProperty("DeptID", req.p("DeptID"));
            } else if (to.equals("2")) {
                r.addProperty("DeptID", str(r, "FromDeptID"));
            }
            r.addProperty("State", to);
            return StubServer.wrap(StubServer.result("1", "提交成功", null));
        });
        s.route("/api/Report/ReportPress", req -> {
            JsonObject r = find(reports, req.p("ID"));
            if (r == null || !"3".equals(str(r, "ServiceType")) || StubServer.number(str(r, "State"), 4) >= 3) {
                return StubServer.wrap(StubServer.result("0", "该事务无需催办", null));
            }
            JsonObject press = new JsonObject();
            press.addProperty("PeopleID", req.p("UserID"));
            press.addProperty("CreateDate", now());
            if (!r.has("Presses")) {
                r.add("Presses", new JsonArray());
            }
            r.getAsJsonArray("Presses").add(press);
            return StubServer.wrap(StubServer.result("1", "催办成功", null));
        });
    }

    /** Bookings waiting for the department's acceptance and reports it holds unfinished (0, 1, 2). */
    public List<JsonObject> unfinished(String dept) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bookings) {
            if (str(b, "ReciveDetpID").equals(dept) && "0".equals(str(b, "State"))) {
                rows.add(b);
            }
        }
        for (JsonObject r : reports) {
            if (pendingAt(r, dept)) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The department's accepted bookings and the reports it has handled that no longer wait for it. */
    public List<JsonObject> finished(String dept) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bookings) {
            if (str(b, "ReciveDetpID").equals(dept) && !"0".equals(str(b, "State"))) {
                rows.add(b);
            }
        }
        for (JsonObject r : reports) {
            boolean handled = false;
            for (JsonElement h : r.getAsJsonArray("Handles")) {
                handled |= str(h.getAsJsonObject(), "DeptID").equals(dept);
            }
            if (handled && !pendingAt(r, dept)) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static boolean pendingAt(JsonObject r, String dept) {
        return str(r, "DeptID").equals(dept) && str(r, "State").matches("[012]");
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        JsonObject p = s.person(userId);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p == null || key.isEmpty()) {
            return rows;
        }
        List<JsonObject> all = unfinished(str(p, "DeptID"));
        all.addAll(finished(str(p, "DeptID")));
        for (JsonObject r : all) {
            String text = r.has("Question") ? str(r, "Question") : "预约人：" + str(r, "Name");
            if (str(r, "ServiceName").contains(key) || text.contains(key)) {
                rows.add(Map.of("Title", str(r, "ServiceName"), "sContent", text, "DataSource", "居民需求",
                        "AddTime", str(r, "CreateDate")));
            }
        }
        return rows;
    }

    @Override
    public Map<String, Object> overview(String userId) {
        JsonObject p = s.person(userId);
        List<JsonObject> waiting = p == null ? List.of() : unfinished(str(p, "DeptID"));
        JsonObject latest = null;
        for (JsonObject r : waiting) {
            if (latest == null || str(r, "CreateDate").compareTo(str(latest, "CreateDate")) > 0) {
                latest = r;
            }
        }
        return latest == null ? null : Map.of("pageType", "JuMingYeWu", "opiTime", str(latest, "CreateDate"),
                "opiContent", str(latest, "ServiceName"), "onePageNum", waiting.size());
    }

    public JsonObject booking(String id) {
        return find(bookings, id);
    }

    public JsonObject report(String id) {
        return find(reports, id);
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (str(o, "Id").equals(id)) {
                return o;
            }
        }
        return null;
    }
}
