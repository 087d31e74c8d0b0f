/*
 * Stand-in for the app's HTTP back end (http://203.0.113.x:7003/api/..., :5501, :5503), which can't be had.
 * One small netty server, its state in memory, seeded from stubs/resources/stub-data.json. The app reaches it
 * through the JVM proxy (http.proxyHost=127.0.0.1, http.proxyPort=<port>): a proxied request line carries the
 * absolute URL, so routes are matched on that URL's path. Each area's endpoints live in a Module beside this class.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.codec.http.multipart.Attribute;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One area's endpoints: registers its routes and keeps its own state. */
    public interface Module {
        void register(StubServer server);
    }

    /** Handles one path; returns the reply body (String as text, byte[] as is, anything else as JSON). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A module whose records the home search finds: rows {Title, sContent, DataSource, AddTime}. */
    public interface Searchable {
        List<Map<String, Object>> search(String userId, String key);
    }

    /** A module that feeds the overview tab: a row {pageType, opiTime, opiContent, onePageNum} for the user, or null. */
    public interface Overview {
        Map<String, Object> overview(String userId);
    }

    /** The areas' modules: each adds its routes on start. */
    static Module[] modules() {
        return new Module[]{
                new LoginApi(),
                new CommonApi(),
                new NoticeApi(),
                new ChatApi(),
                new HomeApi(),
                new MainApi(),
                new ScheduleApi(),
                new ResidentApi(),
                new ApprovalApi(),
                new HotlineApi(),
                new EmailApi(),
        };
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** A server time as the app parses it. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final List<Module> moduleList = new ArrayList<>();
    /** Uploaded and seeded files, by lower-case path with single slashes (/upload/...). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** token -> PeopleID of the user who logged in with it. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final JsonObject seed;
    /** The seeded people (PeopleID, PeopleName, LoginName, LoginPsd, DeptID, PeopleTel, ...) and departments. */
    public final List<JsonObject> people = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<JsonObject> departments = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private EventLoopGroup group;
    private Channel channel;

    public StubServer() {
        seed = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("people").forEach(e -> people.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("departments").forEach(e -> departments.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonObject("files").entrySet().forEach(e -> files.put(("/upload/" + e.getKey()).toLowerCase(),
                e.getValue().getAsString().startsWith("base64:") ? java.util.Base64.getDecoder().decode(e.getValue().getAsString().substring(7))
                        : e.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        for (Module m : modules()) {
            moduleList.add(m);
            m.register(this);
        }
    }

    /** Starts a server with fresh state on the port (0 = a free one). */
    public static StubServer start(int port) throws InterruptedException {
        StubServer s = new StubServer();
        s.listen(port);
        return s;
    }

    /** This server's module of the class, to reach its state. */
    public <T extends Module> T module(Class<T> type) {
        for (Module m : moduleList) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        return null;
    }

    public void route(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    public int getPort() {
        return ((InetSocketAddress) channel.localAddress()).getPort();
    }

    /** Sends this JVM's HTTP traffic (OkHttp, HttpURLConnection) to this server. */
    public StubServer proxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    public void stop() {
        if (channel != null) {
            channel.close().syncUninterruptibly();
        }
        if (group != null) {
            group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    private void listen(int port) throws InterruptedException {
        group = new NioEventLoopGroup(2);
        channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(64 << 20), new Handler());
                    }
                }).bind("127.0.0.1", port).sync().channel();
    }

    /** The reply shape most calls parse: a JSON string literal wrapping the JSON text. */
    public static String wrap(Object json) {
        String text = json instanceof String ? (String) json : GSON.toJson(json);
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** {status, msg, Result}: the envelope most beans parse. */
    public static Map<String, Object> result(String status, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        if (result != null) {
            m.put("Result", result);
        }
        return m;
    }

    /** The time now as a server time (yyyy-MM-ddTHH:mm:ss). */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A field as text, or "" when the object or the field is absent or null. */
    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A whole number, or otherwise when the text is not one. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A day (yyyy-MM-dd), or null when the text is not one. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** One page of the rows: pageIndex counts from 1, pageSize rows a page (otherwise when not a number). */
    static <T> List<T> page(List<T> rows, String pageIndex, String pageSize, int otherwise) {
        int size = Math.max(1, number(pageSize, otherwise));
        int from = Math.min(rows.size(), (Math.max(1, number(pageIndex, 1)) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The user a request's token belongs to, or null. */
    public String userOf(Req req) {
        String t = req.header("token");
        return t == null ? null : tokens.get(t);
    }

    public String newToken(String peopleId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, peopleId);
        return t;
    }

    /** A seeded person by PeopleID, or null. */
    public JsonObject person(String peopleId) {
        for (JsonObject p : people) {
            if (p.get("PeopleID").getAsString().equals(peopleId)) {
                return p;
            }
        }
        return null;
    }

    /** A seeded person's name by PeopleID, or "". */
    public String personName(String peopleId) {
        JsonObject p = person(peopleId);
        return p == null ? "" : p.get("PeopleName").getAsString();
    }

    /** A department's name by DeptID, or "". */
    public String deptName(String deptId) {
        for (JsonObject d : departments) {
            if (d.get("DeptID").getAsString().equals(deptId)) {
                return d.get("DeptName").getAsString();
            }
        }
        return "";
    }

    /** One request: path, case-insensitive query and form fields, headers, body and uploaded files. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** uploaded parts: file name -> bytes */
        public final Map<String, byte[]> uploads = new LinkedHashMap<>();
        public final byte[] body;

        Req(String method, String uri, byte[] body) {
            this.method = method;
            this.body = body;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                int slash = uri.indexOf('/', uri.indexOf("//") + 2);
                uri = slash < 0 ? "/" : uri.substring(slash);
            }
            int q = uri.indexOf('?');
            path = decode(q < 0 ? uri : uri.substring(0, q), false);
            if (q >= 0) {
                parseQuery(uri.substring(q + 1), params);
            }
        }

        /** A parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
        }
    }

    /** Lenient URL decoding: valid %XX escapes as UTF-8 bytes, '+' as a space in queries, the rest as is. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                i += 2;
            } else if (b == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private class Handler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) {
            byte[] body = ByteBufUtil.getBytes(msg.content());
            Req req = new Req(msg.method().name(), msg.uri(), body);
            msg.headers().forEach(h -> req.headers.put(h.getKey(), h.getValue()));
            HttpResponseStatus status = HttpResponseStatus.OK;
            byte[] out;
            String type = "application/json; charset=utf-8";
            try {
                String ct = msg.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
                if ("POST".equals(req.method) && (ct.startsWith("multipart/") || ct.startsWith("application/x-www-form-urlencoded"))) {
                    readForm(msg, req);
                }
                log.add(req.method + " " + req.path + " " + req.params);
                Route r = routes.get(req.path.toLowerCase());
                Object reply = r != null ? r.handle(req) : files.get(req.path.toLowerCase().replaceAll("/+", "/"));
                if (reply == null) {
                    status = HttpResponseStatus.NOT_FOUND;
                    out = ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                } else if (reply instanceof byte[]) {
                    out = (byte[]) reply;
                    type = "application/octet-stream";
                } else {
                    out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = HttpResponseStatus.INTERNAL_SERVER_ERROR;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
            FullHttpResponse resp = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(out));
            resp.headers().set(HttpHeaderNames.CONTENT_TYPE, type);
            HttpUtil.setContentLength(resp, out.length);
            HttpUtil.setKeepAlive(resp, HttpUtil.isKeepAlive(msg));
            ctx.writeAndFlush(resp);
        }

        private void readForm(FullHttpRequest msg, Req req) throws Exception {
            HttpPostRequestDecoder d = new HttpPostRequestDecoder(msg);
            try {
                for (InterfaceHttpData data : d.getBodyHttpDatas()) {
                    if (data instanceof FileUpload) {
                        FileUpload f = (FileUpload) data;
                        req.uploads.put(f.getFilename(), f.get());
                    } else if (data instanceof Attribute) {
                        req.params.put(data.getName(), ((Attribute) data).getValue());
                    }
                }
            } finally {
                d.destroy();
            }
        }
    }

}
