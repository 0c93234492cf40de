package com.solvador.teachers;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A backend that answers every request 200 with one body (empty, or an error page), made the JVM's HTTP proxy
 * until closed; then the requests reach the replacement server again.
 */
public final class BadAnswer implements AutoCloseable {
    private final HttpServer server;
    private final String before;

    public BadAnswer(final String body) throws IOException {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer treats -1 as no body and 0 as chunked, so an empty body must use -1.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        before = System.getProperty("http.proxyPort");
        proxy(String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        server.stop(0);
        proxy(before);
    }

    /** OkHttp would reuse a kept-alive connection to the other proxy for the same host, so none is kept. */
    private static void proxy(String port) {
        // The pool is evicted before the port changes, so no request reuses the old route.
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        System.setProperty("http.proxyPort", port);
    }
}
