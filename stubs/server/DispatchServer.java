// Stand-in for the dispatch server (a server that commands other machines, not rebuilt): one
// process with the websocket the module speaks (ws://<realm>:7061/ws: login, heart, logout, and
// the request frames answered as rsp_msg with the same msgid, plus the frames it pushes), the SIP
// line protocol of the engine stand-in (7060) and the HTTP paths under /dispatch/ (7062). It keeps
// accounts, channels, members, groups and messages in memory, seeded from dispatch.json.
// Run: java -cp gson.jar DispatchServer.java <dispatch.json> [watched pid]
// Admin (HTTP 7062): GET /admin/frames (frames received), POST /admin/push?account= (send a
// frame), POST /admin/send?account= (a frame sent as that account), POST /admin/drop (close every
// websocket, as a restart would, and clear the frame log), GET /admin/state, POST /admin/reset
// (back to the seed).
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DispatchServer {
    static final Gson GSON = new Gson();
    static String seedFile;
    static JsonObject state;
    static final List<String> FRAMES = new CopyOnWriteArrayList<>();
    static final List<Ws> SOCKETS = new CopyOnWriteArrayList<>();
    static final List<Sip> SIPS = new CopyOnWriteArrayList<>();
    static final Map<String, String> FILES = new LinkedHashMap<>();
    static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    // ---------------------------------------------------------------- websocket

    /** One client websocket; account is set by a successful login. */
    static class Ws {
        final Socket socket;
        final OutputStream out;
        volatile String account;

        Ws(Socket socket) throws IOException {
            this.socket = socket;
            out = socket == null ? null : socket.getOutputStream();
        }

        synchronized void send(String text) {
            if (out == null) {
                return;
            }
            try {
                byte[] p = text.getBytes(StandardCharsets.UTF_8);
                out.write(0x81);
                if (p.length < 126) {
                    out.write(p.length);
                } else if (p.length < 65536) {
                    out.write(126);
                    out.write(p.length >> 8);
                    out.write(p.length & 0xff);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) ((long) p.length >> (8 * i)) & 0xff);
                    }
                }
                out.write(p);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            SOCKETS.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void serveWs(Socket s) {
        try {
            BufferedReader head = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = head.readLine();
            String key = null;
            while ((line = head.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            // Any request is upgraded here. A standard WebSocket server refuses, with an HTTP
            // error, a handshake that lacks the Sec-WebSocket-Key header or version 13. This one
            // checks neither the request line, the version nor that a key came at all; with no key
            // header, the accept is computed from the text null.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            Ws ws = new Ws(s);
            ws.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            ws.out.flush();
            SOCKETS.add(ws);
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = in.readUnsignedShort();
                } else if (len == 127) {
                    len = in.readLong();
                }
                byte[] mask = new byte[4];
                // Client frames are read whether or not the mask bit is set, and an unmasked
                // payload is used as sent. A standard server closes the connection when a client
                // frame comes unmasked.
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                // Only the low four bits are looked at. A standard endpoint fails the connection
                // when a reserved bit is set without a negotiated extension, or when an unknown
                // opcode arrives; here the reserved bits are never checked and reserved opcodes go
                // on as data.
                int op = b0 & 0x0f;
                // A close frame ends the loop, and the socket is then shut without the close frame
                // that a standard endpoint sends back first.
                if (op == 8) {
                    break;
                } else if (op == 9) {
                    // A ping is skipped with no pong in reply, where a standard endpoint answers
                    // each ping with a pong carrying the same payload. The ping's payload is also
                    // kept out of the message being assembled.
                    continue;
                }
                // Every opcode not handled above, a pong included, is taken as a piece of a text
                // message. A standard endpoint ignores an unsolicited pong. Here, once FIN is set,
                // its payload goes to the JSON parser, and a payload that is not a JSON object
                // throws out of the loop and ends the connection.
                message.write(data);
                if ((b0 & 0x80) != 0) {
                    String text = message.toString("UTF-8");
                    message.reset();
                    FRAMES.add(text);
                    synchronized (DispatchServer.class) {
                        onFrame(ws, JsonParser.parseString(text).getAsJsonObject());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        for (Ws ws : SOCKETS) {
            if (ws.socket == s) {
                ws.close();
            }
        }
    }

    static void reply(Ws ws, JsonObject frame, String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("cmd", "rsp_msg");
        r.addProperty("req_cmd", frame.get("cmd").getAsString());
        r.addProperty("msgid", frame.has("msgid") ? frame.get("msgid").getAsString() : "");
        r.addProperty("res_code", code);
        r.addProperty("res_msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        ws.send(GSON.toJson(r));
    }

    static void push(String userId, JsonObject frame) {
        for (Ws ws : SOCKETS) {
            JsonObject a = ws.account == null ? null : account(ws.account);
            if (a != null && userId.equals(user(a).get("id").getAsString())) {
                ws.send(GSON.toJson(frame));
            }
        }
    }

    static JsonObject account(String account) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            if (account.equals(e.getAsJsonObject().get("account").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject user(JsonObject account) {
        return account.getAsJsonObject("user");
    }

    static JsonObject userById(String id) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            if (id.equals(user(e.getAsJsonObject()).get("id").getAsString())) {
                return user(e.getAsJsonObject());
            }
        }
        return null;
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (value != null && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (v.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A channel as the app reads it (GroupDetailInfo), with who is in it and who holds the floor. */
    static JsonObject channelView(JsonObject c) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"channel_id", "channel_name", "channel_type"}) {
            v.addProperty(k, str(c, k));
        }
        JsonArray in = c.has("in") ? c.getAsJsonArray("in") : new JsonArray();
        v.addProperty("all_user_num", c.getAsJsonArray("members").size());
        v.addProperty("in_user_num", in.size());
        if (c.has("holder")) {
            v.add("channel_holder", userById(c.get("holder").getAsString()));
        }
        return v;
    }

    static void toChannel(JsonObject c, JsonObject frame) {
        JsonArray in = c.has("in") ? c.getAsJsonArray("in") : new JsonArray();
        for (JsonElement e : in) {
            push(e.getAsString(), frame);
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static void onFrame(Ws ws, JsonObject f) {
        String cmd = str(f, "cmd");
        JsonObject data = f.has("data") && f.get("data").isJsonObject() ? f.getAsJsonObject("data") : new JsonObject();
        if ("login".equals(cmd)) {
            JsonObject a = account(str(data, "account"));
            if (a == null || !str(a, "password").equals(str(data, "password"))) {
                reply(ws, f, "1", "账号或密码错误", null);
                return;
            }
            ws.account = str(a, "account");
            a.addProperty("online", true);
            JsonObject d = new JsonObject();
            d.add("userinfo", user(a));
            d.add("dispatchinfo", state.get("dispatch"));
            reply(ws, f, "0", "ok", d);
            return;
        }
        if (ws.account == null) {
            reply(ws, f, "2", "未登录", null);
            return;
        }
        JsonObject me = user(account(ws.account));
        String myId = str(me, "id");
        switch (cmd) {
            case "heart": {
                JsonObject d = new JsonObject();
                d.addProperty("now_extension_status", "true".equals(str(account(ws.account), "online")) ? "1" : "0");
                reply(ws, f, "0", "ok", d);
                break;
            }
            case "logout":
                account(ws.account).addProperty("online", false);
                reply(ws, f, "0", "ok", null);
                ws.account = null;
                break;
            case "chnnel_history": {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("channels")) {
                    if (contains(e.getAsJsonObject().getAsJsonArray("members"), myId)) {
                        list.add(channelView(e.getAsJsonObject()));
                    }
                }
                reply(ws, f, "0", "ok", list);
                break;
            }
            case "channel_in":
            case "channel_out": {
                JsonObject c = find("channels", "channel_id", str(data, "channel_id"));
                if (c == null || !contains(c.getAsJsonArray("members"), myId)) {
                    reply(ws, f, "1", "频道不存在", null);
                    break;
                }
                if (!c.has("in")) {
                    c.add("in", new JsonArray());
                }
                JsonArray in = c.getAsJsonArray("in");
                boolean join = "channel_in".equals(cmd);
                for (int i = in.size() - 1; i >= 0; i--) {
                    if (myId.equals(in.get(i).getAsString())) {
                        in.remove(i);
                    }
                }
                if (join) {
                    in.add(myId);
                } else if (myId.equals(str(c, "holder"))) {
                    c.remove("holder");
                }
                reply(ws, f, "0", "ok", channelView(c));
                JsonObject p = new JsonObject();
                p.addProperty("cmd", cmd);
                p.addProperty("msgid", String.valueOf(IDS.incrementAndGet()));
                JsonObject d = new JsonObject();
                d.add("channel", channelView(c));
                JsonObject who = me.deepCopy();
                who.addProperty("channel_online", join);
                who.addProperty("lastchannelid", str(c, "channel_id"));
                d.add("user", who);
                p.add("data", d);
                for (JsonElement e : in) {
                    if (!myId.equals(e.getAsString())) {
                        push(e.getAsString(), p);
                    }
                }
                break;
            }
            case "channel_get":
            case "channel_release": {
                JsonObject c = find("channels", "channel_id", str(data, "channel_id"));
                boolean get = "channel_get".equals(cmd);
                if (c == null || (get && c.has("holder") && !myId.equals(str(c, "holder")))
                        || (!get && !myId.equals(str(c, "holder")))) {
                    reply(ws, f, "1", get ? "话权被占用" : "未持有话权", null);
                    break;
                }
                if (get) {
                    c.addProperty("holder", myId);
                } else {
                    c.remove("holder");
                }
                reply(ws, f, "0", "ok", null);
                JsonObject p = new JsonObject();
                p.addProperty("cmd", cmd);
                p.addProperty("msgid", String.valueOf(IDS.incrementAndGet()));
                JsonObject d = new JsonObject();
                d.addProperty("channel_id", str(c, "channel_id"));
                d.add("channel_holder", me);
                p.add("data", d);
                toChannel(c, p);
                break;
            }
            case "channel_members": {
                JsonObject c = find("channels", "channel_id", str(data, "channel_id"));
                JsonArray list = new JsonArray();
                if (c != null) {
                    JsonArray in = c.has("in") ? c.getAsJsonArray("in") : new JsonArray();
                    for (JsonElement e : c.getAsJsonArray("members")) {
                        JsonObject u = userById(e.getAsString()).deepCopy();
                        u.addProperty("channel_online", contains(in, e.getAsString()));
                        u.addProperty("lastchannelid", str(c, "channel_id"));
                        u.addProperty("now_extension_status", "true".equals(str(account(str(u, "account")), "online")) ? 1 : 0);
                        list.add(u);
                    }
                }
                reply(ws, f, c == null ? "1" : "0", c == null ? "频道不存在" : "ok", list);
                break;
            }
            case "im_msg": {
                JsonObject m = data.deepCopy();
                m.addProperty("id", String.valueOf(IDS.incrementAndGet()));
                m.addProperty("createtime", now());
                m.addProperty("createtime_str", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                m.addProperty("content_type", Integer.parseInt(str(data, "content_type").isEmpty() ? "1" : str(data, "content_type")));
                m.addProperty("is_group", Integer.parseInt(str(data, "is_group").isEmpty() ? "0" : str(data, "is_group")));
                List<String> to = new ArrayList<>();
                if (m.get("is_group").getAsInt() == 1) {
                    JsonObject g = find("imgroups", "group_id", str(data, "receiver"));
                    if (g == null) {
                        reply(ws, f, "1", "群不存在", null);
                        break;
                    }
                    m.addProperty("group_id", str(g, "group_id"));
                    m.addProperty("group_name", str(g, "group_name"));
                    m.addProperty("group_type", str(g, "group_type"));
                    for (JsonElement e : g.getAsJsonArray("members")) {
                        to.add(e.getAsString());
                    }
                } else {
                    to.add(str(data, "receiver"));
                }
                state.getAsJsonArray("messages").add(m);
                reply(ws, f, "0", "ok", m);
                JsonObject p = new JsonObject();
                p.addProperty("cmd", "im_msg");
                p.addProperty("msgid", str(m, "id"));
                p.add("data", m);
                for (String u : to) {
                    if (!u.equals(myId)) {
                        push(u, p);
                    }
                }
                break;
            }
            case "im_msg_group_query": {
                int start = Math.max(1, Integer.parseInt(str(data, "page_start")));
                int size = Integer.parseInt(str(data, "page_size"));
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : state.getAsJsonArray("messages")) {
                    if (str(data, "group_id").equals(str(e.getAsJsonObject(), "group_id"))
                            || (str(e.getAsJsonObject(), "group_id").isEmpty()
                            && ((myId.equals(str(e.getAsJsonObject(), "sender")) && str(data, "group_id").equals(str(e.getAsJsonObject(), "receiver")))
                            || (myId.equals(str(e.getAsJsonObject(), "receiver")) && str(data, "group_id").equals(str(e.getAsJsonObject(), "sender")))))) {
                        all.add(e.getAsJsonObject());
                    }
                }
                all.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createtime")), Long.parseLong(str(a, "createtime"))));
                JsonArray infos = new JsonArray();
                for (int i = (start - 1) * size; i < Math.min(all.size(), start * size); i++) {
                    infos.add(all.get(i));
                }
                JsonObject page = new JsonObject();
                page.add("infos", infos);
                reply(ws, f, "0", "ok", page);
                break;
            }
            case "im_msg_history_target": {
                Map<String, JsonObject> last = new LinkedHashMap<>();
                for (JsonElement e : state.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (str(m, "group_id").isEmpty() && (myId.equals(str(m, "sender")) || myId.equals(str(m, "receiver")))) {
                        String other = myId.equals(str(m, "sender")) ? str(m, "receiver") : str(m, "sender");
                        last.put(other, m);
                    }
                }
                JsonArray list = new JsonArray();
                last.values().forEach(list::add);
                reply(ws, f, "0", "ok", list);
                break;
            }
            case "im_group_query": {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("imgroups")) {
                    JsonObject g = e.getAsJsonObject();
                    if (contains(g.getAsJsonArray("members"), myId)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("group_id", str(g, "group_id"));
                        row.addProperty("group_name", str(g, "group_name"));
                        row.addProperty("group_type", str(g, "group_type"));
                        row.addProperty("is_group", 1);
                        row.addProperty("group_createtime", str(g, "createtime"));
                        for (JsonElement me2 : state.getAsJsonArray("messages")) {
                            if (str(g, "group_id").equals(str(me2.getAsJsonObject(), "group_id"))) {
                                for (String k : new String[]{"content", "content_type", "createtime", "createtime_str", "sender", "sender_name"}) {
                                    if (me2.getAsJsonObject().has(k)) {
                                        row.add(k, me2.getAsJsonObject().get(k));
                                    }
                                }
                            }
                        }
                        list.add(row);
                    }
                }
                reply(ws, f, "0", "ok", list);
                break;
            }
            case "im_group_create": {
                JsonArray members = new JsonArray();
                members.add(myId);
                StringBuilder name = new StringBuilder(str(me, "name"));
                for (JsonElement e : data.getAsJsonArray("users")) {
                    if (userById(e.getAsString()) != null && !contains(members, e.getAsString())) {
                        members.add(e.getAsString());
                        name.append("、").append(str(userById(e.getAsString()), "name"));
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("group_id", "g-" + IDS.incrementAndGet());
                g.addProperty("group_name", name.toString());
                g.addProperty("group_type", "0");
                g.add("members", members);
                g.addProperty("createtime", now());
                state.getAsJsonArray("imgroups").add(g);
                reply(ws, f, "0", "ok", g);
                break;
            }
            case "im_group_delete": {
                JsonObject g = find("imgroups", "group_id", str(data, "group_id"));
                if (g == null) {
                    reply(ws, f, "1", "群不存在", null);
                    break;
                }
                state.getAsJsonArray("imgroups").remove(g);
                reply(ws, f, "0", "ok", null);
                break;
            }
            case "contacts_query": {
                String org = str(data, "orgid");
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("orgs")) {
                    JsonObject o = e.getAsJsonObject();
                    if (org.equals(str(o, "pid"))) {
                        JsonObject row = o.deepCopy();
                        row.addProperty("kind", "15");
                        list.add(row);
                    }
                }
                for (JsonElement e : state.getAsJsonArray("accounts")) {
                    JsonObject u = user(e.getAsJsonObject());
                    if (!org.isEmpty() && org.equals(str(u, "pid"))) {
                        list.add(u);
                    }
                }
                reply(ws, f, "0", "ok", list);
                break;
            }
            case "user_search": {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("accounts")) {
                    JsonObject u = user(e.getAsJsonObject());
                    if (str(u, "name").contains(str(data, "name")) || str(u, "phorex").contains(str(data, "name"))) {
                        list.add(u);
                    }
                }
                reply(ws, f, "0", "ok", list);
                break;
            }
            default:
                reply(ws, f, "1", "unknown cmd " + cmd, null);
        }
    }

    // ---------------------------------------------------------------- SIP line protocol

    /** One engine connection: the extension it registered and its call sessions. */
    static class Sip {
        final PrintWriter out;
        String extension;
        final Map<Long, Object[]> calls = new LinkedHashMap<>();

        Sip(Socket s) throws IOException {
            out = new PrintWriter(s.getOutputStream(), true);
        }

        synchronized void send(String line) {
            out.println(line);
        }
    }

    static Sip sipOf(String extension) {
        for (Sip s : SIPS) {
            if (extension.equals(s.extension)) {
                return s;
            }
        }
        return null;
    }

    static void serveSip(Socket socket) {
        Sip me = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            me = new Sip(socket);
            String line;
            while ((line = in.readLine()) != null) {
                String[] p = line.split(" ");
                FRAMES.add("{\"cmd\":\"sip " + p[0] + "\"}");
                synchronized (DispatchServer.class) {
                    if ("REGISTER".equals(p[0])) {
                        JsonObject a = p.length > 2 ? account(p[1]) : null;
                        if (a == null || !str(a, "password").equals(p[2])) {
                            me.send("REGISTER 403");
                        } else {
                            me.extension = p[1];
                            // a new registration of the extension replaces the old binding
                            SIPS.removeIf(s -> p[1].equals(s.extension));
                            SIPS.add(me);
                            me.send("REGISTER 200");
                        }
                    } else if (me.extension != null && "INVITE".equals(p[0]) && p.length >= 4) {
                        long id = Long.parseLong(p[1]);
                        String target = p[2].replaceFirst("^(sips?|tel):", "").replaceFirst("@.*", "");
                        if (find("channels", "channel_id", target) != null) {
                            me.calls.put(id, new Object[]{null, 0L});
                            me.send("STATE " + id + " CONNECTED");
                            continue;
                        }
                        Sip callee = sipOf(target);
                        if (callee == null || callee == me) {
                            me.send("STATE " + id + " TERMINATED");
                            continue;
                        }
                        long cid = IDS.incrementAndGet();
                        me.calls.put(id, new Object[]{callee, cid});
                        callee.calls.put(cid, new Object[]{me, id});
                        callee.send("INCOMING " + cid + " sip:" + me.extension + "@" + state.get("realm").getAsString() + " " + p[3]);
                        me.send("STATE " + id + " RINGING");
                    } else if (("ACCEPT".equals(p[0]) || "BYE".equals(p[0])) && p.length >= 2) {
                        long id = Long.parseLong(p[1]);
                        Object[] call = me.calls.get(id);
                        if (call == null) {
                            continue;
                        }
                        Sip other = (Sip) call[0];
                        long oid = (Long) call[1];
                        if ("ACCEPT".equals(p[0])) {
                            me.send("STATE " + id + " CONNECTED");
                            if (other != null) {
                                other.send("STATE " + oid + " CONNECTED");
                            }
                        } else {
                            me.calls.remove(id);
                            if (other != null) {
                                other.calls.remove(oid);
                                other.send("STATE " + oid + " TERMINATED");
                            }
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        if (me != null) {
            SIPS.remove(me);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange ex, Object o) throws IOException {
        answer(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static void http(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        Map<String, String> q = query(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        synchronized (DispatchServer.class) {
            if (path.equals("/dispatch/layuiIm/uploadFile")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String all = new String(body, StandardCharsets.ISO_8859_1);
                // The boundary is all the text after boundary= in the header, and the split below
                // reads it as a regular expression. A standard multipart parser strips the quotes
                // of a quoted boundary, stops at the next parameter and matches the delimiter
                // literally. Here quotes, later parameters or characters such as + or ( and )
                // change the delimiter, so the body is not cut where a standard parser would cut
                // it.
                String boundary = type.substring(type.indexOf("boundary=") + 9);
                String name = "upload";
                String content = "";
                for (String part : all.split("--" + boundary)) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h > 0 && part.contains("name=\"file\"")) {
                        int fn = part.indexOf("filename=\"");
                        if (fn > 0) {
                            name = part.substring(fn + 10, part.indexOf('"', fn + 10));
                        }
                        content = part.substring(h + 4, part.length() - 2);
                    }
                }
                String key = IDS.incrementAndGet() + "-" + name;
                FILES.put(key, content);
                JsonObject d = new JsonObject();
                d.addProperty("src", base + "/dispatch/files/" + key);
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.add("data", d);
                json(ex, o);
            } else if (path.startsWith("/dispatch/files/")) {
                String c = FILES.get(path.substring("/dispatch/files/".length()));
                answer(ex, c == null ? 404 : 200, "application/octet-stream",
                        c == null ? new byte[0] : c.getBytes(StandardCharsets.ISO_8859_1));
            } else if (path.equals("/dispatch/api") && "getUsers".equals(q.get("cmd"))) {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("accounts")) {
                    JsonObject u = user(e.getAsJsonObject());
                    if (!str(u, "id").equals(q.get("userId"))) {
                        list.add(u);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("res_code", "0");
                o.add("data", list);
                json(ex, o);
            } else if (path.equals("/dispatch/api") && "videoRecordingAdd".equals(q.get("cmd"))) {
                if (!state.has("videos")) {
                    state.add("videos", new JsonArray());
                }
                JsonObject v = new JsonObject();
                v.addProperty("userId", q.get("userId"));
                v.addProperty("videoUrl", q.get("videoUrl"));
                state.getAsJsonArray("videos").add(v);
                JsonObject o = new JsonObject();
                o.addProperty("res_code", "0");
                json(ex, o);
            } else if (path.equals("/admin/frames")) {
                json(ex, FRAMES);
            } else if (path.equals("/admin/state")) {
                json(ex, state);
            } else if (path.equals("/admin/push")) {
                JsonObject frame = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject a = account(q.get("account"));
                if (a != null) {
                    push(str(user(a), "id"), frame);
                }
                json(ex, frame);
            } else if (path.equals("/admin/send")) {
                // another account sends a frame through the normal path (its replies go nowhere)
                Ws other = new Ws(null);
                other.account = q.get("account");
                JsonObject frame = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                onFrame(other, frame);
                json(ex, frame);
            } else if (path.equals("/admin/drop")) {
                for (Ws ws : SOCKETS) {
                    ws.close();
                }
                FRAMES.clear();
                json(ex, FRAMES);
            } else if (path.equals("/admin/reset")) {
                for (Ws ws : SOCKETS) {
                    ws.close();
                }
                FRAMES.clear();
                load();
                json(ex, state);
            } else {
                answer(ex, 404, "text/plain", ("no such resource: " + path).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void load() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        state.addProperty("realm", "dispatch.host.example");
    }

    static void listen(int port, java.util.function.Consumer<Socket> serve) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve.accept(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        seedFile = args[0];
        load();
        listen(7060, DispatchServer::serveSip);
        listen(7061, DispatchServer::serveWs);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 7062), 0);
        http.createContext("/", ex -> {
            try {
                http(ex);
            } catch (RuntimeException e) {
                answer(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("dispatch stand-in on 7060 (sip), 7061 (ws), 7062 (http)");
        if (args.length > 1) {
            long pid = Long.parseLong(args[1]);
            while (ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false)) {
                Thread.sleep(1000);
            }
            System.exit(0);
        }
    }
}
