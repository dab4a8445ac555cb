// Stand-in for the portal's servers (not reachable here). One process serves the app's own URLs:
// HTTPS on 7005 (cdn.example, file.*.example, upload.stepapp.example, auth.sportsapp.example)
// and HTTP on 8090 (api.host.example, auth.h5-portal.example); the hosts file maps those names
// to this machine. Answers come from its data (a JSON file it reads at start and updates), not
// from fixed replies.
// Run: java -cp gson.jar PortalServer.java <data.json> <keystore.p12> <password> [watched pid]
// Admin calls for a caller that plays the operator: GET /admin/log (requests served, oldest
// first), DELETE /admin/log (forget them), PUT /admin/data/<key> (replace one part of the data),
// GET /admin/data.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's requests on two local ports, HTTPS on 7005 (key from a PKCS12 keystore) and
 * HTTP on 8090, through one handler that parses the query and body into a Req, logs every
 * non-admin request, and calls dispatch while holding the class lock. dispatch first looks up
 * "METHOD path" in ROUTES, then serves generated files under /files or /Files, then handles PUT
 * /admin/data/<key>, and otherwise answers 404. Routes read the shared JsonObject data, and those
 * that change it write it back to the data file with save(). Any exception becomes a 400 carrying
 * the exception text. Given a fourth argument, main exits once the process with that id has ended.
 */
public class PortalServer {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    static Path dataFile;
    static JsonObject data;
    static final List<String> LOG = new ArrayList<>();

    /** A request: method, path, query parameters, headers and body. */
    static class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        HttpExchange ex;
        byte[] body;

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An answer: status, content type and bytes. */
    static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;

        static Res json(Object o) {
            Res r = new Res();
            r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res status(int status, String text) {
            Res r = new Res();
            r.status = status;
            r.type = "text/plain; charset=utf-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    interface Route {
        Res handle(Req req) throws Exception;
    }

    static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        // Splash ads (SplashActivity): every ad in the data.
        ROUTES.put("GET /api/Other/GetMobileFlash", req -> {
            JsonArray ads = data.getAsJsonArray("ads");
            JsonObject o = new JsonObject();
            o.addProperty("state", true);
            o.addProperty("total", ads.size());
            o.add("data", ads);
            return Res.json(o);
        });
        // App versions (MainActivity.checkUpdate).
        ROUTES.put("GET /api/Other/getAppVersion", req -> {
            JsonObject o = new JsonObject();
            o.add("data", data.get("appVersion"));
            return Res.json(o);
        });
        // The account behind a token (BaseWebFourActivity.getuserinfo); 401 for an unknown token.
        ROUTES.put("GET /api/user/getUserInfo", req -> {
            JsonObject account = accountByToken(req.header("Authorization"));
            if (account == null) {
                return Res.status(401, "Unauthorized");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", account.get("user"));
            return Res.json(o);
        });
        // A new token for a valid one (BaseWebFourActivity.refreshToken); the old one stops working.
        ROUTES.put("POST /api/security/refreshtoken", req -> {
            synchronized (PortalServer.class) {
                JsonObject account = anyAccountByToken(req.json().get("token").getAsString());
                if (account == null) {
                    return Res.status(401, "Unauthorized");
                }
                String token = "tok-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
                account.addProperty("token", token);
                account.remove("expired");
                save();
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                JsonObject o = new JsonObject();
                o.add("data", d);
                return Res.json(o);
            }
        });
        // Third-party login (BaseActivity.otherLogin): the DES-encrypted LoginName, DisplayName,
        // LoginType and AppKey; a new platform user gets an account.
        ROUTES.put("GET /api/Auth/OAuthLogin", req -> {
            Map<String, String> p = new LinkedHashMap<>();
            for (String kv : desDecrypt(req.query.get("param")).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    p.put(kv.substring(0, i), kv.substring(i + 1));
                }
            }
            JsonObject o = new JsonObject();
            String name = p.getOrDefault("LoginName", "");
            String type = p.getOrDefault("LoginType", "");
            if (name.isEmpty() || name.equals("null") || type.isEmpty()) {
                o.addProperty("RCode", 1);
                o.addProperty("RMsg", "登录参数错误");
                return Res.json(o);
            }
            synchronized (PortalServer.class) {
                JsonArray users = data.getAsJsonArray("oauthUsers");
                JsonObject user = null;
                for (JsonElement e : users) {
                    JsonObject u = e.getAsJsonObject();
                    if (name.equals(u.get("Uid").getAsString()) && type.equals(u.get("LoginType").getAsString())) {
                        user = u;
                    }
                }
                if (user == null) {
                    long now = System.currentTimeMillis() / 1000;
                    user = new JsonObject();
                    user.addProperty("Uid", name);
                    user.addProperty("LoginType", type);
                    user.addProperty("DisplayName", p.getOrDefault("DisplayName", ""));
                    user.addProperty("Token", "oauth-" + Long.toHexString(Double.doubleToLongBits(Math.random())));
                    user.addProperty("TokenCreateDate", String.valueOf(now));
                    user.addProperty("ValidTime", "604800");
                    user.addProperty("TokenEndTimeStamp", String.valueOf(now + 604800));
                    users.add(user);
                    save();
                }
                o.addProperty("RCode", 0);
                o.addProperty("RMsg", "ok");
                o.add("Data", user);
                return Res.json(o);
            }
        });
        // Avatar upload (multipart: token, action = the picture) for a third-party user's token.
        ROUTES.put("POST /api/Upload/UploadHeadIMG", req -> {
            Map<String, byte[]> parts = multipart(req);
            JsonObject o = new JsonObject();
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            synchronized (PortalServer.class) {
                for (JsonElement e : data.getAsJsonArray("oauthUsers")) {
                    JsonObject u = e.getAsJsonObject();
                    if (token.equals(u.get("Token").getAsString()) && parts.containsKey("action")) {
                        u.addProperty("avatarBytes", parts.get("action").length);
                        save();
                        o.addProperty("RCode", 0);
                        return Res.json(o);
                    }
                }
            }
            o.addProperty("RCode", 1);
            o.addProperty("RMsg", "token无效");
            return Res.json(o);
        });
        // An order to pay (BaseWebThreeActivity.queryOrderInfo), from data.orders.
        ROUTES.put("GET /api/bankService/queryOrderInfo", req -> {
            JsonObject orders = data.getAsJsonObject("orders");
            String no = req.query.get("orderNumber");
            if (req.header("Authorization") == null || orders == null || no == null || !orders.has(no)) {
                return Res.status(404, "no such order");
            }
            JsonObject o = new JsonObject();
            o.add("data", orders.get(no));
            return Res.json(o);
        });
        // A fitness upload (FitClubService): the token must be valid (else 401), and only a running
        // workout of data.workouts accepts it; every accepted upload is kept with the workout.
        ROUTES.put("POST /api/Fitness/FitnessSteps", req -> {
            if (accountByToken(req.header("Authorization")) == null) {
                return Res.status(401, "Unauthorized");
            }
            JsonObject step = req.json();
            JsonObject o = new JsonObject();
            synchronized (PortalServer.class) {
                JsonObject workouts = data.getAsJsonObject("workouts");
                String id = step.has("fitnessId") ? step.get("fitnessId").getAsString() : "";
                JsonObject w = workouts == null || !workouts.has(id) ? null : workouts.getAsJsonObject(id);
                if (w == null) {
                    o.addProperty("data", false);
                    o.addProperty("message", "活动不存在");
                } else if (!"running".equals(w.get("state").getAsString())) {
                    o.addProperty("data", false);
                    o.addProperty("message", "活动已结束");
                } else {
                    if (!w.has("uploads")) {
                        w.add("uploads", new JsonArray());
                    }
                    w.getAsJsonArray("uploads").add(step);
                    save();
                    o.addProperty("data", true);
                }
            }
            return Res.json(o);
        });
        // A finished race (LocationTestActivity sends JSON; TraceActivity and LocationMapTest send
        // the same fields in the query string): kept in data.races.
        ROUTES.put("POST /api/HH/HHActivityPlayer", req -> {
            JsonObject race = req.body.length > 0 ? req.json() : new JsonObject();
            if (race.size() == 0) {
                for (Map.Entry<String, String> e : req.query.entrySet()) {
                    race.addProperty(e.getKey(), e.getValue());
                }
            }
            JsonObject o = new JsonObject();
            if (!race.has("userid") || !race.has("activityID") || !race.has("steps")) {
                o.addProperty("RCode", 1);
                o.addProperty("RMsg", "参数错误");
                return Res.json(o);
            }
            synchronized (PortalServer.class) {
                if (!data.has("races")) {
                    data.add("races", new JsonArray());
                }
                data.getAsJsonArray("races").add(race);
                save();
            }
            o.addProperty("RCode", 0);
            o.addProperty("RMsg", "上传成功");
            return Res.json(o);
        });
        // A player's score in an activity, from the races kept: today's km, all km, the days raced,
        // and 10 points a km.
        ROUTES.put("GET /api/HH/GetActivityPlayer", req -> {
            String user = req.query.getOrDefault("userid", "");
            String activity = req.query.getOrDefault("activityId", "");
            String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
            double todayKm = 0;
            double allKm = 0;
            java.util.Set<String> days = new java.util.TreeSet<>();
            JsonArray races = data.has("races") ? data.getAsJsonArray("races") : new JsonArray();
            for (JsonElement e : races) {
                JsonObject r = e.getAsJsonObject();
                if (user.equals(r.get("userid").getAsString()) && activity.equals(r.get("activityID").getAsString())) {
                    double km = r.get("steps").getAsDouble();
                    allKm += km;
                    String day = r.has("belong_date") ? r.get("belong_date").getAsString() : today;
                    days.add(day);
                    if (today.equals(day)) {
                        todayKm += km;
                    }
                }
            }
            JsonObject o = new JsonObject();
            if (days.isEmpty()) {
                o.addProperty("RCode", 1);
                o.addProperty("RMsg", "暂无成绩");
                return Res.json(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("day_steps", Math.round(todayKm * 10) / 10.0);
            d.addProperty("sum_steps", Math.round(allKm * 10) / 10.0);
            d.addProperty("sum_steps_num", (int) Math.round(allKm * 10));
            d.addProperty("days", String.valueOf(days.size()));
            o.addProperty("RCode", 0);
            o.addProperty("RMsg", "ok");
            o.add("Data", d);
            return Res.json(o);
        });
        ROUTES.put("GET /admin/log", req -> {
            synchronized (LOG) {
                return Res.json(LOG);
            }
        });
        ROUTES.put("DELETE /admin/log", req -> {
            synchronized (LOG) {
                LOG.clear();
                return Res.json(LOG);
            }
        });
        ROUTES.put("GET /admin/data", req -> Res.json(data));
    }

    /** The login parameters as BaseActivity sends them: DES/CBC with the app's key and IV, Base64. */
    static String desDecrypt(String text) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[8], "DES"),
                new javax.crypto.spec.IvParameterSpec(new byte[]{0x17, 0x16, 0x24, 0x73, 0x3e, 0x07, 0x58, 0x2b}));
        return new String(c.doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(Req req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The account of a token that has not expired. */
    static synchronized JsonObject accountByToken(String token) {
        JsonObject a = anyAccountByToken(token);
        return a == null || (a.has("expired") && a.get("expired").getAsBoolean()) ? null : a;
    }

    /** The account of a token, expired or not. */
    static synchronized JsonObject anyAccountByToken(String token) {
        if (token == null) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (token.equals(e.getAsJsonObject().get("token").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static synchronized void save() throws IOException {
        Files.write(dataFile, GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    /** A solid picture whose colour comes from its name, for the picture files. */
    static Res picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Res r = new Res();
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }

    /** A file listed in data.files (under /files or /Files): a picture, a one-page PDF with its text, or bytes of its size. */
    static Res file(String path) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        if (files == null || !files.has(path)) {
            return Res.status(404, "no such file: " + path);
        }
        JsonObject f = files.getAsJsonObject(path);
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return picture(path);
        }
        Res r = new Res();
        r.type = "application/octet-stream";
        if (path.endsWith(".pdf")) {
            r.type = "application/pdf";
            r.body = pdf(f.has("text") ? f.get("text").getAsString() : path);
        } else {
            r.body = new byte[f.has("size") ? f.get("size").getAsInt() : 1024];
            r.body[0] = 'P';
            r.body[1] = 'K';
        }
        return r;
    }

    /** A minimal one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 100 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static Res dispatch(Req req) throws Exception {
        Route route = ROUTES.get(req.method + " " + req.path);
        if (route != null) {
            return route.handle(req);
        }
        if ("GET".equals(req.method) && (req.path.startsWith("/files/") || req.path.startsWith("/Files/"))) {
            return file(req.path);
        }
        if ("PUT".equals(req.method) && req.path.startsWith("/admin/data/")) {
            synchronized (PortalServer.class) {
                data.add(req.path.substring("/admin/data/".length()),
                        JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)));
                save();
            }
            return Res.json(data);
        }
        return Res.status(404, "no such resource: " + req.path);
    }

    static final HttpHandler HANDLER = ex -> {
        Req req = new Req();
        req.ex = ex;
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                req.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            req.body = in.readAllBytes();
        }
        if (!req.path.startsWith("/admin/")) {
            synchronized (LOG) {
                LOG.add(req.method + " " + ex.getRequestHeaders().getFirst("Host") + req.path);
            }
        }
        Res res;
        try {
            synchronized (PortalServer.class) {
                res = dispatch(req);
            }
        } catch (Exception e) {
            res = Res.status(400, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    };

    public static void main(String[] args) throws Exception {
        dataFile = Paths.get(args[0]);
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        char[] pw = args[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 7005), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", HANDLER);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        System.out.println("portal stand-in on 7005 (https) and 8090 (http)");
        if (args.length > 3) {
            // Ends with the build or start command that launched it.
            long pid = Long.parseLong(args[3]);
            while (ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false)) {
                Thread.sleep(1000);
            }
            System.exit(0);
        }
    }
}
