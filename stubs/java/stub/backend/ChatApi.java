/*
 * Stand-in back end (see StubServer): the chat server's stored messages (port 5501, /api/IM/...), which the chat
 * history screen browses by year, month and day. Each message is kept as the chat server keeps it: Content is the
 * Base64 of the message's bytes, big-endian [int textLen][UTF-8 text][int n]{[int position][int emotionIndex]}×n,
 * whose text is "message*senderPeopleId*senderName". Seeded from the "chat" key of stub-data.json.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatApi implements StubServer.Module {

    /** Stored messages: SpeakerID, AudienceID, Content (Base64), OccureTime ("yyyy-MM-ddTHH:mm:ss"). */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        for (JsonElement e : s.seed.getAsJsonArray("chat")) {
            JsonObject m = e.getAsJsonObject();
            Map<Integer, Integer> emotions = new LinkedHashMap<>();
            if (m.has("emotions")) {
                m.getAsJsonObject("emotions").entrySet().forEach(x -> emotions.put(Integer.valueOf(x.getKey()), x.getValue().getAsInt()));
            }
            send(m.get("from").getAsString(), m.get("to").getAsString(), m.get("text").getAsString(), emotions, m.get("time").getAsString());
        }
        // the dates holding messages one level down: {date} -> years, yyyy -> its months, yyyy-MM -> its days
        s.route("/api/IM/GetChatDate", req -> {
            if (s.userOf(req) == null) {
                return StubServer.wrap(StubServer.result("0", "登录已失效，请重新登录", null));
            }
            String date = req.p("date");
            int len;
            if (date.isEmpty() || date.startsWith("{")) {
                date = "";
                len = 4;
            } else if (date.matches("\\d{4}")) {
                len = 7;
            } else if (date.matches("\\d{4}-\\d{2}")) {
                len = 10;
            } else {
                return StubServer.wrap(StubServer.result("0", "日期格式错误", null));
            }
            TreeSet<String> dates = new TreeSet<>();
            for (Map<String, String> m : messages) {
                if (m.get("AudienceID").equals(req.p("AudienceID")) && m.get("OccureTime").startsWith(date)) {
                    dates.add(m.get("OccureTime").substring(0, len));
                }
            }
            List<Map<String, String>> rows = new ArrayList<>();
            dates.forEach(d -> rows.add(Map.of("StrDate", d)));
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
        // one page of the messages between two days, newest first; {deptID}/{peopleID} (placeholders) mean anyone
        s.route("/api/IM/GetChatFromList", req -> {
            if (s.userOf(req) == null) {
                return StubServer.wrap(StubServer.result("0", "登录已失效，请重新登录", null));
            }
            int page;
            int size;
            try {
                page = Integer.parseInt(req.p("pageIndex"));
                size = Integer.parseInt(req.p("pageSize"));
            } catch (NumberFormatException e) {
                return StubServer.wrap(StubServer.result("0", "分页参数错误", null));
            }
            String begin = req.p("beginTime").startsWith("{") ? "" : req.p("beginTime");
            String end = req.p("endTime").startsWith("{") ? "" : req.p("endTime");
            String dept = req.p("deptID").startsWith("{") ? "" : req.p("deptID");
            String people = req.p("peopleID").startsWith("{") ? "" : req.p("peopleID");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> m : messages) {
                String day = m.get("OccureTime").substring(0, 10);
                JsonObject speaker = s.person(m.get("SpeakerID"));
                if (m.get("AudienceID").equals(req.p("AudienceID")) && day.compareTo(begin) >= 0
                        && (end.isEmpty() || day.compareTo(end) <= 0)
                        && (people.isEmpty() || people.equals(m.get("SpeakerID")))
                        && (dept.isEmpty() || speaker != null && dept.equals(speaker.get("DeptID").getAsString()))) {
                    found.add(m);
                }
            }
            found.sort((a, b) -> b.get("OccureTime").compareTo(a.get("OccureTime")));
            int from = Math.max(0, (page - 1) * size);
            List<Map<String, String>> rows = from >= found.size() ? List.of() : found.subList(from, Math.min(found.size(), from + size));
            return StubServer.wrap(StubServer.result("1", "查询成功", rows));
        });
    }

    /** Stores a message from a seeded person to an audience (a group id such as 10000, or a person) at a time. */
    public void send(String speakerId, String audienceId, String text, Map<Integer, Integer> emotions, String time) {
        String name = server.personName(speakerId);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("SpeakerID", speakerId);
        m.put("AudienceID", audienceId);
        m.put("Content", Base64.getEncoder().encodeToString(encode(text + "*" + speakerId + "*" + name, emotions)));
        m.put("OccureTime", time);
        messages.add(m);
    }

    static byte[] encode(String text, Map<Integer, Integer> emotions) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            byte[] t = text.getBytes(StandardCharsets.UTF_8);
            out.writeInt(t.length);
            out.write(t);
            out.writeInt(emotions.size());
            for (Map.Entry<Integer, Integer> e : emotions.entrySet()) {
                out.writeInt(e.getKey());
                out.writeInt(e.getValue());
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
