package com.solvador.teachers.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Replacement server, area: Uploads (the OSS PUT) and the static hosts that serve them back.
 * The seed's "files" entries are made into bytes at start (png: a small picture of that colour, text: that
 * text in UTF-8, bytes: that many pseudo-random bytes); a PUT to the bucket stores a file under its key and
 * adds it to "files". Every static host serves the same store by path.
 */
class FileApi extends SchoolServer.Api {
    static final String BUCKET = "sigma-static";
    static final List<String> STATIC_HOSTS = Arrays.asList("static.example", "static-files.example",
            "static.cdn.example", "static-assets.example", "media-storage.example", "media-files.example",
            "cdn-files.example");

    private final Map<String, byte[]> store = new HashMap<>();

    @Override
    protected Object answer(SchoolServer.Req req) throws Exception {
        if (store.isEmpty() && school.has("files")) {
            for (JsonElement e : school.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                store.put(f.get("path").getAsString(), seedBytes(f));
            }
        }
        String key = URLDecoder.decode(req.path.replace("+", "%2B"), "UTF-8").substring(1);
        if ("PUT".equals(req.method) && req.host.endsWith("aliyuncs.com")) {
            // virtual-host form {bucket}.oss-cn-beijing.aliyuncs.com/{key} or path form /{bucket}/{key}
            if (req.host.startsWith(BUCKET + ".")) {
                return put(key, req.body);
            } else if (key.startsWith(BUCKET + "/")) {
                return put(key.substring(BUCKET.length() + 1), req.body);
            }
            return null;
        }
        if ("GET".equals(req.method) && STATIC_HOSTS.contains(req.host)) {
            return store.get(key);
        }
        return null;
    }

    private byte[] put(String key, byte[] body) {
        if (!store.containsKey(key)) {
            if (!school.has("files")) {
                school.add("files", new JsonArray());
            }
            JsonObject f = new JsonObject();
            f.addProperty("path", key);
            f.addProperty("bytes", body.length);
            school.getAsJsonArray("files").add(f);
        }
        store.put(key, body);
        System.out.println("[server] stored " + key + " (" + body.length + " bytes)");
        return new byte[0];
    }

    private static byte[] seedBytes(JsonObject f) throws Exception {
        if (f.has("png")) {
            BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
            Color c = Color.decode(f.get("png").getAsString());
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } else if (f.has("text")) {
            return f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        byte[] b = new byte[f.get("bytes").getAsInt()];
        new Random(b.length).nextBytes(b);
        return b;
    }
}
