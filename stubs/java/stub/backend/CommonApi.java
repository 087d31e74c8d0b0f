/* Stand-in back end (see StubServer): the people directory and the file store that every area uses. */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonApi implements StubServer.Module {

    private final AtomicInteger uploads = new AtomicInteger();

    @Override
    public void register(StubServer s) {
        // people of a department whose name holds the key; the literal placeholders {deptID} / {searchKey} mean all
        s.route("/api/UserDept/getUserList", req -> {
            String dept = req.p("deptID");
            String key = req.p("searchKey");
            boolean allDepts = dept.isEmpty() || dept.startsWith("{");
            boolean anyName = key.isEmpty() || key.startsWith("{");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.people) {
                if ((allDepts || p.get("DeptID").getAsString().equals(dept))
                        && (anyName || p.get("PeopleName").getAsString().contains(key))) {
                    found.add(card(s, p));
                }
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", found));
        });
        s.route("/api/UserDept/getUserDetail", req -> {
            JsonObject p = s.person(req.p("peopleID"));
            return StubServer.wrap(p == null ? StubServer.result("0", "查无此人", null)
                    : StubServer.result("1", "查询成功", card(s, p)));
        });
        // one uploaded file a call, stored under /Upload/<date>/<n>_<name> and served back from there
        s.route("/api/UpLoad/ImgUpload", req -> {
            if (req.uploads.isEmpty()) {
                return StubServer.wrap(Map.of("msg", "没有上传文件"));
            }
            Map.Entry<String, byte[]> f = req.uploads.entrySet().iterator().next();
            String name = f.getKey().substring(Math.max(f.getKey().lastIndexOf('/'), f.getKey().lastIndexOf('\\')) + 1);
            String stored = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "/"
                    + uploads.incrementAndGet() + "_" + name;
            s.files.put(("/upload/" + stored).toLowerCase(), f.getValue());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msg", "上传成功");
            r.put("filename", stored);
            r.put("orginname", name);
            return StubServer.wrap(r);
        });
    }

    /** A person as the directory calls return it (the password blanked, the department's name added). */
    static JsonObject card(StubServer s, JsonObject p) {
        JsonObject c = p.deepCopy();
        c.addProperty("LoginPsd", "");
        c.addProperty("DeptName", s.deptName(p.get("DeptID").getAsString()));
        return c;
    }
}
