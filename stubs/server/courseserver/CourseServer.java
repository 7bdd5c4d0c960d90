package courseserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the course server. It answers the app's POST requests from the courses in a data
 * file (courses.json beside it) and from what was posted before: purchases, invites, subject
 * settings, courses taken off one's list or followed. Lesson "day" in the file is an offset from
 * today; a lesson without one can be watched any time. Requests other than course/info,
 * course/category and course/share/detail need a userId. Unknown ids answer success 0 with an
 * error; an invite is handed out for any course id and resolved, or refused, by
 * course/share/detail.
 * Run: java courseserver.CourseServer [port] [data file]
 */
public class CourseServer {
    private final JsonObject data;
    private final Map<String, JsonObject> courses = new HashMap<>();
    private final Map<String, JsonObject> lessons = new LinkedHashMap<>();
    private final Map<String, JsonObject> lessonCourse = new HashMap<>();
    private final Map<String, String> invites = new HashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final HttpServer server;

    public CourseServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("courses")) {
            courses.put(str(c.getAsJsonObject(), "id"), c.getAsJsonObject());
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                lessons.put(str(l.getAsJsonObject(), "id"), l.getAsJsonObject());
                lessonCourse.put(str(l.getAsJsonObject(), "id"), c.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CourseServer s = new CourseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/server/courses.json");
        System.out.println("course server on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The subject choice that settings/ks_type_update stored for the user, or null. */
    public synchronized Map<String, String> settings(String userId) {
        return settings.get(userId);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] out;
        synchronized (this) {
            out = new Gson().toJson(answer(ex.getRequestURI().getPath().substring(1), p)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject answer(String path, Map<String, String> p) {
        String user = p.getOrDefault("userId", "");
        boolean open = path.equals("course/info") || path.equals("course/category") || path.equals("course/share/detail");
        if (!open && user.isEmpty()) {
            return error("请先登录");
        }
        JsonObject course = courses.get(p.getOrDefault("id", ""));
        JsonObject lesson = lessons.get(p.getOrDefault("lid", ""));
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        switch (path) {
            case "course/info":
                return course == null ? error("课程不存在") : info(course, user);
            case "course/buy":
                return course == null ? error("课程不存在") : buy(course, user);
            case "course/share/name":
                String inviteId = "inv" + (invites.size() + 1);
                invites.put(inviteId, p.getOrDefault("id", ""));
                r.addProperty("inviteId", inviteId);
                return r;
            case "course/share/detail":
                course = courses.get(invites.getOrDefault(p.getOrDefault("inviteId", ""), ""));
                if (course == null) {
                    return error("邀请不存在");
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("url", baseUrl() + "course/share/page?inviteId=" + p.get("inviteId"));
                detail.addProperty("desc", str(course, "share_desc"));
                detail.addProperty("largePicture", str(course, "largePicture"));
                detail.addProperty("title", str(course, "title"));
                r.add("sharedetail", detail);
                return r;
            case "my/courseskan":
                return lesson == null ? error("课时不存在") : r;
            case "my/lessionstatus":
                if (lesson == null) {
                    return error("课时不存在");
                }
                r.addProperty("content", str(lesson, "content"));
                return r;
            case "my/course":
                return myCourses(user, r);
            case "my/coursedel":
                if (course == null) {
                    return error("课程不存在");
                }
                if (!has(course, "removed", user)) {
                    list(course, "removed").add(user);
                }
                return r;
            case "my/coursefllow":
                if (course == null) {
                    return error("课程不存在");
                }
                if (!list(course, "followers").remove(new JsonPrimitive(user))) {
                    list(course, "followers").add(user);
                }
                return r;
            case "my/lessonlist":
                return course == null ? error("课程不存在") : lessonList(course, r);
            case "my/daycronlist":
                return dayList(p.getOrDefault("day", ""), user, r);
            case "course/category":
                JsonObject info = new JsonObject();
                info.add("zgzxueke", data.get("zgzxueke"));
                info.add("zpxueke", data.get("zpxueke"));
                r.add("info", info);
                return r;
            case "settings/ks_type_update":
                Map<String, String> choice = new HashMap<>();
                for (String key : new String[]{"category", "xueduan", "xueke"}) {
                    choice.put(key, p.getOrDefault(key, ""));
                }
                settings.put(user, choice);
                return r;
            default:
                return error("未知请求 " + path);
        }
    }

    private JsonObject info(JsonObject course, String user) {
        JsonObject c = course.deepCopy();
        JsonArray lessonList = c.remove("lessons").getAsJsonArray();
        c.remove("buyers");
        c.remove("followers");
        c.remove("removed");
        JsonArray all = new JsonArray();
        JsonArray trial = new JsonArray();
        for (JsonElement e : lessonList) {
            JsonObject l = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "type", "videoid", "free_view"}) {
                row.addProperty(key, str(l, key));
            }
            row.addProperty("roomId", "room" + str(l, "id"));
            row.addProperty("new_startTime", time(l, "start"));
            row.addProperty("new_endTime", time(l, "end"));
            all.add(row);
            if ("1".equals(str(l, "shixue"))) {
                trial.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("course", c);
        data.add("lesson", all);
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        r.add("data", data);
        JsonObject shixue = flag(trial.size() > 0, null);
        shixue.add("lesson", trial);
        r.add("shixue", shixue);
        if (!user.isEmpty()) {
            // A guest gets no bought block.
            r.add("yimai", flag(bought(course, user), "进入学习"));
        }
        r.add("tingshou", flag(stopped(course), "已停售"));
        r.add("baoman", flag(full(course), "已报满"));
        r.add("mianfei", flag(Double.parseDouble(str(course, "price")) == 0, "免费报名"));
        return r;
    }

    private JsonObject buy(JsonObject course, String user) {
        if (bought(course, user)) {
            return error("已购买该课程");
        } else if (stopped(course)) {
            return error("课程已停售");
        } else if (full(course)) {
            return error("课程已报满");
        } else if (Double.parseDouble(str(course, "price")) > 0) {
            return error("订单未支付：请先完成支付");
        }
        course.getAsJsonArray("buyers").add(user);
        course.addProperty("studentNum", course.get("studentNum").getAsInt() + 1);
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        return r;
    }

    private JsonObject lessonList(JsonObject course, JsonObject r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "videoid", "ifkj"}) {
                row.addProperty(key, str(l, key));
            }
            row.addProperty("startTime", time(l, "start"));
            row.addProperty("endTime", time(l, "end"));
            boolean live = "live".equals(str(l, "type"));
            boolean text = !str(l, "content").isEmpty();
            row.addProperty("tbutton", live ? "进入直播" : text ? "查看图文" : "观看视频");
            JsonObject kind = new JsonObject();
            kind.addProperty("text", live ? "直播课" : text ? "图文课" : "视频课");
            row.add("text", kind);
            JsonArray teachers = new JsonArray();
            for (JsonElement t : l.getAsJsonArray("teachers")) {
                teachers.add(teacher(t));
            }
            row.add("teachers", teachers);
            rows.add(row);
        }
        r.add("data", rows);
        return r;
    }

    private JsonObject myCourses(String user, JsonObject r) {
        LocalDate today = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!bought(c, user) || has(c, "removed", user)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "type", "new_startTime", "new_endTime", "qqqunhao", "qqun_andid"}) {
                row.addProperty(key, str(c, key));
            }
            row.addProperty("classstatus", today.isBefore(LocalDate.parse(str(c, "new_startTime"))) ? "2"
                    : today.isAfter(LocalDate.parse(str(c, "new_endTime"))) ? "3" : "1");
            row.addProperty("memberfllow", has(c, "followers", user) ? "1" : "0");
            JsonArray teachers = new JsonArray();
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                for (JsonElement t : l.getAsJsonObject().getAsJsonArray("teachers")) {
                    if (!teachers.contains(teacher(t))) {
                        teachers.add(teacher(t));
                    }
                }
            }
            row.add("teacherIds", teachers);
            rows.add(row);
        }
        r.add("course", rows);
        return r;
    }

    private JsonObject dayList(String day, String user, JsonObject r) {
        LocalDate date;
        try {
            String[] ymd = day.split("-");
            date = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            return error("日期有误");
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonObject> e : lessons.entrySet()) {
            JsonObject l = e.getValue();
            if (l.has("day") && date.equals(LocalDate.now().plusDays(l.get("day").getAsInt()))
                    && bought(lessonCourse.get(e.getKey()), user)) {
                JsonObject row = new JsonObject();
                row.addProperty("title", str(l, "title"));
                row.addProperty("time", str(l, "start") + "-" + str(l, "end"));
                row.addProperty("type", str(l, "type"));
                row.addProperty("videoid", str(l, "videoid"));
                rows.add(row);
            }
        }
        r.add("lessons", rows);
        return r;
    }

    /** "yyyy-MM-dd HH:mm" of the lesson's day and the given clock field, or the any-time value. */
    private static String time(JsonObject lesson, String clock) {
        if (!lesson.has("day")) {
            return "1970-01-01 08:00";
        }
        return LocalDate.now().plusDays(lesson.get("day").getAsInt()) + " " + str(lesson, clock);
    }

    /** A teacher row of the lesson lists: {nickname}. */
    private static JsonObject teacher(JsonElement nickname) {
        JsonObject teacher = new JsonObject();
        teacher.add("nickname", nickname);
        return teacher;
    }

    private static boolean bought(JsonObject course, String user) {
        return has(course, "buyers", user);
    }

    /** Whether the course's list of user ids under key holds user. */
    private static boolean has(JsonObject course, String key, String user) {
        return list(course, key).contains(new JsonPrimitive(user));
    }

    /** The course's list of user ids under key, added empty when missing. */
    private static JsonArray list(JsonObject course, String key) {
        if (!course.has(key)) {
            course.add(key, new JsonArray());
        }
        return course.getAsJsonArray(key);
    }

    private static boolean stopped(JsonObject course) {
        return LocalDate.parse(str(course, "new_endShopTime")).isBefore(LocalDate.now());
    }

    private static boolean full(JsonObject course) {
        return course.get("studentNum").getAsInt() >= course.get("maxStudentNum").getAsInt();
    }

    private static JsonObject flag(boolean on, String button) {
        JsonObject f = new JsonObject();
        f.addProperty("if", on ? "1" : "0");
        f.addProperty("button", button);
        return f;
    }

    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 0);
        r.addProperty("error", message);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
