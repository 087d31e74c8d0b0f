/*
 * Stand-in back end (see StubServer): approvals of three kinds (notice WFID 6, funds 9/17, seal 18). Each workflow has
 * steps with the steps that may follow and their candidate people; a record moves through them by handle rows (one per
 * person sent a step). Notices under approval are NoticeApi's notices; funds and seal records are kept here.
 */
package stub.backend;

import static stub.backend.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApprovalApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    /** a decision may be withdrawn this long after it was made */
    static final Duration WITHDRAW_LIMIT = Duration.ofMinutes(3);

    public final Map<String, JsonObject> workflows = new LinkedHashMap<>();
    /** StepID -> step (with "WFID", "next" and "people") */
    public final Map<String, JsonObject> steps = new LinkedHashMap<>();
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();
    public final List<JsonObject> handles = new CopyOnWriteArrayList<>();
    /** the stand-in's time (tests may move it on) */
    public Clock clock = Clock.systemDefaultZone();
    private StubServer s;
    private int lastHandleId;

    @Override
    public void register(StubServer server) {
        s = server;
        JsonObject seed = s.seed.getAsJsonObject("approvals");
        for (JsonElement e : seed.getAsJsonArray("workflows")) {
            JsonObject wf = e.getAsJsonObject();
            workflows.put(wf.get("WFID").getAsString(), wf);
            for (JsonElement st : wf.getAsJsonArray("steps")) {
                st.getAsJsonObject().addProperty("WFID", wf.get("WFID").getAsString());
                steps.put(st.getAsJsonObject().get("StepID").getAsString(), st.getAsJsonObject());
            }
        }
        seed.getAsJsonArray("records").forEach(e -> records.add(e.getAsJsonObject().deepCopy()));
        for (JsonElement e : seed.getAsJsonArray("handles")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("IsHandle", String.valueOf(h.has("HandleTime")));
            handles.add(h);
            lastHandleId = Math.max(lastHandleId, h.get("HandleID").getAsInt());
        }

        // my handle rows, pending (handleState 0) or handled (1), of one kind (moduleType 1, 4, 5; 0 = all), newest first
        s.route("/api/Approval/GetApprovalList", req -> {
            String user = req.p("userID");
            String state = req.p("handleState");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : handles) {
                if (h.get("HandlePersonID").getAsString().equals(user) && ofModule(h, req.p("moduleType"))
                        && (state.isEmpty() || str(h, "IsHandle").equals(state.equals("1") ? "true" : "false"))) {
                    rows.add(row(h));
                }
            }
            rows.sort((a, b) -> b.get("SendTime").getAsString().compareTo(a.get("SendTime").getAsString()));
            Map<String, Object> r = StubServer.result("1", "查询成功", StubServer.page(rows, req.p("pageIndex"), req.p("pageSize"), 30));
            r.put("RecordCount", String.valueOf(rows.size()));
            return StubServer.wrap(r);
        });
        // my handle row of one record (the pending one if any), as a push opens it
        s.route("/api/GetApprovalDetail", req -> {
            JsonObject mine = null;
            for (JsonObject h : handles) {
                if (h.get("RecordID").getAsString().equals(req.p("ID")) && h.get("HandlePersonID").getAsString().equals(req.p("userID"))
                        && (mine == null || str(h, "IsHandle").equals("false"))) {
                    mine = h;
                }
            }
            return StubServer.wrap(mine == null ? StubServer.result("0", "没有该审批信息", null)
                    : StubServer.result("1", "查询成功", List.of(row(mine))));
        });
        // the opinions given on a record, oldest first
        s.route("/api/Approval/GetApprovalHandle", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : handles) {
                if (h.get("RecordID").getAsString().equals(req.p("recordID")) && str(h, "IsHandle").equals("true")) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"HandleID", "StepID", "RecordID", "SendTime", "IsHandle", "HandleTime", "HandleSug", "IsPass"}) {
                        o.addProperty(k, str(h, k));
                    }
                    o.addProperty("StfID", str(h, "HandlePersonID"));
                    o.addProperty("Isreturn", "0");
                    o.addProperty("PeopleName", s.personName(str(h, "HandlePersonID")));
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> a.get("HandleTime").getAsString().compareTo(b.get("HandleTime").getAsString()));
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        // the steps that may follow the current one ([] at the last step)
        s.route("/api/Approval/GetWF_ChoiseList", req -> {
            JsonObject current = steps.get(req.p("stepID"));
            if (current == null) {
                return StubServer.wrap(StubServer.result("0", "审批步骤不存在", null));
            }
            List<JsonObject> next = new ArrayList<>();
            current.getAsJsonArray("next").forEach(id -> next.add(stepView(steps.get(id.getAsString()))));
            return StubServer.wrap(StubServer.result("1", "查询成功", next));
        });
        // a step with its candidate people, the asker left out; the first is preselected
        s.route("/api/Approval/GetWF_NextStepPeople", req -> {
            JsonObject step = steps.get(req.p("stepID"));
            if (step == null) {
                return StubServer.wrap(StubServer.result("0", "审批步骤不存在", null));
            }
            JsonObject v = stepView(step);
            List<Map<String, String>> people = new ArrayList<>();
            for (JsonElement p : step.getAsJsonArray("people")) {
                if (!p.getAsString().equals(req.p("currentPeopleID"))) {
                    people.add(Map.of("PeopleID", p.getAsString(), "PeopleName", s.personName(p.getAsString()), "IsDefault", people.isEmpty() ? "1" : "0"));
                }
            }
            v.add("handlePeopleList", StubServer.GSON.toJsonTree(people));
            return StubServer.wrap(StubServer.result("1", "查询成功", v));
        });
        s.route("/api/Approval/AddHandleInfo", this::decide);
        s.route("/api/Approval/CancelApproval", this::withdraw);
        s.route("/api/Money/GetMoneyDetail", req -> {
            JsonObject r = record(req.p("ID"));
            if (r == null || !kindOf(r).equals("4")) {
                return StubServer.wrap(StubServer.result("0", "经费申请不存在", null));
            }
            JsonObject v = r.deepCopy();
            v.addProperty("ApplicationID", str(r, "RecordID"));
            v.addProperty("PeopleName", s.personName(str(r, "ApplicationStfID")));
            v.addProperty("PEOPLEID", str(r, "ApplicationStfID"));
            v.addProperty("Status", str(r, "State"));
            return StubServer.wrap(StubServer.result("1", "查询成功", v));
        });
        s.route("/api/Seal/GetSealDetail", req -> {
            JsonObject r = record(req.p("ID"));
            if (r == null || !kindOf(r).equals("5")) {
                return StubServer.wrap(StubServer.result("0", "用印申请不存在", null));
            }
            JsonObject v = r.deepCopy();
            v.addProperty("Id", str(r, "RecordID"));
            v.addProperty("UseDept", s.deptName(str(r, "DeptID")));
            v.addProperty("peopleName", s.personName(str(r, "CreatorId")));
            v.addProperty("IsDel", "0");
            return StubServer.wrap(StubServer.result("1", "查询成功", v));
        });
    }

    /** A6: my decision on my pending handle; agreeing sends the record on to the chosen step and people, or ends it. */
    Object decide(StubServer.Req req) {
        JsonObject h = handle(req.p("handleID"));
        String user = s.userOf(req);
        if (h == null || !h.get("HandlePersonID").getAsString().equals(user)) {
            return StubServer.wrap(StubServer.result("0", "没有该审批信息", null));
        }
        if (str(h, "IsHandle").equals("true")) {
            return StubServer.wrap(StubServer.result("0", "该审批已处理", null));
        }
        JsonObject r = record(str(h, "RecordID"));
        JsonObject step = steps.get(str(h, "StepID"));
        boolean pass = req.p("isPass").equals("1");
        String next = req.p("nextSetpID");
        List<String> people = new ArrayList<>();
        if (pass && !next.isEmpty() && !next.equals("0")) {
            boolean allowed = false;
            for (JsonElement id : step.getAsJsonArray("next")) {
                allowed |= id.getAsString().equals(next);
            }
            if (!allowed) {
                return StubServer.wrap(StubServer.result("0", "下一步审批步骤不正确", null));
            }
            for (String p : req.p("nextHandlePeopleID").split(",")) {
                if (s.person(p.trim()) != null) {
                    people.add(p.trim());
                }
            }
            if (people.isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "请选择下一步审批人", null));
            }
        }
        String now = now();
        h.addProperty("IsHandle", "true");
        h.addProperty("IsPass", pass ? "1" : "0");
        h.addProperty("HandleSug", req.p("handleMsg").replace("\\", "").replace("\"", "“"));
        h.addProperty("HandleTime", now);
        if (step.has("AskLeader")) {
            h.addProperty("LeaderSPBefore", str(r, "IsLeaderSP"));
            r.addProperty("IsLeaderSP", req.p("IsLeaderSP").equals("1") ? "1" : "0");
        }
        List<String> created = new ArrayList<>();
        for (String p : people) {
            JsonObject n = new JsonObject();
            n.addProperty("HandleID", String.valueOf(++lastHandleId));
            n.addProperty("RecordID", str(h, "RecordID"));
            n.addProperty("StepID", next);
            n.addProperty("HandlePersonID", p);
            n.addProperty("SendTime", now);
            n.addProperty("IsHandle", "false");
            handles.add(n);
            created.add(n.get("HandleID").getAsString());
        }
        h.add("Created", StubServer.GSON.toJsonTree(created));
        // no next people: the record ends here, passed or not
        setState(r, !pass ? "2" : people.isEmpty() ? "1" : "0");
        return StubServer.wrap(StubServer.result("1", pass ? "审批成功" : "已提交不同意意见", null));
    }

    /** A7: undoes my decision within three minutes, while nobody has acted on what it sent on. */
    Object withdraw(StubServer.Req req) {
        JsonObject h = handle(req.p("handleID"));
        if (h == null || !str(h, "IsHandle").equals("true") || !h.get("HandlePersonID").getAsString().equals(s.userOf(req))) {
            return StubServer.wrap(StubServer.result("0", "没有可撤回的审批", null));
        }
        if (LocalDateTime.parse(str(h, "HandleTime"), StubServer.TIME).plus(WITHDRAW_LIMIT).isBefore(LocalDateTime.now(clock))) {
            return StubServer.wrap(StubServer.result("0", "审批已超过3分钟，不能撤回", null));
        }
        List<JsonObject> created = new ArrayList<>();
        if (h.has("Created")) {
            for (JsonElement id : h.getAsJsonArray("Created")) {
                JsonObject n = handle(id.getAsString());
                if (str(n, "IsHandle").equals("true")) {
                    return StubServer.wrap(StubServer.result("0", "下一步已审批，不能撤回", null));
                }
                created.add(n);
            }
        }
        handles.removeAll(created);
        JsonObject r = record(str(h, "RecordID"));
        if (h.has("LeaderSPBefore")) {
            r.addProperty("IsLeaderSP", str(h, "LeaderSPBefore"));
        }
        setState(r, "0");
        for (String k : new String[]{"HandleTime", "HandleSug", "IsPass", "Created", "LeaderSPBefore"}) {
            h.remove(k);
        }
        h.addProperty("IsHandle", "false");
        return StubServer.wrap(StubServer.result("1", "撤回成功", null));
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject h : handles) {
            if (h.get("HandlePersonID").getAsString().equals(userId) && title(record(str(h, "RecordID"))).contains(key)) {
                JsonObject step = steps.get(str(h, "StepID"));
                rows.add(Map.of("Title", title(record(str(h, "RecordID"))), "DataSource", "审批", "AddTime", str(h, "SendTime"),
                        "sContent", workflows.get(str(step, "WFID")).get("WF_name").getAsString() + "：" + str(step, "StepName")));
            }
        }
        return rows;
    }

    @Override
    public Map<String, Object> overview(String userId) {
        JsonObject latest = null;
        int pending = 0;
        for (JsonObject h : handles) {
            if (h.get("HandlePersonID").getAsString().equals(userId) && str(h, "IsHandle").equals("false")) {
                pending++;
                if (latest == null || str(h, "SendTime").compareTo(str(latest, "SendTime")) > 0) {
                    latest = h;
                }
            }
        }
        return latest == null ? null : Map.of("pageType", "JingFeiShenPi", "opiTime", str(latest, "SendTime"),
                "opiContent", title(record(str(latest, "RecordID"))), "onePageNum", pending);
    }

    public JsonObject record(String id) {
        for (JsonObject r : records) {
            if (r.get("RecordID").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    public JsonObject handle(String id) {
        for (JsonObject h : handles) {
            if (h.get("HandleID").getAsString().equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** A record's state: 0 under approval, 1 passed, 2 not passed; a passed notice is published. */
    private void setState(JsonObject r, String state) {
        r.addProperty("State", state);
        JsonObject notice = kindOf(r).equals("1") ? s.module(NoticeApi.class).find(str(r, "RecordID")) : null;
        if (notice != null) {
            notice.addProperty("Status", state.equals("1") ? "1" : "0");
        }
    }

    /** The list row of a handle: its own fields with its step's, its workflow's and its record's title. */
    private JsonObject row(JsonObject h) {
        JsonObject step = steps.get(str(h, "StepID"));
        JsonObject wf = workflows.get(str(step, "WFID"));
        JsonObject v = stepView(step);
        for (String k : new String[]{"HandleID", "RecordID", "HandlePersonID", "SendTime", "IsHandle", "HandleTime", "HandleSug", "IsPass"}) {
            v.addProperty(k, str(h, k));
        }
        v.addProperty("Title", title(record(str(h, "RecordID"))));
        v.addProperty("WF_name", str(wf, "WF_name"));
        v.addProperty("KindID", str(wf, "KindID"));
        for (String k : new String[]{"WF_phyTable", "WF_keyName", "WF_logic", "FIndex", "WF_FileDir"}) {
            v.addProperty(k, "");
        }
        return v;
    }

    /** A step as the step lists carry it. */
    private JsonObject stepView(JsonObject step) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"StepID", "StepName", "WFID", "StepIndex", "SelectWay"}) {
            v.addProperty(k, str(step, k));
        }
        v.addProperty("IsBegin", String.valueOf(str(step, "StepIndex").equals("1")));
        v.addProperty("IsEnd", String.valueOf(step.getAsJsonArray("next").size() == 0));
        v.addProperty("HandleWay", "1");
        v.addProperty("IsFinace", step.has("IsFinace") ? str(step, "IsFinace") : "0");
        v.addProperty("DutyLevel", "");
        v.addProperty("IsSelfMotion", "0");
        return v;
    }

    private boolean ofModule(JsonObject h, String moduleType) {
        return moduleType.isEmpty() || moduleType.equals("0") || kindOf(record(str(h, "RecordID"))).equals(moduleType);
    }

    /** 1 notice, 4 funds, 5 seal */
    private String kindOf(JsonObject r) {
        return str(workflows.get(str(r, "WFID")), "KindID");
    }

    private String title(JsonObject r) {
        JsonObject notice = kindOf(r).equals("1") ? s.module(NoticeApi.class).find(str(r, "RecordID")) : null;
        return notice != null ? str(notice, "Ntc_Name") : r.has("UseReason") ? str(r, "UseReason") : str(r, "ApplicationName");
    }

    private String now() {
        return LocalDateTime.now(clock).format(StubServer.TIME);
    }
}
