/*
 * Stand-in for the app's PHP server (http://app-server.example/jalsavan/...), which can't be had.
 * It answers every endpoint the app calls, in the reply formats the app parses (see PROJECT.md,
 * "The server stand-in"), keeps its state (balances, profiles, last tips, orders) in memory and
 * reads its texts from the UTF-8 files in its data folder (content.txt, doctors.txt, blogs.txt,
 * tips.txt, pages.txt). It listens on 127.0.0.1 only; the app reaches it through the JVM proxy
 * settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive with an absolute
 * URI and are routed by path. Test hooks: POST /stub/reset (state back to the data files), POST
 * /stub/content with id, version, main, sub (changes one content row; version defaults to the old
 * one plus 1), GET /stub/orders (recorded delivery orders, one a line), /stub/registered with phone (yes or no),
 * /stub/delay with ms (each /jalsavan/ reply then waits that long: a slow network).
 *
 * Run by hand:  java stubs/server/stubserver/StubServer.java 18080 stubs/server/data
 * From tests:   StubServer.start(port, dataDir)   (a second call does nothing)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    /** Point table for point_info.php: recommend|read|write|reply|shampoo|tonic|img1|img2. */
    static final String POINT_TABLE = "50|30|10|5|300|500|event01.png|event02.png";
    static final String SITE_URL = "http://site.example/", BANNER = "banner01.png";
    /** Profile fields in CheckMyInfo.php order, named as upload_result.php receives them. */
    static final String[] PROFILE = {"nickname", "sex", "age", "startage", "inherit", "speed", "status",
            "style", "condition1", "condition2", "condition3", "pattern1", "pattern2", "aria", "result",
            "doctor_opinion", "doctorname", "create_date",
            "factor1", "factor2", "factor3", "factor4", "factor5", "factor6", "factor7"};
    static final List<String> NUMERIC = List.of("sex", "age", "startage", "speed", "status", "style",
            "factor1", "factor2", "factor3", "factor4", "factor5", "factor6", "factor7");

    private static HttpServer server;
    private static Path dir;
    private static final Object LOCK = new Object();
    // Texts (from the data files) and state (in memory), all guarded by LOCK.
    private static List<String[]> content, tips;
    private static Map<String, String[]> doctors, blogs, pages;
    private static final Map<String, Integer> balance = new HashMap<>(), lastTip = new HashMap<>();
    private static final Map<String, Map<String, String>> profiles = new HashMap<>();
    private static final List<Map<String, String>> orders = new ArrayList<>();
    private static volatile int delayMs;

    public static synchronized void start(int port, Path dataDir) {
        // The property also covers a copy of this class in another class loader (test sandboxes).
        String running = "stubserver.running." + port;
        if (server != null || System.getProperty(running) != null) return;
        try {
            dir = dataDir;
            reset();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.setProperty(running, "true");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("StubServer listening on 127.0.0.1:" + port);
    }

    /** Reloads the data files and forgets all in-memory state. */
    static void reset() throws IOException {
        synchronized (LOCK) {
            content = rows("content.txt", 5);
            for (int i = 0; i < content.size(); i++)
                if (!content.get(i)[0].equals(String.valueOf(i))) throw new IllegalStateException("content row " + i);
            if (content.size() != 23) throw new IllegalStateException("content.txt needs 23 rows");
            for (String[] r : content) checkText(r[3] + r[4]);
            tips = rows("tips.txt", 2);
            doctors = byKey(rows("doctors.txt", 4));
            blogs = byKey(rows("blogs.txt", 2));
            pages = byKey(rows("pages.txt", 3));
            balance.clear();
            lastTip.clear();
            profiles.clear();
            orders.clear();
            delayMs = 0;
        }
    }

    /** Non-comment, non-empty lines of a data file, each split on '|' into exactly n fields. */
    private static List<String[]> rows(String file, int n) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve(file), UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f.length != n) throw new IllegalStateException(file + ": needs " + n + " fields: " + line);
            out.add(f);
        }
        return out;
    }

    private static Map<String, String[]> byKey(List<String[]> rows) {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String[] r : rows) m.put(r[0], r);
        return m;
    }

    private static void checkText(String s) {
        if (s.isEmpty() || s.matches("(?s).*[#|&\\r\\n].*"))
            throw new IllegalArgumentException("content text must be non-empty, without # | & or line breaks: " + s);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            Map<String, String> p = params(ex);
            synchronized (LOCK) {
                reply = route(ex.getRequestURI().getPath(), p);
            }
            if (ex.getRequestURI().getPath().startsWith("/jalsavan/")) Thread.sleep(delayMs);
            if (reply == null) {
                code = 404;
                reply = "not found";
            }
        } catch (IllegalArgumentException e) {
            code = 400;
            reply = String.valueOf(e.getMessage());
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e);
        }
        byte[] body = reply instanceof byte[] b ? b : ((String) reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "text/html; charset=UTF-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The reply for one request: a String (UTF-8 text), a byte[] (PNG) or null (404). */
    private static Object route(String path, Map<String, String> p) throws IOException {
        if (path.equals("/stub/reset")) {
            reset();
            return "ok";
        }
        if (path.equals("/stub/content")) return setContent(p);
        if (path.equals("/stub/delay")) {
            delayMs = num(p.get("ms"));
            return "ok";
        }
        if (path.equals("/stub/registered")) return balance.containsKey(p.getOrDefault("phone", "")) ? "yes" : "no";
        if (path.equals("/stub/orders"))   // one recorded delivery order a line, as its form fields
            return orders.stream().map(o -> o.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                    .collect(Collectors.joining("&"))).collect(Collectors.joining("\n"));
        if (!path.startsWith("/jalsavan/")) return null;
        String ep = path.substring("/jalsavan/".length()), phone = p.getOrDefault("phone", "").trim();
        if (ep.matches("link/img/[^/]+")) return png(0x3C8DBC);
        if (ep.matches("event/img/[^/]+")) return png(0xE07B39);
        switch (ep) {
            case "CheckMyInfo.php": {
                Map<String, String> prof = profiles.get(phone);
                balance.putIfAbsent(phone, 0);
                return "  " + (prof == null ? "ok" : profileLine(prof));
            }
            case "CheckVersion.php": return checkVersion(p.getOrDefault("version", "NULL").trim());
            case "getBannerInfo.php": return " " + SITE_URL + "##" + BANNER;
            case "get_point.php": return String.valueOf(balance.getOrDefault(phone, 0));
            case "point_info.php": return POINT_TABLE;
            case "upload_point.php":
                balance.merge(phone, num(p.get("point")), Integer::sum);
                return "ok";
            case "update_point.php":
                if (profiles.containsKey(phone) && p.containsKey("result")) profiles.get(phone).put("result", p.get("result"));
                return "ok";
            case "delivery/upload_deliver.php":
                orders.add(new LinkedHashMap<>(p));
                balance.merge(phone, num(p.get("point")), Integer::sum);
                return "ok";
            case "upload_result.php": {
                Map<String, String> prof = profiles.computeIfAbsent(phone, k -> new HashMap<>());
                p.forEach((k, v) -> { if (!v.isBlank()) prof.put(k, v); });
                if (p.containsKey("result1")) prof.put("result", p.get("result1"));       // Pre_setting_view_mento03
                if (p.containsKey("result2")) prof.put("doctor_opinion", p.get("result2"));
                balance.putIfAbsent(phone, 0);
                return "ok";
            }
            case "request_todays.php": {
                if (tips.isEmpty()) return "-|-|0";
                int i = p.containsKey("page") ? Math.floorMod(num(p.get("page")), tips.size())
                        : lastTip.containsKey(phone) ? (lastTip.get(phone) + 1) % tips.size() : 0;
                lastTip.put(phone, i);
                return tips.get(i)[0] + "|" + tips.get(i)[1] + "|" + i;
            }
            case "doctor.php": {
                String[] d = lookup(doctors, p.containsKey("ariapost") ? p.get("ariapost") : p.getOrDefault("aria", ""));
                // Not a space: the app takes the name from index 1 up to the first space.
                if (p.containsKey("ariapost")) return "*" + d[2] + " " + d[3];
                return page("담당 원장님", "<h2>" + d[2] + "</h2><p>" + d[3] + "</p>");
            }
            case "get_doctor_blog.php": return "blog:" + lookup(blogs, p.getOrDefault("aria", ""))[1];
            default: {
                String[] pg = pages.get(ep);
                if (pg == null) return null;
                return page(pg[1], pg[2] + (p.containsKey("case") ? "<p>처방 " + p.get("case") + "</p>" : ""));
            }
        }
    }

    /** Entry for a district key such as "daegu" or "kyungsang,daegu"; unknown keys get "default". */
    private static String[] lookup(Map<String, String[]> m, String key) {
        String k = key.substring(key.lastIndexOf(',') + 1).trim();
        return m.containsKey(k) ? m.get(k) : m.get("default");
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String checkVersion(String version) {
        if (version.isEmpty() || version.equals("NULL"))
            return content.stream().map(r -> String.join("|", r)).collect(Collectors.joining("##"));
        String[] have = version.split(",");
        List<String[]> changed = content.stream()
                .filter(r -> { int i = Integer.parseInt(r[0]); return i >= have.length || !have[i].trim().equals(r[2]); })
                .collect(Collectors.toList());
        if (changed.isEmpty()) return "NULL|NULL|NULL|NULL";
        return column(changed, 0, ",") + "|" + column(changed, 2, ",") + "|"
                + column(changed, 3, "&&") + "|" + column(changed, 4, "&&");
    }

    private static String column(List<String[]> rows, int i, String sep) {
        return rows.stream().map(r -> r[i]).collect(Collectors.joining(sep));
    }

    private static String setContent(Map<String, String> p) {
        int id = num(p.get("id"));
        if (id < 0 || id >= content.size() || !p.containsKey("id")) throw new IllegalArgumentException("id must be 0..22");
        String[] r = content.get(id).clone();
        r[2] = p.getOrDefault("version", String.valueOf(num(r[2]) + 1));
        if (p.containsKey("main")) r[3] = p.get("main").isEmpty() ? "blank" : p.get("main");
        if (p.containsKey("sub")) r[4] = p.get("sub");
        checkText(r[2]);
        checkText(r[3] + r[4]);
        if (r[4].isEmpty() || r[2].contains(",")) throw new IllegalArgumentException("empty sub or ',' in version");
        content.set(id, r);
        return "ok";
    }

    /** CheckMyInfo.php's profile line: 25 '|' fields, none empty. */
    private static String profileLine(Map<String, String> prof) {
        List<String> out = new ArrayList<>();
        for (String f : PROFILE) {
            String v = prof.getOrDefault(f, "").trim();
            if (NUMERIC.contains(f)) v = v.matches("-?\\d+") ? v : "0";
            else if (f.equals("create_date")) v = v.matches("\\d{4}-\\d{2}-\\d{2}") ? v : LocalDate.now().toString();
            else v = v.isEmpty() ? "-" : v.replace('|', '/');
            out.add(v);
        }
        return String.join("|", out);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- request parsing: query string, form bodies and multipart/form-data text parts ----

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, type, m);
        else form(new String(body, UTF_8), m);
        return m;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?"),
            NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), HEAD_END = Pattern.compile("\\r?\\n\\r?\\n");

    private static void multipart(byte[] body, String type, Map<String, String> m) {
        Matcher b = BOUNDARY.matcher(type);
        if (!b.find()) return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            Matcher end = HEAD_END.matcher(part);
            if (!end.find()) continue;
            Matcher name = NAME.matcher(part.substring(0, end.start()));
            if (!name.find()) continue;
            String v = part.substring(end.end()).replaceFirst("\\r?\\n$", "");
            m.put(name.group(1), decode(new String(v.getBytes(ISO_8859_1), UTF_8), false));
        }
    }

    /**
     * URLDecoder (UTF-8) that tolerates raw values: raw UTF-8 text passes through and a '%' that
     * starts no escape stays a '%'.
     * Multipart values keep their '+'.
     */
    static String decode(String s, boolean plusIsSpace) {
        s = s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), UTF_8);
    }

    // ---- a 16x16 solid-colour PNG, for the banner and product images ----

    static byte[] png(int rgb) throws IOException {
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++)
                for (int c = 0; c < 3; c++) raw[y * (1 + 3 * w) + 1 + 3 * x + c] = (byte) (rgb >> (16 - 8 * c));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
