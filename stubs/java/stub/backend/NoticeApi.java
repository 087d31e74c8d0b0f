/* Stand-in back end (see StubServer): notices (通知公告) with their recipients and read states. */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    /** NtcID -> the PeopleIDs who have read it */
    public final Map<String, Set<String>> readBy = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        s.seed.getAsJsonArray("notices").forEach(e -> notices.add(e.getAsJsonObject().deepCopy()));
        // the user's notices, newest first (the code names no path for this list)
        s.route("/api/Notice/GetNoticeList", req -> {
            String user = req.p("userID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : notices) {
                if (isRecipient(n, user)) {
                    rows.add(view(s, n, user));
                }
            }
            rows.sort((a, b) -> b.get("Ntc_SendDate").getAsString().compareTo(a.get("Ntc_SendDate").getAsString()));
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        s.route("/api/Notice/GetNoticeDetail", req -> {
            JsonObject n = find(req.p("NoticeID"));
            String user = s.userOf(req);
            return StubServer.wrap(n == null ? StubServer.result("0", "通知不存在", null)
                    : StubServer.result("1", "查询成功", view(s, n, user)));
        });
        s.route("/api/Notice/UpdateNoticeReadState", req -> {
            JsonObject n = find(req.p("NtcID"));
            if (n == null) {
                return StubServer.wrap(StubServer.result("0", "通知不存在", null));
            }
            readBy.computeIfAbsent(req.p("NtcID"), k -> ConcurrentHashMap.newKeySet()).add(req.p("UserID"));
            return StubServer.wrap(StubServer.result("1", "更新成功", null));
        });
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject n : notices) {
            String text = n.get("Ntc_Content").getAsString().replaceAll("<[^>]*>", "");
            if (isRecipient(n, userId) && (n.get("Ntc_Name").getAsString().contains(key) || text.contains(key))) {
                rows.add(Map.of("Title", n.get("Ntc_Name").getAsString(), "sContent", text, "DataSource", "通知公告",
                        "AddTime", n.get("Ntc_SendDate").getAsString()));
            }
        }
        return rows;
    }

    @Override
    public Map<String, Object> overview(String userId) {
        JsonObject latest = null;
        int unread = 0;
        for (JsonObject n : notices) {
            if (isRecipient(n, userId)) {
                if (latest == null || n.get("Ntc_SendDate").getAsString().compareTo(latest.get("Ntc_SendDate").getAsString()) > 0) {
                    latest = n;
                }
                unread += isRead(n.get("NtcID").getAsString(), userId) ? 0 : 1;
            }
        }
        return latest == null ? null : Map.of("pageType", "TongZhiGongGao", "opiTime", latest.get("Ntc_SendDate").getAsString(),
                "opiContent", latest.get("Ntc_Name").getAsString(), "onePageNum", unread);
    }

    public JsonObject find(String id) {
        for (JsonObject n : notices) {
            if (n.get("NtcID").getAsString().equals(id)) {
                return n;
            }
        }
        return null;
    }

    public boolean isRead(String ntcId, String user) {
        return readBy.getOrDefault(ntcId, Set.of()).contains(user);
    }

    /** A notice reaches its recipients once published (Status 1); one under approval does not yet. */
    static boolean isRecipient(JsonObject n, String user) {
        if (!"1".equals(n.get("Status").getAsString())) {
            return false;
        }
        for (JsonElement r : n.getAsJsonArray("recipients")) {
            if (r.getAsString().equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** A notice as the list and the readers parse it, with this user's read state and the recipients' names. */
    JsonObject view(StubServer s, JsonObject n, String user) {
        JsonObject v = n.deepCopy();
        v.remove("recipients");
        String senderName = s.personName(n.get("PeopleID").getAsString());
        String dept = s.deptName(n.get("Ntc_SendDepID").getAsString());
        v.addProperty("PeopleName", senderName);
        v.addProperty("PEOPLENAME", senderName);
        v.addProperty("DeptName", dept);
        v.addProperty("DEPTNAME", dept);
        v.addProperty("publishtime", n.get("Ntc_SendDate").getAsString());
        v.addProperty("ReadState", isRead(n.get("NtcID").getAsString(), user) ? "1" : "0");
        StringBuilder names = new StringBuilder();
        for (JsonElement r : n.getAsJsonArray("recipients")) {
            JsonObject p = s.person(r.getAsString());
            if (p != null) {
                names.append(names.length() > 0 ? "," : "").append(p.get("PeopleName").getAsString());
            }
        }
        v.addProperty("RecipientsPeopleNames", names.toString());
        return v;
    }
}
