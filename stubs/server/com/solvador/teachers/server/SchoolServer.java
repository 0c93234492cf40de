package com.solvador.teachers.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    public SchoolServer() throws Exception {
        school = JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        apis = Arrays.asList(new OldApi(), new AccountApi(), new NoticeApi(), new ReleaseApi(), new FeedbackApi(),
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
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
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
    }
}
