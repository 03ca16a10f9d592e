// Stand-in for the app's servers, which can't be had: one HTTP server on 127.0.0.1 answering the
// API host (/jiewu/api/*, /service/*), the ad server (/ad/get), the older modules' host
// (/csda-web/*, see OldApi), the Qiniu upload host (POST /) and the images, pages and uploads that
// their data links to. It keeps an in-memory store seeded from stubs/server/seed.json; AppApi and
// OldApi do the work on it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    /** A handler of one path: takes the request fields, returns the reply's data (any Gson value). */
    public interface Handler {
        Object handle(Map<String, String> f) throws Fail;
    }

    /** An error reply: error_no/error_msg for the app, resultCode/resultMessage for the older code. */
    public static class Fail extends Exception {
        final int no;

        public Fail(int no, String msg) {
            super(msg);
            this.no = no;
        }
    }

    /** Data with one more member of the envelope: "msg" of an order paid at once, "values" of an upload token. */
    public static class Extra {
        final Object data;
        final String key;
        final Object value;

        public Extra(Object data, String key, Object value) {
            this.data = data;
            this.key = key;
            this.value = value;
        }
    }

    /** A page of the older host's WebView screens: replied as text/html, not in the JSON envelope. */
    public static class Html {
        final String body;

        public Html(String title, String... paragraphs) {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>");
            for (String p : paragraphs) b.append("<p>").append(esc(p)).append("</p>");
            body = b.append("</body></html>").toString();
        }

        private static String esc(String s) {
            return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    public final Map<String, Handler> api = new HashMap<>();
    public final Map<String, Handler> old = new HashMap<>();
    final Gson gson = new Gson();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    JsonObject db;
    Integer session;
    String secdata;
    private HttpServer http;
    private String base;

    /**
     * Starts on 127.0.0.1 at the port, seeded from stubs/server/seed.json, and sets the system
     * property csda.server to its URL. Port 0 reuses the port of an earlier csda.server (the app reads
     * it once per Robolectric sandbox: stop the earlier server first), else picks a free one.
     */
    public static StandInServer start(int port) throws IOException {
        if (port == 0 && System.getProperty("csda.server") != null) {
            port = Math.max(0, URI.create(System.getProperty("csda.server")).getPort());
        }
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        s.db = JsonParser.parseString(seed.replace("$BASE", s.base)).getAsJsonObject();
        new AppApi(s);
        new OldApi(s);
        s.http.createContext("/", s::serve);
        s.http.start();
        System.setProperty("csda.server", s.base);
        return s;
    }

    /** The base URL, the value of the system property csda.server. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent by /service/send/sms to this number (the stand-in for the phone). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        try {
            if (path.startsWith("/jiewu/api/") || path.startsWith("/service/")) {
                if (type.startsWith("multipart/")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9), f);
                } else {
                    f.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                secdata = f.get("_secdata");
                Handler h = api.get(path.substring(path.startsWith("/service/") ? 0 : 10));
                JsonObject r = new JsonObject();
                try {
                    if (h == null) throw new Fail(404, "no such path " + path);
                    r.addProperty("result", 1);
                    r.add("data", data(h.handle(f), r));
                } catch (Fail e) {
                    r.addProperty("result", 0);
                    r.addProperty("error_no", e.no);
                    r.addProperty("error_msg", e.getMessage());
                    r.addProperty("error_modal", "toast");
                }
                byte[] json = r.toString().getBytes(StandardCharsets.UTF_8);
                reply(ex, 200, "application/json", path.startsWith("/service/") ? json : deflate(json));
            } else if (path.startsWith("/csda-web/")) {
                if (body.length > 0) {
                    JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (j.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                            f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    } else {
                        f.put("body", j.toString());
                    }
                }
                f.put("X-User-ID", ex.getRequestHeaders().getFirst("X-User-ID"));
                f.put("X-Long-Token", ex.getRequestHeaders().getFirst("X-Long-Token"));
                Handler h = old.get(path);
                JsonObject r = new JsonObject();
                try {
                    if (h == null) throw new Fail(404, "no such path " + path);
                    Object data = h.handle(f);
                    if (data instanceof Html) {
                        reply(ex, 200, "text/html;charset=utf-8", ((Html) data).body.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    r.addProperty("resultCode", "0");
                    r.add("resultMessage", data(data, r));
                } catch (Fail e) {
                    r.addProperty("resultCode", String.valueOf(e.no));
                    r.addProperty("resultMessage", e.getMessage());
                }
                reply(ex, 200, "application/json;charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/") && type.startsWith("multipart/")) {
                // Qiniu form upload (the SDK's zone points here): token, key, file.
                multipart(body, type.substring(type.indexOf("boundary=") + 9), f);
                JsonObject r = new JsonObject();
                // The token is only looked up in uploadTokens, unlike Qiniu, which checks the
                // signature and deadline carried in a real upload token.
                if (f.get("file") != null && uploadTokens.contains(f.get("token"))) {
                    uploads.put("/" + f.get("key"), uploads.get(f.get("file").substring(base.length())));
                    r.addProperty("key", f.get("key"));
                    // The hash here is the hex of the Java hashCode of the stored file's URL
                    // string, unlike Qiniu, which returns an etag computed from the file's
                    // content.
                    r.addProperty("hash", Integer.toHexString(f.get("file").hashCode()));
                } else {
                    r.addProperty("error", f.get("file") == null ? "no file" : "bad token");
                }
                ex.getResponseHeaders().set("X-Reqid", "stand-in");
                reply(ex, r.has("key") ? 200 : 401, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad/get")) {
                reply(ex, 200, "text/plain", ad(f.get("data")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/page/")) {
                String name = path.substring(6);
                reply(ex, 200, "text/html;charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h2>"
                        + name + "</h2></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                reply(ex, 200, "application/octet-stream", uploads.get(path));
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The ad server: data is Base64 of "&k=v..." with the slot in aid; replies {"ret":0,...}. */
    private String ad(String data) {
        String aid = "";
        if (data != null) {
            for (String kv : new String(Base64.getMimeDecoder().decode(data.replace(' ', '+')), StandardCharsets.UTF_8).split("&")) {
                if (kv.startsWith("aid=")) aid = kv.substring(4);
            }
        }
        JsonObject info = adInfo(aid), r = new JsonObject();
        r.addProperty("ret", info == null ? 1 : 0);
        r.addProperty("msg", info == null ? "no ad for slot " + aid : "ok");
        if (info != null) r.add("data", info);
        return r.toString();
    }

    /** The ad of a slot in the shape of the app's testModel.AdInfo, or null. */
    JsonObject adInfo(String aid) {
        JsonObject slots = db.getAsJsonObject("ads");
        if (!slots.has(aid)) return null;
        JsonObject meta = slots.getAsJsonObject(aid).deepCopy();
        meta.add("impression_urls", new JsonArray());
        meta.add("click_urls", new JsonArray());
        return obj("protocol_type", 1, "ads", obj("view_id", aid, "material_meta", meta));
    }

    private JsonElement data(Object data, JsonObject envelope) {
        if (!(data instanceof Extra)) return gson.toJsonTree(data);
        envelope.add(((Extra) data).key, gson.toJsonTree(((Extra) data).value));
        return gson.toJsonTree(((Extra) data).data);
    }

    // ---- store helpers used by AppApi and OldApi

    JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    JsonObject find(String arr, String key, String value) {
        for (JsonElement e : arr(arr)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject user(Object uid) {
        return find("users", "uid", String.valueOf(uid));
    }

    /**
     * The caller: the uid in _secdata, decrypted with the app's basicinfo.utils.XXTEA (0 is a guest);
     * where that can't be read, the user of the last login.
     */
    Integer who() {
        Integer uid = session;
        try {
            String sign = (String) Class.forName("basicinfo.utils.XXTEA").getMethod("decrypt", String.class).invoke(null, secdata);
            uid = JsonParser.parseString(sign).getAsJsonObject().get("uid").getAsInt();
        } catch (Exception | LinkageError e) {
            // not the app's _secdata: keep the session
        }
        return uid == null || uid == 0 || user(uid) == null ? null : uid;
    }

    /** The caller's id, or error 9000 (the app then logs out). */
    int me() throws Fail {
        Integer uid = who();
        if (uid == null) throw new Fail(9000, "请先登录");
        return uid;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(Map<String, String> f, String k, int def) {
        try {
            return Integer.parseInt(f.get(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String need(Map<String, String> f, String k) throws Fail {
        String v = f.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(4001, "缺少参数 " + k);
        return v;
    }

    /** The slice [start, start+limit) of a list. */
    static JsonArray page(List<JsonElement> list, Map<String, String> f) {
        int start = Math.max(0, num(f, "start", 0));
        int end = Math.min(list.size(), start + num(f, "limit", 20));
        JsonArray a = new JsonArray();
        for (int i = start; i < end; i++) a.add(list.get(i));
        return a;
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        return l;
    }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- transport

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> f = new HashMap<>();
        if (raw == null || raw.isEmpty()) return f;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    /** Text parts go into f; a file part is stored and its name put under its field. */
    private void multipart(byte[] body, String boundary, Map<String, String> f) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String file = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String key = "/upload/" + (uploads.size() + 1) + "-" + file;
                uploads.put(key, content);
                f.put(name, base + key);
            } else {
                f.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
            d.write(data);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** A 320x180 PNG of one colour, picked from a palette by the path: images in the seed data. */
    private static byte[] png(int hash) throws IOException {
        int[] palette = {0x3F7FBF, 0xBF5F3F, 0x4F9F5F, 0x8F5FAF, 0xCF9F2F, 0x5F8F9F};
        int rgb = palette[Math.floorMod(hash, palette.length)], w = 320, h = 180;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb}, 0, 3);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(d, "IDAT", deflate(raw.toByteArray()));
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
