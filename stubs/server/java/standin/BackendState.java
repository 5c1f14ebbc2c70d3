/*
 * Stand-in for the lesson back end, which cannot be had here: its endpoints and state, kept in
 * memory and seeded from stubs/server/data.json (see Backend and the README). Replies use the
 * envelope the app's request classes read: {success, code (200 when it worked), msg, data}.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.Md5Utils;

final class BackendState {

    /** A request the back end turns down: the reply carries this code and message. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Path uploadDir;
    private final String versionAndroid;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<Integer, JSONObject> classes = new HashMap<>();
    private final Map<String, JSONObject> coursewares = new HashMap<>();
    private final List<JSONObject> lessons = new ArrayList<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    BackendState(JSONObject data, Path uploadDir) {
        this.uploadDir = uploadDir;
        versionAndroid = data.getString("version_android");
        for (JSONObject user : data.getJSONArray("users").toJavaList(JSONObject.class)) {
            user.put("password", Md5Utils.md5Text(user.getString("password")));
            users.add(user);
        }
        for (JSONObject group : data.getJSONArray("classes").toJavaList(JSONObject.class)) {
            classes.put(group.getInteger("id"), group);
        }
        for (JSONObject courseware : data.getJSONArray("coursewares").toJavaList(JSONObject.class)) {
            coursewares.put(courseware.getString("courseware_no"), courseware);
        }
        // lesson times count in minutes from the minute the stand-in starts
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JSONObject lesson : data.getJSONArray("lessons").toJavaList(JSONObject.class)) {
            long start = now + lesson.getLongValue("start_minutes") * 60000;
            lesson.put("start", start);
            lesson.put("end", start + lesson.getLongValue("minutes") * 60000);
            resetRoom(lesson);
            lesson.put("stars", new JSONObject());
            lessons.add(lesson);
        }
        lessons.sort(Comparator.comparingLong(lesson -> lesson.getLongValue("start")));
    }

    synchronized JSONObject call(String name, Map<String, String> params, String token, Map.Entry<String, byte[]> upload) {
        try {
            switch (name) {
                case "login/sendCode":
                    return sendCode(params.get("phone"));
                case "login/register":
                    return register(params);
                case "login/login":
                    return login(params.get("phone"), params.get("password"));
                case "login/loginByCode":
                    return loginByCode(params.get("phone"), params.get("code"));
                case "login/resetPassword":
                    return resetPassword(params.get("phone"), params.get("password"), params.get("code"));
                case "userProfile/queryUserProfile":
                    return ok(wrap(profile(user(token))));
                case "userProfile/updateUserProfile":
                    return updateProfile(user(token), params);
                case "userProfile/uploadUserHeadimg":
                    return uploadHeadimg(user(token), upload);
                case "classRoom/queryClassSchedule":
                    return schedule(user(token), params);
                case "classRoom/queryClassRoomInfo":
                    return roomInfo(user(token), number(params, "id"));
                case "courseware/queryCoursewareDetail":
                    return coursewareDetail(user(token), params.get("courseware_no"));
                case "classRoomLog/addClassRoomLog":
                    return roomLog(user(token), params);
                case "classRoomHistory/addClassRoomReward":
                    return reward(user(token), params.get("room_no"), params.get("students"));
                case "classRoom/updateClassRoomEnd":
                    return endClass(user(token), params.get("room_no"));
                case "restartRoom":
                    return restartRoom(user(token), params.get("roomId"));
                case "emptyRoom":
                    return emptyRoom(user(token), params.get("roomId"));
                default:
                    throw new Refused(404, "没有这个接口: " + name);
            }
        } catch (Refused refused) {
            JSONObject reply = new JSONObject();
            reply.put("success", false);
            reply.put("code", refused.code);
            reply.put("msg", refused.getMessage());
            return reply;
        }
    }

    /** An uploaded or shipped file under /uploads/: its content type and bytes, or null. */
    synchronized Map.Entry<String, byte[]> file(String name) {
        byte[] bytes = uploads.get(name);
        Path path = uploadDir.resolve(name).normalize();
        try {
            if (bytes == null && path.startsWith(uploadDir) && Files.isRegularFile(path)) {
                bytes = Files.readAllBytes(path);
            }
        } catch (IOException e) {
            return null;
        }
        if (bytes == null) return null;
        String type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new AbstractMap.SimpleEntry<>(type, bytes);
    }

    // ---- accounts

    private JSONObject sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) throw new Refused(400, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        Backend.log("SMS code for " + phone + ": " + code);
        return ok(new JSONObject());
    }

    /** Each code works once, for the phone it was sent to. */
    private void useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Refused(400, "验证码错误");
        smsCodes.remove(phone);
    }

    private JSONObject register(Map<String, String> params) {
        String phone = params.get("phone");
        if (byPhone(phone) != null) throw new Refused(400, "该手机号已注册");
        useCode(phone, params.get("code"));
        JSONObject user = new JSONObject();
        user.put("id", users.stream().mapToInt(u -> u.getIntValue("id")).max().orElse(0) + 1);
        user.put("phone", phone);
        user.put("password", params.get("password"));
        user.put("identity", 2);
        user.put("uname", params.get("uname"));
        user.put("sex", 1);
        user.put("birth", "");
        user.put("headimg", "avatar.png");
        users.add(user);
        Backend.log("registered student " + user.get("id") + " " + phone + " from " + params.get("platform") + "/" + params.get("channel"));
        return loggedIn(user);
    }

    private JSONObject login(String phone, String passwordMd5) {
        JSONObject user = existing(phone);
        if (!user.getString("password").equals(passwordMd5)) throw new Refused(400, "密码错误");
        return loggedIn(user);
    }

    private JSONObject loginByCode(String phone, String code) {
        JSONObject user = existing(phone);
        useCode(phone, code);
        return loggedIn(user);
    }

    private JSONObject resetPassword(String phone, String passwordMd5, String code) {
        JSONObject user = existing(phone);
        useCode(phone, code);
        user.put("password", passwordMd5);
        return loggedIn(user);
    }

    /** The LoginBean reply: a new token, and the phone, password md5 (kept for auto-login) and identity. */
    private JSONObject loggedIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JSONObject account = new JSONObject();
        for (String key : new String[]{"id", "phone", "password", "identity", "uname"}) {
            account.put(key, user.get(key));
        }
        JSONObject data = wrap(account);
        data.put("token", token);
        return ok(data);
    }

    private JSONObject existing(String phone) {
        JSONObject user = byPhone(phone);
        if (user == null) throw new Refused(400, "账号不存在");
        return user;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject user : users) {
            if (user.getString("phone").equals(phone)) return user;
        }
        return null;
    }

    /** The user whose token came in the authorization header (the raw token, no "Bearer"). */
    private JSONObject user(String token) {
        JSONObject user = token == null ? null : tokens.get(token);
        if (user == null) throw new Refused(401, "请先登录");
        return user;
    }

    private static int uid(JSONObject user) {
        return user.getIntValue("id");
    }

    // ---- profiles

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"id", "uname", "headimg", "sex", "birth"}) {
            profile.put(key, user.get(key));
        }
        return profile;
    }

    private JSONObject updateProfile(JSONObject user, Map<String, String> params) {
        if (number(params, "id") != uid(user)) throw new Refused(403, "无权修改该资料");
        String uname = params.get("uname");
        if (uname == null || uname.trim().isEmpty()) throw new Refused(400, "姓名不能为空");
        user.put("uname", uname);
        user.put("sex", number(params, "sex"));
        user.put("birth", params.getOrDefault("birth", ""));
        if (params.get("headimg") != null) user.put("headimg", params.get("headimg"));
        return ok(wrap(profile(user)));
    }

    private JSONObject uploadHeadimg(JSONObject user, Map.Entry<String, byte[]> upload) {
        if (upload == null) throw new Refused(400, "没有收到文件");
        if (!upload.getKey().matches("[\\w-]+\\.\\w+")) throw new Refused(400, "文件名错误");
        uploads.put(upload.getKey(), upload.getValue());
        Backend.log("user " + uid(user) + " uploaded " + upload.getKey() + " (" + upload.getValue().length + " bytes)");
        JSONObject data = new JSONObject();
        data.put("data", upload.getKey());
        return ok(data);
    }

    // ---- lessons and rooms

    private JSONObject schedule(JSONObject user, Map<String, String> params) {
        // the app sends the identity as classId: 1 a teacher's lessons, 2 a child's (child_id)
        int identity = number(params, "classId");
        if (identity == 2 && number(params, "child_id") != uid(user)) throw new Refused(403, "无权查看该学员的课表");
        if (identity != 1 && identity != 2) throw new Refused(400, "身份错误");
        boolean recent = number(params, "recent") == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject lesson : lessons) {
            JSONObject group = classes.get(lesson.getInteger("class_id"));
            boolean mine = identity == 1 ? group.getIntValue("teacher_uid") == uid(user) : isStudent(group, uid(user));
            if (mine && !(recent && status(lesson) == 2)) rows.add(row(lesson, group));
        }
        int size = Math.max(1, number(params, "pagesize"));
        int from = Math.min(rows.size(), (Math.max(1, number(params, "pageno")) - 1) * size);
        List<JSONObject> page = rows.subList(from, Math.min(rows.size(), from + size));
        JSONObject data = wrap(page);
        // count is the rows on this page: the app stops loading more when it is below the page size
        data.put("count", page.size());
        return ok(data);
    }

    private JSONObject row(JSONObject lesson, JSONObject group) {
        JSONObject row = new JSONObject();
        row.put("id", lesson.get("id"));
        row.put("status", status(lesson));
        row.put("courseware_no", lesson.get("courseware_no"));
        row.put("courseware_name", courseware(lesson.getString("courseware_no")).get("name"));
        row.put("class_name", group.get("name"));
        row.put("teacher_uid", group.getString("teacher_uid"));
        row.put("teacher_name", userById(group.getIntValue("teacher_uid")).get("uname"));
        row.put("planstarttime", timeFormat.format(new Date(lesson.getLongValue("start"))));
        row.put("planendtime", timeFormat.format(new Date(lesson.getLongValue("end"))));
        row.put("starttime", lesson.get("starttime"));
        row.put("endtime", lesson.get("endtime"));
        return row;
    }

    /** 0 not started, 1 in progress, 2 over (its time has passed or the teacher ended it). */
    private static int status(JSONObject lesson) {
        long now = System.currentTimeMillis();
        if (lesson.getBooleanValue("ended") || now >= lesson.getLongValue("end")) return 2;
        return now < lesson.getLongValue("start") ? 0 : 1;
    }

    private JSONObject roomInfo(JSONObject user, int lessonId) {
        JSONObject lesson = null;
        for (JSONObject candidate : lessons) {
            if (candidate.getIntValue("id") == lessonId) lesson = candidate;
        }
        if (lesson == null) throw new Refused(404, "课程不存在");
        JSONObject group = member(user, lesson);
        JSONObject info = new JSONObject();
        info.put("room_no", lesson.get("room_no"));
        info.put("uid", String.valueOf(uid(user)));
        info.put("teacher_uid", group.getString("teacher_uid"));
        info.put("teacher_name", userById(group.getIntValue("teacher_uid")).get("uname"));
        info.put("class_name", group.get("name"));
        info.put("courseware_name", courseware(lesson.getString("courseware_no")).get("name"));
        info.put("type", group.getIntValue("type"));
        info.put("version_android", versionAndroid);
        JSONArray students = new JSONArray();
        for (Object id : group.getJSONArray("students")) {
            JSONObject student = new JSONObject();
            student.put("uid", String.valueOf(id));
            student.put("uname", userById((Integer) id).get("uname"));
            students.add(student);
        }
        info.put("student_list", students);
        info.put("history_list", history(lesson, group));
        return ok(wrap(info));
    }

    /** Each student's stars in this room. */
    private static JSONArray history(JSONObject lesson, JSONObject group) {
        JSONArray history = new JSONArray();
        for (Object id : group.getJSONArray("students")) {
            JSONObject entry = new JSONObject();
            entry.put("uid", String.valueOf(id));
            entry.put("star", lesson.getJSONObject("stars").getIntValue(String.valueOf(id)));
            history.add(entry);
        }
        return history;
    }

    private JSONObject coursewareDetail(JSONObject user, String coursewareNo) {
        JSONObject courseware = courseware(coursewareNo);
        JSONObject detail = new JSONObject();
        detail.put("courseware_no", coursewareNo);
        detail.put("name", courseware.get("name"));
        detail.put("courseware_resource", courseware.get("resources"));
        return ok(wrap(detail));
    }

    private JSONObject courseware(String coursewareNo) {
        JSONObject courseware = coursewares.get(coursewareNo);
        if (courseware == null) throw new Refused(404, "课件不存在");
        return courseware;
    }

    /** status 0: the user came into the room; 1: the user left it. */
    private JSONObject roomLog(JSONObject user, Map<String, String> params) {
        JSONObject lesson = room(params.get("room_no"));
        JSONObject group = member(user, lesson);
        List<Object> present = lesson.getJSONArray("present");
        Integer uid = uid(user);
        present.remove(uid);
        if (number(params, "status") == 0) {
            present.add(uid);
            if (uid == group.getIntValue("teacher_uid") && lesson.getString("starttime").isEmpty()) {
                lesson.put("starttime", timeFormat.format(new Date()));
            }
        }
        Backend.log("room " + lesson.get("room_no") + ": user " + uid + " status " + params.get("status")
                + " on " + params.get("platform") + ", present " + present);
        return ok(new JSONObject());
    }

    /** students: the uids given a star, comma-separated; only the room's teacher gives them. */
    private JSONObject reward(JSONObject user, String roomNo, String students) {
        JSONObject lesson = room(roomNo);
        JSONObject group = teacherOf(user, lesson);
        String[] uids = students == null || students.isEmpty() ? new String[0] : students.split(",");
        if (uids.length == 0) throw new Refused(400, "没有选择学员");
        for (String uid : uids) {
            if (!uid.matches("\\d+") || !isStudent(group, Integer.parseInt(uid))) throw new Refused(400, "学员不在本班: " + uid);
        }
        JSONObject stars = lesson.getJSONObject("stars");
        for (String uid : uids) {
            stars.put(uid, stars.getIntValue(uid) + 1);
        }
        return ok(wrap(history(lesson, group)));
    }

    private JSONObject endClass(JSONObject user, String roomNo) {
        JSONObject lesson = room(roomNo);
        teacherOf(user, lesson);
        lesson.put("ended", true);
        lesson.put("endtime", timeFormat.format(new Date()));
        lesson.getJSONArray("present").clear();
        return ok(new JSONObject());
    }

    /** Opens the room anew: nobody in it, not started and not ended. Stars stay. */
    private JSONObject restartRoom(JSONObject user, String roomNo) {
        JSONObject lesson = room(roomNo);
        teacherOf(user, lesson);
        resetRoom(lesson);
        return ok(roomState(lesson));
    }

    private JSONObject emptyRoom(JSONObject user, String roomNo) {
        JSONObject lesson = room(roomNo);
        teacherOf(user, lesson);
        lesson.getJSONArray("present").clear();
        return ok(roomState(lesson));
    }

    private static void resetRoom(JSONObject lesson) {
        lesson.put("present", new JSONArray());
        lesson.put("ended", false);
        lesson.put("starttime", "");
        lesson.put("endtime", "");
    }

    private static JSONObject roomState(JSONObject lesson) {
        JSONObject state = new JSONObject();
        state.put("room_no", lesson.get("room_no"));
        state.put("present", lesson.get("present"));
        state.put("status", status(lesson));
        return state;
    }

    private JSONObject room(String roomNo) {
        for (JSONObject lesson : lessons) {
            if (lesson.getString("room_no").equals(roomNo)) return lesson;
        }
        throw new Refused(404, "教室不存在");
    }

    /** The lesson's class, when the user teaches it or learns in it. */
    private JSONObject member(JSONObject user, JSONObject lesson) {
        JSONObject group = classes.get(lesson.getInteger("class_id"));
        if (group.getIntValue("teacher_uid") != uid(user) && !isStudent(group, uid(user))) {
            throw new Refused(403, "不是本班成员");
        }
        return group;
    }

    private JSONObject teacherOf(JSONObject user, JSONObject lesson) {
        JSONObject group = classes.get(lesson.getInteger("class_id"));
        if (group.getIntValue("teacher_uid") != uid(user)) throw new Refused(403, "只有本班老师可以这样做");
        return group;
    }

    private static boolean isStudent(JSONObject group, int uid) {
        return group.getJSONArray("students").contains(uid);
    }

    private JSONObject userById(int id) {
        for (JSONObject user : users) {
            if (uid(user) == id) return user;
        }
        throw new Refused(404, "用户不存在");
    }

    // ---- helpers

    private static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(params.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数错误: " + key);
        }
    }

    private static JSONObject wrap(Object inner) {
        JSONObject data = new JSONObject();
        data.put("data", inner);
        return data;
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("code", 200);
        reply.put("msg", "ok");
        reply.put("data", data);
        return reply;
    }
}
