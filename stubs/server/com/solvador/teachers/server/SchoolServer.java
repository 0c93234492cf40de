package com.solvador.teachers.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's backend servers (cloud, school and static hosts): an in-process HTTP server that
 * answers as the JVM's HTTP proxy, so every host the app names reaches it with no address changed.
 * State lives in memory, seeded from school.json; each area of endpoints is one {@link Api}.
 */
public class SchoolServer implements HttpHandler {
    public static final Gson GSON = new Gson();

    /** The school's state: the seed file's tree, changed by the endpoints. */
    public final JsonObject school;
    private final List<Api> apis;
    private HttpServer server;
    private ServerSocket front;

    public SchoolServer() throws Exception {
        school = JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        AccountApi account = new AccountApi();
        apis = Arrays.asList(new OldApi(account), account, new NoticeApi(), new ReleaseApi(), new FeedbackApi(),
                new PersonApi(), new FileApi(), new StartApi(), new WebApi());
        for (Api api : apis) {
            api.server = this;
            api.school = school;
        }
    }

    static File seedFile() {
        File f = new File("stubs/server/school.json");
        return f.exists() ? f : new File(System.getProperty("user.dir"), "../stubs/server/school.json");
    }

    /** Starts on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public static SchoolServer start() throws Exception {
        SchoolServer s = new SchoolServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s);
        s.server.start();
        s.front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(s::accept);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    /** The front the app connects to: each connection is handed on to HttpServer through {@link #requests}. */
    private void accept() throws IOException {
        while (true) {
            final Socket app = front.accept();
            final Socket back = new Socket("127.0.0.1", server.getAddress().getPort());
            daemon(() -> {
                try (Socket a = app; Socket b = back) {
                    copy(b.getInputStream(), a.getOutputStream(), Long.MAX_VALUE);
                }
            });
            daemon(() -> {
                requests(new BufferedInputStream(app.getInputStream()), back.getOutputStream());
                back.shutdownOutput();
            });
        }
    }

    /**
     * Copies the app's requests to HttpServer, the non-ASCII bytes of each request line written as %XX: the JVM's
     * HttpURLConnection sends a path's UTF-8 bytes raw where Android's client escapes them, and HttpServer answers
     * such a line with 400. Headers and bodies go as they are, each body framed by its Content-Length or chunks,
     * so that every request of a kept-alive connection is found.
     */
    private static void requests(InputStream in, OutputStream out) throws IOException {
        for (byte[] line; (line = line(in)) != null; ) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (byte b : line) {
                head.write(b < 0 ? String.format("%%%02X", b & 0xff).getBytes(StandardCharsets.US_ASCII) : new byte[]{b});
            }
            long length = 0;
            boolean chunked = false;
            while ((line = line(in)) != null && line.length > 2) {
                head.write(line);
                String h = new String(line, StandardCharsets.ISO_8859_1).toLowerCase();
                length = h.startsWith("content-length:") ? Long.parseLong(h.substring(15).trim()) : length;
                chunked |= h.startsWith("transfer-encoding:") && h.contains("chunked");
            }
            head.write(line == null ? new byte[0] : line);
            out.write(head.toByteArray());
            // a chunk: its size line, its bytes and CRLF; the last one has size 0
            for (long size = chunked ? 1 : 0; size > 0; copy(in, out, size + 2)) {
                line = line(in);
                out.write(line);
                size = Long.parseLong(new String(line, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
            }
            copy(in, out, length);
        }
    }

    /** The next line with its line end, null at the end of the stream. */
    private static byte[] line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = 0; c != '\n' && (c = in.read()) >= 0; ) {
            line.write(c);
        }
        return line.size() == 0 ? null : line.toByteArray();
    }

    /** Copies n bytes, or up to the end of the stream. */
    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        for (int r; n > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, n))) > 0; n -= r) {
            out.write(buf, 0, r);
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(final Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException closed) {
                // the app, HttpServer or stop() closed the connection
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            Object answer = null;
            for (Api api : apis) {
                answer = api.answer(req);
                if (answer != null) {
                    break;
                }
            }
            if (answer == null) {
                System.out.println("[server] no endpoint: " + req.method + " " + req.host + req.path);
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, new String((byte[]) answer, 0, Math.min(15, ((byte[]) answer).length), StandardCharsets.ISO_8859_1).equals("<!DOCTYPE html>") ? "text/html;charset=utf-8" : "application/octet-stream", (byte[]) answer);
            } else {
                String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
                send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** One request as the app sent it through the proxy. */
    public static class Req {
        public final String method, host, path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            String h = ex.getRequestURI().getHost();
            host = h != null ? h : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
            path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        }

        /** The JSON body of a POST. */
        public JsonObject json() {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The part of the path after prefix, e.g. the phone of /isccloud/v1/user/validphone/{phone}. */
        public String after(String prefix) {
            return path.startsWith(prefix) ? path.substring(prefix.length()) : null;
        }
    }

    /** One area's endpoints. */
    public abstract static class Api {
        protected SchoolServer server;
        protected JsonObject school;
        protected final Random random = new Random();

        /** The answer (bean, JsonObject, String of JSON or byte[]) if the request is this area's, else null. */
        protected abstract Object answer(Req req) throws Exception;

        /** {resultCode, resultDesc} plus the given fields. */
        protected static JsonObject ok(Object... kv) {
            JsonObject o = result(0, "成功");
            for (int i = 0; i < kv.length; i += 2) {
                o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
            }
            return o;
        }

        protected static JsonObject result(int code, String desc) {
            JsonObject o = new JsonObject();
            o.addProperty("resultCode", code);
            o.addProperty("resultDesc", desc);
            return o;
        }

        /** The string value of key, "" if absent or null. */
        protected static String str(JsonObject o, String key) {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
        }

        /** The first entry of the state's list whose key is value, or null. */
        protected JsonObject find(String list, String key, String value) {
            for (JsonElement e : school.has(list) ? school.getAsJsonArray(list) : new JsonArray()) {
                if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        /** The user (account) of a phone, or null. */
        protected JsonObject user(String phone) {
            return find("users", "phone", phone);
        }

        /** The teacher of a userId, or null (also for none or ""). */
        protected JsonObject teacher(String userId) {
            return userId == null || userId.isEmpty() ? null : find("teachers", "userId", userId);
        }

        /** A new 6-digit SMS code for the phone, kept in "smsCodes" until used. */
        protected String newCode(String phone) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            if (!school.has("smsCodes")) {
                school.add("smsCodes", new JsonObject());
            }
            school.getAsJsonObject("smsCodes").addProperty(phone, code);
            return code;
        }

        /** Whether code is the phone's SMS code; a right code is used up. */
        protected boolean codeOk(String phone, String code) {
            JsonObject codes = school.getAsJsonObject("smsCodes");
            if (codes == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
                return false;
            }
            codes.remove(phone);
            return true;
        }

        protected static boolean contains(JsonArray a, String s) {
            if (a != null) {
                for (JsonElement e : a) {
                    if (e.getAsString().equals(s)) {
                        return true;
                    }
                }
            }
            return false;
        }

        protected static JsonObject idName(String id, String name) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            return o;
        }

        /** Sorts by the time string of timeKey, newest first. */
        protected static List<JsonObject> newestFirst(List<JsonObject> list, final String timeKey) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return str(b, timeKey).compareTo(str(a, timeKey));
                }
            });
            return list;
        }

        protected static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }
}
