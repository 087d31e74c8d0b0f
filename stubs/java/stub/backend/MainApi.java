/* Stand-in back end (see StubServer): the main screen's start-up data (approval phrases per user, the booking
 * dictionaries) and the app's latest version for the update check. */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainApi implements StubServer.Module {

    /** Common approval phrases {Id, Msg, CreatorId, CreateDate}: each user's own (CreatorId). */
    public final List<JsonObject> phrases = new CopyOnWriteArrayList<>();
    /** Dictionary rows {Id, Name, dType, ...}: dType 36 handling dates, 38 time slots. */
    public final List<JsonObject> dictionary = new CopyOnWriteArrayList<>();
    /** The latest published Android version {VersionCode, VersionName, UpdateContent, DownloadUrl}. */
    public volatile JsonObject version;

    @Override
    public void register(StubServer s) {
        JsonObject seed = s.seed.getAsJsonObject("main");
        seed.getAsJsonArray("phrases").forEach(e -> phrases.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("dictionary").forEach(e -> dictionary.add(e.getAsJsonObject().deepCopy()));
        version = seed.getAsJsonObject("version").deepCopy();
        s.route("/api/Approval/GetApprovalMsg", req -> {
            if (s.userOf(req) == null) {
                return StubServer.wrap(StubServer.result("0", "登录已失效，请重新登录", new ArrayList<>()));
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", rows(phrases, "CreatorId", req.p("peopleID"))));
        });
        s.route("/api/Dictionary/GetDictionaryInfo", req -> {
            if (s.userOf(req) == null) {
                return StubServer.wrap(StubServer.result("0", "登录已失效，请重新登录", new ArrayList<>()));
            }
            return StubServer.wrap(StubServer.result("1", "查询成功", rows(dictionary, "dType", req.p("dtype"))));
        });
        s.route("/api/Version/GetNewVersion", req -> "android".equalsIgnoreCase(req.p("appType"))
                ? StubServer.wrap(StubServer.result("1", "查询成功", version))
                : StubServer.wrap(StubServer.result("0", "没有该类型的版本", null)));
    }

    private static List<JsonObject> rows(List<JsonObject> all, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            JsonElement v = o.get(key);
            if (v != null && v.getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }
}
