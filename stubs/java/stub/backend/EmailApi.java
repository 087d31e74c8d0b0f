/*
 * Stand-in back end (see StubServer): e-mail between the users. A mail has a sender, attachments (paths under
 * /Upload/ of the file store) and one operate row per recipient holding that recipient's read state
 * ("1" unread, "2" read) and whether the recipient deleted it; the sender may hide it from the sent box.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmailApi implements StubServer.Module, StubServer.Searchable, StubServer.Overview {

    /** mails: EmailID, Title, Content, PeopleID (sender), CreateTime, EmailState, ParentMailID, SenderDeleted, files[] */
    public final List<JsonObject> mails = new CopyOnWriteArrayList<>();
    /** operate rows: OperateID, EmailID, PeopleID (recipient), State ("1" unread, "2" read), Deleted */
    public final List<JsonObject> operates = new CopyOnWriteArrayList<>();
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("emails")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject states = m.remove("recipients").getAsJsonObject();
            m.addProperty("EmailState", "2");
            m.addProperty("ParentMailID", "");
            m.addProperty("SenderDeleted", false);
            mails.add(m);
            states.entrySet().forEach(r -> operates.add(operate(m.get("EmailID").getAsString(), r.getKey(), r.getValue().getAsString())));
        }
        // inbox (type 1; readState 0 all, 1 unread, 2 read) or sent box (type 2), newest first, one page
        s.route("/api/Email/GetEmailList", req -> {
            String user = req.p("userID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : mails) {
                if ("2".equals(req.p("type")) ? isSentBy(m, user) : inInbox(m, user, req.p("readState"))) {
                    rows.add(view(m));
                }
            }
            rows.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
            return StubServer.wrap(StubServer.result("1", "查询成功", StubServer.page(rows, req.p("pageIndex"), req.p("pageSize"), 10)));
        });
        s.route("/api/Email/GetEmailDetail", req -> {
            JsonObject m = find(req.p("EmailID"));
            return StubServer.wrap(m == null ? StubServer.result("0", "邮件不存在", null) : StubServer.result("1", "查询成功", view(m)));
        });
        s.route("/api/Email/UpdateEmailReadState", req -> {
            List<String> ids = Arrays.asList(req.p("EmailIDS").split(","));
            for (JsonObject o : operates) {
                if (ids.contains(o.get("EmailID").getAsString()) && o.get("PeopleID").getAsString().equals(req.p("UserID"))) {
                    o.addProperty("State", "2");
                }
            }
            return StubServer.wrap(StubServer.result("1", "标记成功", null));
        });
        s.route("/api/Email/DeleteEmails", req -> {
            List<String> ids = Arrays.asList(req.p("EmailID").split(","));
            String user = req.p("UserID");
            boolean sent = "2".equals(req.p("emailType"));
            int n = 0;
            for (JsonObject o : sent ? mails : operates) {
                if (ids.contains(o.get("EmailID").getAsString()) && o.get("PeopleID").getAsString().equals(user)) {
                    o.addProperty(sent ? "SenderDeleted" : "Deleted", true);
                    n++;
                }
            }
            return StubServer.wrap(n == 0 ? StubServer.result("0", "没有可删除的邮件", null) : StubServer.result("1", "删除成功", null));
        });
        // the mail as the compose screen posts it: one unread operate row per recipient
        s.route("/api/Email/WriteEmail", req -> {
            JsonObject in = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            String sender = s.userOf(req);
            if (sender == null || !sender.equals(in.get("PeopleID").getAsString())) {
                return StubServer.wrap(StubServer.result("0", "登录已失效，请重新登录", null));
            }
            JsonArray ops = in.getAsJsonArray("emailOperateList");
            if (ops == null || ops.size() == 0 || in.get("Title").getAsString().trim().isEmpty()) {
                return StubServer.wrap(StubServer.result("0", "收件人和标题不能为空", null));
            }
            String id = in.get("EmailID").getAsString();
            JsonObject m = new JsonObject();
            m.addProperty("EmailID", id);
            m.addProperty("Title", in.get("Title").getAsString());
            m.addProperty("Content", in.get("Content").getAsString());
            m.addProperty("PeopleID", sender);
            m.addProperty("CreateTime", StubServer.now());
            m.addProperty("EmailState", in.get("EmailState").getAsString());
            m.addProperty("ParentMailID", ops.get(0).getAsJsonObject().get("ParentMailID").getAsString());
            m.addProperty("SenderDeleted", false);
            JsonArray files = new JsonArray();
            for (JsonElement f : in.getAsJsonArray("emailFileList")) {
                files.add(f.getAsJsonObject().get("AccessoryName").getAsString());
            }
            m.add("files", files);
            mails.add(m);
            for (JsonElement o : ops) {
                operates.add(operate(id, o.getAsJsonObject().get("PeopleID").getAsString(), "1"));
            }
            return StubServer.wrap(StubServer.result("1", "发送成功", null));
        });
    }

    @Override
    public List<Map<String, Object>> search(String userId, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : mails) {
            String text = m.get("Content").getAsString().replaceAll("<[^>]*>", "");
            if ((isSentBy(m, userId) || inInbox(m, userId, "0"))
                    && (m.get("Title").getAsString().contains(key) || text.contains(key))) {
                rows.add(Map.of("Title", m.get("Title").getAsString(), "sContent", text, "DataSource", "邮件",
                        "AddTime", m.get("CreateTime").getAsString()));
            }
        }
        return rows;
    }

    /** The newest mail in the user's inbox and the number of unread ones. */
    @Override
    public Map<String, Object> overview(String userId) {
        JsonObject latest = null;
        int unread = 0;
        for (JsonObject m : mails) {
            if (inInbox(m, userId, "0")) {
                if (latest == null || m.get("CreateTime").getAsString().compareTo(latest.get("CreateTime").getAsString()) > 0) {
                    latest = m;
                }
                unread += inInbox(m, userId, "1") ? 1 : 0;
            }
        }
        return latest == null ? null : Map.of("pageType", "YouJianXiang", "opiTime", latest.get("CreateTime").getAsString(),
                "opiContent", latest.get("Title").getAsString(), "onePageNum", unread);
    }

    public JsonObject find(String id) {
        for (JsonObject m : mails) {
            if (m.get("EmailID").getAsString().equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The user's operate row of the mail, or null. */
    public JsonObject operateOf(String emailId, String user) {
        for (JsonObject o : operates) {
            if (o.get("EmailID").getAsString().equals(emailId) && o.get("PeopleID").getAsString().equals(user)) {
                return o;
            }
        }
        return null;
    }

    boolean inInbox(JsonObject m, String user, String readState) {
        JsonObject o = operateOf(m.get("EmailID").getAsString(), user);
        return o != null && !o.get("Deleted").getAsBoolean()
                && ("1".equals(readState) || "2".equals(readState) ? o.get("State").getAsString().equals(readState) : true);
    }

    static boolean isSentBy(JsonObject m, String user) {
        return m.get("PeopleID").getAsString().equals(user) && !m.get("SenderDeleted").getAsBoolean();
    }

    static JsonObject operate(String emailId, String user, String state) {
        JsonObject o = new JsonObject();
        o.addProperty("OperateID", UUID.randomUUID().toString());
        o.addProperty("EmailID", emailId);
        o.addProperty("PeopleID", user);
        o.addProperty("State", state);
        o.addProperty("Deleted", false);
        return o;
    }

    /** A mail as the lists and the reader parse it: sender's name and department, recipients' names, attachments. */
    JsonObject view(JsonObject m) {
        String id = m.get("EmailID").getAsString();
        JsonObject v = new JsonObject();
        v.addProperty("EmailID", id);
        v.addProperty("Title", m.get("Title").getAsString());
        // plain-text line breaks as HTML ones: the reader shows the content as HTML
        v.addProperty("Content", m.get("Content").getAsString().replace("\r\n", "\n").replace("\n", "<br/>"));
        JsonObject sender = s.person(m.get("PeopleID").getAsString());
        v.addProperty("PeopleID", m.get("PeopleID").getAsString());
        v.addProperty("PEOPLENAME", sender == null ? "" : sender.get("PeopleName").getAsString());
        v.addProperty("DEPTNAME", sender == null ? "" : s.deptName(sender.get("DeptID").getAsString()));
        v.addProperty("CreateTime", m.get("CreateTime").getAsString());
        v.addProperty("EmailState", m.get("EmailState").getAsString());
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonObject o : operates) {
            JsonObject p = o.get("EmailID").getAsString().equals(id) ? s.person(o.get("PeopleID").getAsString()) : null;
            if (p != null) {
                ids.append(ids.length() > 0 ? "," : "").append(p.get("PeopleID").getAsString());
                names.append(names.length() > 0 ? "," : "").append(p.get("PeopleName").getAsString());
            }
        }
        v.addProperty("RecipientsPeopleIDs", ids.toString());
        v.addProperty("RecipientsPeopleNames", names.toString());
        JsonArray files = new JsonArray();
        for (JsonElement f : m.getAsJsonArray("files")) {
            JsonObject file = new JsonObject();
            file.addProperty("AccessoryID", id + "-" + files.size());
            file.addProperty("EmailID", id);
            file.addProperty("AccessoryName", f.getAsString());
            file.addProperty("AccessoryPath", "/Upload/" + f.getAsString());
            files.add(file);
        }
        v.add("emailFileList", files);
        return v;
    }
}
