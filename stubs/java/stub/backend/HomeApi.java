/*
 * Stand-in back end (see StubServer): the home tabs' calls, which the code names nowhere. The overview gathers a
 * row from every module implementing StubServer.Overview, the search the rows of every StubServer.Searchable.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        // the overview tab: per business item the latest time and content and the unread count
        s.route("/api/Home/GetOnePageInfo", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (StubServer.Module m : s.moduleList) {
                Map<String, Object> row = m instanceof StubServer.Overview ? ((StubServer.Overview) m).overview(req.p("userID")) : null;
                if (row != null) {
                    row = new LinkedHashMap<>(row);
                    row.put("opiTime", shortTime(String.valueOf(row.get("opiTime"))));
                    rows.add(row);
                }
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        // the home search: the user's records holding the key, newest first, one page of them
        s.route("/api/Home/Search", req -> {
            String key = req.p("key").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (StubServer.Module m : s.moduleList) {
                if (m instanceof StubServer.Searchable) {
                    rows.addAll(((StubServer.Searchable) m).search(req.p("userID"), key));
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("AddTime")).compareTo(String.valueOf(a.get("AddTime"))));
            return StubServer.wrap(StubServer.result("1", "查询成功", StubServer.page(rows, req.p("pageIndex"), req.p("pageSize"), 20)));
        });
    }

    /** A server time (yyyy-MM-ddTHH:mm:ss) as the overview row shows it: yyyy-MM-dd HH:mm. */
    static String shortTime(String t) {
        t = t.replace('T', ' ');
        return t.length() > 16 ? t.substring(0, 16) : t;
    }
}
