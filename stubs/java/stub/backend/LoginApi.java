/* Stand-in back end (see StubServer): log-in, the logged-in device per user, password change, department list. */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi implements StubServer.Module {

    /** LoginName -> the AppID (device id) of that user's latest log-in. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        s.route("/api/Login/LogingEx", req -> {
            JsonObject user = byLoginName(s, req.p("UserName"));
            if (user == null || !user.get("LoginPsd").getAsString().equals(req.p("Password"))) {
                return StubServer.wrap(StubServer.result("0", "用户名或密码错误", null));
            }
            devices.put(user.get("LoginName").getAsString(), req.p("AppID"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"PeopleID", "PeopleName", "DeptID", "PeopleState", "LoginID", "LoginPsd", "LoginName"}) {
                info.add(k, user.get(k));
            }
            info.addProperty("deptname", s.deptName(user.get("DeptID").getAsString()));
            Map<String, Object> r = StubServer.result("1", "登录成功", null);
            r.put("userInfo", info);
            r.put("token", s.newToken(user.get("PeopleID").getAsString()));
            return StubServer.wrap(r);
        });
        s.route("/api/Login/IsLogin", req -> {
            String device = devices.get(req.p("UserName"));
            boolean here = device != null && device.equals(req.p("appID")) && s.userOf(req) != null;
            return StubServer.wrap(here ? StubServer.result("1", "当前手机账号已登录", null)
                    : StubServer.result("0", "当前手机账号未登录", null));
        });
        s.route("/api/Login/UpdatePassword", req -> {
            JsonObject user = s.person(req.p("userID"));
            if (user == null || !user.get("PeopleID").getAsString().equals(s.userOf(req))) {
                return StubServer.wrap(statusInt(0, "修改失败，请重新登录"));
            }
            user.addProperty("LoginPsd", req.p("password"));
            return StubServer.wrap(statusInt(1, "修改成功"));
        });
        // not named by the code: the department list that the log-in writes to the department table
        s.route("/api/UserDept/getDeptList", req -> StubServer.wrap(StubServer.result("1", "查询成功", s.departments)));
    }

    private static Map<String, Object> statusInt(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    static JsonObject byLoginName(StubServer s, String name) {
        for (JsonObject p : s.people) {
            if (p.get("LoginName").getAsString().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
