package com.solvador.teachers.view.MyWebView;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page's side of MyWebView in tests (Robolectric's WebView runs no script): fetches the page a URL names
 * from the replacement server, reads the JSON a row would send, and sends it over the bridge interface.
 */
public final class WebPage {
    private WebPage() {
    }

    /** The HTML the server answers for url (through the JVM proxy, as the WebView would load it). */
    public static String fetch(String url) throws Exception {
        // Opened through the JVM's proxy settings, so the request reaches the server the way the
        // WebView's load would.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test with the URL and the code.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(url + " -> " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The data-json of the row with this handler and text, as the page sends it when tapped. */
    public static String rowJson(String html, String handler, String text) {
        // The markup must match exactly, down to attribute order and single quotes. The text is
        // quoted so characters such as ( stay literal.
        Matcher m = Pattern.compile("data-handler='" + handler + "' data-json='([^']*)' onclick='call\\(this\\)'>"
                + Pattern.quote(text) + "<").matcher(html);
        if (!m.find()) {
            throw new AssertionError("no " + handler + " row " + text);
        }
        // &#39; is replaced before &amp;. Reversed, a literal "&amp;#39;" would turn into '
        // instead of "&#39;".
        return m.group(1).replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The page calls the native handler: MyWebViewBridge.send(handlerName, data, callbackId). */
    public static void send(MyWebView view, String handler, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("MyWebViewBridge");
        // Found by reflection on the registered object, so any class with a public send(String,
        // String, String) works.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, callbackId);
    }

    /** What the app last handed to the page's script. */
    public static String lastToPage(MyWebView view) {
        // Only the last script is kept, so callers poll for it and read it before the next send.
        return shadowOf(view).getLastEvaluatedJavascript();
    }
}
