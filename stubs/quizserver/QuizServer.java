// Stand-in for the game's quiz server behind http://api.quizhost.example/ (reached as an HTTP proxy):
// serves the paths the app posts to from a JSON data file, judges answers, keeps progress per run.
package quizserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

public class QuizServer {
    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray tabs;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> tabRight = new HashMap<>(), tabPos = new HashMap<>(), lostCombo = new HashMap<>();
    private final Set<String> announced = new HashSet<>(); // tabs already reported unlocked
    private int totalRight, totalAnswered, combo;

    public static QuizServer start(int port, Path dataFile) throws IOException {
        return new QuizServer(port, dataFile);
    }

    private QuizServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, UTF_8)).getAsJsonObject();
        tabs = data.getAsJsonArray("tabs");
        for (JsonElement t : tabs) if (unlocked(t.getAsJsonObject())) announced.add(str(t, "id"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request seen, as "path {param=value, ...}". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        QuizServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : "stubs/quizserver/quiz-data.json"));
        System.out.println(s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        requests.add(path + " " + p);
        JsonObject reply;
        synchronized (this) {
            reply = route(path, p);
        }
        int status = reply == null ? 404 : 200;
        byte[] body = (reply == null ? reply(404, "not found", JsonNull.INSTANCE) : reply).toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/game/question_navigation": return reply(1, "", navigation());
            case "/game/get_question": return question(p);
            case "/game/submit_answer": return submit(p);
            case "/reward/lucky_box_info": return reply(1, "", data.get("lucky_box"));
            case "/reward/lucky_day_info": return reply(1, "", data.get("lucky_day"));
            case "/behaviors/config":
                JsonObject o = new JsonObject();
                o.add("end_text", data.get("end_text"));
                return reply(1, "", o);
            default: return null;
        }
    }

    private JsonObject navigation() {
        JsonArray list = new JsonArray();
        JsonObject jump = null;
        for (int i = 0; i < tabs.size(); i++) {
            JsonObject t = tabs.get(i).getAsJsonObject();
            JsonObject n = tabInfo(i);
            n.addProperty("delta_unlock_count", Math.max(0, t.get("unlock_count").getAsInt() - totalRight));
            list.add(n);
            if (unlocked(t) && announced.add(str(t, "id")) && jump == null) jump = tabInfo(i);
        }
        JsonObject d = new JsonObject();
        d.add("navigation_list", list);
        d.addProperty("is_jump", jump != null);
        d.add("next_unlock_info", jump != null ? jump : tabInfo(0));
        return d;
    }

    private JsonObject question(Map<String, String> p) {
        String tabId = p.get("question_type");
        JsonObject tab = tab(tabId);
        if (tab == null) return reply(0, "未知的题目类型", JsonNull.INSTANCE);
        JsonArray qs = tab.getAsJsonArray("questions");
        int idx = tabPos.getOrDefault(tabId, 0);
        int relive = "1".equals(p.get("is_relive")) ? indexOf(qs, p.get("question_id")) : -1;
        if (relive >= 0) {
            idx = relive;
            Integer lost = lostCombo.remove(p.get("question_id"));
            if (lost != null) combo = lost;
        }
        if (idx >= qs.size()) return reply(-404, "题目已全部答完", JsonNull.INSTANCE);
        JsonObject q = qs.get(idx).getAsJsonObject().deepCopy();
        int nextLuck = data.get("next_luck_level").getAsInt();
        q.addProperty("game_level", tabRight.getOrDefault(tabId, 0));
        q.addProperty("total_game_count", totalAnswered);
        q.addProperty("continuous_win", String.valueOf(combo));
        q.addProperty("next_luck_level", nextLuck);
        q.addProperty("can_luck", totalRight >= nextLuck ? 1 : 0);
        q.addProperty("can_luck_level", totalRight);
        q.addProperty("next_extract", Math.max(0, nextLuck - totalRight));
        JsonObject dayIcon = new JsonObject();
        dayIcon.addProperty("icon_status", totalRight > 0 ? 1 : 0);
        dayIcon.add("bottom_desc", data.get("day_bottom_desc"));
        q.add("day_icon", dayIcon);
        q.add("scroll_msg_list", data.get("scroll_msg_list"));
        q.add("show_novice_extract", data.get("show_novice_extract"));
        q.addProperty("next_subject_info", idx + 1 < qs.size()
                ? str(qs.get(idx + 1).getAsJsonObject().getAsJsonObject("subject_info"), "play_url") : "");
        q.addProperty("next_question_type", tabId);
        return reply(1, "", q);
    }

    private JsonObject submit(Map<String, String> p) {
        String qid = p.get("question_id"), aid = p.get("answer_id");
        for (JsonElement t : tabs) {
            JsonArray qs = t.getAsJsonObject().getAsJsonArray("questions");
            int idx = indexOf(qs, qid);
            if (idx < 0) continue;
            if (aid == null || aid.isEmpty()) return reply(0, "缺少答案", JsonNull.INSTANCE);
            String tabId = str(t, "id");
            JsonObject q = qs.get(idx).getAsJsonObject(), subject = q.getAsJsonObject("subject_info");
            boolean right = aid.equals(str(subject, "_id"));
            int reward = 0;
            totalAnswered++;
            if (right) {
                tabRight.merge(tabId, 1, Integer::sum);
                totalRight++;
                combo++;
                reward = q.has("reward_coin") ? q.get("reward_coin").getAsInt() : 10;
            } else {
                lostCombo.put(qid, combo);
                combo = 0;
            }
            tabPos.put(tabId, Math.max(tabPos.getOrDefault(tabId, 0), idx + 1));
            JsonObject d = new JsonObject();
            d.addProperty("is_right", right);
            d.addProperty("reward_coin", reward);
            d.addProperty("right_answer_name", str(subject, "subject_name"));
            d.add("music_id", q.get("music_id"));
            d.addProperty("question_id", qid);
            d.addProperty("game_level", tabRight.getOrDefault(tabId, 0));
            return reply(1, "", d);
        }
        return reply(0, "题目不存在", JsonNull.INSTANCE);
    }

    private JsonObject tabInfo(int i) {
        JsonObject t = tabs.get(i).getAsJsonObject(), n = new JsonObject();
        n.add("id", t.get("id"));
        n.add("name", t.get("name"));
        n.addProperty("index", i);
        n.addProperty("game_level", tabRight.getOrDefault(str(t, "id"), 0));
        n.addProperty("is_unlock", unlocked(t));
        return n;
    }

    private boolean unlocked(JsonObject tab) {
        return totalRight >= tab.get("unlock_count").getAsInt();
    }

    private JsonObject tab(String id) {
        for (JsonElement t : tabs) if (str(t, "id").equals(id)) return t.getAsJsonObject();
        return null;
    }

    private static int indexOf(JsonArray qs, String questionId) {
        for (int i = 0; i < qs.size(); i++) if (str(qs.get(i), "question_id").equals(questionId)) return i;
        return -1;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }
}
