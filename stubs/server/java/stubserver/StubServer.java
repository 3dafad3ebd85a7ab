/*
 * Stand-in for the club's servers, which can't be had here: the club API (/home/{locale}/DataFeed/*.aspx),
 * the push API (GetUserToken, getLookStates, GetIsExpire), the reservation API (/CCAppWebAPI/api/...),
 * the version check (/Mobile/JsonFeed/GetVersionCheckResult) and the CMS files (/cms/...), plus the
 * pages and files its replies link to (/static/..., the lucky draw, e-mail verification and event
 * registration pages). It answers on 127.0.0.1 only, keeps its data in memory (loaded from
 * stubserver/seed.json on the class path) and computes each reply from the request and that data.
 * Start: java stubserver.StubServer [port]   (the app reaches it through -Dclub.server=<baseUrl>).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter T_FORMAT =
            DateTimeFormatter.ofPattern("uuuuMMddHHmmss").withResolverStyle(ResolverStyle.STRICT);

    private final HttpServer http;
    private final String baseUrl;
    final JsonObject seed;
    final JsonObject settings;
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    final KeyPair rsa;
    final String hashTemplate;
    private final String pepper;
    final ClubApi club;
    final Reservations reservations;

    private StubServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        settings = seed.getAsJsonObject("settings");
        for (JsonElement m : seed.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject().deepCopy();
            members.put(s(member, "MemberNo"), member);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        hashTemplate = "{0}|" + randomHex(8) + "|{1}";
        pepper = randomHex(16);
        club = new ClubApi(this);
        reservations = new Reservations(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- test-facing reads and the two settings an operator would change ----

    /** Last verification code or temporary password sent by SMS to that number (with or without its area code). */
    public synchronized String lastSmsCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject o = outbox.get(i);
            if (matchesTo(o, phone) && o.has("code")) return s(o, "code");
        }
        return null;
    }

    /** Text of the last outbox message to a phone number or e-mail address. */
    public synchronized String lastMessage(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (matchesTo(outbox.get(i), to)) return s(outbox.get(i), "text");
        }
        return null;
    }

    /** Stored record of a member (a copy), or null. */
    public synchronized JsonObject member(String memberNo) {
        JsonObject m = members.get(normalizeMemberNo(memberNo));
        return m == null ? null : m.deepCopy();
    }

    /** Stored bookings of a member (copies), oldest first. */
    public synchronized JsonArray bookings(String memberNo) {
        return reservations.bookingsOf(normalizeMemberNo(memberNo));
    }

    /** A stored registration by RegID (a copy, mobile and e-mail decrypted), or null. */
    public synchronized JsonObject registration(String regId) {
        JsonObject o = club.registration(regId);
        return o == null ? null : o.deepCopy();
    }

    /** The push token record uploaded by GetUserToken (UserId, Token, AppName, EquipmentName), or null. */
    public synchronized JsonObject deviceToken(String token) {
        JsonObject o = club.deviceTokens.get(token);
        return o == null ? null : o.deepCopy();
    }

    public synchronized void setOnlineLimit(int allowCount, boolean isLimit) {
        JsonObject online = settings.getAsJsonObject("online");
        online.addProperty("allowCount", allowCount);
        online.addProperty("isLimit", isLimit);
    }

    public synchronized void setVersions(String latest, String minimum) {
        JsonObject version = settings.getAsJsonObject("version");
        version.addProperty("latest", latest);
        version.addProperty("minimum", minimum);
    }

    private static boolean matchesTo(JsonObject o, String to) {
        if (to == null) return false;
        String t = s(o, "to");
        return t.equalsIgnoreCase(to) || (s(o, "prefix") + t).equals(to);
    }

    // ---- HTTP plumbing ----

    static final class Req {
        String path, lpath, remote, rawQuery;
        final Map<String, String> q = new HashMap<>();
        final Map<String, String> body = new HashMap<>();

        /** A query or body value by case-insensitive name; null when absent. */
        String p(String name) {
            String key = name.toLowerCase(Locale.ROOT);
            return q.containsKey(key) ? q.get(key) : body.get(key);
        }

        String p(String name, String fallback) {
            String v = p(name);
            return v == null ? fallback : v;
        }

        /** The seed language that the lang parameter asks for. */
        String lang() {
            return "en".equalsIgnoreCase(p("lang")) ? "en" : "zh";
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Resp json(JsonElement e) {
        return json(200, e);
    }

    static Resp json(int status, JsonElement e) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Resp error(int status, String message) {
        return json(status, obj("Result", false, "Message", message));
    }

    static Resp html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Resp(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) {
        Resp resp;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            r.lpath = r.path.toLowerCase(Locale.ROOT);
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            r.rawQuery = ex.getRequestURI().getRawQuery();
            if (r.rawQuery != null) {
                for (String pair : r.rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) r.q.putIfAbsent(decode(pair.substring(0, eq)).toLowerCase(Locale.ROOT), decode(pair.substring(eq + 1)));
                }
            }
            byte[] bytes = ex.getRequestBody().readAllBytes();
            if (bytes.length > 0) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                } catch (RuntimeException notJson) {
                    e = JsonNull.INSTANCE;
                }
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        if (en.getValue().isJsonPrimitive()) r.body.put(en.getKey().toLowerCase(Locale.ROOT), en.getValue().getAsString());
                    }
                }
            }
            synchronized (this) {
                resp = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) ex.getResponseBody().write(resp.body);
        } catch (Exception ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) {
        club.seen(r);
        String p = r.lpath;
        String last = p.substring(p.lastIndexOf('/') + 1);
        int feed = p.indexOf("/datafeed/");
        if (feed >= 0) {
            String before = p.substring(0, feed);
            String locale = before.substring(before.lastIndexOf('/') + 1);
            String page = last.endsWith(".aspx") ? last.substring(0, last.length() - 5) : last;
            return club.handle(page, locale.startsWith("en") ? "en" : "zh", r);
        }
        int api = p.indexOf("/ccappwebapi/api/");
        if (api >= 0) return reservations.handle(r.path.substring(api + "/ccappwebapi/api/".length()), r);
        switch (last) {
            case "getusertoken":
            case "getlookstates":
            case "getisexpire":
                return club.push(last, r);
            case "getversioncheckresult":
                return club.versionCheck(r);
            case "attachment.aspx":
                return image(attachmentColor(r.p("attachment")));
            case "attachmentdownload.aspx":
                return club.cmsPdf(r);
            case "luckydrawalpha":
                return club.luckyDraw(r);
            case "verifyemail":
                return club.verifyEmail(r);
            default:
        }
        if (p.startsWith("/event/register/")) return club.eventRegistration(last, r);
        if (p.startsWith("/static/")) return staticFile(r);
        return error(404, "no such page: " + r.path);
    }

    private Resp staticFile(Req r) {
        String name = r.path.substring("/static/".length());
        String lname = name.toLowerCase(Locale.ROOT);
        if (lname.endsWith(".png") || lname.endsWith(".jpg")) return image(colorOf(name));
        if (lname.endsWith(".pdf")) return pdf(name.substring(name.lastIndexOf('/') + 1));
        if (lname.endsWith(".html")) {
            JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(name.substring(0, name.length() - 5));
            if (page != null) {
                JsonObject local = loc(page, r.lang()).getAsJsonObject();
                return html(200, s(local, "title"), s(local, "body"));
            }
        }
        return error(404, "no such file: " + name);
    }

    // ---- files: a solid-colour PNG and a one-page PDF ----

    static Resp image(Color color) {
        if (color == null) return error(404, "no such attachment");
        return new Resp(200, "image/png", png(color, 320, 200));
    }

    static byte[] png(Color color, int width, int height) {
        try {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder colour that differs from name to name but stays mid-bright. */
    static Color colorOf(String name) {
        return Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
    }

    Color attachmentColor(String id) {
        JsonObject a = club.attachment(id);
        if (a == null) return null;
        return a.has("color") ? Color.decode(s(a, "color")) : colorOf("attachment" + id);
    }

    static Resp pdf(String title) {
        String text = title.replaceAll("[()\\\\]", "");
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new Resp(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- the t/h chain and RSA ----

    String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(rsa.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
    }

    /** The hashing oracle: lowercase hex MD5 of a server-only pepper and the input. */
    String hash(String input) {
        return hex(digest("MD5", pepper + input));
    }

    /** True when t is a recent yyyyMMddHHmmss and h is the oracle's hash of the template filled with x and t. */
    boolean signed(Req r, String x) {
        String t = r.p("t"), h = r.p("h");
        if (x == null || t == null || h == null || !t.matches("\\d{14}")) return false;
        try {
            LocalDateTime at = LocalDateTime.parse(t, T_FORMAT);
            long hours = Math.abs(java.time.Duration.between(at, LocalDateTime.now()).toHours());
            if (hours > settings.get("tWindowHours").getAsLong()) return false;
        } catch (Exception e) {
            return false;
        }
        String input = hashTemplate.replace("{0}", x).replace("{1}", t).replaceAll("\"", "");
        return hash(input).equalsIgnoreCase(h.replaceAll("\"", ""));
    }

    /** Reads a field the app encrypted with the served key; "" stays "", anything unreadable gives null. */
    String decrypt(String base64) {
        if (base64 == null) return null;
        if (base64.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] raw = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    // ---- members and the outbox ----

    static String normalizeMemberNo(String no) {
        if (no == null) return "";
        String n = no.trim().toUpperCase(Locale.ROOT);
        if (n.matches("\\d{1,7}")) n = "0".repeat(8 - n.length()) + n;
        return n;
    }

    /** An active (not deleted) member by number, or null. */
    JsonObject activeMember(String no) {
        JsonObject m = members.get(normalizeMemberNo(no));
        return m == null || b(m, "Deleted") ? null : m;
    }

    static boolean passwordMatches(JsonObject m, String password) {
        return password != null && passwordHash(s(m, "Salt"), password).equals(s(m, "PasswordHash"));
    }

    static void setPassword(JsonObject m, String password) {
        String salt = randomHex(8);
        m.addProperty("Salt", salt);
        m.addProperty("PasswordHash", passwordHash(salt, password));
    }

    private static String passwordHash(String salt, String password) {
        return hex(digest("SHA-256", salt + password));
    }

    void send(String to, String prefix, String text, String code) {
        JsonObject o = obj("to", to, "prefix", prefix == null ? "" : prefix, "text", text, "at", LocalDateTime.now().toString());
        if (code != null) o.addProperty("code", code);
        outbox.add(o);
    }

    // ---- JSON helpers ----

    /** Builds an object from name/value pairs; strings, numbers, booleans, elements and null are taken. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int i(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * A copy of seed content in one language: each {"zh": .., "en": ..} pair becomes the text of
     * that language, and "{base}", "{host}" and "{lang}" in texts become this server's base URL, its
     * host:port and the language.
     */
    JsonElement loc(JsonElement e, String lang) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 2 && o.has("zh") && o.has("en")) return loc(o.get(lang), lang);
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) copy.add(en.getKey(), loc(en.getValue(), lang));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(loc(x, lang));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{base}", baseUrl).replace("{host}", baseUrl.substring(7)).replace("{lang}", lang));
        }
        return e.deepCopy();
    }

    /** A text from the seed's "texts" table in one language, with {0}, {1}.. filled in. */
    String text(String key, String lang, Object... args) {
        String t = loc(seed.getAsJsonObject("texts").get(key), lang).getAsString();
        for (int n = 0; n < args.length; n++) t = t.replace("{" + n + "}", String.valueOf(args[n]));
        return t;
    }
}
